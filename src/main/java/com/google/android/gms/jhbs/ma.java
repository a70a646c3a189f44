/*
 * Runs the game's main menu: onCreate builds a full-screen layout with a banner ad, an intro sound
 * and four menu buttons, seeds default preferences on the first run, and then either jumps to the
 * practun activity or reveals the menu. Button 1 starts ga, button 2 opens a paged dialog of level
 * buttons, button 3 opens a settings dialog, and button 4 asks before opening the store link. All
 * stored state lives in one SharedPreferences file written through putPrefInt. The level,
 * difficulty, sound and keep-screen-on values are read back from it each time a dialog is built or
 * clicked. Most preference keys are resource strings cached in fields during onCreate, and every
 * later handler relies on them.
 */
package com.google.android.gms.jhbs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.zenbevio.practun;

import crossletters.breakgames.com.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.arabic.AppInitializer;
import com.google.android.gms.crossword.CrosswordHelper;
import com.google.android.gms.crossword.SoundPlayer;
import com.google.android.gms.crossword.SplashActivity;

public class ma extends Activity {

	/**
	 * Sized 5 so the buttons can be indexed by the same numbers as their ids bu1..bu4; slot 0
	 * stays null and every loop runs from 1 to 4.
	 */
	Button menuButtons[] = new Button[5];
	MediaPlayer player;
	/**
	 * Filled in onCreate. shareUrl feeds both the share text and the rate button, storeUrl only
	 * the store dialog, and the key strings name the stored preference values.
	 */
	String configValues[], shareUrl, confirmConnectKey, volumeKey, goKey,
			checkLastKey, helpKey, levelKey, grbOpenKey, difficultyKey,
			storeUrl, configValue2, configValue3;
	Handler handler = new Handler();
	/**
	 * Counts back presses inside the current window; 0 means the next press only shows the
	 * warning.
	 */
	int backPressCount = 0;
	TextView titleView;
	ImageView logoImage;
	Typeface typeface;
	SharedPreferences prefs;
	/**
	 * Kept as a field so onStop can dismiss the level dialog if it is still showing.
	 */
	Dialog levelDialog;
	LinearLayout mliner, linertitle, linerbu;

