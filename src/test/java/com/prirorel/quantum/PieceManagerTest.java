/*
 * Builds pieces straight from int rows through newPieces and checks collisionDetection and patrol
 * paths by calling update directly, with no renderer frames. GameActivity is set up only to reach
 * its PieceManager.
 */
package com.prirorel.quantum;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PieceManagerTest {
	PieceManager pieces;

	@Before
	public void open() {
		// Lets the activity's MediaPlayer prepare under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		pieces = Robolectric.setupActivity(GameActivity.class).gameScreen.glTen.pieceManager;
	}

	@Test
	public void collisionSkipsPiecesThatAreGoneGoingOrElsewhere() {
		pieces.newPieces(new int[][] {{4, -1, 1, 0, 0, 2, 2}, {17, 1, 8, 0, 0, 2, 2}, {16, -1, 8, 0, 0, 3, 2}});
		pieces.user.setUser(2, 2);
		// collisionDetection gives the index of the piece the user meets, or -1.
		assertEquals(0, pieces.collisionDetection());
		pieces.pieces[0].consumed();
		// A piece being consumed is skipped, so the next match, index 1, is returned.
		assertEquals("being consumed", 1, pieces.collisionDetection());
		pieces.pieces[1].hit();
		assertEquals("hit once", 1, pieces.collisionDetection());
		pieces.pieces[1].hit();
		// After two hits the piece is being killed and is skipped too, so nothing matches.
		assertEquals("being killed", -1, pieces.collisionDetection());
		pieces.user.setUser(3, 2);
		pieces.pieces[2].active = false;
		assertEquals("inactive", -1, pieces.collisionDetection());
	}

	List<String> waypoints(int[] data, int count) {
		pieces.user.setUser(0, 0);
		pieces.newPieces(new int[][] {data});
		PieceManager.Piece piece = pieces.pieces[0];
		List<String> seen = new ArrayList<>();
		// Records a waypoint each time xEnd or yEnd changes: the old target, just reached. After
		// 5000 updates the loop gives up, so a piece that stalls yields a short list instead of a
		// hang.
		for (int frame = 0; seen.size() < count && frame < 5000; frame++) {
			float x = piece.xEnd, y = piece.yEnd;
			piece.update();
			if (x != piece.xEnd || y != piece.yEnd)
				seen.add((int) x + "," + (int) y);
		}
		return seen;
	}

	@Test
	public void backAndForthPathsTurnAtEitherEnd() {
		// After (3,3) the piece turns back through (3,1) to (1,1) and then heads out again.
		assertEquals(Arrays.asList("3,1", "3,3", "3,1", "1,1", "3,1", "3,3"),
				waypoints(new int[] {17, 1, 8, 2, 0, 1, 1, 3, 1, 3, 3}, 6));
	}

	@Test
	public void loopingPathsGoRoundFromTheStart() {
		// After the last point, (1,3), the piece returns to (1,1) and goes round again in the same
		// order.
		assertEquals(Arrays.asList("3,1", "3,3", "1,3", "1,1", "3,1", "3,3"),
				waypoints(new int[] {17, 1, 8, 4, 1, 1, 1, 3, 1, 3, 3, 1, 3, 1, 1}, 6));
	}
}
