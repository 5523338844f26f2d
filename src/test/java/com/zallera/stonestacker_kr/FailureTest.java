/*
 * Checks a failed level. After a piece falls out, the bar's frame shows the failed art, the play
 * again, select level and skip buttons are offered, and time is saved. No further drop or star is
 * possible. On an episode's last level, skip appears only once counter reaches 15.
 */
package com.zallera.stonestacker_kr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FailureTest {

	@Test
	public void aPieceFallingBelowTheLevelFailsIt() {
		final Play play = Play.openLevel(1);
		// A drop at x 60 followed by 2 seconds is what fails the level in these tests.
		play.drop(60);
		play.player.advance(2);
		final Entity frames = play.bar().getChild(2);
		assertEquals(GameLauncher.mFailedTextureRegion, ((Sprite) frames.getChild(0)).getTextureRegion());
		assertOffered(play, "mBtnPlayAgain");
		assertOffered(play, "mBtnSelectLvl");
		assertOffered(play, "mBtnSkipLvl");
		assertTrue(play.player.game.DBM.loadTotalTime() > 1);
		// the level is over: the last piece cannot be dropped and nothing is won
		final int pieces = play.scene().getChild(Play.LAYER_GAME_AREA).getChildCount();
		// A tap near the top would drop the last piece if the level were still running. The
		// unchanged child count shows it is not running.
		play.player.tap(420, 100);
		play.player.advance(12);
		assertEquals(pieces, play.scene().getChild(Play.LAYER_GAME_AREA).getChildCount());
		assertEquals(0, play.player.game.DBM.loadTotalStars(1));
	}

	@Test
	public void anEpisodesLastLevelOffersSkipOnlyAfterFifteenCompletions() {
		final Play play = Play.openLevel(15);
		play.drop(60);
		play.player.advance(2);
		assertNull(play.button("mBtnSkipLvl"));
		play.player.tapCamera(play.button("mBtnPlayAgain"));
		Player.store("counter", 15);
		play.drop(60);
		play.player.advance(2);
		assertOffered(play, "mBtnSkipLvl");
	}

	private static void assertOffered(final Play pPlay, final String pButton) {
		final AnimatedSprite button = pPlay.button(pButton);
		assertNotNull(pButton, button);
		// Offered means the button exists and is a touch area of the bar, so a tap reaches it.
		assertTrue(pButton, pPlay.bar().getTouchAreas().contains(button));
	}
}
