/*
 * Checks an episode's level list. Each of its 15 boxes shows tile 1 when unlocked and 0 when
 * locked. Each unlocked box gets a number and a star tile equal to the stars stored for that
 * level. A tap opens a level only if its box is unlocked, and opening it loads the game resources
 * and swaps menu music for game music. The last star child is back to the episodes.
 */
package com.zallera.stonestacker_kr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelListTest {
	/**
	 * Child layers of the level list scene: box tiles, number texts and star tiles.
	 */
	private static final int BOXES = 1, NUMBERS = 2, STARS = 3;

	/** Starts the game and opens the level list of the episode stored as the last one. */
	private static Player levels(final int pEpisode) {
		Player.store("lastepisode", pEpisode);
		final Player player = new Player();
		player.open((Shape) player.scene().getChild(1));
		// Child pEpisode of the carousel is that episode: 1 is spring and 2 is summer.
		player.open((Shape) player.scene().getChild(0).getChild(pEpisode));
		assertEquals("levels", player.game.currentScene);
		return player;
	}

	/** Checks the box tiles, numbers and star tiles shown: one number and one star count a box unlocked. */
	private static void assertShown(final Scene pList, final String[] pNumbers, final int[] pStars) {
		final Entity boxes = pList.getChild(BOXES);
		assertEquals(15, boxes.getChildCount());
		for (int i = 0; i < 15; i++) {
			// The first pNumbers.length boxes are unlocked, and the rest must stay on tile 0.
			assertEquals(i < pNumbers.length ? 1 : 0, ((AnimatedSprite) boxes.getChild(i)).getCurrentTileIndex());
		}
		assertEquals(pNumbers.length, pList.getChild(NUMBERS).getChildCount());
		for (int i = 0; i < pNumbers.length; i++) {
			assertEquals(pNumbers[i], ((Text) pList.getChild(NUMBERS).getChild(i)).getText());
			assertEquals(pStars[i], ((AnimatedSprite) pList.getChild(STARS).getChild(i)).getCurrentTileIndex());
		}
	}

	@Test
	public void unlockedBoxesShowTheirStarsAndOpenTheirLevel() {
		// lastlvl 3 unlocks levels 1 to 3. Level 3 has no stored stars, so its star tile reads 0.
		Player.store("lastlvl", 3);
		Player.store("totalstars1", 3);
		Player.store("totalstars2", 1);
		final Player player = levels(1);
		final Scene list = player.scene();
		assertShown(list, new String[] { "1", "2", "3" }, new int[] { 3, 1, 0 });
		final Music menuMusic = Player.field(player.game, "mMenuMusic");
		final Music gameMusic = Player.field(player.game, "mGameMusic");
		assertFalse(player.game.gameResourcesLoaded);
		// Box 5 is level 6, which is locked, so the tap leaves the menu music playing.
		player.tapScene((Shape) list.getChild(BOXES).getChild(5));
		assertTrue(menuMusic.isPlaying());
		player.open((Shape) list.getChild(BOXES).getChild(1));
		assertEquals("game", player.game.currentScene);
		assertEquals(2, player.game.mLevelId);
		// Game resources load only when a level is opened, not when the list is shown.
		assertTrue(player.game.gameResourcesLoaded);
		assertTrue(gameMusic.isPlaying());
		assertFalse(menuMusic.isPlaying());
	}

	@Test
	public void backReturnsToTheEpisodes() {
		final Player player = levels(1);
		final Entity stars = player.scene().getChild(STARS);
		player.open((Shape) stars.getChild(stars.getChildCount() - 1));
		assertEquals("episodes", player.game.currentScene);
	}

	@Test
	public void aLaterEpisodeShowsAndOpensItsOwnLevels() {
		// In episode 2, lastlvl 17 unlocks only levels 16 and 17. totalstars2 is ignored here
		// because the list numbers its boxes from level 16.
		Player.store("lastlvl", 17);
		Player.store("totalstars2", 3);
		Player.store("totalstars16", 2);
		final Player player = levels(2);
		assertShown(player.scene(), new String[] { "16", "17" }, new int[] { 2, 0 });
		player.open((Shape) player.scene().getChild(BOXES).getChild(1));
		assertEquals(17, player.game.mLevelId);
	}
}
