package com.prirorel.quantum;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.Session;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

import java.io.IOException;

@SuppressWarnings("deprecation")
public class GameActivity extends Activity implements AdListener{

	MyGLSurfaceView gameScreen;
	SharedPreferences level;//Holds and remembers the progress of the selector screen;
	Context context;
	MediaPlayer mediaPlayer;
	int click1;
	int click3;
	int end;
	int shot2;
	int shot6;
	int shot1;
	int dramatic;
	int pop;
	int chime6;
	int chime4;
	SoundPool soundPool;
	DisplayMetrics metrics;
	InterstitialAd interstitial;
	AdRequest adRequest;
	Intent intent;
	View tut;
	RelativeLayout layout;

	int width;
	int height;
	boolean musicPlay = false;
	boolean manual = false;
	@SuppressLint("NewApi") public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This must run before setContentView, or the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//takes away top bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);//makes fullscreen

		// Up to four effects can play at once on the music stream, so volume keys control them
		// too.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		level = getSharedPreferences("level", MODE_PRIVATE);

		AssetFileDescriptor descriptor;
		AssetManager manager = getAssets();
		context = this;
		try {
			//These are all the sound effects
			descriptor = manager.openFd("click1.ogg");
			// If any openFd fails, the rest are skipped and their sound IDs stay 0.
			click1 = soundPool.load(descriptor, 1);
			descriptor.close();
			descriptor = manager.openFd("click3.ogg");
			click3 = soundPool.load(descriptor, 1);
			descriptor.close();
			descriptor = manager.openFd("end.ogg");
			end = soundPool.load(descriptor, 1);
			descriptor.close();
			descriptor = manager.openFd("shot2.ogg");
			shot2 = soundPool.load(descriptor, 1);
			descriptor.close();
			descriptor = manager.openFd("shot6.ogg");
			shot6 = soundPool.load(descriptor, 1);
			descriptor.close();
			descriptor = manager.openFd("shot1.ogg");
			shot1 = soundPool.load(descriptor, 1);
			descriptor.close();
			descriptor = manager.openFd("pop.ogg");
			pop = soundPool.load(descriptor, 1);
			descriptor.close();
			descriptor = manager.openFd("chime6.ogg");
			chime6 = soundPool.load(descriptor, 1);
			descriptor.close();
			descriptor = manager.openFd("chime4.ogg");
			chime4 = soundPool.load(descriptor, 1);
			descriptor.close();
			descriptor = manager.openFd("dramatic.ogg");
			dramatic = soundPool.load(descriptor, 1);
			descriptor.close();
		} catch (IOException e) {
		}


		music();
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		//Sets the width and height in Pixels	
		width =  metrics.widthPixels;
		height = metrics.heightPixels;

		interstitial = new InterstitialAd(this, "YOUR_AD_UNIT_ID");
		interstitial.setAdListener(this);
		adRequest = new AdRequest();
		interstitial.loadAd(adRequest);

		//Makes the game screen and sets it all
		gameScreen = new MyGLSurfaceView(this,this, width, height);

		layout = new RelativeLayout(this);
		layout.addView(gameScreen);

		//Allows it to inflate the tutorial and place it over the game screen, covering it entirely
		LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		tut = inflator.inflate(R.layout.tutorial,null);

