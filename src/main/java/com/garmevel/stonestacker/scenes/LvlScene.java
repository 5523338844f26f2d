/*
 * Builds the level-select scene for one episode and hands control to the game or back to the
 * episode list. The constructor reads the last unlocked level and each unlocked level's star count
 * from the launcher's DBM, then loadSceneLevels lays out a 3x5 grid on five ordered layer
 * entities. Only unlocked boxes get a number label and a star sprite, and only they are registered
 * for touch. onAreaTouched arms checkStartDown on any action-down and acts on the following
 * action-up. A level box leads to playCurrentLvl and the back button to goBackToEpisode. Both hand
 * a callback to AsyncTaskLoader that shows the loading sprite, clears touch areas, swaps the
 * engine scene and drops mLvlScene.
 */
package com.garmevel.stonestacker.scenes;

import com.garmevel.stonestacker.interfaces.IAsyncCallback;
import com.garmevel.stonestacker.interfaces.IStackerConfiguration;
import com.zallera.stonestacker_kr.AsyncTaskLoader;
import com.zallera.stonestacker_kr.GameLauncher;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;

public class LvlScene  implements Scene.IOnAreaTouchListener, IStackerConfiguration{

	// ---------------------------------------------
	// LAYERS
	// ---------------------------------------------
	
	private static final byte LAYER_BG = 0;
	/**
	 * Indices of the five empty Entity children attached first in loadSceneLevels; children draw
	 * in attachment order, so stars, back button and loading draw above boxes and labels.
	 */
	private static final byte LAYER_BOXES = 1;
	private static final byte LAYER_FONTS = 2;
	private static final byte LAYER_STARS = 3;
	private static final byte LAYER_LOADING = 4;

	// ---------------------------------------------
	// PRIVATE VARIABLES
	// ---------------------------------------------
	
	private Scene mLvlScene;
	/**
	 * checkStartDown records that a press began, so only a later action-up triggers an action;
	 * checkChooseLvl latches after the first level choice so repeated taps launch nothing more.
	 */
	private boolean checkStartDown, checkChooseLvl;
	private float lvlBoxSize;
	/**
	 * mLastUnlockedLvl counts levels across all episodes; mLastLvl is how many of them fall in
	 * this episode, capped at EPISODE_LEVELS_COUNT and zero or negative for an episode not reached
	 * yet.
	 */
	private short mLastLvl, mLastUnlockedLvl, mEpisodId;
	
	//Levels number
	private String[] mNumText;
	
	//Sprites
	private Sprite mBackgroundEpisode, mLoading;
	private AnimatedSprite mBackEpisode;
	private AnimatedSprite[] mLvl, mStars;

	private GameLauncher gameLauncher;
	/**
	 * Indexed by global 1-based level number; the loop below fills only this episode's unlocked
	 * entries.
	 */
	private short[] mCellsStars;
	
	// ---------------------------------------------
	// EPISODE SCENE VARIABLES
	// ---------------------------------------------
	
	private EpisodeScene episodeScene;
	
	// ---------------------------------------------
	// CONSTRUCTOR
	// ---------------------------------------------

