/*
 * Drives the activity controller through pause and resume. On the menu, the menu music stops and
 * restarts. In a level the game music does the same, and a piece held by the finger gets no body
 * during pause or resume, but does on the engine's next update.
 */
package com.zallera.stonestacker_kr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.shape.Shape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

	@Test
	public void pauseAndResumeTheMenuMusic() {
		final Player player = new Player();
		final Music menuMusic = Player.field(player.game, "mMenuMusic");
		player.controller.pause();
		assertFalse(menuMusic.isPlaying());
		player.controller.resume();
		assertTrue(menuMusic.isPlaying());
	}

	@Test
	public void inALevelTheGameMusicPausesAndAHeldPieceDropsOnResume() {
		final Play play = Play.openLevel(1);
		final Player player = play.player;
		final Music menuMusic = Player.field(player.game, "mMenuMusic");
		final Music gameMusic = Player.field(player.game, "mGameMusic");
		final Shape platform = play.platform();
		// The finger goes down 20 above the platform's horizontal centre, so the piece is held
		// over it.
		player.touchScene(MotionEvent.ACTION_DOWN, platform.getX() + platform.getWidth() / 2, platform.getY() - 20);
		// mBodyId rises by one when a body is made, so comparing it shows when the held piece gets
		// its body.
		final int bodies = Player.field(player.game, "mBodyId");
		player.controller.pause();
		assertFalse(gameMusic.isPlaying());
		assertEquals(bodies, (int) Player.field(player.game, "mBodyId"));
		player.controller.resume();
		assertTrue(gameMusic.isPlaying());
		assertFalse(menuMusic.isPlaying());
		// The body is made on the engine's next update, not while the resume runs.
		assertEquals(bodies, (int) Player.field(player.game, "mBodyId"));
		player.advance(0.02f);
		assertEquals(bodies + 1, (int) Player.field(player.game, "mBodyId"));
	}
}
