/*
 * Checks the main menu's buttons by child index. Tutorial and credits each show a hidden full
 * screen that a tap hides again, without leaving the menu. More games starts a view intent for the
 * store. Play makes the loading sprite visible and then shows the episodes scene.
 */
package com.zallera.stonestacker_kr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	/**
	 * Child indexes in the main menu scene, the order every test here relies on.
	 */
	private static final int PLAY = 1, TUTORIAL = 2, MORE_GAMES = 3, CREDITS = 4, LOADING = 5, CREDITS_SCREEN = 6, TUTORIAL_SCREEN = 7;

	@Test
	public void tutorialAndCreditsShowTheirScreenUntilATap() {
		final Player player = new Player();
		final Scene menu = player.scene();
		final int[][] buttonScreen = { { TUTORIAL, TUTORIAL_SCREEN }, { CREDITS, CREDITS_SCREEN } };
		final TextureRegion[] art = { GameLauncher.mTutorialScreenTextureRegion, GameLauncher.mCreditsTextureRegion };
		for (int i = 0; i < 2; i++) {
			final Sprite screen = (Sprite) menu.getChild(buttonScreen[i][1]);
			assertSame(art[i], screen.getTextureRegion());
			assertFalse(screen.isVisible());
			player.tapScene((Sprite) menu.getChild(buttonScreen[i][0]));
			assertTrue(screen.isVisible());
			player.tap(240, 40);
			assertFalse(screen.isVisible());
		}
		assertSame(menu, player.scene());
	}

	@Test
	public void moreGamesOpensTheStoreLink() {
		final Player player = new Player();
		player.tapScene((Sprite) player.scene().getChild(MORE_GAMES));
		final Intent intent = shadowOf(player.game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The intent's data must be the store's details page for this package.
		assertEquals("https://market.android.com/details?id=com.zallera.stonestacker_kr", intent.getDataString());
	}

	@Test
	public void playShowsLoadingThenTheEpisodes() {
		final Player player = new Player();
		final Scene menu = player.scene();
		final Sprite loading = (Sprite) menu.getChild(LOADING);
		assertSame(GameLauncher.mLoadingTextureRegion, loading.getTextureRegion());
		assertFalse(loading.isVisible());
		player.open((Sprite) menu.getChild(PLAY));
		// The loading sprite is already visible when the episodes scene is in place.
		assertTrue(loading.isVisible());
		assertEquals("episodes", player.game.currentScene);
		assertSame(GameLauncher.mSpringTextureRegion, ((Sprite) player.scene().getChild(0).getChild(1)).getTextureRegion());
	}
}
