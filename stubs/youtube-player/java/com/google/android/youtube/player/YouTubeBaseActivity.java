// Stand-in for the YouTube player SDK's YouTubeBaseActivity (stubs/youtube-player): the activity
// that hosts a YouTubePlayerView; the player is a device-side renderer that this host lacks.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
