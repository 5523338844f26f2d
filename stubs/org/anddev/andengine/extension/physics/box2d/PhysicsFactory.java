/*
 * Stand-in for the engine's Box2D extension: fixture definitions and box, circle and polygon bodies
 * made in the gdx-box2d world, placed at a shape's centre or at a given centre.
 */
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

public class PhysicsFactory {
	public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32.0f;

	public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction) {
		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.restitution = pElasticity;
		fixtureDef.friction = pFriction;
		return fixtureDef;
	}

	public static Body createBoxBody(final PhysicsWorld pPhysicsWorld,
			final org.anddev.andengine.entity.shape.Shape pShape, final BodyDef.BodyType pBodyType,
			final FixtureDef pFixtureDef) {
		return createBoxBody(pPhysicsWorld, centreX(pShape), centreY(pShape), pShape.getWidthScaled(),
				pShape.getHeightScaled(), pShape.getRotation(), pBodyType, pFixtureDef, PIXEL_TO_METER_RATIO_DEFAULT);
	}

	public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final float pCenterX, final float pCenterY,
			final float pWidth, final float pHeight, final float pRotation, final BodyDef.BodyType pBodyType,
			final FixtureDef pFixtureDef, final float pPixelToMeterRatio) {
		final PolygonShape box = new PolygonShape();
		box.setAsBox(pWidth * 0.5f / pPixelToMeterRatio, pHeight * 0.5f / pPixelToMeterRatio);
		return createBody(pPhysicsWorld, pCenterX, pCenterY, pRotation, pBodyType, pFixtureDef, box,
				pPixelToMeterRatio);
	}

	public static Body createCircleBody(final PhysicsWorld pPhysicsWorld,
			final org.anddev.andengine.entity.shape.Shape pShape, final BodyDef.BodyType pBodyType,
			final FixtureDef pFixtureDef) {
		return createCircleBody(pPhysicsWorld, centreX(pShape), centreY(pShape), pShape.getWidthScaled() * 0.5f,
				pShape.getRotation(), pBodyType, pFixtureDef, PIXEL_TO_METER_RATIO_DEFAULT);
	}

	public static Body createCircleBody(final PhysicsWorld pPhysicsWorld, final float pCenterX, final float pCenterY,
			final float pRadius, final float pRotation, final BodyDef.BodyType pBodyType,
			final FixtureDef pFixtureDef, final float pPixelToMeterRatio) {
		final CircleShape circle = new CircleShape();
		circle.setRadius(pRadius / pPixelToMeterRatio);
		return createBody(pPhysicsWorld, pCenterX, pCenterY, pRotation, pBodyType, pFixtureDef, circle,
				pPixelToMeterRatio);
	}

	public static Body createPolygonBody(final PhysicsWorld pPhysicsWorld,
			final org.anddev.andengine.entity.shape.Shape pShape, final Vector2[] pVertices,
			final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef) {
		final PolygonShape polygon = new PolygonShape();
		polygon.set(pVertices);
		return createBody(pPhysicsWorld, centreX(pShape), centreY(pShape), pShape.getRotation(), pBodyType,
				pFixtureDef, polygon, PIXEL_TO_METER_RATIO_DEFAULT);
	}

	/**
	 * The centre comes from the shape's own position and size only; the engine's factory takes the
	 * shape's centre in scene coordinates, so a shape under a moved or scaled parent gets its body
	 * placed differently there.
	 */
	private static float centreX(final org.anddev.andengine.entity.shape.Shape pShape) {
		return pShape.getX() + pShape.getWidth() * 0.5f;
	}

	private static float centreY(final org.anddev.andengine.entity.shape.Shape pShape) {
		return pShape.getY() + pShape.getHeight() * 0.5f;
	}

	private static Body createBody(final PhysicsWorld pPhysicsWorld, final float pCenterX, final float pCenterY,
			final float pRotation, final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef,
			final Shape pShape, final float pPixelToMeterRatio) {
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = pBodyType;
		bodyDef.position.set(pCenterX / pPixelToMeterRatio, pCenterY / pPixelToMeterRatio);
		bodyDef.angle = MathUtils.degreesToRadians * pRotation;
		final Body body = pPhysicsWorld.createBody(bodyDef);
		pFixtureDef.shape = pShape;
		body.createFixture(pFixtureDef);
		pFixtureDef.shape = null;
		pShape.dispose();
		return body;
	}
}
