/*
 * Runs GameActivity under Robolectric and drives its renderer with Driver, checking play through
 * taps. Some taps land in level-grid cells and others on board tiles. open must come first,
 * because it sets every field. screen turns board tiles into pixels from the renderer's current
 * zoom and offsets, so tile taps are only meaningful after start has run its frames. Tests that
 * lose or finish a level run about 150 more frames to get back to the level screen.
 */
package com.prirorel.quantum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.google.ads.AdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	GameActivity game;
	TopGlTen glTen;
	PieceManager pieces;
	Driver driver;
	ActivityController<GameActivity> controller;

	@Before
	public void sound() {
		// Every media file reports 1000 ms, which lets the activity's MediaPlayer prepare under
		// Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// A file-descriptor data source becomes "at <offset>", so track and asset can tell assets
		// apart by their start offsets.
		DataSource.setFileDescriptorTransform((fd, offset) -> "at " + offset);
	}

	void open(int unlocked) throws Exception {
		// Stores the highest unlocked level before the activity reads it; commit writes at once.
		RuntimeEnvironment.getApplication().getSharedPreferences("level", 0).edit().putInt("level", unlocked).commit();
		// setup takes the activity through create, start and resume.
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		game = controller.get();
		glTen = game.gameScreen.glTen;
		pieces = glTen.pieceManager;
		driver = new Driver(game.gameScreen, glTen, game.width, game.height);
	}

	void back() {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	void cell(int level) {
		// Level cells form a grid 6 across and 4 down, and the tap hits a cell's centre. For level
		// 8, column (7 % 6) = 1 and row 7 / 6 = 1, so the tap is at 1.5 sixths of the width and
		// 1.5 quarters of the height.
		driver.tap(((level - 1) % 6 + 0.5f) * glTen.width / 6, ((level - 1) / 6 + 0.5f) * glTen.height / 4);
	}

	void start(int level) throws Exception {
		cell(level);
		// Level 1 first opens the tutorial, which must be closed before play.
		if (game.manual)
			game.tut.findViewById(R.id.tutorialBack).performClick();
		// Twenty frames let the zoom settle near levelMagnification, which screen depends on.
		driver.frames(20);
	}

	float[] screen(int x, int y) {
		// One tile's size in pixels at the current zoom.
		float size = glTen.magnification * glTen.blockSize;
		// Row y sits gridHeight - y - 0.5 tiles before the base line. So row gridHeight - 1 is
		// half a tile from it and row 0 is gridHeight - 0.5 tiles from it.
		return new float[] {(x + 0.5f) * size + glTen.moveX + glTen.pieceXBase,
				glTen.pieceYBase + glTen.moveY - (glTen.gridHeight - y - 0.5f) * size};
	}

	void tap(int x, int y) throws Exception {
		float[] p = screen(x, y);
		driver.tap(p[0], p[1]);
		// One frame lets the renderer act on the tap.
		driver.frames(1);
	}

	void walk(int x, int y) throws Exception {
		tap(x, y);
		// Waits up to 200 frames for the user to stop on both axes; if it never stops, the
		// assertions that follow fail instead of the loop hanging.
		for (int i = 0; i < 200 && (pieces.user.xMoving || pieces.user.yMoving); i++)
			driver.frames(1);
	}

	void assertAt(int x, int y) {
		// Positions are cast to int, so a user still between tiles reads as the lower tile.
		assertEquals(x, (int) pieces.user.xTemp);
		assertEquals(y, (int) pieces.user.yTemp);
	}

	PieceManager.Piece piece(int x, int y) {
		// Returns the first piece whose truncated position matches, or null if none does.
		for (int i = 0; i < pieces.pieceNum; i++)
			if ((int) pieces.pieces[i].xPos == x && (int) pieces.pieces[i].yPos == y)
				return pieces.pieces[i];
		return null;
	}

	boolean dying(PieceManager.Piece enemy) {
		// A piece counts as dying once its killedCounter has left -1, or once it is inactive.
		return enemy.killedCounter != -1 || !enemy.active;
	}

	@Test
	public void levelScreenStartsOnlyUnlockedLevels() throws Exception {
		open(2);
		assertTrue(glTen.levelScreen);
		// Level 3 is past the unlocked level 2, so the tap is ignored.
		cell(3);
		assertTrue(glTen.levelScreen);
		cell(2);
		assertFalse(glTen.levelScreen);
		assertEquals(2, glTen.level);
		driver.frames(1);
		// Counts every texture made since open, not just those of the level.
		assertEquals("game textures loaded", 2, driver.textures);
	}

	@Test
	public void tutorialOpensFirstOnLevelOneAndFromTheCorner() throws Exception {
		open(1);
		cell(1);
		assertTrue(game.manual);
		assertSame(game.layout, game.tut.getParent());
		game.tut.findViewById(R.id.tutorialBack).performClick();
		assertFalse(game.manual);
		assertNull(game.tut.getParent());

		// A tap near the top-left corner during a level reopens the tutorial.
		driver.tap(5, 5);
		assertTrue(game.manual);
		// Back closes the tutorial but stays in the level.
		back();
		assertFalse(game.manual);
		assertFalse(glTen.levelScreen);
	}

	@Test
	public void holdingRepeatsTheTapAndWallsStopTheSlide() throws Exception {
		open(24);
		start(4);
		assertEquals(glTen.levelMagnification, glTen.magnification, 0.02f);
		tap(1, 5);
		float[] p = screen(3, 5);
		// Held for 70 frames, the press repeats the move toward (3,5).
		driver.press(p[0], p[1]);
		driver.frames(70);
		driver.release();
		assertAt(3, 5);

		// A wall stops the slide, so the user stays at (3,5).
		walk(6, 5);
		assertAt(3, 5);

		back();
		start(11);
		p = screen(6, 1);
		driver.press(p[0], p[1]);
		// In 215 frames the user is shot on level 11 and the level screen returns while the finger
		// is still down.
		driver.frames(215);
		assertTrue("a finger held through the level's end starts no level", glTen.levelScreen);
		driver.release();
	}

	@Test
	public void aKeyOpensItsDoor() throws Exception {
		open(24);
		start(4);
		PieceManager.Piece door = piece(4, 3);
		walk(3, 1);
		walk(3, 2);
		// Without a key, walking into the door leaves it standing.
		walk(4, 3);
		driver.frames(15);
		assertTrue("no key yet", door.active);

		walk(3, 3);
		walk(2, 3);
		driver.frames(15);
		// Picking up the key at (2,3) makes the count 1.
		assertEquals(1, glTen.keys);
		walk(3, 3);
		// With a key, tapping the door next to the user opens it.
		tap(4, 3);
		driver.frames(15);
		assertFalse(door.active);
		walk(5, 3);
		assertAt(5, 3);
	}

	@Test
	public void pelletsShootEnemiesInRangeThroughWalls() throws Exception {
		open(24);
		start(6);
		walk(2, 2);
		assertEquals(4, pieces.user.pellets);
		PieceManager.Piece near = piece(4, 4), far = piece(7, 4);
		// (7,4) is out of reach, so the tap neither fires nor moves the user.
		tap(7, 4);
		assertEquals("out of range", 4, pieces.user.pellets);
		assertAt(2, 2);

		walk(4, 2);
		// From (4,2), the enemy two rows down is hit through the wall between them.
		tap(4, 4);
		assertEquals(3, pieces.user.pellets);
		assertEquals(1, near.hitPoints);
		driver.frames(10);
		tap(4, 4);
		// A second hit leaves the enemy dying, and these frames let it go inactive.
		driver.frames(30);
		assertFalse(near.active);
		assertEquals(2, far.hitPoints);
	}

	@Test
	public void touchingAnEnemyFailsTheLevel() throws Exception {
		open(24);
		start(6);
		walk(10, 2);
		walk(10, 4);
		tap(1, 4);
		// Sliding left from (10,4), the user stops at (7,4) on meeting the enemy, which ends the
		// level.
		driver.frames(40);
		assertTrue(glTen.endGame);
		assertFalse(glTen.goalReached);
		assertAt(7, 4);
		driver.frames(150);
		assertTrue(glTen.levelScreen);
		// A failed level unlocks nothing.
		assertEquals(24, game.level.getInt("level", 1));
	}

	@Test
	public void chasersChaseAndShootersFireAtAUserInLine() throws Exception {
		open(24);
		start(8);
		PieceManager.Piece chaser = piece(7, 1);
		walk(4, 1);
		// The chaser at (7,1) is three tiles away and does not react.
		assertFalse("three tiles away is unseen", chaser.chasing || glTen.endGame);
		walk(5, 1);
		assertTrue(chaser.chasing);
		driver.frames(40);
		assertTrue(glTen.endGame);
		driver.frames(150);

		// start is called with no back, since the failed level has already returned to the level
		// screen.
		start(11);
		tap(6, 1);
		driver.frames(60);
		assertTrue(glTen.endGame && piece(6, 2).shooting);
	}

	@Test
	public void theLaserKillsTheEnemiesInItsBeams() throws Exception {
		open(24);
		start(9);
		PieceManager.Piece left = piece(3, 3), right = piece(8, 3), below = piece(5, 5);
		walk(5, 1);
		walk(5, 3);
		// Standing at (5,3) kills the enemies left, right and below.
		assertTrue(dying(left) && dying(right) && dying(below));
		walk(9, 3);
		assertFalse(glTen.endGame);
	}

	@Test
	public void reachingTheGoalUnlocksTheNextLevel() throws Exception {
		open(1);
		start(1);
		walk(5, 1);
		walk(5, 3);
		walk(1, 3);
		walk(1, 5);
		walk(5, 5);
		assertTrue(glTen.endGame && glTen.goalReached);
		assertEquals(2, game.level.getInt("level", 1));
		driver.frames(150);
		assertTrue(glTen.levelScreen);
		assertEquals(2, glTen.levelLocked);
	}

	@Test
	public void backLeavesTheLevelThenTheActivity() throws Exception {
		open(24);
		start(5);
		back();
		assertTrue(glTen.levelScreen);
		assertFalse(game.isFinishing());
		back();
		assertTrue(game.isFinishing());
	}

	String track() {
		// Gives the player's data source in the "at <offset>" form set up in sound.
		return shadowOf(game.mediaPlayer).getDataSource().toString();
	}

	String asset(String name) throws Exception {
		// Builds the same form from the asset's start offset, so equal strings mean the same
		// asset.
		return DataSource.toDataSource("at " + game.getAssets().openFd(name).getStartOffset()).toString();
	}

	@Test
	public void musicIsSilentOnTheLevelScreenAndAlternatesEveryTwoLevels() throws Exception {
		open(24);
		assertFalse(game.mediaPlayer.isPlaying());
		// Levels 2 to 6 in order: each tune plays for two levels.
		String[] expected = {"rotatetune2.ogg", "rotatetune2.ogg", "beat.ogg", "beat.ogg", "rotatetune2.ogg"};
		for (int level = 2; level <= 6; level++) {
			cell(level);
			assertTrue(game.mediaPlayer.isPlaying());
			assertEquals(asset(expected[level - 2]), track());
			back();
			assertFalse(game.mediaPlayer.isPlaying());
		}
		cell(2);
		controller.pause();
		assertFalse(game.mediaPlayer.isPlaying());
		controller.resume();
		assertTrue(game.mediaPlayer.isPlaying());
	}

	@Test
	public void hintsShowWhenTheirLevelsStart() throws Exception {
		open(24);
		int[] levels = {3, 6, 8, 11};
		String[] words = {"holding", "through walls", "two squares", "at an angle"};
		for (int i = 0; i < levels.length; i++) {
			cell(levels[i]);
			assertTrue(ShadowToast.getTextOfLatestToast().contains(words[i]));
			back();
		}
		int toasts = ShadowToast.shownToastCount();
		cell(4);
		// Level 4 has no hint, so the toast count doesn't change.
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void everySecondReturnAfterAThousandFramesShowsAnAd() throws Exception {
		open(24);
		int[] shown = {0};
		// Counts ads shown and passes every listener call on to the activity, which must itself be
		// an AdListener for invoke to work.
		game.interstitial.setAdListener((AdListener) Proxy.newProxyInstance(AdListener.class.getClassLoader(),
				new Class<?>[] {AdListener.class}, (proxy, method, args) -> {
					if (method.getName().equals("onPresentScreen"))
						shown[0]++;
					return method.invoke(game, args);
				}));
		// Past 1000, so the next return to the level screen can show an ad.
		glTen.adTimer = 1001;
		for (int round = 1; round <= 2; round++) {
			start(11);
			tap(6, 1);
			// Losing level 11 leads back to the level screen.
			driver.frames(215);
			assertTrue(glTen.levelScreen);
			// The first return shows nothing; the second shows one ad.
			assertEquals(round - 1, shown[0]);
		}
		// The ad show clears readiness, so being ready here means the ad was loaded again after it
		// was dismissed.
		assertTrue("loaded again", game.interstitial.isReady());
	}
}
