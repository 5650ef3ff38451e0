/*
 * Shows a full-screen splash layout for two seconds, then opens the home screen and finishes
 * itself. onCreate posts a SplashRunnable on a main-thread Handler with a 2000 ms delay. onDestroy
 * removes it, so a destroyed splash never launches the next screen.
 */
package com.ant.smasher.game;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

public class GameSplash extends AppCompatActivity {

    private SplashRunnable mySplashRunnable;
    private Handler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        mHandler = new Handler();
         mySplashRunnable = new SplashRunnable(this);
        mHandler.postDelayed(mySplashRunnable,2000);

    }
    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mySplashRunnable);
        super.onDestroy();
    }


    /**
     * Static and holding only a weak reference, so the pending delay does not keep a destroyed
     * activity in memory. run() returns early when the activity is gone or already finishing.
     */
    static class SplashRunnable implements Runnable {
           private WeakReference<GameSplash> weakReference;

        SplashRunnable(GameSplash activityReference)
        {
             weakReference = new WeakReference<>(activityReference);
        }

        @Override
        public void run() {

            GameSplash splashReference = weakReference.get();
            if (splashReference == null) return;

            if (splashReference.isFinishing()) return;

            splashReference.startActivity(new Intent(splashReference,FirstMainActivity.class));
            splashReference.finish();
        }
    }
}