	public LvlScene (GameLauncher game, short pEpisodeId) {
		
		this.gameLauncher = game;
		// playCurrentLvl later sets this to "null" when leaving for the game.
		this.gameLauncher.currentScene = "levels";

		this.mEpisodId = pEpisodeId;
		
		//Determine Size of level box 10% width screen
		this.lvlBoxSize = 0.104166666f * GameLauncher.CAMERA_WIDTH;
		
		// Holds the last unlocked level counted across all episodes.
		this.mLastUnlockedLvl = (short)this.gameLauncher.DBM.loadLastLvl();
		// For example, if EPISODE_LEVELS_COUNT were 15, episode 1 with last unlocked level 20
		// gives 20 - 15 = 5 unlocked boxes, and a last unlocked level of 40 gives 25, capped to
		// 15.
		this.mLastLvl = (short)(this.mLastUnlockedLvl - this.mEpisodId*EPISODE_LEVELS_COUNT);
		if(this.mLastLvl > EPISODE_LEVELS_COUNT)
			this.mLastLvl = EPISODE_LEVELS_COUNT;
		
		// Sized so index mLastUnlockedLvl is valid, the highest index the loop and the star lookup
		// reach, since episode start + mLastLvl never exceeds mLastUnlockedLvl.
		this.mCellsStars = new short[this.mLastUnlockedLvl +1];
		
		int p;
		// Walks global levels episodeStart+1 through episodeStart+mLastLvl; with mLastLvl zero or
		// below it runs no iterations.
		for(p = this.mEpisodId*EPISODE_LEVELS_COUNT+1; p <this.mLastLvl + 1 + this.mEpisodId*EPISODE_LEVELS_COUNT; p++){
			this.mCellsStars[p] = (short)this.gameLauncher.DBM.loadTotalStars(p);
		}
		
		//Load scene
		loadSceneLevels();
	}
	
	/**
	 * Null once either transition's onComplete has run.
	 */
	public Scene getScene(){
		return this.mLvlScene;
	}
	
	// ---------------------------------------------
	// SCENE AND OBJECTS DEFINITION
	// ---------------------------------------------
	
	private void loadSceneLevels(){
		
		this.mLvlScene = new Scene();
		int i, j;
		
		// These placeholders are the layers named by the LAYER_ constants and must exist before
		// any getChild(LAYER_...) call.
		for(i = 0; i < 5; i++)
			this.mLvlScene.attachChild(new Entity());
				
		//BACKGROUND EPISODE
		this.mBackgroundEpisode  = new Sprite(0, GameLauncher.LEVELHEIGHT - GameLauncher.CAMERA_HEIGHT, GameLauncher.CAMERA_WIDTH, GameLauncher.CAMERA_HEIGHT*2, this.gameLauncher.mTopBackgroundTextureRegion);
		
		this.mLvlScene.getChild(LAYER_BG).attachChild(this.mBackgroundEpisode);
		
		//LEVELS NUMBER
		this.mNumText = new String[16];
		// mNumText[i] holds global level number i + lvlEpi, so the label lookup with boxIndex+1
		// shows the 1-based global number, e.g. lvlEpi+1 on the first box.
		int lvlEpi = this.mEpisodId*EPISODE_LEVELS_COUNT;
		for(i = 0; i < 16; i++)
			this.mNumText[i] = Integer.toString(i + lvlEpi);
				
		this.mLvl = new AnimatedSprite[EPISODE_LEVELS_COUNT];
		// Left null when no level here is unlocked; entries are only touched for boxIndex below
		// mLastLvl, matching its length.
		if(this.mLastLvl > 0)
			this.mStars = new AnimatedSprite[this.mLastLvl];
		
		short boxIndex = 0;
		
		// A row is five boxes plus four half-box gaps, 7 boxes wide, so it starts 3.5 boxes left
		// of centre; with a 480 px camera the box is 50 px and x starts at 240 - 175 = 65.
		float x = GameLauncher.CAMERA_WIDTH/2-(this.lvlBoxSize*5 + this.lvlBoxSize*0.5f*4)/2;
		float y = GameLauncher.CAMERA_HEIGHT*2 + this.lvlBoxSize*0.5f;
		
		float starsWidth = 0.104166666f * GameLauncher.CAMERA_WIDTH;
		float starsHeight = 0.0875f * GameLauncher.CAMERA_HEIGHT;
		
		for(i= 0; i < 3; i++){
			for (j = 0; j < 5; j++){
				// Row-major index: row i, column j gives i*5 + j.
				boxIndex = (short)(i*5 + j);
				this.mLvl[boxIndex] = new AnimatedSprite(x, y, this.lvlBoxSize, this.lvlBoxSize, this.gameLauncher.mLevelBoxTextureRegion.clone());
				// Unlocked boxes switch to tile 1 and become touchable; locked boxes keep their
				// default tile and are never registered, so they get no touches.
				if(boxIndex<=this.mLastLvl-1){
					this.mLvl[boxIndex].setCurrentTileIndex(1);
					this.mLvlScene.registerTouchArea(this.mLvl[boxIndex]);
					Text text = new Text(0, 0, this.gameLauncher.mLvlBoxFont,  this.mNumText[boxIndex+1]);
					text.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
					// Centred horizontally; using 0.36 instead of 0.5 of the text height sets the
					// label slightly below the box's vertical centre.
					text.setPosition(this.mLvl[boxIndex].getX() + this.mLvl[boxIndex].getWidth() * 0.5f - text.getWidth() * 0.5f, this.mLvl[boxIndex].getY() + this.mLvl[boxIndex].getHeight() * 0.5f - text.getHeight() * 0.36f);
					this.mLvlScene.getChild(LAYER_FONTS).attachChild(text);
					
					// The star strip hangs off the box's bottom edge, overlapping it by 0.65 of
					// the strip height.
					this.mStars[boxIndex] = new AnimatedSprite(this.mLvl[boxIndex].getX(), this.mLvl[boxIndex].getY() + this.mLvl[boxIndex].getHeight() - 0.65f*starsHeight, starsWidth, starsHeight, this.gameLauncher.mStarsTextureRegion.clone());
					// The tile index is the stored star count for this box's global level number.
					this.mStars[boxIndex].setCurrentTileIndex(this.mCellsStars[boxIndex+1+this.mEpisodId*EPISODE_LEVELS_COUNT]);  // +1 is correct
					this.mLvlScene.getChild(LAYER_STARS).attachChild(this.mStars[boxIndex]);
				}
				this.mLvlScene.getChild(LAYER_BOXES).attachChild(this.mLvl[boxIndex]);
				// Advance by one box plus a half-box gap.
				x += this.lvlBoxSize + this.lvlBoxSize*0.5f;
				
			}
			
			// Back to the first column's x before starting the next row.
			x = this.mLvl[0].getX();
			y += this.lvlBoxSize + this.lvlBoxSize*0.5f;
			
		}
		
		//This loads Back button bottom left
		initBackButton();
		
		//This loads the loading screen
		initLoading();
			
		// Touch handling
		this.mLvlScene.setOnAreaTouchListener(this);
		this.mLvlScene.setTouchAreaBindingEnabled(true);
		
		//hand down disabled
		this.checkStartDown = false;
		this.checkChooseLvl = false;
	}
	
	

