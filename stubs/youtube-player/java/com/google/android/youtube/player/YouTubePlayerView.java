// Stand-in for the YouTube player SDK's YouTubePlayerView (stubs/youtube-player): no video renderer
// exists on this host, so initializing always succeeds, on the main thread, and a loaded video shows
// as its id in plain text.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, new YouTubePlayer() {
                    @Override
                    public void loadVideo(String videoId) {
                        setText(videoId);
                    }
                }, false);
            }
        });
    }
}
