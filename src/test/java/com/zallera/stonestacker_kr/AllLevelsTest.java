/*
 * Plays through all 60 levels in one run. Each level is won by dropping its bar pieces side by
 * side, which must save stars for it, and Continue must bring a new scene for the next level.
 */
package com.zallera.stonestacker_kr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllLevelsTest {

	@Test
	public void everyLevelIsWonByDroppingItsPiecesOnItsFixedOnes() {
		final Play play = Play.openLevel(1);
		for (int level = 1; level <= 60; level++) {
			assertEquals(level, play.player.game.mLevelId);
			play.dropAllSideBySide();
			play.player.advance(12);
			assertTrue("level " + level, play.player.game.DBM.loadTotalStars(level) > 0);
			// Level 60 is not continued, because its Continue replays the same level instead of
			// opening a new one.
			if (level < 60) {
				final Scene old = play.player.scene();
				play.player.tapCamera((AnimatedSprite) Player.field(play.bar(), "mBtnContinue"));
				assertTrue(old != play.player.scene());
			}
		}
	}
}