	//TOUCH EVENT ID
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {

		boolean handled = true;
		
		// Back button press: arm the gesture and show its pressed tile.
		if (pTouchArea.equals(mBackEpisode) && pSceneTouchEvent.isActionDown()){
			if(!checkStartDown)
				this.checkStartDown = true;
			if(mBackEpisode.getCurrentTileIndex() == 0)
				this.mBackEpisode.nextTile();
		} 
		
		else if (!pTouchArea.equals(mBackEpisode) && pSceneTouchEvent.isActionDown()){
			if(!this.checkStartDown)
				this.checkStartDown = true;
		} 
		
		else if (this.checkStartDown && !pTouchArea.equals(mBackEpisode) && pSceneTouchEvent.isActionUp()){
			if(this.checkStartDown)
				this.checkStartDown = false;
			
			// The cast holds because the only registered areas other than the back button are the
			// level AnimatedSprites.
			playCurrentLvl((AnimatedSprite)pTouchArea);
		} 
		
		else if(this.checkStartDown && pTouchArea.equals(mBackEpisode) && pSceneTouchEvent.isActionUp()){
			
			this.gameLauncher.playSoundClick();
			
			if(this.checkStartDown)
				this.checkStartDown = false;
			
			// Moves the back button off its pressed tile before leaving.
			if(this.mBackEpisode.getCurrentTileIndex() == 1)
				this.mBackEpisode.nextTile();
			goBackToEpisode();	
		} 
		
		else {
			// Moves, and ups with no earlier down, are reported unhandled.
			handled = false;
		}
		
		return handled;
		
	}

