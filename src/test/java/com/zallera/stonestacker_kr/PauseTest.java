/*
 * Checks the pause overlay held in mPauseScene. Menu or back in a level makes it the scene's child
 * scene, hides the bar and stops both physics and the clock, and resume clears it. Its sound,
 * music and autocamera switches and its offset frame arrows are saved when resume is tapped and
 * read on the next start. Quit finishes the activity, and 150 idle seconds after a drop open the
 * overlay.
 */
package com.zallera.stonestacker_kr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PauseTest {

	@Test
	public void menuAndBackOpenTheOverlayWhichStopsPhysicsAndTheClock() {
		final Play play = Play.openLevel(1);
		play.player.tap(240, 5);
		play.player.advance(0.5f);
		play.player.key(KeyEvent.KEYCODE_MENU);
		assertSame(overlay(play), play.scene().getChildScene());
		assertFalse(play.bar().isVisible());
		final Shape piece = play.lastPiece();
		final float y = piece.getY();
		final String time = play.text("mTakentime");
		play.player.advance(2);
		// Two seconds pass while paused, yet the piece and the time text stay unchanged.
		assertEquals(y, piece.getY(), 0);
		assertEquals(time, play.text("mTakentime"));
		play.player.tapCamera(button(play, "mResumeButton"));
		assertNull(play.scene().getChildScene());
		assertTrue(play.bar().isVisible());
		play.player.advance(0.2f);
		// After resume the same piece falls again, so physics continues where it stopped.
		assertTrue(piece.getY() > y);
		play.player.key(KeyEvent.KEYCODE_BACK);
		assertSame(overlay(play), play.scene().getChildScene());
	}

	@Test
	public void switchesAndTheOffsetFrameAreSavedOnResumeAndReadOnTheNextStart() {
		Play play = Play.openLevel(1);
		play.player.key(KeyEvent.KEYCODE_MENU);
		for (final String name : new String[] { "mSoundSwitch", "mMusicSwitch", "mAutoCameraSwitch" }) {
			play.player.tapCamera(button(play, name));
			// Tile 1 marks a switch as off, and turning music off stops the game music at once.
			assertEquals(name, 1, button(play, name).getCurrentTileIndex());
		}
		assertFalse(Player.<Music>field(play.player.game, "mGameMusic").isPlaying());
		final AnimatedSprite frames = button(play, "mFrames");
		// Left from the start wraps to 2, then steps down to 1 and 0. Right steps back up to 1 and
		// 2, so mode 2 is what gets saved.
		for (final int mode : new int[] { 2, 1, 0 }) {
			play.player.tapCamera(button(play, "mArrowLeft"));
			assertEquals(mode, frames.getCurrentTileIndex());
		}
		for (final int mode : new int[] { 1, 2 }) {
			play.player.tapCamera(button(play, "mArrowRight"));
			assertEquals(mode, frames.getCurrentTileIndex());
		}
		// The switch taps are not saved yet: sound still reads true until resume is tapped.
		assertTrue(play.player.game.DBM.loadSoundState());
		play.player.tapCamera(button(play, "mResumeButton"));
		assertFalse(play.player.game.DBM.loadSoundState());
		assertFalse(play.player.game.DBM.loadMusicState());
		assertFalse(play.player.game.DBM.loadAutoCameraState());
		assertEquals(2, play.player.game.DBM.loadFingerFrame());
		// The activity is paused, stopped and destroyed, so the next openLevel runs a new game
		// that must read the saved values.
		play.player.controller.pause().stop().destroy();

		play = Play.openLevel(1);
		play.player.key(KeyEvent.KEYCODE_MENU);
		assertEquals(1, button(play, "mSoundSwitch").getCurrentTileIndex());
		assertEquals(1, button(play, "mAutoCameraSwitch").getCurrentTileIndex());
		assertEquals(2, button(play, "mFrames").getCurrentTileIndex());
		assertEquals(1, button(play, "mMusicSwitch").getCurrentTileIndex());
		// The saved music off keeps the game music silent in the new run until its switch is
		// turned back on.
		assertFalse(Player.<Music>field(play.player.game, "mGameMusic").isPlaying());
		play.player.tapCamera(button(play, "mMusicSwitch"));
		assertEquals(0, button(play, "mMusicSwitch").getCurrentTileIndex());
		assertTrue(Player.<Music>field(play.player.game, "mGameMusic").isPlaying());
	}

	@Test
	public void reviewOpensTheStoreAndQuitEndsTheGame() {
		final Play play = Play.openLevel(1);
		play.player.key(KeyEvent.KEYCODE_MENU);
		play.player.tapCamera(button(play, "mReviewButton"));
		final Intent intent = shadowOf(play.player.game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://market.android.com/details?id=com.zallera.stonestacker_kr", intent.getDataString());
		assertFalse(play.player.game.isFinishing());
		play.player.tapCamera(button(play, "mQuitButton"));
		assertTrue(play.player.game.isFinishing());
	}

	@Test
	public void idleFor150SecondsOpensTheOverlay() {
		final Play play = Play.openLevel(1);
		play.player.advance(100);
		// The drop restarts the idle count, so 100 seconds after it leave the overlay closed.
		// After 55 more seconds, 155 in all, it opens.
		play.drop(215);
		play.player.advance(100);
		assertNull(play.scene().getChildScene());
		play.player.advance(55);
		assertSame(overlay(play), play.scene().getChildScene());
	}

	private static Scene overlay(final Play pPlay) {
		return Player.field(pPlay.player.game, "mPauseScene");
	}

	private static AnimatedSprite button(final Play pPlay, final String pName) {
		return Player.field(pPlay.player.game, pName);
	}
}