	@Override
	public void onBackPressed() {
		// The first press shows the exit hint and a second press before the count is cleared
		// closes the activity. Each press posts its own reset 3000 ms later, so the window runs
		// from the first press of a pair: presses at 0 s and 2 s exit, while presses at 0 s and
		// 3.5 s only warn again.
		if (backPressCount == 0) {
			Toast.makeText(this, getString(R.string.backexit),
					Toast.LENGTH_SHORT).show();
			backPressCount++;
		} else {
			finish();
		}
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				backPressCount = 0;

			}
		}, 3000);
	}

	/**
	 * Fades the view from fully transparent to opaque over 1000 ms.
	 */
	public void fadeInView(View v) {
		AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
		anim.setDuration(1000);
		v.startAnimation(anim);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, which comes further down in
		// this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The navigation bar is hidden only when CrosswordHelper.developerBuild is false.
		if (!CrosswordHelper.developerBuild) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
		setContentView(R.layout.magrvt54);
		// Every value below is read from and written to this one private preferences file, whose
		// name comes from the file string resource.
		prefs = getApplicationContext().getSharedPreferences(
				getString(R.string.file), Context.MODE_PRIVATE);
		typeface = Typeface.createFromAsset(getAssets(),
				getString(R.string.fonty));
		mliner = (LinearLayout) findViewById(R.id.mliner);
		mliner.setVisibility(View.VISIBLE);
		mliner.setBackgroundResource(R.drawable.bc);
		linertitle = (LinearLayout) findViewById(R.id.linertitle);
		linertitle.setVisibility(View.VISIBLE);
		linertitle.setBackgroundResource(R.drawable.mrib);
		linerbu = (LinearLayout) findViewById(R.id.linerbu);
		linerbu.setVisibility(View.VISIBLE);
		// The completion callback is empty, and the banner request below is sent right after
		// initialize is called rather than from inside this callback.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});

		AdView adView = (AdView) findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());
		setupPlaceholder();
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setTypeface(typeface);
		// A stored devp value of 1 shows the devp string as the title. Any other value, including
		// the default 0 when the key is absent, shows app_name_long.
		if (prefs.getInt(getString(R.string.devp), 0) == 1)
			titleView.setText(getString(R.string.devp));
		else
			titleView.setText(getString(R.string.app_name_long));
		// Only with CrosswordHelper.developerBuild set, tapping the title flips devp between 0 and 1. Otherwise the title is
		// forced back to app_name_long.
		if (CrosswordHelper.developerBuild) {
			titleView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (prefs.getInt(getString(R.string.devp), 0) == 0) {
						putPrefInt(getString(R.string.devp), 1);
						titleView.setText(getString(R.string.devp));
					} else {
						putPrefInt(getString(R.string.devp), 0);
						titleView.setText(getString(R.string.testmode));
					}
				}
			});
		} else
			titleView.setText(getString(R.string.app_name_long));
		logoImage = (ImageView) findViewById(R.id.ivlafg);
		logoImage.setBackgroundResource(R.drawable.ic_launcher);

		// The conf array must hold at least four entries, or reading index 3 throws. Entry 0 is
		// the share and rate link, and entry 1 is the store link.
		configValues = getResources().getStringArray(R.array.conf);
		shareUrl = configValues[0];
		storeUrl = configValues[1];
		configValue2 = configValues[2];
		configValue3 = configValues[3];
		// These strings serve as preference keys: volumeKey for sound, goKey for the practice
		// redirect, and difficultyKey and helpKey for the values seeded on the first run.
		confirmConnectKey = getString(R.string.confirm_connect);
		volumeKey = getString(R.string.volume);
		goKey = getString(R.string.tgo);
		checkLastKey = getString(R.string.checklast);
		helpKey = getString(R.string.help);
		levelKey = getString(R.string.Level_);
		grbOpenKey = getString(R.string.Grbopen_);
		difficultyKey = getString(R.string.difcult);
		// The intro sound is started further down, after the first-run seeding; onDestroy stops
		// and releases it.
		player = MediaPlayer.create(this, R.raw.intr);

		AppInitializer.init(ma.this);

		// Buttons are looked up by their generated names bu1..bu4 in the main layout. Each one
		// starts invisible and is then shown at once or handed to animateMenuIn.
		for (int i = 1; i <= 4; i++) {
			int id = getResources().getIdentifier("bu" + i, "id",
					getPackageName());
			menuButtons[i] = (Button) findViewById(id);
			menuButtons[i].setVisibility(View.INVISIBLE);
			menuButtons[i].setTypeface(typeface);
			if (i == 1) {
				menuButtons[i].setBackgroundResource(R.drawable.mrbs43);
				menuButtons[i].setText(getString(R.string.bu1));
			} else if (i == 2) {
				menuButtons[i].setBackgroundResource(R.drawable.more);
				menuButtons[i].setText(getString(R.string.bu2));
			} else if (i == 3) {
				menuButtons[i].setBackgroundResource(R.drawable.set_bu);
				menuButtons[i].setText(getString(R.string.bu3));
			} else if (i == 4) {
				menuButtons[i].setBackgroundResource(R.drawable.orstrs);
				menuButtons[i].setText(getString(R.string.bu4));
			}
		}

		// A firun value of 0 means the defaults have not been written. This block seeds level 1 as
		// the highest open level, difficulty 2, keep-screen-on 1 and a help count of 10, then sets
		// firun to 1. The reset option in the settings dialog writes firun back to 0, so the next
		// pass through here seeds them again.
		if (prefs.getInt(getString(R.string.firun), 0) == 0) {
			putPrefInt(getString(R.string.level), 1);
			putPrefInt(difficultyKey, 2);
			putPrefInt(getString(R.string.scron), 1);
			putPrefInt(helpKey, 10);
			putPrefInt(getString(R.string.firun), 1);
		}
		// A stored goKey of 1 sends the user straight to practun, and startPracticeMode also
		// finishes this activity.
		int goFlag = prefs.getInt(goKey, 0);
		// The restart extra defaults to 0 when the launching intent does not carry it.
		int restart = getIntent().getIntExtra(getString(R.string.restart), 0);
		if (goFlag == 1)
			startPracticeMode();
		player.start();
		// With restart set to 1, the logo and buttons appear at once; with any other value they
		// scale in one after another.
		if (restart == 1) {
			logoImage.setVisibility(View.VISIBLE);
			for (int i = 1; i <= 4; i++)
				menuButtons[i].setVisibility(View.VISIBLE);
		} else
			animateMenuIn();

		// Button 1 starts ga without a level extra, whereas bindLevelButton passes the chosen
		// level.
		menuButtons[1].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SoundPlayer.play(1);
				Intent intent = new Intent(getApplicationContext(),
						ga.class);
				startActivity(intent);
			}
		});

		menuButtons[2].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SoundPlayer.play(1);
				showLevelDialog();
			}
		});

		menuButtons[3].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SoundPlayer.play(1);
				showSettingsDialog();
			}
		});

		menuButtons[4].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SoundPlayer.play(1);
				showStoreDialog();
			}
		});
	}

	/**
	 * Stores goKey as 1, the same value onCreate checks for this redirect, then starts practun and
	 * finishes the menu.
	 */
	private void startPracticeMode() {
		putPrefInt(goKey, 1);
		Intent runPractiseMode = new Intent(getApplicationContext(),
				practun.class);
		startActivity(runPractiseMode);
		finish();
	}

	private void setupPlaceholder() {
	}

	private void showSettingsDialog() {

		// A new settings dialog is built on every call. Each value it shows is read from prefs at
		// that moment, so a change made elsewhere appears the next time it opens.
		final Dialog setting = new Dialog(this, R.style.customDialog_right_to_left);
		setting.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setting.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setting.setContentView(R.layout.ste343);

		final LinearLayout liner = (LinearLayout) setting
				.findViewById(R.id.liner);
		liner.setVisibility(View.VISIBLE);
		liner.setBackgroundResource(R.drawable.dialog);
		LinearLayout lintit = (LinearLayout) setting.findViewById(R.id.lintit);
		lintit.setVisibility(View.VISIBLE);
		LinearLayout sndln = (LinearLayout) setting.findViewById(R.id.sndln);
		sndln.setVisibility(View.VISIBLE);
		LinearLayout buln = (LinearLayout) setting.findViewById(R.id.buln);
		buln.setVisibility(View.VISIBLE);
		LinearLayout difln = (LinearLayout) setting.findViewById(R.id.difln);
		// The difficulty row is set to GONE, but its title and three buttons are still styled and
		// bound below.
		difln.setVisibility(View.GONE);
		ImageView closeIcon = (ImageView) setting.findViewById(R.id.iv_close);
		closeIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setting.dismiss();
				SoundPlayer.play(1);
			}
		});
		// show Difficulty
		final TextView difficultyTitle = (TextView) setting.findViewById(R.id.tv_dif);
		final Button bu1 = (Button) setting.findViewById(R.id.bu_dif1);
		final Button bu2 = (Button) setting.findViewById(R.id.bu_dif2);
		final Button bu3 = (Button) setting.findViewById(R.id.bu_dif3);
		difficultyTitle.setTypeface(typeface);
		bu1.setTypeface(typeface);
		bu2.setTypeface(typeface);
		bu3.setTypeface(typeface);
		bu1.setBackgroundResource(R.drawable.dif);
		bu2.setBackgroundResource(R.drawable.dif);
		bu3.setBackgroundResource(R.drawable.dif);
		// highlight the stored difficulty
		int difficulty = prefs.getInt(difficultyKey, 0);
		if (difficulty == 1)
			bu1.setBackgroundResource(R.drawable.dif1);
		if (difficulty == 2)
			bu2.setBackgroundResource(R.drawable.dif2);
		if (difficulty == 3)
			bu3.setBackgroundResource(R.drawable.dif3);
		// Stores 1. apply updates the in-memory values before writing to disk, so the read right
		// after already returns 1, and only bu1 ends up with its highlighted drawable after all
		// three are reset.
		bu1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundPlayer.play(1);
				putPrefInt(difficultyKey, 1);
				int difficulty = prefs.getInt(difficultyKey, 0);
				bu1.setBackgroundResource(R.drawable.dif);
				bu2.setBackgroundResource(R.drawable.dif);
				bu3.setBackgroundResource(R.drawable.dif);
				if (difficulty == 1)
					bu1.setBackgroundResource(R.drawable.dif1);
				if (difficulty == 2)
					bu2.setBackgroundResource(R.drawable.dif2);
				if (difficulty == 3)
					bu3.setBackgroundResource(R.drawable.dif3);
			}
		});
		// Same steps as the first handler with the value 2: all three buttons are reset to dif,
		// then bu2 gets dif2.
		bu2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundPlayer.play(1);
				putPrefInt(difficultyKey, 2);
				int difficulty = prefs.getInt(difficultyKey, 0);
				bu1.setBackgroundResource(R.drawable.dif);
				bu2.setBackgroundResource(R.drawable.dif);
				bu3.setBackgroundResource(R.drawable.dif);
				if (difficulty == 1)
					bu1.setBackgroundResource(R.drawable.dif1);
				if (difficulty == 2)
					bu2.setBackgroundResource(R.drawable.dif2);
				if (difficulty == 3)
					bu3.setBackgroundResource(R.drawable.dif3);
			}
		});

		// Same steps with the value 3, leaving only bu3 highlighted with dif3.
		bu3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundPlayer.play(1);
				putPrefInt(difficultyKey, 3);
				int difficulty = prefs.getInt(difficultyKey, 0);
				bu1.setBackgroundResource(R.drawable.dif);
				bu2.setBackgroundResource(R.drawable.dif);
				bu3.setBackgroundResource(R.drawable.dif);
				if (difficulty == 1)
					bu1.setBackgroundResource(R.drawable.dif1);
				if (difficulty == 2)
					bu2.setBackgroundResource(R.drawable.dif2);
				if (difficulty == 3)
					bu3.setBackgroundResource(R.drawable.dif3);
			}
		});

		final TextView titleText = (TextView) setting
				.findViewById(R.id.tv_title);
		final TextView tvSound = (TextView) setting.findViewById(R.id.tv_text);
		final TextView screenOnText = (TextView) setting
				.findViewById(R.id.tv_text2);
		screenOnText.setTypeface(typeface);
		tvSound.setTypeface(typeface);
		titleText.setTypeface(typeface);
		tvSound.setText(getString(R.string.snd));
		screenOnText.setText(getString(R.string.kepscnr));
		titleText.setText(getString(R.string.setng));

		// check off or On
		final String screenOnKey=getString(R.string.scron);
		// The keep-screen-on toggle reuses the sound icons: 0 shows sound_off and 1 shows sound.
		// The click handler reads the value again instead of using this final copy, which would be
		// stale after the first toggle.
		final int keepScreenOn = prefs.getInt(screenOnKey, 0);
		final ImageView screenOnIcon = (ImageView) setting
				.findViewById(R.id.iv_scr);
		if (keepScreenOn == 0)
			screenOnIcon.setBackgroundResource(R.drawable.sound_off);
		else
			screenOnIcon.setBackgroundResource(R.drawable.sound);
		screenOnIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundPlayer.play(1);
				int keepScreenOn = prefs.getInt(screenOnKey, 0);
				// Flips 0 to 1 and 1 to 0. Any other stored value leaves both the icon and the
				// preference unchanged.
				if (keepScreenOn == 0) {
					screenOnIcon.setBackgroundResource(R.drawable.sound);
						putPrefInt(screenOnKey, 1);
				} else if (keepScreenOn == 1) {
					screenOnIcon.setBackgroundResource(R.drawable.sound_off);
						putPrefInt(screenOnKey, 0);
				}
			}
		});

		final ImageView soundView = (ImageView) setting
				.findViewById(R.id.iv_sound);

		// The sound key runs the other way round: 0 means sound on and shows the sound icon, and 1
		// means off. Any other value leaves the icon as the layout set it.
		int sound = prefs.getInt(volumeKey, 0);
		if (sound == 0)
			soundView.setBackgroundResource(R.drawable.sound);

		if (sound == 1)
			soundView.setBackgroundResource(R.drawable.sound_off);

		soundView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int sound = prefs.getInt(volumeKey, 0);
				if (sound == 0) {
					soundView.setBackgroundResource(R.drawable.sound_off);
					putPrefInt(volumeKey, 1);
					Toast.makeText(ma.this.getApplicationContext(),
							getString(R.string.soundoff),
							Toast.LENGTH_SHORT).show();
				} else if (sound == 1) {
					soundView.setBackgroundResource(R.drawable.sound);
					putPrefInt(volumeKey, 0);
					Toast.makeText(ma.this.getApplicationContext(),
							getString(R.string.soundon),
							Toast.LENGTH_SHORT).show();
					// Here SoundPlayer.play(1) runs only on the switch back to 0. Every other handler calls it
					// first.
					SoundPlayer.play(1);
				}
			}
		});

		Button sharebu = (Button) setting.findViewById(R.id.bu_share);
		sharebu.setBackgroundResource(R.drawable.twsta);
		sharebu.setTypeface(typeface);
		sharebu.setText(getString(R.string.b4));
		sharebu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundPlayer.play(1);
				// Sends plain text made of the share_intent string, two spaces and shareUrl, with
				// app_name as both subject and chooser title. The settings dialog is dismissed
				// once the chooser has been launched.
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources()
						.getString(R.string.app_name));
				sharingIntent.putExtra(Intent.EXTRA_TEXT, getResources()
						.getString(R.string.share_intent)
						+ "  "
						+ shareUrl);
				startActivity(Intent.createChooser(
						sharingIntent,
						getResources().getString(R.string.app_name)));
				setting.dismiss();

			}
		});

		Button guidbu = (Button) setting.findViewById(R.id.bu_gud);
		guidbu.setBackgroundResource(R.drawable.twsta);
		guidbu.setText(getString(R.string.b1));
		guidbu.setTypeface(typeface);
		guidbu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundPlayer.play(1);
				CrosswordHelper.showGuideDialog(ma.this);

			}
		});

		// This button and the b3 button below both open the same Facebook link through
		// CrosswordHelper and then close the dialog.
		Button fb2 = (Button) setting.findViewById(R.id.busfc);
		fb2.setVisibility(View.VISIBLE);
		fb2.setBackgroundResource(R.drawable.fbcon);
		fb2.setText(getString(R.string.b2));
		fb2.setTypeface(typeface);
		fb2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundPlayer.play(1);
				CrosswordHelper.openFacebookLink(ma.this);
				setting.dismiss();

			}
		});

		Button fb = (Button) setting.findViewById(R.id.bu_con);
		fb.setBackgroundResource(R.drawable.twsta);
		fb.setText(getString(R.string.b3));
		fb.setTypeface(typeface);
		fb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundPlayer.play(1);
				CrosswordHelper.openFacebookLink(ma.this);
				setting.dismiss();

			}
		});

		Button burate = (Button) setting.findViewById(R.id.burt);
		burate.setBackgroundResource(R.drawable.twsta);
		burate.setText(getString(R.string.b6));
		burate.setTypeface(typeface);
		burate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundPlayer.play(1);
				// Opens shareUrl, which is entry 0 of conf, not the storeUrl used by the store
				// dialog.
				Intent goToMarket = new Intent(Intent.ACTION_VIEW,
						Uri.parse(shareUrl));

				startActivity(goToMarket);
				overridePendingTransition(R.anim.ac134, R.anim.ac234);
				setting.dismiss();
			}
		});

		Button reset = (Button) setting.findViewById(R.id.bu_reset);
		reset.setTypeface(typeface);
		reset.setText(getString(R.string.b5));
		reset.setBackgroundResource(R.drawable.twsta);
		reset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundPlayer.play(1);
				// Asks for confirmation first. Only the yes button clears firun, restarts at
				// SplashActivity and finishes this menu, so onCreate seeds the defaults again when
				// it runs next.
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						new ContextThemeWrapper(ma.this,
								android.R.style.Theme_Holo_Dialog_MinWidth));
				alertDialogBuilder.setTitle(getString(R.string.reset_title));

				alertDialogBuilder.setMessage(getString(R.string.resetgame))
						.setPositiveButton(R.string.yes,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										SoundPlayer.play(1);
										// Only firun is cleared here. The other stored values stay
										// until the first-run block overwrites level, difficulty,
										// keep-screen-on and help.
										putPrefInt(getString(R.string.firun), 0);
										Toast.makeText(
												ma.this
														.getApplicationContext(),
												getString(R.string.resetdone),
												Toast.LENGTH_LONG).show();
										Intent restart = new Intent(
												getApplicationContext(),
												SplashActivity.class);
										startActivity(restart);
										finish();
										overridePendingTransition(R.anim.ac134,
												R.anim.ac234);
									}
								}).setNegativeButton(R.string.no,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.dismiss();
										SoundPlayer.play(1);
									}
								}).setIcon(android.R.drawable.ic_dialog_info)
						.show();

			}
		});

		setting.show();
	}

	/**
	 * After delay milliseconds, grows the view from zero to full size around its centre over 500
	 * ms. fillAfter keeps the full-size final frame applied after the animation ends.
	 */
	public void scaleInDelayed(final View v, int delay) {

		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Animation anim = new ScaleAnimation(0f, 1f, 0f, // Start and end
																// values for
																// the X and Y
																// axis scaling
						1f, Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of
																// X scaling
						Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y
															// scaling
				anim.setFillAfter(true);
				anim.setDuration(500);
				v.startAnimation(anim);
			}
		}, delay);

	}

	/**
	 * Every preference write in this class goes through here. apply updates the in-memory values
	 * at once and writes to disk in the background, so a read straight after sees the new value.
	 * If an exception is thrown, it is printed and the write is dropped.
	 */
	private void putPrefInt(String key, int value) {
		try {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(key, value);
			editor.apply();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks before leaving the app. Yes opens storeUrl, entry 1 of conf, with the custom
	 * transition, and no only closes the dialog.
	 */
	void showStoreDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				ma.this, android.R.style.Theme_Material_Dialog_Alert);
		builder.setTitle(getString(R.string.stor1))
				.setMessage(getString(R.string.stor2))
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								SoundPlayer.play(1);
								Intent goToMarket = new Intent(
										Intent.ACTION_VIEW, Uri
												.parse(storeUrl));
								startActivity(goToMarket);
								overridePendingTransition(R.anim.ac134,
										R.anim.ac234);

							}
						})
				.setNegativeButton(android.R.string.no,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								SoundPlayer.play(1);
								dialog.dismiss();
							}
						}).setIcon(android.R.drawable.ic_dialog_info).show();
	}

	/**
	 * The logo is hidden and then scaled in at 350 ms, followed by buttons 1 to 4 at 700, 950,
	 * 1300 and 1650 ms. Each scale takes 500 ms, so the last one ends 2150 ms after this call.
	 */
	private void animateMenuIn() {
		logoImage.setVisibility(View.INVISIBLE);
		scaleInDelayed(logoImage, 350);
		scaleInDelayed(menuButtons[1], 700);
		scaleInDelayed(menuButtons[2], 950);
		scaleInDelayed(menuButtons[3], 1300);
		scaleInDelayed(menuButtons[4], 1650);
	}

	private void showLevelDialog() {
		// Each call replaces the field with a new dialog, so onStop dismisses only the most recent
		// one.
		levelDialog = new Dialog(this, android.R.style.Theme_Holo_Dialog_MinWidth);
		levelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		levelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		levelDialog.setCancelable(true);
		levelDialog.setContentView(R.layout.ctrl);
		LinearLayout mliner = (LinearLayout) levelDialog.findViewById(R.id.mln);
		mliner.setVisibility(View.VISIBLE);
		mliner.setBackgroundResource(R.drawable.slog);
		TextView tv_title = (TextView) levelDialog.findViewById(R.id.tv_title);
		tv_title.setTypeface(typeface);
		tv_title.setText(getString(R.string.levesmen));
		// Size 11 so the level buttons are indexed 1..10, like their ids bu1..bu10 in the ctrl
		// layout; slot 0 stays null. The labels, not the indexes, carry the level numbers, which
		// start at 1..10.
		final Button levelButtons[] = new Button[11];
		// The highest unlocked level. The default 0 shows every button as locked until the
		// first-run seeding writes 1.
		final int levelLimit = prefs.getInt(getString(R.string.level), 0);

		for (int i = 1; i <= 10; i++) {
			int id = getResources().getIdentifier("bu" + i, "id",
					getPackageName());
			levelButtons[i] = (Button) levelDialog.findViewById(id);
			levelButtons[i].setText(i + "");
			bindLevelButton(levelButtons[i], levelDialog);
			levelButtons[i].setTypeface(typeface);
			// Levels at or below levelLimit get cbt1 and the rest get cbt2; with levelLimit 3, the
			// first page shows 1 to 3 as cbt1 and 4 to 10 as cbt2.
			if (i <= levelLimit)
				levelButtons[i].setBackgroundResource(R.drawable.cbt1);
			else
				levelButtons[i].setBackgroundResource(R.drawable.cbt2);
		}

		Button next = (Button) levelDialog.findViewById(R.id.next);
		next.setTypeface(typeface);
		next.setText(getString(R.string.forwd));
		next.setBackgroundResource(R.drawable.normallbu);
		next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SoundPlayer.play(1);
				// The current page is taken from the last button's label: on the page 1..10,
				// lastNumber is 10 and the labels become 11..20. levelLimit is read again on each
				// click rather than taken from the value captured when the dialog opened.
				int lastNumber = Integer.valueOf(levelButtons[10].getText()
						.toString());
				int levelLimit = prefs.getInt(getString(R.string.level), 0);

				for (int i = 1; i <= 10; i++) {

					int newNumber = lastNumber + i;

					// Labels never pass 120. On the page 111..120 every newNumber is above 120, so
					// the page stays as it is.
					if (newNumber > 120)
						continue;
					levelButtons[i].setText(newNumber + "");

					if (newNumber <= levelLimit)
						levelButtons[i].setBackgroundResource(R.drawable.cbt1);
					else
						levelButtons[i].setBackgroundResource(R.drawable.cbt2);
				}
			}
		});

		Button back = (Button) levelDialog.findViewById(R.id.back);
		back.setTypeface(typeface);
		back.setText(getString(R.string.back));
		back.setBackgroundResource(R.drawable.normallbu);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SoundPlayer.play(1);
				int levelLimit = prefs.getInt(getString(R.string.level), 0);

				for (int i = 1; i <= 10; i++) {
					int currentNumber = Integer.valueOf(levelButtons[i]
							.getText().toString());

					// Each label drops by 10, so 21..30 becomes 11..20. On the first page every
					// result is 0 or less, so the labels stay as they are.
					int newNumber = currentNumber - 10;

					if (newNumber <= 0)
						continue;

					levelButtons[i].setText(newNumber + "");

					if (newNumber <= levelLimit)
						levelButtons[i].setBackgroundResource(R.drawable.cbt1);
					else
						levelButtons[i].setBackgroundResource(R.drawable.cbt2);
				}
			}
		});

		levelDialog.show();
	}

	/**
	 * The button's current label decides the level, so after paging, the same button opens a
	 * different level. The level is passed to ga as an int extra keyed by the level string, and
	 * the dialog is dismissed after ga is started.
	 */
	void bindLevelButton(final Button levelButton, final Dialog dialog) {
		levelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A level opens only if it is at or below the stored level, or if CrosswordHelper.developerBuild is set.
				// Clicks on higher levels are ignored without feedback.
				int level = Integer.parseInt(levelButton.getText().toString());

				if (level <= prefs.getInt(getString(R.string.level), 0)
						|| CrosswordHelper.developerBuild) {
					SoundPlayer.play(1);
					Intent intent = new Intent(getApplicationContext(),
							ga.class);
					intent.putExtra(getString(R.string.level), level);
					startActivity(intent);
					overridePendingTransition(R.anim.ac134, R.anim.ac234);
					dialog.dismiss();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Stops and releases the intro player. A NullPointerException from a player that was never
		// created is caught and printed, so super.onDestroy still runs.
		try {
			player.stop();
			player.release();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Dismisses the level dialog when the activity stops, so it is not left showing over a
		// stopped activity.
		if (levelDialog != null && levelDialog.isShowing()) {
			levelDialog.dismiss();
		}
	}
}