	private void initLoading() {
		
		this.mLoading  = new Sprite(0, GameLauncher.LEVELHEIGHT - GameLauncher.CAMERA_HEIGHT, GameLauncher.CAMERA_WIDTH, GameLauncher.CAMERA_HEIGHT, this.gameLauncher.mLoadingTextureRegion);
		this.mLoading.setVisible(false);
		this.mLvlScene.getChild(LAYER_LOADING).attachChild(this.mLoading);
		
	}

	private void playCurrentLvl(final AnimatedSprite pBoxLvl) {
		
		// The latch keeps several taps before the scene swap from starting several loads.
		if(!this.checkChooseLvl){
			this.checkChooseLvl = true;
			
			this.gameLauncher.playSoundClick();
			
			//MUSIC
			if(this.gameLauncher.menuMusic){
				this.gameLauncher.menuMusic = false;
				this.gameLauncher.pauseMenuMusic();
				this.gameLauncher.playGameMusic();
			}
			
			IAsyncCallback callback = new IAsyncCallback() {
				@Override
				public void workToDo() {
					mLoading.setVisible(true);
					mLvlScene.clearTouchAreas();
					gameLauncher.currentScene = "null";
					
					// Boxes were attached to this layer in boxIndex order, so the child index
					// equals boxIndex. Episode 0 box 4 becomes level 5, and episode 2 box 0
					// becomes 1 + 2*EPISODE_LEVELS_COUNT.
					short lvlId = (short)mLvlScene.getChild(LAYER_BOXES).getChildIndex(pBoxLvl);
					
					if(mEpisodId == 0)
						lvlId++;
					else if (mEpisodId > 0)
						lvlId= (short) (lvlId + 1 + mEpisodId*EPISODE_LEVELS_COUNT);
					
					gameLauncher.mLevelId = lvlId;
					
					// Game resources load only the first time; later launches reuse them.
					if(!gameLauncher.gameResourcesLoaded)
						gameLauncher.loadGameResource();
					gameLauncher.loadGameScene();
				}

				@Override
				public void onComplete() {
					gameLauncher.getEngine().setScene(gameLauncher.getGameScene());
					// WE SET TO NULL TO FREE MEMORY
					mLvlScene = null;
					System.gc();
				}
			};
			new AsyncTaskLoader().execute(callback);	
			
		}
		
	}
	
	private void initBackButton() {
		
		float width = 0.16875f * GameLauncher.CAMERA_WIDTH;
		float height = 0.171875f * GameLauncher.CAMERA_HEIGHT;
		
		// The button sits bottom-left with its bottom edge at LEVELHEIGHT; attached to the stars
		// layer so it draws above the boxes.
		this.mBackEpisode = new AnimatedSprite(0, GameLauncher.LEVELHEIGHT - height, width, height, this.gameLauncher.mBackButtonTextureRegion);
		this.mBackEpisode.setCurrentTileIndex(0);
		
		this.mLvlScene.registerTouchArea(this.mBackEpisode);	
		this.mLvlScene.getChild(LAYER_STARS).attachChild(this.mBackEpisode);
		
	}
	
	private void goBackToEpisode(){
		
		IAsyncCallback callback = new IAsyncCallback() {
			@Override
			public void workToDo() {
				mLoading.setVisible(true);
				mLvlScene.clearTouchAreas();
				// A fresh EpisodeScene is built here; onComplete sets its scene on the engine.
				episodeScene = new EpisodeScene (gameLauncher);
			}

			@Override
			public void onComplete() {
				gameLauncher.getEngine().setScene(episodeScene.getScene());
				// WE SET TO NULL TO FREE MEMORY
				mLvlScene = null;
				System.gc();
			}
			
		};
		
		new AsyncTaskLoader().execute(callback);
		
	}
}
