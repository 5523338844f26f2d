/*
 * Checks the buttons shown after a level ends. Continue opens the next level, crossing into summer
 * at level 16, and replays level 60. Play again restarts the level with its full bar and score,
 * and skip opens and unlocks the next level. Select level returns to the list with the menu music
 * on and the camera back at the bottom.
 */
package com.zallera.stonestacker_kr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.List;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelButtonsTest {

	@Test
	public void continueFromLevel15OpensTheSummerEpisode() {
		// These are stored before the level opens, so level 15 already has fifteen completions and
		// three stars.
		Player.store("counter", 15);
		Player.store("totalstars15", 3);
		final Play play = Play.openLevel(15);
		play.dropAllSideBySide();
		play.player.advance(3);
		play.player.tapCamera(play.button("mBtnContinue"));
		assertEquals(16, play.player.game.mLevelId);
		assertEquals("summer", play.player.game.mEpisodesType);
		// Crossing into level 16 also stores episode 2 as the last episode and loads the summer
		// bottom background.
		assertEquals(2, play.player.game.DBM.loadLastEpisode());
		final List<String> bottom = Player.field(Player.field(play.player.game, "mBottomBackgroundTexture"), "mSources");
		assertEquals(List.of("gfx_other/backgrounds/bg_summer_bottom.png"), bottom);
		// level16.lvl: <root X="135" Y="1190" W="210" H="20" .../>
		assertEquals(210, play.platform().getWidth(), 0);
	}

	@Test
	public void continueOnTheLastLevelPlaysItAgain() {
		final Play play = Play.openLevel(60);
		play.dropAllSideBySide();
		play.player.advance(12);
		final Scene won = play.scene();
		play.player.tapCamera(play.button("mBtnContinue"));
		assertEquals(60, play.player.game.mLevelId);
		assertNotSame(won, play.scene());
		// The replayed level 60 starts afresh, with one piece in the game area and 16 children in
		// the bar's face layer.
		assertEquals(1, play.scene().getChild(Play.LAYER_GAME_AREA).getChildCount());
		assertEquals(16, play.bar().getChild(1).getChildCount());
	}

	@Test
	public void playAgainStartsTheSameLevelAfresh() {
		final Play play = Play.openLevel(1);
		play.dropAllSideBySide();
		play.player.advance(3);
		play.player.tapCamera(play.button("mBtnPlayAgain"));
		assertEquals(1, play.player.game.mLevelId);
		// Level 1 starts again with three children in the game area and four in the face layer, a
		// face and a label for each of two pieces, and the score back at 2000.
		assertEquals(3, play.scene().getChild(Play.LAYER_GAME_AREA).getChildCount());
		assertEquals(4, play.bar().getChild(1).getChildCount());
		assertEquals("Score : 2000", play.text("mScore"));
		play.dropAllSideBySide();
		play.player.advance(3);
		// The restarted level can be won again, so the earlier win's end state does not carry
		// over.
		assertNotNull(play.button("mBtnContinue"));
	}

	@Test
	public void skipLevelOpensTheNextLevelAndUnlocksIt() {
		final Play play = Play.openLevel(1);
		// The miss fails level 1, and since level 1 does not end an episode, skip is offered.
		play.drop(60);
		play.player.advance(2);
		play.player.tapCamera(play.button("mBtnSkipLvl"));
		assertEquals(2, play.player.game.mLevelId);
		assertEquals(2, play.player.game.DBM.loadLastLvl());
		assertEquals("game", play.player.game.currentScene);
	}

	@Test
	public void selectLevelReturnsToTheLevelListWithMenuMusicOnTheBottomScreen() {
		Play.storeFlag("autocamera", false);
		final Play play = Play.openLevel(1);
		// dragged up beside the platform and let go: the piece falls out of the level
		play.holdNearTop(30, 2);
		play.player.touch(MotionEvent.ACTION_UP, 30, 5);
		play.player.advance(3);
		final Camera camera = play.player.game.getEngine().getCamera();
		// With autocamera off, the held finger moved the camera up, so select level has something
		// to undo.
		assertTrue(camera.getMinY() < 600);
		play.player.tapCamera(play.button("mBtnSelectLvl"));
		// A tenth of a second lets the music switch take effect before it is checked.
		play.player.advance(0.1f);
		assertEquals("levels", play.player.game.currentScene);
		assertTrue(Player.<Music>field(play.player.game, "mMenuMusic").isPlaying());
		assertFalse(Player.<Music>field(play.player.game, "mGameMusic").isPlaying());
		assertEquals(640, camera.getMinY(), 0.01f);
	}
}
