/*
 * Checks how onKeyDown treats back and search. Both are consumed on the episodes and level list
 * without changing the scene or finishing the activity. Search is also consumed on the main menu,
 * while back there finishes the activity.
 */
package com.zallera.stonestacker_kr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeysTest {

	/** The key is consumed and neither changes the scene nor ends the activity. */
	private static void assertSwallowed(final Player pPlayer, final int pKeyCode) {
		final Scene scene = pPlayer.scene();
		final String name = pPlayer.game.currentScene;
		assertTrue(pPlayer.game.onKeyDown(pKeyCode, new KeyEvent(KeyEvent.ACTION_DOWN, pKeyCode)));
		// A second of engine time means a scene change made on a later update would still be
		// caught.
		pPlayer.advance(1);
		assertSame(scene, pPlayer.scene());
		assertEquals(name, pPlayer.game.currentScene);
		assertFalse(pPlayer.game.isFinishing());
	}

	@Test
	public void searchIsSwallowedAndBackOnTheMainMenuEndsTheGame() {
		final Player player = new Player();
		assertSwallowed(player, KeyEvent.KEYCODE_SEARCH);
		player.key(KeyEvent.KEYCODE_BACK);
		assertTrue(player.game.isFinishing());
	}

	@Test
	public void backIsSwallowedOnTheEpisodesAndTheLevelList() {
		final Player player = new Player();
		player.open((Shape) player.scene().getChild(1));
		assertSwallowed(player, KeyEvent.KEYCODE_BACK);
		// Child 1 of the carousel is the first episode, and opening it shows its level list.
		player.open((Shape) player.scene().getChild(0).getChild(1));
		assertSwallowed(player, KeyEvent.KEYCODE_BACK);
		assertSwallowed(player, KeyEvent.KEYCODE_SEARCH);
	}
}
