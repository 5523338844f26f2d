/*
 * Launches GameLauncher from scratch and checks that it opens on the main menu, with its four
 * buttons in place and its menu music playing.
 */
package com.zallera.stonestacker_kr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startsOnTheMainMenuWithItsMusic() {
		final Player player = new Player();
		assertTrue(GameLauncher.CAMERA_WIDTH >= GameLauncher.CAMERA_HEIGHT);
		assertEquals("mainmenu", player.game.currentScene);
		final Scene menu = player.scene();
		// Children 1 to 4 are matched by identity to the launcher's static regions, so reordering
		// the menu's children fails this.
		assertSame(GameLauncher.mPlayGameTextureRegion, ((AnimatedSprite) menu.getChild(1)).getTextureRegion());
		assertSame(GameLauncher.mTutorialTextureRegion, ((AnimatedSprite) menu.getChild(2)).getTextureRegion());
		assertSame(GameLauncher.mMoreGamesTextureRegion, ((AnimatedSprite) menu.getChild(3)).getTextureRegion());
		assertSame(GameLauncher.mCreditsBtnTextureRegion, ((AnimatedSprite) menu.getChild(4)).getTextureRegion());
		// Read by reflection from a private field; the Music used here only keeps a playing flag.
		final Music music = Player.field(player.game, "mMenuMusic");
		assertTrue(music.isPlaying());
	}
}
