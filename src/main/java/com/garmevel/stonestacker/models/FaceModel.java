/*
 * Immutable holder for a tile's width, height, integer angle and type. The constructor sets them
 * once, and the getters return them unchanged; there are no setters.
 */
package com.garmevel.stonestacker.models;

public class FaceModel {
	
	private float mWidth;
	private float mHeight;
	private int mAngle;
	private int mType;
	
	public FaceModel(float pTileWidth, float pTileHeight, int pAngle, int pType) {
		mWidth = pTileWidth;
		mHeight = pTileHeight;
		mAngle = pAngle;
		mType = pType;
	}
	
	public float getWidth() {
		return mWidth;
	}
	
	public float getHeight() {
		return mHeight;
	}
	
	public int getAngle() {
		return mAngle;
	}
	
	public int getType() {
		return mType;
	}
}
