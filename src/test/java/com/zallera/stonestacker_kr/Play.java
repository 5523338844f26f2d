package com.zallera.stonestacker_kr;

import android.content.Context;
import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.Body;
import com.garmevel.stonestacker.managers.BarManager;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.robolectric.RuntimeEnvironment;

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
		player.open((Shape) player.scene().getChild(1));
		player.open((Shape) player.scene().getChild(0).getChild(episode));
		player.open((Shape) player.scene().getChild(1).getChild((pLevel - 1) % 15));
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

	/** A setting the game stores as a boolean ("soundstate", "musicstate", "autocamera"), stored before it starts. */
	static void storeFlag(final String pKey, final boolean pValue) {
		RuntimeEnvironment.getApplication().getSharedPreferences("EGDB", Context.MODE_PRIVATE).edit()
				.putBoolean(pKey, pValue).commit();
	}

	/** The piece placed last in the level: the one held or dropped last. */
	Shape lastPiece() {
		final Entity area = scene().getChild(LAYER_GAME_AREA);
		return (Shape) area.getChild(area.getChildCount() - 1);
	}

	/** The body the physics world ties to a piece, or null. */
	Body body(final Shape pPiece) {
		final PhysicsWorld world = Player.field(player.game, "mPhysicsWorld");
		final PhysicsConnector connector = world.getPhysicsConnectorManager().findPhysicsConnectorByShape(pPiece);
		return connector == null ? null : connector.getBody();
	}

	/** A text of the HUD: "mScore" or "mTakentime". */
	String text(final String pField) {
		return ((Text) Player.field(bar(), pField)).getText();
	}

	/** A button of the HUD's end panel ("mBtnContinue", ...), or null when it is not offered. */
	AnimatedSprite button(final String pField) {
		return Player.field(bar(), pField);
	}

	/** Puts the finger down near the top of the screen at pX and keeps it there, left held. */
	void holdNearTop(final float pX, final float pSeconds) {
		player.touch(MotionEvent.ACTION_DOWN, pX, 5);
		for (float t = 0; t < pSeconds; t += 0.2f) {
			player.advance(0.2f);
			player.touch(MotionEvent.ACTION_MOVE, pX, 5);
		}
	}
}
