/*
 * Plays levels to their end and checks what DBManager stores and what the end panel shows: three
 * stars for a quick settle, two for a long fall, the best score kept on a replay, and the
 * completion counter deciding at level 15 whether the next level unlocks. Progress is preset with
 * Player.store before or just after Play.openLevel, which itself stores lastlvl.
 */
package com.zallera.stonestacker_kr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.garmevel.stonestacker.managers.DBManager;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SuccessTest {

	@Test
	public void aQuickSettleWinsThreeStarsSavesTheResultAndUnlocksTheNextLevel() {
		final Play play = Play.openLevel(1);
		play.dropAllSideBySide();
		// the dropped pieces show their resting face once asleep; the level is won a second later
		final Entity area = play.scene().getChild(Play.LAYER_GAME_AREA);
		// Takes up to 100 steps of 0.05 s, at most 5 s, until children 3 and 4 of the game area
		// both rest.
		for (int i = 0; i < 100 && !(resting(area.getChild(3)) && resting(area.getChild(4))); i++) {
			play.player.advance(0.05f);
		}
		assertTrue(resting(area.getChild(3)) && resting(area.getChild(4)));
		play.player.advance(0.85f);
		final DBManager db = play.player.game.DBM;
		// Nothing is stored 0.85 s after rest, but the result is there 0.3 s later, which pins the
		// win to about a second after both pieces rest.
		assertEquals(0, db.loadTotalStars(1));
		play.player.advance(0.3f);
		assertEquals(3, db.loadTotalStars(1));
		assertEquals(6000, db.loadScoreCurrentLvl((short) 1));
		assertTrue(db.loadTotalTime() > 1 && db.loadTotalTime() < 5);
		// lastlvl moves from 1 to 2, and the first completion brings the counter to 1.
		assertEquals(2, db.loadLastLvl());
		assertEquals(1, db.loadCounter());
		assertPanel(play, 3, 6000, 6000);
		assertNotNull(play.button("mBtnContinue"));
		assertNotNull(play.button("mBtnPlayAgain"));
	}

	@Test
	public void aReplayKeepsTheBestScoreRaisesTheStarsAndUnlocksNothing() {
		Player.store("totalstars1", 1);
		Player.store("totalscore1", 6000);
		Player.store("counter", 1);
		final Play play = Play.openLevel(1);
		// Stored after openLevel, because openLevel writes lastlvl as 1 to reach this level.
		Player.store("lastlvl", 3);
		Player.store("totalscore2", 4000);
		// 2 s between the drops cost 10 points: 1990 x 3 stars
		play.drop(210);
		play.player.advance(2.2f);
		play.drop(262);
		play.player.advance(3);
		final DBManager db = play.player.game.DBM;
		assertEquals(3, db.loadTotalStars(1));
		assertEquals(6000, db.loadScoreCurrentLvl((short) 1));
		assertEquals(1, db.loadCounter());
		assertEquals(3, db.loadLastLvl());
		// The stars rise from 1 to 3, the stored 6000 is kept over this run's 5970, and with
		// lastlvl already at 3 nothing unlocks; the total row reads 6000 of level 1 plus 4000 of
		// level 2.
		assertPanel(play, 3, 5970, 6000 + 4000);
	}

	@Test
	public void theFifteenthFirstCompletionUnlocksTheNextEpisode() {
		Player.store("counter", 14);
		// Level 15 is in episode (15 - 1) / 15 + 1 = 1, at index (15 - 1) % 15 = 14 of the level
		// list.
		final Play play = Play.openLevel(15);
		play.dropAllSideBySide();
		play.player.advance(3);
		assertEquals(15, play.player.game.DBM.loadCounter());
		assertEquals(16, play.player.game.DBM.loadLastLvl());
		assertNotNull(play.button("mBtnContinue"));
	}

	@Test
	public void anEpisodesLastLevelWithoutEnoughCompletionsOffersSelectLevelAndTryAgain() {
		// No counter is stored here, so the completion does not lift lastlvl past 15.
		final Play play = Play.openLevel(15);
		play.dropAllSideBySide();
		play.player.advance(3);
		assertEquals(15, play.player.game.DBM.loadLastLvl());
		assertNull(play.button("mBtnContinue"));
		assertNotNull(play.button("mBtnSelectLvl"));
		assertNotNull(play.button("mBtnPlayAgain"));
	}

	@Test
	public void aPieceDroppedFromTheTopSettlesSlowlyForTwoStars() {
		final Play play = Play.openLevel(1);
		play.drop(215);
		play.player.advance(1);
		// the camera dragged to the top, the piece falls ~700 px and bounces: it rests ~3.8 s after the release
		play.holdNearTop(265, 10);
		play.player.touch(MotionEvent.ACTION_MOVE, 265, 130);
		play.player.touch(MotionEvent.ACTION_UP, 265, 130);
		// Two stars, one fewer than the quick settle in the first test earns.
		play.player.advance(6);
		assertEquals(2, play.player.game.DBM.loadTotalStars(1));
	}

	private static boolean resting(final Entity pPiece) {
		return ((AnimatedSprite) pPiece).getCurrentTileIndex() == 0;
	}

	/** The success panel: its stars tile, the level score's digits (row 1) and the total's (row 2). */
	private static void assertPanel(final Play pPlay, final int pStars, final int pScore, final int pTotal) {
		final Entity frames = pPlay.bar().getChild(2);
		boolean panel = false;
		int stars = -1;
		final StringBuilder[] digits = { new StringBuilder(), new StringBuilder(), new StringBuilder() };
		for (int i = 0; i < frames.getChildCount(); i++) {
			final Sprite sprite = (Sprite) frames.getChild(i);
			panel |= sprite.getTextureRegion() == GameLauncher.mSuccessfulTextureRegion;
			// Star and digit sprites are told apart by texture, and the stars sprite's tile is the
			// star count.
			if (sprite.getTextureRegion().getTexture() == GameLauncher.mStarsTextureRegion.getTexture()) {
				stars = ((AnimatedSprite) sprite).getCurrentTileIndex();
			} else if (sprite.getTextureRegion().getTexture() == GameLauncher.mNumTextureRegion.getTexture()) {
				final int tile = ((AnimatedSprite) sprite).getCurrentTileIndex();
				// A digit's tile holds its row in the tens and its value in the units, so tile 15
				// is a 5 in row 1; digits join in child order.
				digits[tile / 10].append(tile % 10);
			}
		}
		assertTrue(panel);
		assertEquals(pStars, stars);
		assertEquals(String.valueOf(pScore), digits[1].toString());
		assertEquals(String.valueOf(pTotal), digits[2].toString());
	}
}
