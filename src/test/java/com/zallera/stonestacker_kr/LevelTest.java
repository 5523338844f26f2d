/*
 * Checks how a level file becomes a scene. Its fixed pieces become static sprites in the game
 * area, placed from the file. The bar gets small faces and size labels for the pieces to drop, and
 * its texts show score, level and time. Under a Korean locale the texts are Korean and every
 * loaded image comes from gfx/ instead of gfx_other/.
 */
package com.zallera.stonestacker_kr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {

	@Test
	public void theLevelFilePlacesStaticPiecesAndFillsTheBar() {
		final Play play = Play.openLevel(30);
		final Entity area = play.scene().getChild(Play.LAYER_GAME_AREA);
		assertEquals(2, area.getChildCount());
		// <root X="90" Y="1200" W="300" H="20" T="0"/>, one screen up; a triangle is half as tall as wide
		assertFixed(play, (Sprite) area.getChild(0), GameLauncher.mBeamFaceTextureRegion, 90, 880, 300, 20);
		assertFixed(play, (Sprite) area.getChild(1), GameLauncher.mTriangleFaceTextureRegion, 210, 900, 60, 30);
		// triangle 60x30, circle 30x30, box 45x45, beam 90x15 standing upright
		final Entity faces = play.bar().getChild(1);
		assertEquals(8, faces.getChildCount());
		assertSame(GameLauncher.mSmallTriangleTextureRegion, ((Sprite) faces.getChild(0)).getTextureRegion());
		assertSame(GameLauncher.mSmallCircleTextureRegion, ((Sprite) faces.getChild(1)).getTextureRegion());
		assertSame(GameLauncher.mSmallBoxTextureRegion, ((Sprite) faces.getChild(2)).getTextureRegion());
		assertSame(GameLauncher.mSmallBeamTextureRegion, ((Sprite) faces.getChild(3)).getTextureRegion());
		assertEquals(90, ((Sprite) faces.getChild(3)).getRotation(), 0);
		assertEquals(List.of("2x2", "2x2", "3x3", "6x1"), texts(faces));
		assertEquals(List.of("Score : 2000", "Level 30/60", "Time : 0  "), texts(play.bar().getChild(0)));
		assertArtFrom(play.player.game, "gfx_other/");
	}

	@Test
	@Config(qualifiers = "+ko")
	public void aKoreanLocaleShowsKoreanTextsAndItsOwnArt() {
		final Play play = Play.openLevel(1);
		assertEquals(List.of("점수 : 2000", "레벨 1/60", "게임시간 : 0  "), texts(play.bar().getChild(0)));
		assertArtFrom(play.player.game, "gfx/");
	}

	private static void assertFixed(final Play pPlay, final Sprite pPiece, final Object pRegion, final float pX,
			final float pY, final float pWidth, final float pHeight) {
		assertSame(pRegion, pPiece.getTextureRegion());
		assertEquals(pX, pPiece.getX(), 0.5f);
		assertEquals(pY, pPiece.getY(), 0.5f);
		assertEquals(pWidth, pPiece.getWidth(), 0);
		assertEquals(pHeight, pPiece.getHeight(), 0);
		assertEquals(BodyType.StaticBody, pPlay.body(pPiece).getType());
	}

	/**
	 * Child order is kept, so each label stays in line with the piece face it follows.
	 */
	private static List<String> texts(final Entity pLayer) {
		final List<String> texts = new ArrayList<String>();
		for (int i = 0; i < pLayer.getChildCount(); i++) {
			if (pLayer.getChild(i) instanceof Text) {
				texts.add(((Text) pLayer.getChild(i)).getText());
			}
		}
		return texts;
	}

	/** Every image the game has loaded so far comes from pFolder. */
	private static void assertArtFrom(final GameLauncher pGame, final String pFolder) {
		int images = 0;
		for (final Field field : GameLauncher.class.getDeclaredFields()) {
			// Every GameLauncher field typed BitmapTextureAtlas is read from the game, and null
			// ones are skipped.
			final Object atlas = field.getType() == BitmapTextureAtlas.class ? Player.field(pGame, field.getName()) : null;
			if (atlas != null) {
				for (final String path : Player.<List<String>>field(atlas, "mSources")) {
					assertTrue(path, path.startsWith(pFolder));
					images++;
				}
			}
		}
		// Requiring more than 40 images keeps the prefix check from passing with nothing loaded.
		assertTrue(images > 40);
	}
}
