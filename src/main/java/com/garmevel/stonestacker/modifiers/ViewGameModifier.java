/*
 * Derives display-proportional game values: gravity from the display height and font size from the
 * display width. Each is rounded to a whole number but returned as a float.
 */
package com.garmevel.stonestacker.modifiers;

public class ViewGameModifier {
	
	private float mDisplayWidth;
	private float mDisplayHeight;
	
	private float mGravityY;
	private float mFontSize;
	
	public ViewGameModifier(float pDisplayWidth, float pDisplayHeight){
		mDisplayWidth = pDisplayWidth;
		mDisplayHeight = pDisplayHeight;		
	}
	
	public float getGravityY(){
		// For example, a display height of 480 gives 0.03125*480 = 15.
		mGravityY = 0.03125f * mDisplayHeight;
		return Math.round(mGravityY);
	}
	public float getFontSize(){
		mFontSize = 0.025f * mDisplayWidth;
		return Math.round(mFontSize);
	}
}