		setContentView(layout);
	}


	//This was helpful in making toasts
	public void dumbToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * Forwards results to the Facebook session so a login started from this activity can finish.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back closes the tutorial if it is shown, or leaves a level for the level screen. Only on
		// the level screen does it fall through to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
		//These are all the things that are supposed to be accomplished with the software back button
			if(manual) {
				tutorialBackNormal();
				return true;
			}
			else if(!gameScreen.glTen.levelScreen){
				gameScreen.glTen.endGame = false;
				gameScreen.glTen.levelScreen = true;
				gameScreen.glTen.newLevel(0);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Stored under key "level" in the "level" preferences file. commit() writes before returning.
	 */
	public void setLocked(int levelLocked){	//The mighty commit unlocking the number variable level.
		SharedPreferences.Editor pen = level.edit();
		pen.putInt("level", levelLocked);
		pen.commit();
	}

	/**
	 * The View parameter matches the signature of an onClick handler declared in a layout.
	 */
	public void tutorialBack(View view) {
		tutorialBackNormal();
	}
	public void tutorialBackNormal() {
		//Back button on tutorial.xml pressed, returns you to level screen
		layout.removeView(tut);
		manual = false;
	}
	/**
	 * tut was inflated once with no parent, so it can be attached to only one parent at a time. It
	 * must not be added again while it is shown. Added last, it draws over the game screen.
	 */
	public void tutorial(){
		//Adds the previously inflated tutorial that has been saved over the time this activity has existed
		layout.addView(tut, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		manual = true;
	}

	//The next two methods are used for the music on the paused function.
	protected void onResume(){
		super.onResume();

		// Only resumes if musicSwitch last chose a song, so the level screen stays silent.
		if(musicPlay && mediaPlayer != null){
			mediaPlayer.start();
		}
		if(gameScreen != null){
			gameScreen.onResume();
		}

	}

	protected void onPause(){
		super.onPause();
		if(mediaPlayer != null){
			mediaPlayer.pause();
			// The player is kept while only paused, so music resumes from the same place. It is
			// released only when the activity is finishing.
			if(this.isFinishing()) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
		gameScreen.onPause();
	}

	protected void onDestroy(){
		super.onDestroy();
		soundPool.release();
	}

	/**
	 * Leaves a prepared, looping player paused at the start, so a later start() begins at once.
	 */
	public void music(){	//This is important for making it seem that the music is always playing
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		mediaPlayer = new MediaPlayer();

		try{
			AssetFileDescriptor descriptor = getAssets().openFd("rotatetune2.ogg");
			mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			mediaPlayer.prepare();
			mediaPlayer.setLooping(true);
			mediaPlayer.start();
			mediaPlayer.pause();
		}
		catch(IOException e){
			// A null player is skipped by onPause and onResume.
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public void musicSwitch(int song){
		//Switch between songs for the various levels
		if(song == 0){
			musicPlay = false;
			if(mediaPlayer != null){
				mediaPlayer.pause();
			}
		}else if(song == 1){
			musicPlay = true;
			try{
				// A player dropped after a failed load is made anew.
				if(mediaPlayer == null) mediaPlayer = new MediaPlayer();
				// reset() returns the player to the idle state, which setDataSource requires.
				mediaPlayer.reset();
				AssetFileDescriptor descriptor = getAssets().openFd("rotatetune2.ogg");
				mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
				descriptor.close();
				mediaPlayer.prepare();
				mediaPlayer.setLooping(true);
				mediaPlayer.start();
			}
			catch(IOException e){
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
		else{
			musicPlay = true;
			try{
				if(mediaPlayer == null) mediaPlayer = new MediaPlayer();
				mediaPlayer.reset();
				AssetFileDescriptor descriptor = getAssets().openFd("beat.ogg");
				mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
				descriptor.close();
				mediaPlayer.prepare();
				mediaPlayer.setLooping(true);
				mediaPlayer.start();
			}
			catch(IOException e){
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}
	
	@Override//Adlistener
	public void onDismissScreen(Ad ad) {
		// An interstitial is shown only once, so a new one is requested after each use.
		interstitial.loadAd(adRequest);
		Log.d("com", "Dismissed");
	}

	@Override//Adlistener
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {

	}

	@Override//Adlistener
	public void onLeaveApplication(Ad ad) {
		interstitial.loadAd(adRequest);
		Log.d("com", "Selected");

	}

	@Override//Adlistener
	public void onPresentScreen(Ad ad) {

	}

	@Override//Adlistener
	public void onReceiveAd(Ad ad) {
		Log.d("com", "Received");
	}
}
