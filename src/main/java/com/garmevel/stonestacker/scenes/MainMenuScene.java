/*
 * Builds the main menu scene and runs its four buttons: play, tutorial, more games and credits.
 * getMainMenuScene creates the background, the buttons sized from 480x320 design sizes through
 * ResolutionModifier, and three full-screen sprites that start hidden (loading, credits,
 * tutorial). It must run before any touch, since onAreaTouched reads those sprites. Button touches
 * count only while both overlays are hidden. A down arms checkStartDown and shows the pressed
 * tile, and the next up restores the tile and runs the button's action. Play swaps in a new
 * EpisodeScene through AsyncTaskLoader and latches with checkPlay. Tutorial and credits only show
 * their overlay, which hides itself on the next action-up.
 */
package com.garmevel.stonestacker.scenes;

import android.content.Intent;
import android.net.Uri;

import com.garmevel.stonestacker.interfaces.IAsyncCallback;
import com.garmevel.stonestacker.interfaces.IStackerConfiguration;
import com.garmevel.stonestacker.modifiers.ResolutionModifier;
import com.zallera.stonestacker_kr.AsyncTaskLoader;
import com.zallera.stonestacker_kr.GameLauncher;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.util.GLHelper;

public class MainMenuScene implements Scene.IOnAreaTouchListener, IStackerConfiguration{

	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------
	
	private Scene mMainMenuScene;
	
	/**
	 * checkStartDown is set by a press and required before an up runs any action; checkPlay stops
	 * play from being started twice.
	 */
	private boolean 	checkStartDown,
						checkPlay;

	private Sprite mLoading, mTutorial, mCredits;
	
	private AnimatedSprite mBtnPlayGame, mBtnTutorial, mBtnMoreGames, mBtnCredits;
	
	//RESOLUTION SOLVER AND SCENE
	private GameLauncher gameLauncher;
	/**
	 * Each button calls setFirstSize with its 480x320 design size, then reads back the width and
	 * height scaled to the camera.
	 */
	private ResolutionModifier rm;
	
	//EPISODE SCENE
	private EpisodeScene mEpisodeScene;
	
	// ---------------------------------------------
	// CONSTRUCTOR
	// ---------------------------------------------

	public MainMenuScene (GameLauncher gameLauncher) {
		this.gameLauncher = gameLauncher;
		this.gameLauncher.currentScene = "mainmenu";
		this.rm = new ResolutionModifier(480, 320, GameLauncher.CAMERA_WIDTH, GameLauncher.CAMERA_HEIGHT);
	}

	// ---------------------------------------------
	// GET AND SET
	// ---------------------------------------------
		
		//Get Main Menu Scene
		public Scene getMainMenuScene(){
			
			// A new scene is built on each call and the button fields are reassigned to it.
			this.mMainMenuScene = new Scene();
			
			//Background
			Sprite backgroundSprite = new Sprite(0, GameLauncher.CAMERA_HEIGHT*2, GameLauncher.CAMERA_WIDTH, GameLauncher.CAMERA_HEIGHT, gameLauncher.mMenuBackgroundTextureRegion){
				@Override
				 protected void onInitDraw(GL10 pGL) {
				  super.onInitDraw(pGL);
				  // Dithering is turned on while this background draws.
				  GLHelper.enableDither(pGL);
				 }
			};
			
			mMainMenuScene.attachChild(backgroundSprite);
			
			//Play Game button
			rm.setFirstSize(186, 67);
			// Centred horizontally, with its top half a camera height below the top of the band
			// starting at 2*CAMERA_HEIGHT.
			mBtnPlayGame = new AnimatedSprite(GameLauncher.CAMERA_WIDTH/2 - rm.getWidth()*0.5f, GameLauncher.CAMERA_HEIGHT*2 + GameLauncher.CAMERA_HEIGHT/2, rm.getWidth(), rm.getHeight(), gameLauncher.mPlayGameTextureRegion);
			mMainMenuScene.attachChild(mBtnPlayGame);
			mMainMenuScene.registerTouchArea(mBtnPlayGame);
			
			//Tutorial button
			rm.setFirstSize(103, 27);
			// Bottom row aligned to LEVELHEIGHT: tutorial at the left, more games centred, credits
			// at the right.
			mBtnTutorial = new AnimatedSprite(0, GameLauncher.LEVELHEIGHT - rm.getHeight(), rm.getWidth(), rm.getHeight(), gameLauncher.mTutorialTextureRegion);
			mMainMenuScene.attachChild(mBtnTutorial);
			mMainMenuScene.registerTouchArea(mBtnTutorial);
			
			//More Games button
			rm.setFirstSize(126, 27);
			mBtnMoreGames = new AnimatedSprite(GameLauncher.CAMERA_WIDTH/2 - rm.getWidth()*0.5f, GameLauncher.LEVELHEIGHT - rm.getHeight(), rm.getWidth(), rm.getHeight(), gameLauncher.mMoreGamesTextureRegion);
			mMainMenuScene.attachChild(mBtnMoreGames);
			mMainMenuScene.registerTouchArea(mBtnMoreGames);
			
			//Credits button
			rm.setFirstSize(93, 27);
			mBtnCredits = new AnimatedSprite(GameLauncher.CAMERA_WIDTH - rm.getWidth(), GameLauncher.LEVELHEIGHT - rm.getHeight(), rm.getWidth(), rm.getHeight(), gameLauncher.mCreditsBtnTextureRegion);
			mMainMenuScene.attachChild(mBtnCredits);
			mMainMenuScene.registerTouchArea(mBtnCredits);
			
			//Loading
			initLoading();
			
			//Credits Screen
			initCredits();
			
			//Tutorial Screen
			initTutorial();
	
			mMainMenuScene.setOnAreaTouchListener(this);
			mMainMenuScene.setTouchAreaBindingEnabled(true);
			
			//sets all initiated variables
			this.checkStartDown = false;
			this.checkPlay = false;
			
			return this.mMainMenuScene;
		}
		
