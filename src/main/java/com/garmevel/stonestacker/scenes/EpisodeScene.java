/*
 * Builds a horizontal episode picker in the band that starts at twice the camera height. Episode
 * sprites sit in a row, with the saved episode shifted to the centre. A swipe slides every sprite
 * one slot. The movement flag blocks new swipes until an update handler clears it 0.3 s later, and
 * movementDrop allows only one step per finger-down until the finger lifts, which saves the
 * position. Tapping the centred episode loads its LvlScene through AsyncTaskLoader, and the back
 * button loads MainMenuScene the same way.
 */
package com.garmevel.stonestacker.scenes;

import com.garmevel.stonestacker.interfaces.IAsyncCallback;
import com.garmevel.stonestacker.interfaces.IStackerConfiguration;
import com.zallera.stonestacker_kr.AsyncTaskLoader;
import com.zallera.stonestacker_kr.GameLauncher;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.util.GLHelper;
import org.anddev.andengine.util.modifier.ease.EaseLinear;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class EpisodeScene implements Scene.IOnSceneTouchListener, Scene.IOnAreaTouchListener, IStackerConfiguration {
	//Layers
	private static final byte LAYER_EPISODE = 0;
	//Objects
	private boolean movement, movementDrop, checkStartDown, checkEpisode;
	/**
	 * mLastTime counts seconds since the last swipe step. epiSize is the side of each square
	 * episode sprite. touchX is the x where the current gesture last stepped.
	 */
	private float mLastTime, epiSize, touchX, touchDownX;
	/**
	 * mRange is the gap between neighbouring episode sprites. mTouchRange is the horizontal
	 * distance that separates a tap from a swipe.
	 */
	private short mRange, mTouchRange;
	private Scene mEpisodeScene;
	private GameLauncher gameLauncher;
	private Sprite[] mEpisode;
	private Sprite mLoading;
	private AnimatedSprite mBackMenu;
	/**
	 * The 1-based position of the centred episode, so episode index = position - 1.
	 */
	private byte episodeWorldPosition;
	private MainMenuScene mMainMenuScene;
	private LvlScene mLvlScene;
	
	//Constructor
	public EpisodeScene(GameLauncher game){
		gameLauncher = game;
		gameLauncher.currentScene = "episodes";
		
		// For example, a camera width of 480 gives sprites 150 wide with a 30 gap.
		epiSize = 0.3125f * GameLauncher.CAMERA_WIDTH;
		mRange = (short) (epiSize / 5.0f);
		mTouchRange = (short) (0.052083332f * GameLauncher.CAMERA_WIDTH);
		movement = false;
		movementDrop = true;
		mLastTime = 0;
		// Replaced by the saved value as soon as onLoadEpisodeScene runs.
		episodeWorldPosition = 2;
		touchX = 0;
		touchDownX = 0;		
		
		onLoadEpisodeScene();
	}

	public Scene getScene(){
		return mEpisodeScene;
	}
	//Methods
	private void onLoadEpisodeScene(){
		episodeWorldPosition = (byte) (gameLauncher.DBM.loadLastEpisode());
		mEpisodeScene = new Scene();
		//Layers init
		for(byte i = 0, l = 2; i < l; i++){
			mEpisodeScene.attachChild(new Entity());
		}			
		// The background must be the first child of the layer, because chooseEpisode derives
		// episode ids from child indices.
		mEpisodeScene.getChild(LAYER_EPISODE).attachChild(new Sprite(0, (GameLauncher.CAMERA_HEIGHT * 2), GameLauncher.CAMERA_WIDTH, GameLauncher.CAMERA_HEIGHT, GameLauncher.mEpisodeBackgroundTextureRegion){
			@Override
			protected void onInitDraw(final GL10 pGL) {
				super.onInitDraw(pGL);
	 			GLHelper.enableDither(pGL);
			}
		});
		//Episodes
		mEpisode = new Sprite[EPISODE_COUNT];
		float shadowWidth = (0.04375f * GameLauncher.CAMERA_WIDTH);
		// Centres the first sprite horizontally, nudged right by half a shadow width. y centres it
		// vertically within the episode band.
		float x = (GameLauncher.CAMERA_WIDTH / 2 - (epiSize * 0.5f)) + (shadowWidth * 0.5f);
		float y = (GameLauncher.CAMERA_HEIGHT * 2) + (GameLauncher.CAMERA_HEIGHT / 2 - (epiSize * 0.5f));		
		
		
		// Shifts the row left by one slot (epiSize + mRange) per position past the first, so the
		// saved episode lands at the centre. For example, position 3 shifts by two slots, centring
		// mEpisode[2].
		if(episodeWorldPosition > 1) x -= ((epiSize + mRange) * (episodeWorldPosition - 1));
		for(byte i=0, l = EPISODE_COUNT; i < l; i++){
			if(i==0){
				mEpisode[i] = new Sprite(x, y, epiSize, epiSize, GameLauncher.mSpringTextureRegion);
			} else if(i==1){
				mEpisode[i] = new Sprite(x, y, epiSize, epiSize, GameLauncher.mSummerTextureRegion);
			} else if(i==2){
				mEpisode[i] = new Sprite(x, y, epiSize, epiSize, GameLauncher.mAutumnTextureRegion);
			} else if(i==3){
				mEpisode[i] = new Sprite(x, y, epiSize, epiSize, GameLauncher.mWinterTextureRegion);
			}
			// Each later sprite sits one slot to the right of the previous one, which keeps child
			// indices 1 to EPISODE_COUNT in episode order.
			if(i>0){ mEpisode[i].setPosition((mEpisode[i-1].getX() + mEpisode[i-1].getWidth() + mRange), mEpisode[i-1].getY()); }
			mEpisodeScene.registerTouchArea(mEpisode[i]);
			mEpisodeScene.getChild(LAYER_EPISODE).attachChild(mEpisode[i]);
		}
		// Shadows, the back button and the loading overlay are attached after the episodes, so
		// they draw above them.
		addEpisodeShadow();
		initBackMenuButton();
		initLoading();
	
		//Touch Listeners
		mEpisodeScene.setOnAreaTouchListener(this);
		mEpisodeScene.setOnSceneTouchListener(this);
		//Touch Mask
		mEpisodeScene.setOnSceneTouchListenerBindingEnabled(true);
		mEpisodeScene.setTouchAreaBindingEnabled(true);
		
		checkStartDown = checkEpisode = false;	
	}
	
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		boolean touch = false;		
		// Both positions are recorded on down. touchX then follows each step, while touchDownX
		// stays fixed for the tap test.
		if (pSceneTouchEvent.isActionDown()){
			if(checkStartDown == false) checkStartDown = true;
			touchX = pSceneTouchEvent.getX();
			// touchDownX keeps the down position for tap detection, while touchX moves to the finger
			// after each scroll.
			touchDownX = pSceneTouchEvent.getX();
			touch = true;
		} else if(checkStartDown && pSceneTouchEvent.isActionMove() && Math.abs(pSceneTouchEvent.getX() - touchDownX) > mTouchRange){
			// A finger moving left advances to the next episode, but only when no slide is
			// running, no step has yet been taken in this gesture, and a next episode exists.
			if (pSceneTouchEvent.getX() < touchX && !movement && movementDrop && episodeWorldPosition < EPISODE_COUNT) {
				gameLauncher.playSoundScroll();
				movement = true;
				movementDrop = false;
				mLastTime = 0;
				episodeWorldPosition++;
				IEaseFunction easeFunction = EaseLinear.getInstance();
				
				for(int i = 0, l = EPISODE_COUNT; i < l; i++){
					// Every sprite slides left by one slot in 0.25 s, so the row stays evenly
					// spaced.
					MoveModifier moveModifier = new MoveModifier(0.25f, mEpisode[i].getX(), mEpisode[i].getX() - mEpisode[i].getWidth() - mRange, mEpisode[i].getY(), mEpisode[i].getY(), easeFunction);				
					mEpisode[i].registerEntityModifier(moveModifier);
				}				
				touchX = pSceneTouchEvent.getX();
				// Starts the timer that releases the movement lock after the slide.
				checkMovement();
			} else if (pSceneTouchEvent.getX() > touchX && !movement && movementDrop && episodeWorldPosition > 1) {
				gameLauncher.playSoundScroll();
				movement = true;
				movementDrop = false;
				mLastTime = 0;
				episodeWorldPosition--;
				IEaseFunction easeFunction = EaseLinear.getInstance();			
				for(int i = 0, l = EPISODE_COUNT; i < l; i++){
					MoveModifier moveModifier = new MoveModifier(0.25f, mEpisode[i].getX(), mEpisode[i].getX() + mEpisode[i].getWidth() + mRange, mEpisode[i].getY(), mEpisode[i].getY(), easeFunction);
					mEpisode[i].registerEntityModifier(moveModifier);
				}				
				touchX = pSceneTouchEvent.getX();
				checkMovement();
			}
			touch = true;
		} else if(checkStartDown && pSceneTouchEvent.isActionUp() && movementDrop == false){
			if(checkStartDown) checkStartDown = false;
			gameLauncher.DBM.saveLastEpisode(episodeWorldPosition);
			movementDrop = true;
			touch = true;
		}
		return touch;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY)  {
		// Non-up events return false so they can still reach onSceneTouchEvent, which records the
		// down position and handles swipes.
		boolean touch = true;
		// Tile 0 is the idle back button and tile 1 the pressed one.
		if (pSceneTouchEvent.isActionDown() && pTouchArea.equals(mBackMenu)){
			if(mBackMenu.getCurrentTileIndex() == 0){
				mBackMenu.nextTile();
			}				
		}
		if(pSceneTouchEvent.isActionUp()){
			// Any other touch area is an episode sprite. It counts as a tap only if the finger
			// stayed within mTouchRange of its down position.
			if(!pTouchArea.equals(mBackMenu) && Math.abs(pSceneTouchEvent.getX() - touchDownX) < mTouchRange){
				chooseEpisode((Sprite)pTouchArea);
			} else if(pTouchArea.equals(mBackMenu)){
				gameLauncher.playSoundClick();
				if(mBackMenu.getCurrentTileIndex() == 1){
					mBackMenu.nextTile();
				}				
				goBackToMenu();
			}
		} else {
			touch = false;
		}		
		return touch;
	}
	
	private void initLoading(){
		// A full-camera overlay, hidden until a scene change starts.
		mLoading = new Sprite(0, GameLauncher.LEVELHEIGHT - GameLauncher.CAMERA_HEIGHT, GameLauncher.CAMERA_WIDTH, GameLauncher.CAMERA_HEIGHT, GameLauncher.mLoadingTextureRegion);
		mLoading.setVisible(false);		
		mEpisodeScene.getChild(LAYER_EPISODE).attachChild(mLoading);
	}
	
	private void goBackToMenu() {
		IAsyncCallback callback = new IAsyncCallback() {
            public void workToDo() {
            	// Shows the overlay and drops all touch areas so no further taps register while
            	// the menu is built.
            	mLoading.setVisible(true);
            	mEpisodeScene.clearTouchAreas();
            	mMainMenuScene = new MainMenuScene(gameLauncher);
            }
            public void onComplete() {
    			// The episode scene is released only after the engine has switched to the menu.
    			gameLauncher.getEngine().setScene(mMainMenuScene.getMainMenuScene());
            	mEpisodeScene = null;
            	System.gc();
            }
		};
		new AsyncTaskLoader().execute(callback);
	}
	
	private void chooseEpisode(Sprite pEpisode){ 
		// index 0 of the layer is the background, so episodes start at 1
		final short episodeId = (short) (mEpisodeScene.getChild(LAYER_EPISODE).getChildIndex(pEpisode) - 1);		
		// Only the centred episode opens. checkEpisode stops a second tap from starting another
		// load.
		if(episodeId == (episodeWorldPosition - 1) && checkEpisode == false){
			checkEpisode = true;
			gameLauncher.playSoundClick();
			IAsyncCallback callback = new IAsyncCallback() {
	            public void workToDo() {
	            	mLoading.setVisible(true);
	            	mEpisodeScene.clearTouchAreas();
	            }
	            public void onComplete() {
	            	gameLauncher.currentScene = "null";
	            	// The episode type must be set before loadBgTexture, which runs before
	            	// LvlScene is built.
	            	if(episodeId == 0){
	            		gameLauncher.mEpisodesType = "spring";
	            	} else if(episodeId == 1){
	            		gameLauncher.mEpisodesType = "summer";
	            	} else if(episodeId == 2){
	            		gameLauncher.mEpisodesType = "autumn";
	            	} else if(episodeId == 3){
	            		gameLauncher.mEpisodesType = "winter";
	            	}
	            	gameLauncher.loadBgTexture();
	            	mLvlScene = new LvlScene(gameLauncher, episodeId);	    			
	    			gameLauncher.getEngine().setScene(mLvlScene.getScene());
	    			mEpisodeScene = null;
	            	System.gc();
	            }
			};
			new AsyncTaskLoader().execute(callback);
		}
	}
	
	private void initBackMenuButton(){
		float width = 0.16875f * GameLauncher.CAMERA_WIDTH;
		float height = 0.171875f * GameLauncher.CAMERA_HEIGHT;
		// Sized 16.875% of the camera width by 17.1875% of its height, and placed at the left edge
		// with its bottom at LEVELHEIGHT.
		mBackMenu = new AnimatedSprite(0, GameLauncher.LEVELHEIGHT - height, width, height, GameLauncher.mBackButtonTextureRegion);
		mBackMenu.setCurrentTileIndex(0);
		mEpisodeScene.registerTouchArea(mBackMenu);
		mEpisodeScene.getChild(LAYER_EPISODE).attachChild(mBackMenu);
	}
	
	private void checkMovement(){
		mEpisodeScene.registerUpdateHandler(new IUpdateHandler(){
			public void onUpdate(final float pSecondsElapsed) {
				if(movement){
					mLastTime += pSecondsElapsed;
					// The 0.3 s wait is longer than the 0.25 s slide, so the next swipe cannot
					// start before the sprites settle. Clearing removes every update handler on
					// the scene, including this one.
					if(mLastTime > 0.3f){
						movement = false;
						mEpisodeScene.clearUpdateHandlers();
					}
				}
			}
			
			public void reset() {
			}
		});
	}
	
	private void addEpisodeShadow(){
		// Each shadow is 41.67% of the camera width and 1.2 camera heights tall, starting at the
		// top of the episode band.
		float width = (0.41666666f * GameLauncher.CAMERA_WIDTH);
		float height = (GameLauncher.CAMERA_HEIGHT * 1.2f);
		float y = (GameLauncher.CAMERA_HEIGHT * 2);
		/*
		 * Left
		 */
		Sprite mLeftShadow = new Sprite(0, y, width, height, GameLauncher.mEpisodeShadowTextureRegion);
		mLeftShadow.setFlippedHorizontal(true);
		mEpisodeScene.getChild(LAYER_EPISODE).attachChild(mLeftShadow);
		/*
		 * Right
		 */
		Sprite mRightShadow = new Sprite(GameLauncher.CAMERA_WIDTH - width, y, width, height, GameLauncher.mEpisodeShadowTextureRegion.clone());
		mEpisodeScene.getChild(LAYER_EPISODE).attachChild(mRightShadow);
	}
}
