/*
 * Drives the episodes carousel opened from the main menu. A horizontal drag scrolls one episode
 * and plays the scroll sound, and the release stores the new last episode. A tap on the centred
 * episode opens its level list with that episode's background art. Child 7 of the carousel is
 * back, and scrolling stops at the first and the fourth episode.
 */
package com.zallera.stonestacker_kr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.MotionEvent;

import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EpisodesTest {
	private static final float Y = 800;

	/** Starts the game and opens the episodes from the main menu. */
	private static Player episodes() {
		final Player player = new Player();
		player.open((Shape) player.scene().getChild(1));
		return player;
	}

	private static Entity carousel(final Player pPlayer) {
		return pPlayer.scene().getChild(0);
	}

	private static int scrolls(final Player pPlayer) {
		return Player.field(Player.field(pPlayer.game, "mSoundScroll"), "mPlayCount");
	}

	/** Down, moves past the touch range and on, then up after the carousel has moved. */
	private static void drag(final Player pPlayer, final float pDx) {
		pPlayer.touchScene(MotionEvent.ACTION_DOWN, 240, Y);
		// Three moves of pDx each end 3·pDx away, for example 120 for 40, so the drag passes the
		// touch range and triggers one scroll.
		for (int i = 1; i <= 3; i++) {
			pPlayer.touchScene(MotionEvent.ACTION_MOVE, 240 + pDx * i, Y);
		}
		pPlayer.touchScene(MotionEvent.ACTION_UP, 240 + pDx * 3, Y);
		// 0.4 seconds lets the carousel finish sliding before positions are read.
		pPlayer.advance(0.4f);
	}

	@Test
	public void aDragScrollsOneEpisodeAndATapOnTheCentredOneOpensItsLevels() {
		final Player player = episodes();
		final Shape spring = (Shape) carousel(player).getChild(1);
		final Shape summer = (Shape) carousel(player).getChild(2);
		final float centre = spring.getX();
		player.touchScene(MotionEvent.ACTION_DOWN, 300, Y);
		player.touchScene(MotionEvent.ACTION_MOVE, 270, Y);
		player.touchScene(MotionEvent.ACTION_MOVE, 200, Y);
		player.touchScene(MotionEvent.ACTION_MOVE, 100, Y);
		// The scroll sound plays during the move, but loadLastEpisode changes from 1 to 2 only
		// when the finger lifts.
		assertEquals(1, scrolls(player));
		assertEquals(1, player.game.DBM.loadLastEpisode());
		player.touchScene(MotionEvent.ACTION_UP, 100, Y);
		assertEquals(2, player.game.DBM.loadLastEpisode());
		player.advance(0.4f);
		assertEquals(centre, summer.getX(), 0.01f);
		// Spring is now off centre, so tapping it does not open it. Only opening summer leads to
		// the levels scene with the summer type.
		player.tapScene(spring);
		player.open(summer);
		assertEquals("levels", player.game.currentScene);
		assertEquals("summer", player.game.mEpisodesType);
		final List<String> sources = Player.field(Player.field(player.game, "mTopBackgroundTexture"), "mSources");
		assertEquals(List.of("gfx_other/backgrounds/bg_summer_top.png"), sources);
		// The levels scene's background sprite must use the shared top region, which was just
		// loaded from the summer file.
		assertSame(GameLauncher.mTopBackgroundTextureRegion, ((Sprite) player.scene().getChild(0).getChild(0)).getTextureRegion());
	}

	@Test
	public void backReturnsToTheMainMenu() {
		final Player player = episodes();
		player.open((Shape) carousel(player).getChild(7));
		assertEquals("mainmenu", player.game.currentScene);
	}

	@Test
	public void theCarouselStaysWithinTheFourEpisodes() {
		final Player player = episodes();
		final Shape spring = (Shape) carousel(player).getChild(1);
		final float centre = spring.getX();
		// A drag to the right on the first episode neither scrolls nor moves spring off the
		// centre.
		drag(player, 40);
		assertEquals(0, scrolls(player));
		assertEquals(centre, spring.getX(), 0.01f);
		for (int i = 1; i <= 4; i++) {
			drag(player, -40);
			// Four drags to the left give only three scrolls. The last episode stays at 4 once it
			// is reached, and the fourth episode ends up centred.
			assertEquals(Math.min(i, 3), scrolls(player));
			assertEquals(Math.min(i + 1, 4), player.game.DBM.loadLastEpisode());
		}
		assertEquals(centre, ((Shape) carousel(player).getChild(4)).getX(), 0.01f);
	}
}