	// ---------------------------------------------
	// TOUCH EVENT ID
	// ---------------------------------------------
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
								Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
								float pTouchAreaLocalY) {
		
		boolean handled = true;
		
		// Both overlays must be hidden and the overlays themselves are excluded, so a tap meant to
		// dismiss an overlay never presses a button underneath.
		if	(
				!pTouchArea.equals(mTutorial) &&
				!mTutorial.isVisible() &&
				!pTouchArea.equals(mCredits) &&
				!mCredits.isVisible() &&
				pSceneTouchEvent.isActionDown()
			)
		{
			if(!checkStartDown)
				this.checkStartDown = true;		
			
			// Tile 1 is the pressed look; the check keeps nextTile from stepping past it on a
			// repeated down.
			if(pTouchArea.equals(mBtnPlayGame)){
				if(mBtnPlayGame.getCurrentTileIndex() != 1)
					this.mBtnPlayGame.nextTile();
			}
			
			else if(pTouchArea.equals(mBtnTutorial)){
				if(mBtnTutorial.getCurrentTileIndex() != 1)
					this.mBtnTutorial.nextTile();
			}
			
			else if(pTouchArea.equals(mBtnMoreGames)){
				if(mBtnMoreGames.getCurrentTileIndex() != 1)
					this.mBtnMoreGames.nextTile();
			}
			
			else if(pTouchArea.equals(mBtnCredits)){
				if(mBtnCredits.getCurrentTileIndex() != 1)
					this.mBtnCredits.nextTile();
			}
		}
		
		else if
				(
				!pTouchArea.equals(mTutorial) &&
				!mTutorial.isVisible() &&
				!pTouchArea.equals(mCredits) &&
				!mCredits.isVisible() &&
				this.checkStartDown &&
				pSceneTouchEvent.isActionUp()	
				)
		{
			if(this.checkStartDown)
				this.checkStartDown = false;
			
				
			// Each button plays the click, steps back to tile 0 and then runs its action.
			if(pTouchArea.equals(mBtnPlayGame)){
				this.gameLauncher.playSoundClick();
				
				if(mBtnPlayGame.getCurrentTileIndex() != 0)
					this.mBtnPlayGame.nextTile();
				playGame();
			}
			
			else if(pTouchArea.equals(mBtnTutorial)){
				this.gameLauncher.playSoundClick();
				
				if(mBtnTutorial.getCurrentTileIndex() != 0)
					this.mBtnTutorial.nextTile();
				showTutorial();
			}
			
			else if(pTouchArea.equals(mBtnMoreGames)){
				this.gameLauncher.playSoundClick();
				
				if(mBtnMoreGames.getCurrentTileIndex() != 0)
					this.mBtnMoreGames.nextTile();
				showMoreGames();
			}
			
			else if(pTouchArea.equals(mBtnCredits)){
				this.gameLauncher.playSoundClick();
				
				if(mBtnCredits.getCurrentTileIndex() != 0)
					this.mBtnCredits.nextTile();
				showCredits();
			}
		}	
		
		else {
			// Moves, and any touch while an overlay is up, are reported unhandled here.
			handled = false;		
		}
		
		return handled;
	
	}

	private void playGame() {
		
		if(!this.checkPlay){
			this.checkPlay = true;
			
			IAsyncCallback callback = new IAsyncCallback() {
				@Override
				public void workToDo() {
					// The loading sprite appears and touches are cleared, so no further button
					// reacts during the switch.
					mLoading.setVisible(true);
					mMainMenuScene.clearTouchAreas();
				}
	
				@Override
				public void onComplete() {
					// Marks that the menu is no longer the current scene before the episode scene
					// takes over.
					gameLauncher.currentScene = "null";
					
					mEpisodeScene = new EpisodeScene (gameLauncher);
					
					gameLauncher.getEngine().setScene(mEpisodeScene.getScene());
					
					// Drops this scene once the engine shows the episode scene.
					mMainMenuScene = null;
					System.gc();
				}
			};
			
			new AsyncTaskLoader().execute(callback);
		}
		
	}
	
	// ---------------------------------------------
	// INIT OBJECTS
	// ---------------------------------------------
	
	private void initLoading(){
		
		// Covers the camera view ending at LEVELHEIGHT; stays hidden until playGame.
		this.mLoading = new Sprite(0, GameLauncher.LEVELHEIGHT - GameLauncher.CAMERA_HEIGHT, GameLauncher.CAMERA_WIDTH, GameLauncher.CAMERA_HEIGHT, this.gameLauncher.mLoadingTextureRegion);
		this.mLoading.setVisible(false);
		this.mMainMenuScene.attachChild(mLoading);
		
	}
	
	private void initCredits() {
		
		// The credits overlay handles its own touches: only while visible, an action-up hides it
		// and reports the event handled.
		this.mCredits = new Sprite(0, GameLauncher.LEVELHEIGHT - GameLauncher.CAMERA_HEIGHT, GameLauncher.CAMERA_WIDTH, GameLauncher.CAMERA_HEIGHT, this.gameLauncher.mCreditsTextureRegion){
			@Override
			 public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				
				boolean handled = false;
				
				if (mCredits.isVisible()){
					if (pSceneTouchEvent.isActionUp()){
							mCredits.setVisible(false);
							handled = true;
					}
				}
				 return handled;
			}
		};
		this.mCredits.setVisible(false);
		// Registered although hidden so it can receive the dismissing tap; attached after the
		// buttons, so it draws above them.
		this.mMainMenuScene.registerTouchArea(mCredits);
		this.mMainMenuScene.attachChild(mCredits);
	}
	
	private void initTutorial() {
		
		// Same self-dismissing behaviour as the credits overlay, with the tutorial texture.
		this.mTutorial = new Sprite(0, GameLauncher.LEVELHEIGHT - GameLauncher.CAMERA_HEIGHT, GameLauncher.CAMERA_WIDTH, GameLauncher.CAMERA_HEIGHT, this.gameLauncher.mTutorialScreenTextureRegion){
			@Override
			 public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				
				boolean handled = false;
				
				if (mTutorial.isVisible()){
				
					if (pSceneTouchEvent.isActionUp()){
						mTutorial.setVisible(false);
						handled = true;
					}
					

				}
				return handled;
			}
		};
		this.mTutorial.setVisible(false);
		this.mMainMenuScene.registerTouchArea(mTutorial);
		this.mMainMenuScene.attachChild(mTutorial);
		
	}

	// ---------------------------------------------
	// MENU OPTIONS
	// ---------------------------------------------
	
	private void showTutorial() {
		
		this.mTutorial.setVisible(true);

	}
	
	private void showMoreGames(){
		
		// The launcher starts an ACTION_VIEW intent for MORE_GAMES_LINK, letting the system choose
		// the viewer.
		Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(MORE_GAMES_LINK));
        this.gameLauncher.startActivity(intent);
        
	}
	
	private void showCredits(){
		
		this.mCredits.setVisible(true);
		
	}
	
	
}
