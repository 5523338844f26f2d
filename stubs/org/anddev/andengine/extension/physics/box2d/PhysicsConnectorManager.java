/*
 * Stand-in for the engine's Box2D extension: the connectors of one world.
 */
package org.anddev.andengine.extension.physics.box2d;

import java.util.ArrayList;

import org.anddev.andengine.entity.shape.Shape;

/**
 * Unlike the engine's manager, an IUpdateHandler, onUpdate here takes no elapsed seconds.
 */
public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> {
	private static final long serialVersionUID = 1L;

	void onUpdate() {
		for (int i = 0; i < size(); i++) {
			get(i).onUpdate();
		}
	}

	public PhysicsConnector findPhysicsConnectorByShape(final Shape pShape) {
		for (int i = 0; i < size(); i++) {
			if (get(i).getShape() == pShape) {
				return get(i);
			}
		}
		return null;
	}
}
