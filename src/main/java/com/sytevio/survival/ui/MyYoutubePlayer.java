/*
 * Full-screen player for one YouTube video passed in the launching intent as a serialized
 * YoutubeVideoVO. onCreate reads the video, starts player initialization with the API key and this
 * activity as listener, shows the title and requests a banner ad; once the player reports success,
 * onInitializationSuccess loads the stored video id. The banner stays hidden until an ad actually
 * loads, and isDestroyed stops it from being shown after the activity is gone.
 */
package com.sytevio.survival.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.sytevio.survival.Constants.APIConstant;
import com.sytevio.survival.R;
import com.sytevio.survival.YouTubeFailureRecoveryActivity;
import com.sytevio.survival.model.YoutubeVideoVO;
import com.sytevio.survival.utils.DebugUtil;

public class MyYoutubePlayer extends YouTubeFailureRecoveryActivity {

    private YouTubePlayerView youTubeView;
    /**
     * Starts empty and is replaced by the intent video's id; it is read only when the player
     * finishes initializing.
     */
    private String youtube_id = "";
    TextView tv_title;
    YoutubeVideoVO youtubeVideoVO;
    private boolean isDestroyed = false;
    private AdView adView;
    private AdListener adListener =new AdListener(){
        @Override
        public void onAdLoaded() {
            // Ad callbacks can arrive after onDestroy, so the banner is only revealed while the
            // activity is alive.
            if(!isDestroyed) {
                adView.setVisibility(View.VISIBLE);
                DebugUtil.logInfo(new Exception(), "test onAdLoaded");
            }
        }

        @Override
        public void onAdFailedToLoad(int i) {

        }

        @Override
        public void onAdOpened() {

        }

        @Override
        public void onAdClosed() {

        }

        @Override
        public void onAdLeftApplication() {

        }
    };
    AdRequest adRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_youtubeplayer);

        try {
            youtubeVideoVO = (YoutubeVideoVO) getIntent().getSerializableExtra(APIConstant.VIDEO_ID);
            youtube_id = youtubeVideoVO.getResourceId().getVideoId();
        }catch (Exception e){}

        youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        youTubeView.initialize(APIConstant.GOOGLE_KEY_API_YOUTUBE, this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(youtubeVideoVO.getmTitle());
        initialAdsView();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // loadVideo loads and starts playing the video, unlike cueVideo, which only prepares it.
        player.loadVideo(youtube_id);
    }

    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubeView;
    }

    @Override
    protected void onDestroy() {
        isDestroyed = true;
        super.onDestroy();
    }

    private void initialAdsView(){
        adView = new AdView(this);
        // SMART_BANNER sizes the ad to the screen width.
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.ads_banner_playing));
        LinearLayout layout = (LinearLayout) findViewById(R.id.adView);
        layout.addView(adView);
        // Hidden until onAdLoaded so an empty slot takes no space.
        adView.setVisibility(View.GONE);
        adView.setAdListener(adListener);
        adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        adView.loadAd(adRequest);
    }
}
