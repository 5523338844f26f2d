package com.zallera.stonestacker_kr;

import android.view.MotionEvent;

import com.garmevel.stonestacker.managers.BarManager;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;

/** A player inside a level: opened from the main menu, pieces dropped with touches. */
final class Play {
	static final int LAYER_GAME_AREA = 1;

	final Player player;

	private Play(final Player pPlayer) {
		player = pPlayer;
	}

	/** Starts the game and opens the level through the menu, the episodes and the level list. */
	static Play openLevel(final int pLevel) {
		final int episode = (pLevel - 1) / 15 + 1;
		Player.store("lastlvl", pLevel);
		Player.store("lastepisode", episode);
		final Player player = new Player();
		Scene old = player.scene();
		player.tapScene((Shape) old.getChild(1));
		player.awaitNewScene(old);
		old = player.scene();
		player.tapScene((Sprite) old.getChild(0).getChild(episode));
		player.awaitNewScene(old);
		old = player.scene();
		player.tapScene((AnimatedSprite) old.getChild(1).getChild((pLevel - 1) % 15));
		player.awaitNewScene(old);
		return new Play(player);
	}

	Scene scene() {
		return player.game.getGameScene();
	}

	BarManager bar() {
		return Player.field(player.game, "bm");
	}

	Shape platform() {
		return (Shape) scene().getChild(LAYER_GAME_AREA).getChild(0);
	}

	/** Drops one piece with its centre over pX, its bottom 60 px above the platform's top. */
	void drop(final float pX) {
		final float y = platform().getY() - 20;
		player.touchScene(MotionEvent.ACTION_DOWN, pX, y);
		player.touchScene(MotionEvent.ACTION_UP, pX, y);
	}

	/** Drops the pieces left to right across the platform, one after the other. */
	void dropAllSideBySide() {
		float x = platform().getX() + 8;
		for (int i = 0; i < GameLauncher.faceList.size(); i++) {
			final float width = GameLauncher.faceList.get(i).getWidth() * GameLauncher.CAMERA_WIDTH / 480f;
			drop(x + width / 2);
			x += width + 14;
			player.advance(0.7f);
		}
	}
}
