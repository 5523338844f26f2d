/*
 * Checks how a touch in a level becomes a piece. The down places the bar's first piece near the
 * finger, moves carry it without a physics body, and the up gives it a dynamic body so it falls.
 * The stored fingerframe mode sets the piece's offset from the finger, and each piece type plays
 * its own sound. The autocamera flag decides whether the camera follows the falling piece or the
 * finger.
 */
package com.zallera.stonestacker_kr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DropTest {

	@Test
	public void aTouchMakesThePieceADragMovesItAndTheReleaseDropsIt() {
		final Play play = Play.openLevel(1);
		final Entity bar = play.bar().getChild(1);
		play.player.touchScene(MotionEvent.ACTION_DOWN, 240, 800);
		final Shape piece = play.lastPiece();
		// mode 0: the 45x45 piece stands with its bottom 40 above the finger
		assertEquals(240 - 22.5f, piece.getX(), 0.5f);
		// 800 − 40 − 45 = 715: the finger's y, less the 40 gap, less the piece's 45 height, gives
		// its top.
		assertEquals(800 - 40 - 45, piece.getY(), 0.01f);
		// the bar lost its first piece: the 30x30 one moved into the first place with its label
		assertEquals(2, bar.getChildCount());
		assertEquals(12, bar.getChild(0).getX(), 0.01f);
		assertEquals("2x2", ((Text) bar.getChild(1)).getText());
		play.player.touchScene(MotionEvent.ACTION_MOVE, 200, 780);
		play.player.advance(0.5f);
		assertEquals(200 - 22.5f, piece.getX(), 0.01f);
		assertEquals(780 - 85, piece.getY(), 0.01f);
		// While dragged, the piece has no body, so physics cannot move it until the finger lifts.
		assertNull(play.body(piece));
		play.player.touchScene(MotionEvent.ACTION_UP, 200, 780);
		assertEquals(BodyType.DynamicBody, play.body(piece).getType());
		play.player.advance(0.5f);
		// After half a second it sits more than 10 below the release point, which shows gravity
		// now acts on the new dynamic body.
		assertTrue(piece.getY() > 780 - 85 + 10);
	}

	@Test
	public void offsetModeOneCentresThePieceOnTheFinger() {
		assertPieceTopFromFinger(1, -22.5f);
	}

	@Test
	public void offsetModeTwoPutsThePieceTop20BelowTheFinger() {
		assertPieceTopFromFinger(2, 20);
	}

	/**
	 * Mode 1 passes −22.5, half the 45 piece, so the piece is centred on the finger. Mode 2 passes
	 * +20. In both modes x stays centred on the finger.
	 */
	private static void assertPieceTopFromFinger(final int pMode, final float pOffset) {
		Player.store("fingerframe", pMode);
		final Play play = Play.openLevel(1);
		play.player.touchScene(MotionEvent.ACTION_DOWN, 240, 800);
		assertEquals(800 + pOffset, play.lastPiece().getY(), 0.01f);
		play.player.touchScene(MotionEvent.ACTION_MOVE, 250, 750);
		assertEquals(250 - 22.5f, play.lastPiece().getX(), 0.01f);
		assertEquals(750 + pOffset, play.lastPiece().getY(), 0.01f);
	}

	@Test
	public void eachPieceTypePlaysItsOwnSound() {
		final Play play = Play.openLevel(30);
		// level 30's bar: triangle, circle, box, beam
		final String[] sounds = { "mSoundTriangle", "mSoundCircle", "mSoundBox", "mSoundBeam" };
		for (int i = 0; i < sounds.length; i++) {
			play.drop(130 + 70 * i);
			for (int j = 0; j < sounds.length; j++) {
				// After drop i, only the sounds of pieces 0..i have played, once each. Later types
				// still read 0, so no drop plays another type's sound.
				final int plays = Player.field(Player.field(play.player.game, sounds[j]), "mPlayCount");
				assertEquals(sounds[j], j <= i ? 1 : 0, plays);
			}
			play.player.advance(0.5f);
		}
	}

	@Test
	public void autoCameraFollowsTheDroppedPiece() {
		final Play play = Play.openLevel(1);
		play.player.tap(240, 5);
		play.player.advance(0.6f);
		assertTrue(camera(play).getMinY() < 600);
		// Once the piece has settled, the camera's top is back at 640.
		play.player.advance(3);
		assertEquals(640, camera(play).getMinY(), 0.01f);
	}

	@Test
	public void withoutAutoCameraTheCameraFollowsTheFinger() {
		Play.storeFlag("autocamera", false);
		final Play play = Play.openLevel(1);
		play.player.tap(240, 5);
		play.player.advance(0.6f);
		assertEquals(640, camera(play).getMinY(), 0.01f);
		play.holdNearTop(240, 1);
		assertTrue(camera(play).getMinY() < 600);
	}

	private static Camera camera(final Play pPlay) {
		return pPlay.player.game.getEngine().getCamera();
	}
}
