/*
 * Builds a Box2D polygon body shaped as an isosceles triangle that fits inside an AndEngine
 * shape's scaled bounds. The apex sits at top centre and the base along the bottom edge, and every
 * coordinate is shrunk by BODY_SIZE_MODIFIER.
 */
package com.garmevel.stonestacker.factories;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.garmevel.stonestacker.interfaces.IStackerConfiguration;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

public class TriangleFactory implements IStackerConfiguration {

    /**
     * Flexible code for triangle creating
     */
    public static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef) {

        // Dividing by 32 converts pixels to physics units at 32 pixels each. For example, a
        // 64-pixel-wide shape gives widthHalf 1.0, so the base corners sit at ±0.97.
        final float widthHalf = pShape.getWidthScaled() * 0.5f / 32.0f;
        final float heightHalf = pShape.getHeightScaled() * 0.5f / 32.0f;

        final float top = -heightHalf * BODY_SIZE_MODIFIER;
        final float bot = heightHalf * BODY_SIZE_MODIFIER;
        final float left = -widthHalf * BODY_SIZE_MODIFIER;
        final float right = widthHalf * BODY_SIZE_MODIFIER;

        //Fill vertices
        final Vector2[] vertices = {
                new Vector2(0, top),
                new Vector2(right, bot),
                new Vector2(left, bot)
        };
        return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);
    }
}
