/*
 * Plays level 1 with time advanced by hand and checks the HUD score and clock texts and the stars
 * stored at the end; the clock starts only at the first drop.
 */
package com.zallera.stonestacker_kr;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScoreTest {

	@Test
	public void fromTheFirstDropTheClockCountsAndTheScoreFalls5ASecond() {
		final Play play = Play.openLevel(1);
		play.player.advance(2);
		assertEquals("Score : 2000", play.text("mScore"));
		assertEquals("Time : 0  ", play.text("mTakentime"));
		play.drop(215);
		play.player.advance(3.2f);
		// The 3.2 s after the drop cost 15 points, which is 3 whole seconds at 5 each, and the
		// label's exact text, spacing included, differs from its text before the drop.
		assertEquals("Score: 1985", play.text("mScore"));
		assertEquals("Time: 3", play.text("mTakentime"));
	}

	@Test
	public void theScoreStopsAtZeroAndTheLevelCanStillBeWon() {
		final Play play = Play.openLevel(1);
		play.drop(215);
		// the last piece is held for 400 s; dragging keeps the idle pause away
		play.player.touchScene(MotionEvent.ACTION_DOWN, 265, 860);
		// 20 × 20.5 s = 410 s, past the 400 s in which 2000 falls to 0 at 5 a second.
		for (int i = 0; i < 20; i++) {
			play.player.advance(20.5f);
			play.player.touchScene(MotionEvent.ACTION_MOVE, 265, 860);
		}
		assertEquals("Score: 0", play.text("mScore"));
		play.player.touchScene(MotionEvent.ACTION_UP, 265, 860);
		play.player.advance(4);
		// The stars stay at 3 though the score ended at 0.
		assertEquals(3, play.player.game.DBM.loadTotalStars(1));
	}
}
