/*
 * Splash screen that shows the logo and the long app name full screen, runs AppInitializer.init,
 * and after a delay opens the ma screen and finishes itself. The delay depends on
 * CrosswordHelper.developerBuild, and onDestroy clears the pending hand-off, so a splash closed
 * early never opens the menu.
 */
package com.google.android.gms.crossword;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.arabic.AppInitializer;

import crossletters.breakgames.com.R;
import com.google.android.gms.jhbs.ma;

public class SplashActivity  extends Activity {
    Typeface typeface;
    TextView titleView;
    LinearLayout lineLayout;
    /**
     * Owned by this activity, unlike the static handler in CrosswordHelper, so clearing it in
     * onDestroy touches only this screen's posts.
     */
    Handler uiHandler = new Handler();
    ImageView logoView;

    // Runs the app initializer, then hands off to the main menu (ma) after a delay.
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.int343ghl4);
        typeface  = Typeface.createFromAsset(getAssets(),getString(R.string.fonty) );

        lineLayout=  findViewById(R.id.line);
        lineLayout.setVisibility(View.VISIBLE);

        titleView =  findViewById(R.id.tvm);
        titleView.setVisibility(View.VISIBLE);

        logoView =  findViewById(R.id.ivlg);
        logoView.setVisibility(View.VISIBLE);

        logoView.setBackgroundResource(R.drawable.ic_launcher);


        titleView.setTypeface(typeface);
        titleView.setText(getString(R.string.app_name_long));

        lineLayout.setBackgroundColor(0xff000000);
        // The hand-off timer is posted only after init returns, so the delay counts from that
        // point.
        AppInitializer.init(this);
        int handOffDelay;
        // The delay is 200 ms when developerBuild is set and 2000 ms otherwise.
        if (CrosswordHelper.developerBuild)
            handOffDelay=200;
        else
            handOffDelay=2000;

        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getApplicationContext(), ma.class);
                startActivity(intent);
                // finish keeps the splash off the back stack, so back from the menu does not
                // return here.
                finish();
            }
        }, handOffDelay);
    }

    // Leaving the splash before the delay ends cancels the hand-off.
    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message on this handler.
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
