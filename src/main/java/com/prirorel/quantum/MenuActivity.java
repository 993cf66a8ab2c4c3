/*
 * Shows the menu as a full-screen activity. It loads a click sound into a SoundPool and sets a
 * MenuGLSurfaceView the size of the display as its content. It passes resume and pause on to that
 * view, so the view's rendering follows the activity's lifecycle.
 */
package com.prirorel.quantum;

import android.app.Activity;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import java.io.IOException;

@SuppressWarnings("deprecation")
public class MenuActivity extends Activity {

	MenuGLSurfaceView menuScreen;
	SoundPool soundPool;
	int click1;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, which is why this comes before
		// the view is built.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//takes away top bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);//makes fullscreen

		// Plays at most four sounds at once.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		try {
			// If the asset can't be opened, the exception is swallowed and click1 keeps its
			// default of 0.
			click1 = soundPool.load(getAssets().openFd("click1.ogg"), 1);
		} catch (IOException e) {
		}

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Width and height are the display's size in pixels.
		menuScreen = new MenuGLSurfaceView(this, this, metrics.widthPixels, metrics.heightPixels);
		setContentView(menuScreen);
	}

	protected void onResume(){
		super.onResume();
		// A GLSurfaceView must be told of resume and pause, or its GL thread keeps running or
		// never restarts.
		menuScreen.onResume();
	}

	protected void onPause(){
		super.onPause();
		menuScreen.onPause();
	}
}
