/*
 * Builds and updates an AndEngine HUD for a stacking game: a status bar with score, level and
 * elapsed-time text, a row of small shape icons for the pieces in GameLauncher.faceList, and
 * end-of-level screens with sliding buttons. The HUD owns three child entities used as layers
 * (status bar, faces, frames), reached through getChild with the LAYER constants. One
 * ResolutionModifier is reused as a scratch converter: each sizing step sets values on it and
 * reads them back, so its state is overwritten between steps. The methods depend on call order:
 * fillFaceBar before createInfoText before moveFaces, createInfoText before the end screens,
 * addSuccessful before showScoreText, and the play-again button before the select-level button
 * before the skip button.
 */
package com.garmevel.stonestacker.managers;

import javax.microedition.khronos.opengles.GL10;

import com.garmevel.stonestacker.interfaces.IStackerConfiguration;
import com.garmevel.stonestacker.modifiers.ResolutionModifier;
import com.zallera.stonestacker_kr.GameLauncher;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.ease.EaseBackOut;
import org.anddev.andengine.util.modifier.ease.EaseElasticInOut;
import org.anddev.andengine.util.modifier.ease.EaseLinear;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class BarManager extends HUD implements IStackerConfiguration {
	
	// ===========================================================
	// Constants
	// ===========================================================
	
	private static final byte LAYER_STAUSBAR 	= 0;
	private static final byte LAYER_FACES 		= 1;
	private static final byte LAYER_FRAMES 		= 2;
	
	
	// ===========================================================
	// Fields
	// ===========================================================

	public static String[] statusLabels = {"점수", "레벨", "게임시간"};

	/**
	 * Created by initStatusBar; finalScenePrepair, addFailed and addClock later detach or resize
	 * these, so createInfoText must have run first.
	 */
	private Sprite mStatusBarBottom;
	private Sprite mStatusBarTop;
	private AnimatedSprite mBtnContinue;
	private AnimatedSprite mBtnPlayAgain;

	private AnimatedSprite mBtnSelectLvl;

	private AnimatedSprite mBtnSkipLvl;
	private Sprite mFace;
	
	/**
	 * One-shot flag: the first fillFaceBar call copies the starting slot position into mX and mY,
	 * and later calls keep advancing from there.
	 */
	private boolean start = true; 
	/**
	 * X and y where the next face icon is placed; mX grows after each icon by its width plus
	 * faceInterval.
	 */
	private float mX, mY;

	private GameLauncher gameLauncher;
	private ResolutionModifier resolutionModifier;
	
	private Sprite mLevelScore;
	private Sprite mTotalScore;
	public AnimatedSprite mClock;
	private ChangeableText mScore;
	private ChangeableText mTakentime;
	
	/**
	 * Horizontal gap between icons, taken from the converted width of the 15-by-15 size set in the
	 * constructor.
	 */
	private float faceInterval;
	private float currentPosX;
	private int currentPosY;
	/**
	 * Shared y for every size label under the icons, taken from the converted y of the point (41,
	 * 41).
	 */
	private float textY;
	
	/**
	 * One "WxH" label per faceList entry, filled by createInfoText and indexed by face position.
	 */
	private String[] mInfoSizes;
	
	/**
	 * Number of icons currently on the bar; it is also the faceList index fillFaceBar reads next.
	 */
	private int currentFaceId;	
	
	// ===========================================================
	// Constructors
	// ===========================================================
	
	public BarManager(GameLauncher gameLauncher) {
		this.gameLauncher = gameLauncher;

		// These three empty entities are the layers; getChild(LAYER_...) elsewhere assumes exactly
		// this order.
		for (int i = 0; i < 3; i++) {
			this.attachChild(new Entity());
		}
		
		// The 480 by 320 pair is the layout the hard-coded pixel values in this class are written
		// for; the modifier is given the real camera size to convert them.
		this.resolutionModifier = new ResolutionModifier(480, 320, GameLauncher.CAMERA_WIDTH, GameLauncher.CAMERA_HEIGHT);
		
		this.start = true;
		this.resolutionModifier.setFirstSize(15, 15);  // Gap between faces in the bar
		this.faceInterval = this.resolutionModifier.getWidth();
		
		this.resolutionModifier.setXY(12, 21);
		this.currentPosX = this.resolutionModifier.getX();
		this.currentPosY = this.resolutionModifier.getY();
		
		this.resolutionModifier.setXY(41, 41);
		this.textY = this.resolutionModifier.getY();

		this.currentFaceId = 0;
		
	    // Lets the anonymous buttons' onAreaTouched keep receiving the move and up events of a
	    // touch that began on them.
	    this.setTouchAreaBindingEnabled(true);

	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void createStatusbarText(short pCurrentLvl) {
		// Score, level and elapsed time texts
        this.resolutionModifier.setXY(12, 4);

        // The score text starts with a four-digit placeholder value; decreaseScore replaces it
        // later with the real score.
        this.mScore = new ChangeableText(this.resolutionModifier.getX() , this.resolutionModifier.getY(), GameLauncher.mFont, statusLabels[0] + " : " + "2000");
        this.getChild(LAYER_STAUSBAR).attachChild(this.mScore);

        this.resolutionModifier.setFirstSize(36, 0);
        // The level text is placed left of the screen's center by the converted width of 36 and
        // always shows 60 as the level total.
        Text level = new Text(GameLauncher.CAMERA_WIDTH / 2 - this.resolutionModifier.getWidth(), this.resolutionModifier.getY(), GameLauncher.mFont, statusLabels[1] + " " + pCurrentLvl + "/" + 60);
        this.getChild(LAYER_STAUSBAR).attachChild(level);

        this.resolutionModifier.setFirstSize(100, 0);
        // Right-aligned by starting at the camera width minus the converted width of 100, so a
        // longer time string can extend past that space.
        this.mTakentime = new ChangeableText(GameLauncher.CAMERA_WIDTH - this.resolutionModifier.getWidth(), this.resolutionModifier.getY(), GameLauncher.mFont, statusLabels[2] + " : 0  ");
        this.getChild(LAYER_STAUSBAR).attachChild(this.mTakentime); 
	}
	
	/**
	 * Casting to short drops the fraction, so 12.9 seconds shows as 12; values above 32767 wrap to
	 * negative numbers.
	 */
	public void tikTik(float pTime) {
		this.mTakentime.setText(statusLabels[2] + ": " + (short)pTime);
	}
	/**
	 * Writes the given score as is, so the caller passes the new total, not the amount to
	 * subtract.
	 */
	public void decreaseScore(int pScore) {
		this.mScore.setText(statusLabels[0] + ": " + pScore);
	}


	/**
	 * Also builds the status bar, so it must run before finalScenePrepair, addFailed or addClock
	 * touch those bar sprites.
	 */
	public void createInfoText(int pCount) {
		
		initStatusBar();
		
		// pCount must be at least currentFaceId, since the label loop below indexes mInfoSizes by
		// face position.
		mInfoSizes = new String[pCount];
		for(int i = 0; i < pCount; i++)
		{
			// Type 3 (triangle) uses its height for both numbers, so its label is square. For
			// example, a 90-by-30 piece with a STANDART_SIZE of 30 would be labelled "3x1" if it
			// were another type, and "1x1" as a triangle.
			if(GameLauncher.faceList.get(i).getType() == 3)
				mInfoSizes[i] = Math.round(GameLauncher.faceList.get(i).getHeight() / STANDART_SIZE) + "x" + Math.round(GameLauncher.faceList.get(i).getHeight() / STANDART_SIZE);
			else
				mInfoSizes[i] = Math.round(GameLauncher.faceList.get(i).getWidth() / STANDART_SIZE) + "x" + Math.round(GameLauncher.faceList.get(i).getHeight() / STANDART_SIZE);
			
		}
		

		Sprite face;
		Text text;		
		// Labels are appended after the faces, so the faces layer holds icons at indices 0 to n-1
		// and their labels at n to 2n-1; moveFaces depends on this layout.
		for (int i = 0; i < currentFaceId; i++) {
			face = (Sprite) this.getChild(LAYER_FACES).getChild(i);
			
			float pX = face.getX();
			text = new Text(0, 0, GameLauncher.mFont, mInfoSizes[i]);
			// Standard alpha blending, so the glyph edges of the text blend with the bar behind
			// them.
			text.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			// Centers the label under its icon: the icon's middle x minus half the text width.
			text.setPosition((pX + face.getWidth() * 0.5f) - (text.getWidth() * 0.5f), textY);
			this.getChild(LAYER_FACES).attachChild(text);
		}
	    
	}
	
	/**
	 * Reads faceList at currentFaceId, so each call adds the next piece's icon. A type other than
	 * 0 to 3 throws IllegalArgumentException before anything is attached.
	 */
	public void fillFaceBar() {
		int angle = GameLauncher.faceList.get(currentFaceId).getAngle();
		int type = GameLauncher.faceList.get(currentFaceId).getType();
		
		if(start)
		{
			start = false;
			mX = this.currentPosX;
			mY = this.currentPosY;
		}
	
		// Each branch sets the source image size for its shape, so getWidth and getHeight below
		// return that shape's converted size.
		if (type == 1) {
			this.resolutionModifier.setFirstSize(14, 14); // Square width/height is 14 pixel in image
			
			mFace = new Sprite(mX, mY, this.resolutionModifier.getWidth(), this.resolutionModifier.getHeight(), GameLauncher.mSmallBoxTextureRegion);
			mFace.setRotation(angle);
		} else if (type == 2) {
			this.resolutionModifier.setFirstSize(16, 16); // Circle width/height is 16 pixel in image
			
			// Circles are never rotated, because rotation would not change how they look.
			mFace = new Sprite(mX, mY, this.resolutionModifier.getWidth(), this.resolutionModifier.getHeight(), GameLauncher.mSmallCircleTextureRegion);
		} else if (type == 3) {
			this.resolutionModifier.setFirstSize(16, 8); // Small triangle image size
			
			// Triangles and beams are only half as tall as they are wide, so they are moved down
			// by half their height to sit near the middle of the row; the triangle's height is
			// derived as half its width.
			mFace = new Sprite(mX, mY + this.resolutionModifier.getHeight() * 0.5f, this.resolutionModifier.getWidth(), this.resolutionModifier.getWidth() / 2, GameLauncher.mSmallTriangleTextureRegion);
			mFace.setRotation(angle);
		}  else if (type == 0) {
			this.resolutionModifier.setFirstSize(20, 8); // Small beam image size
			
			mFace = new Sprite(mX, mY + this.resolutionModifier.getHeight() * 0.5f, this.resolutionModifier.getWidth(), this.resolutionModifier.getHeight(), GameLauncher.mSmallBeamTextureRegion);
			// An angle of -1 on a beam is drawn as a 90-degree rotation; every other value is used
			// as the rotation directly.
			if(angle == -1) {
				mFace.setRotation(90);
			}
			else {
				mFace.setRotation(angle);

			}
		} else {
			throw new IllegalArgumentException();
		}
		
		this.getChild(LAYER_FACES).attachChild(mFace);
		
		currentFaceId++;
		// Advances the slot. With a 14-wide icon and a 15 gap, for example, the next icon starts
		// 29 units to the right.
		mX += this.mFace.getWidth() + faceInterval;
	}

	/**
	 * Removes the first icon and its label and slides the rest left. It expects the layout
	 * createInfoText builds (n icons, then n labels) and casts accordingly, so calling it before
	 * createInfoText fails.
	 */
	public void moveFaces() {

		Sprite face = (Sprite)this.getChild(LAYER_FACES).getChild(0);
		
		float pX = face.getX();
		// After this detach every later child moves down one index, so the first label, which was
		// at n, is now at n-1.
		this.getChild(LAYER_FACES).detachChild(face);
	    
		Text text = (Text)this.getChild(LAYER_FACES).getChild(currentFaceId-1);
		this.getChild(LAYER_FACES).detachChild(text);
		
		// Each remaining icon takes the previous slot, starting at the removed icon's x and
		// keeping its own y. With icons 16 and 20 wide and a 15 gap starting at x=12, for example,
		// the first moves to 12 and the second to 43.
		for (int i = 0; i < currentFaceId-1; i++) {
			this.getChild(LAYER_FACES).getChild(i).setPosition(pX, this.getChild(LAYER_FACES).getChild(i).getY());

			face = (Sprite) this.getChild(LAYER_FACES).getChild(i);			
			// Labels now start at index n-1, so the label for icon i is at n+i-1.
			text = (Text)this.getChild(LAYER_FACES).getChild(currentFaceId+i-1);
			this.getChild(LAYER_FACES).getChild(currentFaceId+i-1).setPosition((pX + face.getWidth() * 0.5f) - (text.getWidth() * 0.5f), textY);
			
			pX += face.getWidth() + faceInterval;
		}
		
		// mX is not changed here, so later fillFaceBar calls keep placing icons at the old end of
		// the row.
		currentFaceId--;
	}

	private void initStatusBar() {
		// Top status bar
		float height = 0.05625f * GameLauncher.CAMERA_HEIGHT;
	    mStatusBarTop = new Sprite(0, 0, GameLauncher.CAMERA_WIDTH * 1.5f, height, GameLauncher.mStatusBarTopTextureRegion);
		this.getChild(LAYER_STAUSBAR).attachChild(mStatusBarTop);
		
		// Bottom status bar
		float heightBottom = 0.11875f * GameLauncher.CAMERA_HEIGHT;
	    // The bottom bar starts right where the top bar ends.
	    mStatusBarBottom = new Sprite(0, (mStatusBarTop.getY() + mStatusBarTop.getHeight()), GameLauncher.CAMERA_WIDTH * 1.5f, heightBottom, GameLauncher.mStatusBarBottomTextureRegion);
		this.getChild(LAYER_STAUSBAR).attachChild(mStatusBarBottom);
	}
	
	/**
	 * pStars picks the frame of the stars strip, so it must be a valid tile index for that region.
	 */
	public void addSuccessful(int pStars) {
		this.finalScenePrepair();
		
        // At 480 by 320 the panel is 271 by 105, centered horizontally with its middle at a
        // quarter of the screen height (x 104.5, y 27.5).
        float width = 0.56458336f * GameLauncher.CAMERA_WIDTH;
        float height = 0.328125f * GameLauncher.CAMERA_HEIGHT;
            
		Sprite successful = new Sprite(GameLauncher.CAMERA_WIDTH / 2 - width * 0.5f, 
												GameLauncher.CAMERA_HEIGHT / 4 - height * 0.5f, 
												width, 
												height, 
												GameLauncher.mSuccessfulTextureRegion);
		this.getChild(LAYER_FRAMES).attachChild(successful);

		this.resolutionModifier.setFirstSize(77, 43); // Stars image size
		// The stars sit centered just below the panel.
		AnimatedSprite stars = new AnimatedSprite(GameLauncher.CAMERA_WIDTH / 2 - this.resolutionModifier.getWidth() * 0.5f, 
				successful.getY() + successful.getHeight(), 
				this.resolutionModifier.getWidth(),
				this.resolutionModifier.getHeight(), 
				GameLauncher.mStarsTextureRegion);
		stars.setCurrentTileIndex(pStars);
		this.getChild(LAYER_FRAMES).attachChild(stars);

		// Passes the panel's left and right edges and the y under the stars, so the two score
		// captions sit on one line, one at each edge.
		this.showScore(successful.getX(), stars.getY()+stars.getHeight(), successful.getX()+successful.getWidth());
	}

	/**
	 * Both captions use the 89-by-18 image size; the total caption ends at pRightX, so the two
	 * line up with the panel's edges.
	 */
	private void showScore(float pX, float pY, float pRightX) {
		this.resolutionModifier.setFirstSize(89, 18); // Total Score image size
		this.mLevelScore = new Sprite(pX, pY, 
				this.resolutionModifier.getWidth(),
				this.resolutionModifier.getHeight(), 
				GameLauncher.mLevelScoreTextureRegion);
		this.getChild(LAYER_FRAMES).attachChild(this.mLevelScore);

		this.mTotalScore = new Sprite(pRightX-this.resolutionModifier.getWidth(), pY, 
				this.resolutionModifier.getWidth(),
				this.resolutionModifier.getHeight(), 
				GameLauncher.mTotalScoreTextureRegion);
		this.getChild(LAYER_FRAMES).attachChild(mTotalScore);
	}

	/**
	 * Needs mLevelScore and mTotalScore from showScore, so addSuccessful must run first. A
	 * negative score fails here, because parsing the '-' character as a digit throws
	 * NumberFormatException.
	 */
	public void showScoreText(int pLevelScore, int pTotalScore) {
		String levelScore = Integer.toString(pLevelScore);
		String totalScore = Integer.toString(pTotalScore);
		
		this.resolutionModifier.setFirstSize(16, 18); // Numbers image size
		float w = this.resolutionModifier.getWidth();  
		float h = this.resolutionModifier.getHeight();  
		
		// Each digit moves right by only 0.8 of its width, so neighbours overlap. The row is
		// centered under the caption; with three digits 16 wide it spans 38.4 and starts 19.2 left
		// of the caption's middle.
		float x = this.mLevelScore.getX() + this.mLevelScore.getWidth() * 0.5f - (0.8f*w * levelScore.length()) * 0.5f;
		float y = this.mLevelScore.getY() + this.mLevelScore.getHeight();
		int i;
		AnimatedSprite numLvlScore;
		for(i = 0; i < levelScore.length(); i++)
		{
			// Each digit gets a clone of the number region, so setting one sprite's tile does not
			// change the tile of the others.
			numLvlScore = new AnimatedSprite(x, y, w, h, GameLauncher.mNumTextureRegion.clone());
			// Column is the digit value; row 1 holds the level-score digit images and row 2 the
			// total-score ones.
			numLvlScore.setCurrentTileIndex(Integer.parseInt(""+levelScore.charAt(i)), 1);
			this.getChild(LAYER_FRAMES).attachChild(numLvlScore);
			x += 0.8f*w;
		}

		x = this.mTotalScore.getX() + this.mTotalScore.getWidth() * 0.5f - (0.8f*w * totalScore.length()) * 0.5f;
		AnimatedSprite numTotalScore;
		for(i = 0; i < totalScore.length(); i++)
		{
			numTotalScore = new AnimatedSprite(x, y, w, h, GameLauncher.mNumTextureRegion.clone());
			numTotalScore.setCurrentTileIndex(Integer.parseInt(""+totalScore.charAt(i)), 2);
			this.getChild(LAYER_FRAMES).attachChild(numTotalScore);
			x += 0.8f*w;
		}
		

	}
	
	/**
	 * Must follow initStatusBar, since it resizes mStatusBarTop. The width is computed from the
	 * height after that height has already been enlarged.
	 */
	private void finalScenePrepair() {
		// Stretch the top status bar over the screen
		this.mStatusBarTop.setHeight(GameLauncher.CAMERA_HEIGHT + this.mStatusBarTop.getHeight()); 
		this.mStatusBarTop.setWidth(GameLauncher.CAMERA_WIDTH + this.mStatusBarTop.getHeight()); 
		
		// The clock is detached from the frames layer because that is where addClock attached it.
		this.getChild(LAYER_FRAMES).detachChild(this.mClock);
		
		// Removes every icon and size label, but currentFaceId and mX are not reset.
		this.getChild(LAYER_FACES).detachChildren();
		
	}
	
	public void initContinueButton() {
		// Every button uses the 208-by-73 image size; the buttons created here start at the
		// screen's bottom edge.
		this.resolutionModifier.setFirstSize(208, 73); // Button size in picture
		float x = GameLauncher.CAMERA_WIDTH / 2 - this.resolutionModifier.getWidth() * 0.5f;
	    this.mBtnContinue = new AnimatedSprite(x, GameLauncher.CAMERA_HEIGHT, this.resolutionModifier.getWidth(), this.resolutionModifier.getHeight(), GameLauncher.mContinueTextureRegion) {
		    	
		    	@Override
		        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	                    // Down and up each advance one tile, so the button shows its pressed frame
	                    // while held and changes frame again on release. Other actions return
	                    // false and are not consumed.
	                    if(pSceneTouchEvent.isActionDown()) {
	                    	mBtnContinue.nextTile();
	                    } else if(pSceneTouchEvent.isActionUp()) {
			    			gameLauncher.playSoundClick();
	                    	mBtnContinue.nextTile();
	                    	
	            			// Moves to the next level, capped at 60, so continuing from level 60
	            			// reloads level 60.
	            			gameLauncher.mLevelId++;
	            			if (gameLauncher.mLevelId == 61) {
	            				gameLauncher.mLevelId = 60;
	            			}
	            			
	            			// Switch to the next episode
	                		if (gameLauncher.mLevelId == 16 && gameLauncher.DBM.loadCounter() >= 15) {
	                			gameLauncher.DBM.saveLastEpisode(2);
	                			gameLauncher.mEpisodesType = "summer";
	                		}
	            			else if (gameLauncher.mLevelId == 31 && gameLauncher.DBM.loadCounter() >= 30) {
	                			gameLauncher.DBM.saveLastEpisode(3);
	            				gameLauncher.mEpisodesType = "autumn";
	            			}
	            			else if (gameLauncher.mLevelId == 46 && gameLauncher.DBM.loadCounter() >= 45) {
	                			gameLauncher.DBM.saveLastEpisode(4);
	            				gameLauncher.mEpisodesType = "winter";
	            			}	
		            			
			            	// Loads the level after mLevelId and the episode type have been
			            	// updated, so it opens the new level.
			            	gameLauncher.loadLvl();
	                    } else {
	                            return false;
	                    }
	                    return true;
		        }
		    };
		    
		this.registerTouchArea(this.mBtnContinue);
		this.mBtnContinue.setCurrentTileIndex(0);
		this.getChild(LAYER_FRAMES).attachChild(this.mBtnContinue);
		
		// Register modifier as a move modifier
		IEaseFunction easeFunction = EaseBackOut.getInstance();
		// Slides up over one second with an overshoot ease and stops 1.5 button heights above the
		// bottom edge, 109.5 units at the base size.
		final MoveModifier moveModifier = new MoveModifier(1, 
				x, x, 
				GameLauncher.CAMERA_HEIGHT, GameLauncher.CAMERA_HEIGHT - this.resolutionModifier.getHeight() * 1.5f, 
				easeFunction);
		this.mBtnContinue.registerEntityModifier(moveModifier);
		
		// Play again slides to 0.85 heights above the bottom, so it ends lower than continue and
		// partly overlaps it.
		this.mBtnPlayAgain = new AnimatedSprite(x, GameLauncher.CAMERA_HEIGHT, this.resolutionModifier.getWidth(), this.resolutionModifier.getHeight(), GameLauncher.mPlayAgainTextureRegion) {
		    	
		    	@Override
		        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	                    if(pSceneTouchEvent.isActionDown()) {
	                    	mBtnPlayAgain.nextTile();
	                    } else if(pSceneTouchEvent.isActionUp()) {
			    			gameLauncher.playSoundClick();
	                    	mBtnPlayAgain.nextTile();
			            	// Does not change mLevelId, so the same level is loaded again.
			            	gameLauncher.loadLvl();
	                    } else {
	                            return false;
	                    }
	                    return true;
		        }
		    };
		    
		this.registerTouchArea(this.mBtnPlayAgain);
		this.mBtnPlayAgain.setCurrentTileIndex(0);
		this.getChild(LAYER_FRAMES).attachChild(this.mBtnPlayAgain);
		
		// Register modifier as a move modifier
		final MoveModifier moveModifier2 = new MoveModifier(1, 
				x, x, 
				GameLauncher.CAMERA_HEIGHT, GameLauncher.CAMERA_HEIGHT - this.resolutionModifier.getHeight() * 0.85f, 
				easeFunction);
		this.mBtnPlayAgain.registerEntityModifier(moveModifier2);
	}
	
	/**
	 * Besides the shared clean-up it removes the bottom status bar, and the failed image is placed
	 * with its center slightly below a quarter of the screen height (0.4 of its height above that
	 * line instead of 0.5).
	 */
	public void addFailed() {
		this.finalScenePrepair();
		this.getChild(LAYER_STAUSBAR).detachChild(this.mStatusBarBottom);
		
        this.resolutionModifier.setFirstSize(253, 147); // Failed image size
		Sprite failed = new Sprite(GameLauncher.CAMERA_WIDTH / 2 - this.resolutionModifier.getWidth() * 0.5f,
				GameLauncher.CAMERA_HEIGHT / 4 - this.resolutionModifier.getHeight() * 0.4f, this.resolutionModifier.getWidth(), this.resolutionModifier.getHeight(), GameLauncher.mFailedTextureRegion);
		this.getChild(LAYER_FRAMES).attachChild(failed);
	}
	
	public void initPlayAgainButton() {
		this.resolutionModifier.setFirstSize(208, 73); // Button size in picture
		// Starts one button width left of the screen at mid-height, then slides right to the
		// horizontal center with an elastic ease.
		this.mBtnPlayAgain = new AnimatedSprite(0 - this.resolutionModifier.getWidth(), GameLauncher.CAMERA_HEIGHT / 2, this.resolutionModifier.getWidth(), this.resolutionModifier.getHeight(), GameLauncher.mPlayAgainTextureRegion) {
	    	
	    	@Override
	        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                    if(pSceneTouchEvent.isActionDown()) {
                    	mBtnPlayAgain.nextTile();
                    } else if(pSceneTouchEvent.isActionUp()) {
		    			gameLauncher.playSoundClick();
                    	mBtnPlayAgain.nextTile();
                    	
		            	gameLauncher.loadLvl();
                    } else {
                            return false;
                    }
                    return true;
	        }
	    };
	    
		this.registerTouchArea(this.mBtnPlayAgain);
		this.mBtnPlayAgain.setCurrentTileIndex(0);
		this.getChild(LAYER_FRAMES).attachChild(this.mBtnPlayAgain);
		
		// Register modifier as a move modifier
		IEaseFunction easeFunction = EaseElasticInOut.getInstance();
		final MoveModifier moveModifier = new MoveModifier(1, 
				0 - this.resolutionModifier.getWidth(), GameLauncher.CAMERA_WIDTH / 2 - this.resolutionModifier.getWidth() * 0.5f, 
				GameLauncher.CAMERA_HEIGHT / 2, GameLauncher.CAMERA_HEIGHT / 2, 
				easeFunction);
		this.mBtnPlayAgain.registerEntityModifier(moveModifier);
	}
	
	public void initSelectLvlButton() {
		this.resolutionModifier.setFirstSize(208, 73); // Button size in picture
		// Placed 0.65 of a button height below the play-again button's current y, so a button must
		// already be in mBtnPlayAgain. With initPlayAgainButton that y does not change while the
		// button slides.
		float y = this.mBtnPlayAgain.getY() + this.mBtnPlayAgain.getHeight() * 0.65f;
	    this.mBtnSelectLvl = new AnimatedSprite(GameLauncher.CAMERA_WIDTH, y, this.resolutionModifier.getWidth(), this.resolutionModifier.getHeight(), GameLauncher.mSelectLevelTextureRegion) {
	    	
		    	@Override
		        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	                    if(pSceneTouchEvent.isActionDown()) {
	                    	mBtnSelectLvl.nextTile();
	                    } else if(pSceneTouchEvent.isActionUp()) {
			    			gameLauncher.playSoundClick();
			    			
	    					// Switches to menu music only once, using the launcher's flag so
	    					// repeated taps do not restart it.
	    					if(!gameLauncher.menuMusic) {
	    						gameLauncher.menuMusic = true;
	    		    			gameLauncher.pauseGameMusic();
	    			    		gameLauncher.playMenuMusic();
	    					}
	    					
	                    	mBtnSelectLvl.nextTile();
	                    	
			    			// Loads the background texture before opening the level chooser,
			    			// matching the order used by the other select-level button.
			    			gameLauncher.loadBgTexture();
			    			gameLauncher.openChooseLvl();
	                    } else {
	                            return false;
	                    }
	                    return true;
		        }
		    };
		    
	    this.registerTouchArea(this.mBtnSelectLvl);
		this.mBtnSelectLvl.setCurrentTileIndex(0);
	    this.getChild(LAYER_FRAMES).attachChild(this.mBtnSelectLvl);
	    
	    // Register modifier as a move modifier
		IEaseFunction easeFunction = EaseElasticInOut.getInstance();
		// Slides in from the right edge to the horizontal center at a fixed y.
		final MoveModifier moveModifier = new MoveModifier(1, 
				GameLauncher.CAMERA_WIDTH, GameLauncher.CAMERA_WIDTH / 2 - this.resolutionModifier.getWidth() * 0.5f, 
				y , y, 
				easeFunction);
		this.mBtnSelectLvl.registerEntityModifier(moveModifier);
	}
	
	/**
	 * Failure-screen variant: select level and play again both rise from the bottom edge, like the
	 * buttons in initContinueButton, with select level in the higher slot.
	 */
	public void initSelectLvlButtonWithTryAgain() {
		this.resolutionModifier.setFirstSize(208, 73); // Button size in picture
		float x = GameLauncher.CAMERA_WIDTH / 2 - this.resolutionModifier.getWidth() * 0.5f;
	    this.mBtnSelectLvl = new AnimatedSprite(x, GameLauncher.CAMERA_HEIGHT, this.resolutionModifier.getWidth(), this.resolutionModifier.getHeight(), GameLauncher.mSelectLevelTextureRegion) {
	    	
		    	@Override
		        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		    		if(pSceneTouchEvent.isActionDown()) {
                    	mBtnSelectLvl.nextTile();
                    } else if(pSceneTouchEvent.isActionUp()) {
		    			gameLauncher.playSoundClick();
		    			
    					if(!gameLauncher.menuMusic) {
   							gameLauncher.menuMusic = true;
   			    			gameLauncher.pauseGameMusic();
   				    		gameLauncher.playMenuMusic();
   						}	
    					
		    			mBtnSelectLvl.nextTile();
		    			
		    			gameLauncher.loadBgTexture();
		    			gameLauncher.openChooseLvl();
                    } else {
                            return false;
                    }
                    return true;
		        }
		    };
	    this.registerTouchArea(this.mBtnSelectLvl);
		this.mBtnSelectLvl.setCurrentTileIndex(0); 
	    this.getChild(LAYER_FRAMES).attachChild(this.mBtnSelectLvl);
	    
	    // Register modifier as a move modifier
		IEaseFunction easeFunction = EaseBackOut.getInstance(); 
		MoveModifier moveModifier = new MoveModifier(1, 
				x, x, 
				GameLauncher.CAMERA_HEIGHT, GameLauncher.CAMERA_HEIGHT - this.resolutionModifier.getHeight() * 1.5f,  
				easeFunction);
		this.mBtnSelectLvl.registerEntityModifier(moveModifier);
		
		// Replaces any earlier mBtnPlayAgain, so initSkipLvlButton later positions itself from
		// mBtnSelectLvl, not from this button.
		this.mBtnPlayAgain = new AnimatedSprite(x, GameLauncher.CAMERA_HEIGHT, this.resolutionModifier.getWidth(), this.resolutionModifier.getHeight(), GameLauncher.mPlayAgainTextureRegion) {
	    	
		    	@Override
		        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                    if(pSceneTouchEvent.isActionDown()) {
                    	mBtnPlayAgain.nextTile();
                    } else if(pSceneTouchEvent.isActionUp()) {
		    			gameLauncher.playSoundClick();
                    	mBtnPlayAgain.nextTile();
		            	gameLauncher.loadLvl();
                    } else {
                            return false;
                    }
                    return true;
	        }
	    };
	    
		this.registerTouchArea(this.mBtnPlayAgain);
		this.mBtnPlayAgain.setCurrentTileIndex(0);
		this.getChild(LAYER_FRAMES).attachChild(this.mBtnPlayAgain);
		
		// Register modifier as a move modifier
		moveModifier = new MoveModifier(1, 
				x, x, 
				GameLauncher.CAMERA_HEIGHT, GameLauncher.CAMERA_HEIGHT - this.resolutionModifier.getHeight() * 0.85f, 
				easeFunction);
		this.mBtnPlayAgain.registerEntityModifier(moveModifier);
	}

	public void initSkipLvlButton() {
		this.resolutionModifier.setFirstSize(208, 73); // Button size in picture
		// Uses the select button's y at the time of the call. After
		// initSelectLvlButtonWithTryAgain that button is still rising from the bottom edge, so
		// this y depends on how far it has moved.
		float y = this.mBtnSelectLvl.getY() + this.mBtnSelectLvl.getHeight() * 0.65f;
	    this.mBtnSkipLvl = new AnimatedSprite(GameLauncher.CAMERA_WIDTH, y, this.resolutionModifier.getWidth(), this.resolutionModifier.getHeight(),  GameLauncher.mSkipLevelTextureRegion) {
		    	
		    	@Override
		        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                    if(pSceneTouchEvent.isActionDown()) {
                    	mBtnSkipLvl.nextTile();
                    } else if(pSceneTouchEvent.isActionUp()) {
		    			gameLauncher.playSoundClick();
                    	mBtnSkipLvl.nextTile();
                    	
            			// Same level advance and episode switch as the continue button.
            			gameLauncher.mLevelId++;
            			if (gameLauncher.mLevelId == 61) {
            				gameLauncher.mLevelId = 60;
            			}
            			
            			// Switch to the next episode
                		if (gameLauncher.mLevelId == 16 && gameLauncher.DBM.loadCounter() >= 15) {
                			gameLauncher.DBM.saveLastEpisode(2);
                			gameLauncher.mEpisodesType = "summer";
                		}
            			else if (gameLauncher.mLevelId == 31 && gameLauncher.DBM.loadCounter() >= 30) {
                			gameLauncher.DBM.saveLastEpisode(3);
            				gameLauncher.mEpisodesType = "autumn";
            			}
            			else if (gameLauncher.mLevelId == 46 && gameLauncher.DBM.loadCounter() >= 45) {
                			gameLauncher.DBM.saveLastEpisode(4);
            				gameLauncher.mEpisodesType = "winter";
            			}	
	            			
		            	gameLauncher.loadLvl();
            			// After loading, records the skipped-to level as the last level when it is
            			// higher than the stored one.
            			if(gameLauncher.DBM.loadLastLvl() < gameLauncher.mLevelId) {
            				gameLauncher.DBM.saveLastLvl(gameLauncher.mLevelId);
            			}
                    } else {
                            return false;
                    }
                    return true;
		        }
		    };
	    this.registerTouchArea(this.mBtnSkipLvl);
	    this.mBtnSkipLvl.setCurrentTileIndex(0);
	    this.getChild(LAYER_FRAMES).attachChild(this.mBtnSkipLvl);
	    
	    // Register modifier as a move modifier
		IEaseFunction easeFunction = EaseElasticInOut.getInstance();
		// The slide starts one button width left of the screen, not at the x the sprite was built
		// with, and ends at the horizontal center.
		final MoveModifier moveModifier = new MoveModifier(1, 
				0 - this.resolutionModifier.getWidth(), GameLauncher.CAMERA_WIDTH / 2 - this.resolutionModifier.getWidth() * 0.5f,  
				y, y, 
				easeFunction);
		this.mBtnSkipLvl.registerEntityModifier(moveModifier);
	}
	
	/**
	 * The clock replaces the bottom status bar and is attached to the frames layer, where
	 * finalScenePrepair later detaches it.
	 */
	public void addClock() {
		 this.resolutionModifier.setXY(5, 19);
		 this.resolutionModifier.setFirstSize(54, 54);  // Clock width/height is 54 pixel in image

			// Clock
			this.mClock = new AnimatedSprite(GameLauncher.CAMERA_WIDTH, this.resolutionModifier.getY(), this.resolutionModifier.getWidth(), this.resolutionModifier.getHeight(), GameLauncher.mClockTextureRegion);
			this.mClock.setCurrentTileIndex(0);
			
			this.getChild(LAYER_STAUSBAR).detachChild(this.mStatusBarBottom);
			
			this.getChild(LAYER_FRAMES).attachChild(this.mClock);
			
			// Register modifier as a movemodifier
			final IEaseFunction easeFunction = EaseLinear.getInstance();
			
			final MoveModifier moveModifier = new MoveModifier(1, 
					GameLauncher.CAMERA_WIDTH, GameLauncher.CAMERA_WIDTH - this.resolutionModifier.getX() - this.resolutionModifier.getWidth(),  
					this.resolutionModifier.getY(), this.resolutionModifier.getY(), 
					easeFunction);
			
			this.mClock.registerEntityModifier(moveModifier);
	}
}
