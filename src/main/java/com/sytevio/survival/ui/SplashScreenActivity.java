/*
 * Schedules the switch to MainActivity on a main-thread Handler as soon as the activity is
 * created; isDestroyed is the only link between the user leaving and the delayed task. Back
 * presses and onDestroy both set it, and the task checks it before starting anything.
 */
package com.sytevio.survival.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.sytevio.survival.BaseAppCompatActivity;
import com.sytevio.survival.R;

/**
 * Shows the splash for SPLASH_TIME_OUT (2000 ms), then opens MainActivity unless the user
 * has already left.
 */
public class SplashScreenActivity extends BaseAppCompatActivity {


    private boolean isDestroyed = false;
    private final long SPLASH_TIME_OUT = 2000;
    private Handler mHandler = new Handler();
    private boolean isEnableBackPress = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splascreen);
        initialView();
        initialObject();
        setContentView();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if(isEnableBackPress) {
            super.onBackPressed();
            // Set here as well as in onDestroy, because the delayed task could run between the
            // back press and onDestroy.
            isDestroyed = true;
        }
    }

    private void initialObject(){

    }

    private void initialView() {

    }

    private void setContentView() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    openMainActivity(isDestroyed);

                }catch (Exception e){}
            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
    }

    private void openMainActivity(boolean isDestroyed){
        if(!isDestroyed) {
            startActivity(new Intent(this, MainActivity.class));
            // Finishing removes the splash from the back stack, so Back in MainActivity does not
            // return here.
            finish();
        }
    }
}
