/*
 * Starts MenuActivity under Robolectric and drives its renderer with Driver, then taps points on
 * the menu. A tap at 90% of the width starts nothing. At 30% of the width, the first row starts
 * GameActivity and the second row sends an ACTION_VIEW intent.
 */
package com.prirorel.quantum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	@Test
	public void menuButtonsStartTheGameAndOpenTheWebPage() throws Exception {
		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		MenuGL gl = menu.menuScreen.glTen;
		Driver driver = new Driver(menu.menuScreen, gl, (int) gl.width, (int) gl.height);
		driver.frames(1);
		// The first frame makes only one texture.
		assertEquals("start texture loaded", 1, driver.textures);

		driver.tap(gl.width * 0.9f, gl.height - gl.yPos[0][0]);
		// Each tap needs a frame before the renderer acts on it.
		driver.frames(1);
		// getNextStartedActivity takes the intent off the queue, so each later check sees only the
		// newest start.
		assertNull(shadowOf(menu).getNextStartedActivity());

		driver.tap(gl.width * 0.3f, gl.height - gl.yPos[0][0]);
		driver.frames(1);
		assertEquals(GameActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

		driver.tap(gl.width * 0.3f, gl.height - gl.yPos[0][1]);
		driver.frames(1);
		assertEquals(Intent.ACTION_VIEW, shadowOf(menu).getNextStartedActivity().getAction());
	}
}
