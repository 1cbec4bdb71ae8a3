package com.sytevio.survival;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.sytevio.survival.Constants.APIConstant;

/**
 * Handles a failed player start: a recoverable failure shows the player's error dialog, and the
 * result of that dialog starts the player again; any other failure is shown as a toast.
 */
public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener {

    private static final int RECOVERY_DIALOG_REQUEST = 1;

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            Toast.makeText(this, errorReason.toString(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if the user performed a recovery action
            getYouTubePlayerProvider().initialize(APIConstant.GOOGLE_KEY_API_YOUTUBE, this);
        }
    }

    protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();
}
