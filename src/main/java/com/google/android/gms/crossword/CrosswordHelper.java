/*
 * Static helpers shared by the game screens; every member is static, so callers use them without
 * an instance even though the class extends Activity. Timed effects all go through the shared
 * static uiHandler, so letter flips, dialog reveals and screen changes are delayed posts measured
 * from the call, and their order comes only from their delays. Finishing a level runs
 * showWinDialog, which after its timed reveals calls showAdThenNextLevel, which may show an ad and
 * then calls goToNextLevel to relaunch the level screen or close it. captureView and
 * shareScreenshot pair up to share a screenshot, and the rest open links, check packages or the
 * network, and write preferences or a log file.
 */
package com.google.android.gms.crossword;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.arabic.AdCallback;
import com.google.android.gms.arabic.AdManager;
import com.google.android.gms.arabic.GuidePagerAdapter;
import com.google.android.gms.arabic.ParticleEffect;

import crossletters.breakgames.com.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.Objects;
import java.util.Random;

import me.relex.circleindicator.CircleIndicator;
import com.google.android.gms.jhbs.ma;

/**
 * Shared helpers for the game screens: animations, dialogs, sharing and navigation.
 */
public abstract  class CrosswordHelper extends Activity{
    /**
     * Created when the class loads, so it is bound to the looper of the thread that first loads
     * the class; every delayed post in this class goes through it, and finishing an activity does
     * not remove posts already queued.
     */
    public static Handler uiHandler = new Handler();
    /**
     * Process-wide flags that start false in every new process. SplashActivity reads developerBuild
     * to pick its delay.
     */
    public static boolean  developerBuild=false,freeHints=false;

    //we create fliping cards effect here
    public static void animateLettersThenStart(final Activity activity, int lastIndex, TextView[] letters,   final LinearLayout promptPanel,
                                                final LinearLayout ribbonPanel, final String chapterKey, final int chapter ) {
        // Letters are walked from index lastIndex down to 1, each starting 30 ms after the previous
        // one. Index 0 is never animated, and letters must hold at least lastIndex + 1 entries. With
        // lastIndex = 10, letters[10] starts at 30 ms and letters[1] at 300 ms. Disabled letters are
        // skipped but still use up their time slot.
        int slot = 0;
        for (int i = lastIndex; i >= 1; i--) {
            slot++;
            if (letters[i].isEnabled()) {
                animateViewDelayed(activity, letters[i], slot * 30);
            }
        }
        // The panels animate at lastIndex * 40 + 300 ms, which for every lastIndex of zero or more
        // is later than the level screen launch at lastIndex * 30 + 200 ms; with lastIndex = 10
        // that is 700 ms against 500 ms. ribbonPanel becomes visible as its animation starts.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animation2 = AnimationUtils.loadAnimation(activity, R.anim.prout);
                promptPanel.startAnimation(animation2);
                Animation animat3 = AnimationUtils.loadAnimation(activity, R.anim.ribot);
                ribbonPanel.startAnimation(animat3);
                ribbonPanel.setVisibility(View.VISIBLE);
            }
        }, lastIndex * 40 + 300);
        // The last letter starts at lastIndex * 30 ms, so the level screen opens 200 ms after it.
        // chapterKey is the extra key and chapter its value. This activity finishes, so back does not
        // return to it.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mIntent = new Intent(activity, LevelActivity.class);
                mIntent.putExtra(chapterKey, chapter);
                activity.startActivity(mIntent);
                activity.finish();
                activity.overridePendingTransition(R.anim.actba1, R.anim.actba2);
            }
        }, lastIndex * 30 + 200);
    }

    //AnimationOfBoxLetters
    public static void animateViewDelayed(final Activity activity, final View view, final int delayMillis) {
        // The animation is loaded now but started only when the post runs, and each call loads its
        // own instance, so views animated together never share one Animation object.
        final Animation animate = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.tvout);
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.startAnimation(animate);
            }
        }, delayMillis);
    }

    //Check whether a package is installed
    public static boolean hasPackage(Context context, String pkgName) {
        try {
            // Flags 0 ask for no extra data, because only whether the lookup succeeds matters;
            // NameNotFoundException is the absent-package case and gives false.
            context.getPackageManager().getApplicationInfo(pkgName, 0);
            return  true;
        }
        catch (PackageManager.NameNotFoundException e) {
            return false;

        }
    }
   //Open Twitter with or without Twitter Installed
    public   static  void openTwitterLink(Activity activity){
        try {
            // Any failure, such as a missing string resource, lands in the outer catch and is only
            // printed, so the caller never sees an exception from this method.
            String twitLink= activity.getString(R.string.twiter_lnk);
            //if Twitter installed
            if(CrosswordHelper.isPackageInstalled(activity, "com.twitter.android"))
            {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(twitLink)));
                    activity.overridePendingTransition(R.anim.actba1, R.anim.actba2);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }else{
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(twitLink)));
                    activity.overridePendingTransition(R.anim.actba1, R.anim.actba2);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public static Bitmap captureView(View view) {
        // The root view is captured rather than the view passed in, so the bitmap holds the whole
        // window's content.
        View screenView = view.getRootView();
        screenView.setDrawingCacheEnabled(true);
        // The bitmap is built from the drawing cache while it is still enabled; the cache is
        // switched off again once the bitmap exists.
        Bitmap bitmap = Bitmap.createBitmap(screenView.getDrawingCache());
        screenView.setDrawingCacheEnabled(false);
        return bitmap;
    }
    public static void  returnToMenu(final Context context) {
        // Stores 1 under the tgo key in the preferences file before leaving. The context must be
        // an Activity, or the cast below throws ClassCastException after the menu has already been
        // started.
        savePreferenceInt(context, context.getString(R.string.tgo), 1);
        Intent doIntent;
        doIntent=new Intent(context, ma.class);
        context.startActivity(doIntent);
        ((Activity)context).finish();
    }
    //show the guide dialog with 6 pages
    public static void showGuideDialog(final Context context) {
        final Dialog dialog = new Dialog(context,R.style.customDialog_right_to_left);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Cancelable, so back dismisses the guide as well as the close button.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.gudact45);
        Typeface  typeFace = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.fonty));
       String[] guideTexts = context.getResources().getStringArray(R.array.fed);


        ViewPager viewPager =   dialog.findViewById(R.id.view_pager);
        // The guide texts and the six images reach GuidePagerAdapter as two separate arrays; the
        // indicator is attached only after setAdapter so it can read the page count.
        GuidePagerAdapter mCustomPagerAdapter = new GuidePagerAdapter(context,guideTexts, new int[] {R.drawable.g1,R.drawable.g2,R.drawable.g3, R.drawable.g4,R.drawable.g5, R.drawable.g6});
        CircleIndicator indicator = dialog.findViewById(R.id.indicator);
        viewPager.setAdapter(mCustomPagerAdapter);
        viewPager.setCurrentItem(0);
        indicator.setViewPager(viewPager);
        ImageView closeButton  = dialog.findViewById(R.id.ivlcose);
      closeButton.setImageResource(R.drawable.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then plays sound 1 as tap feedback.
                dialog.dismiss();
                SoundPlayer.play(1);

            }
        });
        LinearLayout ln = dialog.findViewById(R.id.guidlr);

        ln.setBackgroundResource(R.drawable.gdbo);
        ln.setVisibility(View.VISIBLE);

        LinearLayout lRl = dialog.findViewById(R.id.linrinb);
        lRl.setVisibility(View.VISIBLE);
        lRl.setBackgroundResource (R.drawable.orgrb);

        LinearLayout l = dialog.findViewById(R.id.ln1);
        TextView tvText =   dialog.findViewById(R.id.tv_text);
        tvText.setTypeface(typeFace);

        TextView tvTitle=   dialog.findViewById(R.id.tv_title);
        tvTitle.setTypeface(typeFace);

        tvTitle.setText(R.string.wayp);
        dialog.show();
    }

    //Get Installed Packages
    public static boolean isPackageInstalled(Context context, String pkgName) {
        try {
            // Same check as hasPackage: NameNotFoundException means the package is absent.
            context.getPackageManager().getApplicationInfo(pkgName, 0);
            return true;
        }
        catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    //Check Internet Connection
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports connected; with no active network
        // the first test fails and isConnected is never called.
        return cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isConnected();
    }

    public static void playStarEffect(Activity activity,View v) {
        // Builds a ParticleEffect on the activity and emits it from v; this one passes 7 with the
        // star drawable and 1300 for both the constructor time and the fade-out, where
        // playSwirlEffect passes 20 and 1200.
        ParticleEffect particleEffect = new ParticleEffect(activity, 7, R.drawable.str, 1300L);
        particleEffect.setScaleRange(0.1f, 1.2f);
        particleEffect.setSpeedRange(0.01f, 0.07f);
        particleEffect.setRotationRange(10f, 180f);
        particleEffect.setFadeOut(1300L, new AccelerateInterpolator());
        particleEffect.emit(v, 7);
    }

    /**
     * @param context
     * @param level
     * @param chapter
     * function to launch next level
     */

    public static void goToNextLevel(Context context,int level,   int chapter){
        //check if level is last level go to menu finish activity
        if(level%120==0){

            // Reached when level is a multiple of 120, including 0: the level screen closes
            // without starting another level, so 120 and 240 both end here.
            Activity activity=(Activity) context;
             activity.finish();
             activity.overridePendingTransition(R.anim.ac134, R.anim.ac234);
        }else {
            // The current intent is reused, so its other extras carry over and only the level
            // extra is replaced by level + 1; for example, 119 launches 120. finish runs before
            // startActivity, and the finishing context still starts the new screen.
            Intent mIntent = ((Activity) context).getIntent();
            mIntent.putExtra(context.getString(R.string.level), level + 1);
            ((Activity) context).finish();
            context.startActivity(mIntent);
        }
    }

  //function to go to next level with ads
    public static void showAdThenNextLevel(Context context,int level,   int chapter, AdCallback adCallback){
        // Levels up to 5 never reach the random draw and go straight to goToNextLevel.
        if( level>5) {
            int adMode = 6;
            //reduce ads after level 12
             if (level >=12) { adMode = 4; }
            Random random = new Random();
            // nextInt(adMode) gives 0 to adMode - 1, so below level 12 the draw is 0 to 5 and from
            // level 12 on it is 0 to 3; values above 1 show no ad.
            int rand = random.nextInt(adMode);
            // With no callback, draws 0 and 1 both show an ad: 2 in 6 below level 12 and 2 in 4
            // from level 12. With a callback, draw 0 goes to the next level without an ad, and
            // only draw 1 shows one.
            if (rand == 0) {
                if (adCallback != null) {
                    goToNextLevel(context, level, chapter);
                    return;
                }
                // goToNextLevel runs right after AdManager.show returns; this method does not wait
                // for the ad to close.
                AdManager.show(context);
            } else if (rand == 1) {
                AdManager.show(context);
            }
        }
        goToNextLevel( context, level, chapter);
    }

    //Open Facebook link in the Facebook app if installed, else the web link
    public static void openFacebookLink(Activity activity) {
        // The conf array must hold at least four entries: index 2 is opened when the package is
        // installed, index 3 otherwise, and shareScreenshot uses index 0. Reading it happens
        // before the try, so a missing array or short array throws to the caller.
        String[] linkArray = activity.getResources().getStringArray(R.array.conf);
       String appLink=linkArray[2];
        String webLink=linkArray[3];
        // The package name to look for comes from the fbc string resource.
        boolean installed=hasPackage(activity, activity.getString(R.string.fbc));
        try {
            // Any failure to start either link, including no app to handle it, is caught below and
            // only printed.
            if (installed == true) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appLink)));
                activity.overridePendingTransition(R.anim.ac134, R.anim.ac234);
            }else {
                //facebook not installed
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webLink)));
                activity.overridePendingTransition(R.anim.ac134, R.anim.ac234);
            }
        } catch (Exception e) { e.printStackTrace(); }

    }

    //Share captured screenshot
    public static void shareScreenshot(Activity context, Bitmap bitmap, String text  ) {
        String[] linkArray = context.getResources().getStringArray(R.array.conf);
        String marketLink=linkArray[0];
                // Every share writes to the same cache file, so each call overwrites the last
                // screenshot; mkdirs returns false when the folder already exists and that result
                // is ignored.
                File dir = new File(context.getCacheDir(), "images");
        dir.mkdirs();
        File file = new File(dir, "hiddencrossword.png");
        try {

            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            // A failed write is only printed; the share still goes ahead with whatever file is at
            // that path.
            e.printStackTrace();
        }


        // The authority is the package name plus .fileprovider and must match a FileProvider
        // declared for this cache path, or getUriForFile throws IllegalArgumentException.
        Uri photoURI = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);

          Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // Lets the receiving app read the content URI without holding any storage permission of
        // its own.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sendIntent.setType("image/*");
        // setType clears the data, so the URI is set with setDataAndType afterwards; the type is
        // the one the provider reports for the URI.
        sendIntent.setDataAndType(photoURI,
                context.getContentResolver().getType(photoURI));


        sendIntent.putExtra(Intent.EXTRA_SUBJECT,context.getResources().getString(R.string.app_name));
        // The shared text is the caller's message, two spaces, then the market link from conf[0].
        sendIntent.putExtra(Intent.EXTRA_TEXT, text + "  "+marketLink);
        sendIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
        sendIntent.setType("image/*");
        sendIntent.setDataAndType(photoURI,
                context.getContentResolver().getType(photoURI));

        try {
            // The chooser is titled with the app name; when no app can receive the intent, a short
            // toast is shown instead.
            context.startActivity(Intent.createChooser(sendIntent,
                    context.getResources().getString(R.string.app_name)));
        } catch (ActivityNotFoundException ex) {
            //when no app is available to handle this intent
            Toast.makeText(context, "No App Available", Toast.LENGTH_SHORT).show();
        }

    }
    //animNumberToWin
    public static void playSwirlEffect(Activity activity,View v) {
        ParticleEffect particleEffect = new ParticleEffect(activity, 20, R.drawable.sw, 1200L);
        particleEffect.setScaleRange(0.4f, 1.2f);
        particleEffect.setSpeedRange(0.01f, 0.08f);
        particleEffect.setRotationRange(10f, 130f);
        particleEffect.setFadeOut(1200L, new AccelerateInterpolator());
        particleEffect.emit(v, 20);
    }
    //show when level is won
    public static void showWinDialog(final Context context, String levelDoneString, final int currentLevel,final int chapter, final Typeface typeFace, final AdCallback adCallback, final int isLoadTerappix) {

        // Not cancelable, so back cannot close it; the timed posts below dismiss it and move on to
        // the next level.
        final Dialog dialog = new Dialog(context, R.style.popup);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.wnd);

        Button nextButton = dialog.findViewById(R.id.bu_next);
        nextButton.setTypeface(typeFace);
        nextButton.setVisibility(View.GONE);

        LinearLayout ln = dialog.findViewById(R.id.ndlg);
        ln.setVisibility(View.VISIBLE);
        ln.setBackgroundResource (R.drawable.wn232);

        LinearLayout lRl = dialog.findViewById(R.id.buln);
        lRl.setVisibility(View.GONE);


        LinearLayout lRl2 = dialog.findViewById(R.id.titlwn);
        lRl2.setVisibility(View.VISIBLE);

        lRl2.setBackgroundResource (R.drawable.winbar);
        final ImageView flair=  dialog.findViewById(R.id.flare);
        flair.setVisibility(View.GONE);
        ImageView yellstar=  dialog.findViewById(R.id.istars);
        yellstar.setVisibility(View.INVISIBLE);
        final LinearLayout helpLayout= dialog.findViewById(R.id.grhlp);
        helpLayout.setVisibility(View.INVISIBLE);
        final LinearLayout langLayout= dialog.findViewById(R.id.lngback);
        helpLayout.setVisibility(View.INVISIBLE);

        final Animation flairAnimation=AnimationUtils.loadAnimation(context, R.anim.fla);

        final ImageView cup=dialog.findViewById(R.id.ivcup);
        ImageView expimage=dialog.findViewById(R.id.exp);
        expimage.bringToFront();
        cup.bringToFront();
        final LottieAnimationView lottieView = dialog.findViewById(R.id.animv);
        lottieView.setAnimation(context.getString(R.string.jsn));
        lottieView.loop(false);
        lottieView.bringToFront();
        // Timeline from this call: the Lottie animation plays at 800 ms and the flare at 1600 ms.
        // With a network, isLoadTerappix equal to 1 and a level other than 120, the help panel
        // shows at 2100 ms, the lang panel at 3000 ms, and the dialog closes and advances at 4600
        // ms; in every other case it closes and advances at 3600 ms.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lottieView.playAnimation();
            }
        }, 800);

        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation bansScreenAnimation = AnimationUtils.loadAnimation(context, R.anim.btrans);
                flair.setBackgroundResource(R.drawable.ray1);
                flair.startAnimation(flairAnimation);
                flair.setVisibility(View.VISIBLE);
                // The network is checked when this post runs at 1600 ms, not when the dialog first
                // opens.
                if (isNetworkAvailable(context) == true && isLoadTerappix == 1 ) {
                    if(currentLevel!=120) {
                        uiHandler.postDelayed(new Runnable() {
                            public void run() {
                                SoundPlayer.play(7);
                                Animation animaX = AnimationUtils.loadAnimation(context, R.anim.nbln);
                                helpLayout.setVisibility(View.VISIBLE);
                                helpLayout.startAnimation(animaX);
                                ImageView ivhelp= dialog.findViewById(R.id.ivghp);
                                ivhelp.setBackgroundResource (R.drawable.git);
                                TextView tvhelp= dialog.findViewById(R.id.tv_ghp);
                                tvhelp.setTypeface(typeFace);
                                tvhelp.setText(context.getString(R.string.ghlp));

                                uiHandler.postDelayed(new Runnable() {
                                    public void run() {
                                        SoundPlayer.play(7);
                                        Animation animaX = AnimationUtils.loadAnimation(context, R.anim.nbln);
                                        langLayout.startAnimation(animaX);
                                        langLayout.setVisibility(View.VISIBLE);
                                        ImageView ivhelp= dialog.findViewById(R.id.ivgback);
                                        ivhelp.setBackgroundResource (R.drawable.cards);
                                        TextView tvhelp= dialog.findViewById(R.id.tvgback);
                                        tvhelp.setTypeface(typeFace);
                                        tvhelp.setText(context.getString(R.string.gcard));            }
                                }, 900);

                                // 1200 * 2 + 100 is 2500 ms after the help panel, so 4600 ms after
                                // the dialog opened.
                                uiHandler.postDelayed(new Runnable() {
                                    public void run() {
                                        dialog.dismiss();
                                        showAdThenNextLevel(context, currentLevel, chapter, adCallback);
                                    }
                                }, 1200 * 2+100);
                            }
                        }, 500);

                    }else{
                        //if last level dont show ad
                        uiHandler.postDelayed(new Runnable() {
                            public void run() {
                                // Level 120 skips both panels; showAdThenNextLevel then reaches
                                // goToNextLevel, which closes the level screen because 120 % 120
                                // is 0.
                                dialog.dismiss();
                                showAdThenNextLevel(context, currentLevel, chapter, adCallback);}
                        }, 2000);

                    }
                } else {
                    uiHandler.postDelayed(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                            showAdThenNextLevel(context, currentLevel, chapter, adCallback);}
                    }, 2000);

                }
            }

        }, 1600 );
        // Tapping closes the dialog, plays sound 1 and advances 500 ms later through
        // showAdThenNextLevel.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SoundPlayer.play(1);
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showAdThenNextLevel(context, currentLevel, chapter, adCallback);
                    }
                }, 500);
            }
        });

        TextView tvText =   dialog.findViewById(R.id.tv_text);
        tvText.setTypeface(typeFace);

        TextView tvTitle=   dialog.findViewById(R.id.tv_title);
        tvTitle.setTypeface(typeFace);
        tvTitle.setText(context.getString(R.string.compsuces));
        tvText.setText(levelDoneString );
        // For level 120 the caller's levelDoneString is replaced by the lstlv text.
        if(currentLevel==120){
            tvText.setText(context.getString(R.string.lstlv));
        }
        dialog.show();
    }


    //saving long Time preference
    public static void saveTimestamp(SharedPreferences preferences, String timeStampKey ){
        SharedPreferences.Editor editor;
        try{
            editor = preferences.edit();
            // Stores wall-clock milliseconds since the epoch; apply updates the in-memory
            // preferences at once and writes to disk in the background, so a later read in this
            // process sees the new value.
            editor.putLong(timeStampKey, System.currentTimeMillis());
            editor.apply();
        } catch(Exception e){
            e.printStackTrace();
        }
    }
    public static void appendLevelLog(final String text)
    {
        // Fixed path on external storage; mkdir creates only this last folder and its result is
        // ignored.
        File logDir = new File("/sdcard/hidnegame/");
        if (!logDir.exists())
        {
            logDir.mkdir();
        }
        try
        {
            // Opened in append mode, so each call adds one line to level_1.txt after the earlier
            // ones.
            FileOutputStream stream = new FileOutputStream("/sdcard/hidnegame/"+"level"+"_"+String.valueOf(1)+".txt", true);
            try {
                FileWriter writer = new FileWriter(stream.getFD());
                writer.write(text);
                writer.append("\n");
                writer.flush();
                writer.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            } finally {
                // sync in the finally block asks the system to push the written bytes to the
                // device; an exception there reaches the outer catch and is only printed.
                stream.getFD().sync();
                stream.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

 //savePreferenceInt function
    public static void savePreferenceInt(Context context,String key,int intValue){

        try{
            // Every int preference goes to the private file named by the file string resource;
            // apply commits to memory at once and to disk in the background, and any failure is
            // only printed.
            SharedPreferences preference = context.getSharedPreferences(context.getString(R.string.file), MODE_PRIVATE);
            SharedPreferences.Editor  editor = preference.edit();
            editor.putInt(key, intValue);
            editor.apply();
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    //EXPLODE
    public static void explode ( View view ) {

        AnimationSet animationSet = new AnimationSet(true);
        // Scales from nothing up to 1.6 times around the centre of the parent, since both pivots
        // are 0.5 relative to the parent.
        ScaleAnimation scaleOut = new ScaleAnimation(0f, 1.6f,0f, 1.6f ,Animation.RELATIVE_TO_PARENT, 0.5f ,Animation.RELATIVE_TO_PARENT , 0.5f);
        scaleOut.setInterpolator(new BounceInterpolator());
        AlphaAnimation alphaAni = new AlphaAnimation(1.0f, 0f);
        animationSet.addAnimation(scaleOut);
        animationSet.addAnimation(alphaAni);

        alphaAni.setStartOffset(1000);
        // the start offset delays the fade-out so it runs after the scale animation
        animationSet.setDuration(4000);
        // setDuration on the set applies 4000 ms to both children, so the scale runs from 0 to
        // 4000 ms and the fade from 1000 to 5000 ms; fill-after then holds the view at its last
        // frame, enlarged and transparent.
        animationSet.setFillAfter(true);

        view.startAnimation(animationSet);
    }

}
