/*
 * Runs the stacking game as one AndEngine activity. onLoadEngine sizes a landscape camera over a
 * level taller than the screen, and onLoadResources loads the menu textures and all audio.
 * loadBgTexture and loadGameResource must run before loadGameScene, which reads the atlases they
 * create. A level file supplies static anchor bodies and a queue of faces in faceList: each
 * touch-down spawns the next queued face as a sprite, dragging moves it, and touch-up gives it a
 * dynamic Box2D body. A per-frame handler moves the camera target, drains score and time, and
 * fails the level when a face falls out. After the last drop a 10-second clock ends in
 * lvlComplete, or it ends one second after all dropped bodies sleep, while openPauseScene toggles
 * an overlay whose settings persist through DBManager.
 */
package com.zallera.stonestacker_kr;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.cat.tools.CatLayout;
import com.garmevel.stonestacker.factories.TriangleFactory;
import com.garmevel.stonestacker.interfaces.ILevelConstants;
import com.garmevel.stonestacker.interfaces.IStackerConfiguration;
import com.garmevel.stonestacker.managers.BarManager;
import com.garmevel.stonestacker.managers.CameraManager;
import com.garmevel.stonestacker.managers.DBManager;
import com.garmevel.stonestacker.managers.ScoreManager;
import com.garmevel.stonestacker.managers.StarsManager;
import com.garmevel.stonestacker.models.FaceModel;
import com.garmevel.stonestacker.modifiers.ResolutionModifier;
import com.garmevel.stonestacker.modifiers.ViewGameModifier;
import com.garmevel.stonestacker.scenes.LvlScene;
import com.garmevel.stonestacker.scenes.MainMenuScene;

import java.io.IOException;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.BoundCamera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.level.LevelLoader;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.font.StrokeFont;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.util.GLHelper;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.SAXUtils;
import org.xml.sax.Attributes;

public class GameLauncher extends BaseGameActivity implements Scene.IOnSceneTouchListener, ILevelConstants,
		IStackerConfiguration {

	/**
	 * Public static and bounded to 0..CAMERA_WIDTH horizontally and 0..LEVELHEIGHT vertically, as
	 * set in onLoadEngine; the camera chases mMark during play.
	 */
	public static BoundCamera mBoundCamera;

	/**
	 * Landscape screen size in pixels; onLoadEngine swaps the display values when needed so that
	 * CAMERA_WIDTH is the larger side.
	 */
	public static int CAMERA_WIDTH;
	public static int CAMERA_HEIGHT;
	/**
	 * Scrolling height of a level, CAMERA_HEIGHT times MDF_LVLHEIGHT; a dropped face whose Y
	 * exceeds it counts as fallen out in checkDropFace.
	 */
	public static int LEVELHEIGHT;

	/**
	 * Faces queued by the level file's bar entries, in file order; mBodyId indexes the next one to
	 * spawn and drop.
	 */
	public static ArrayList<FaceModel> faceList;

	/**
	 * Single-image regions filled in onLoadResources or loadGameResource and read as public
	 * statics.
	 */
	public static TextureRegion mMenuBackgroundTextureRegion;
	public static TextureRegion mTutorialScreenTextureRegion;
	public static TextureRegion mPauseTextureRegion;
	public static TextureRegion mTopBackgroundTextureRegion;
	public static TextureRegion mBottomBackgroundTextureRegion;
	public static TextureRegion mCreditsTextureRegion;
	public static TextureRegion mLoadingTextureRegion;
	public static TextureRegion mEpisodeBackgroundTextureRegion;
	public static TextureRegion mEpisodeShadowTextureRegion;
	public static TextureRegion mSpringTextureRegion;
	public static TextureRegion mSummerTextureRegion;
	public static TextureRegion mAutumnTextureRegion;
	public static TextureRegion mWinterTextureRegion;
	public static TextureRegion mSmallBoxTextureRegion;
	public static TextureRegion mSmallCircleTextureRegion;
	public static TextureRegion mSmallTriangleTextureRegion;
	public static TextureRegion mSmallBeamTextureRegion;
	public static TextureRegion mSuccessfulTextureRegion;
	public static TextureRegion mFailedTextureRegion;
	public static TextureRegion mLevelScoreTextureRegion;
	public static TextureRegion mTotalScoreTextureRegion;
	public static TextureRegion mStatusBarTopTextureRegion;
	public static TextureRegion mStatusBarBottomTextureRegion;

	/**
	 * Tiled regions whose column and row counts come from their createTiledFromAsset calls, e.g.
	 * 1x2 for the two-state buttons that show tile 1 while pressed.
	 */
	public static TiledTextureRegion mPlayGameTextureRegion;
	public static TiledTextureRegion mCreditsBtnTextureRegion;
	public static TiledTextureRegion mMoreGamesTextureRegion;
	public static TiledTextureRegion mTutorialTextureRegion;
	public static TiledTextureRegion mStarsTextureRegion;
	public static TiledTextureRegion mLevelBoxTextureRegion;
	public static TiledTextureRegion mBackButtonTextureRegion;
	public static TiledTextureRegion mNumTextureRegion;
	public static TiledTextureRegion mMusicTextureRegion;
	public static TiledTextureRegion mSoundTextureRegion;
	public static TiledTextureRegion mAutoCameraTextureRegion;

	/**
	 * Box, circle and triangle regions have two tiles side by side; faceAnimate shows tile 0 while
	 * a face's body sleeps and tile 1 while it is awake.
	 */
	public static TiledTextureRegion mBoxFaceTextureRegion;
	public static TiledTextureRegion mCircleFaceTextureRegion;
	public static TiledTextureRegion mTriangleFaceTextureRegion;
	public static TiledTextureRegion mBeamFaceTextureRegion;

	public static TiledTextureRegion mClockTextureRegion;
	public static TiledTextureRegion mContinueTextureRegion;
	public static TiledTextureRegion mSelectLevelTextureRegion;
	public static TiledTextureRegion mSkipLevelTextureRegion;
	public static TiledTextureRegion mPlayAgainTextureRegion;
	public static TiledTextureRegion mArrowTextureRegion;
	public static TiledTextureRegion mFramesTextureRegion;
	public static TiledTextureRegion mExitButtonTextureRegion;
	public static TiledTextureRegion mResumeButtonTextureRegion;
	public static TiledTextureRegion mReviewButtonTextureRegion;

	/**
	 * Recreated on every loadGameScene, after the previous world is disposed.
	 */
	private PhysicsWorld mPhysicsWorld;

	/**
	 * Element and attribute names read from the level XML: root elements become static anchors and
	 * bar elements become queued faces.
	 */
	private static final String TAG_ENTITY_ROOT = "root";
	private static final String TAG_ENTITY_BAR = "bar";
	private static final String TAG_ENTITY_ATTRIBUTE_X = "X";
	private static final String TAG_ENTITY_ATTRIBUTE_Y = "Y";
	private static final String TAG_ENTITY_ATTRIBUTE_WIDTH = "W";
	private static final String TAG_ENTITY_ATTRIBUTE_HEIGHT = "H";
	private static final String TAG_ENTITY_ATTRIBUTE_ANGLE = "A";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE = "T";

	/**
	 * Type codes; addSkeleton and fillBar map them to FaceModel types 0 beam, 1 box, 2 circle, 3
	 * triangle, and any other value throws IllegalArgumentException.
	 */
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_BEAM = "0";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_BOX = "1";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_CIRCLE = "2";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_TRIANGLE = "3";

	/**
	 * Fixture for dropped faces with density 1 and friction 0.5; addBody sets restitution to 0.2
	 * before each body it creates.
	 */
	private FixtureDef FACE_FIXTURE_DEF = PhysicsFactory.createFixtureDef(
			1.0f, 0.0f, 0.5f);

	/**
	 * Fixture for static anchors, with the same density and friction and no bounce.
	 */
	private FixtureDef SKELETON_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1.0f, 0.0f, 0.5f);

	/**
	 * mMark is the entity the camera chases; mHandMark only records the finger's Y for goBound's
	 * manual mode.
	 */
	private CameraManager mMark, mHandMark;
	private Scene mGameScene;
	private MainMenuScene mMainMenuScene;
	/**
	 * Child indexes of the two entities attached to each game scene: background sprites first,
	 * then the game area holding anchors followed by faces.
	 */
	private static final byte LAYER_BACKGROUND = 0;
	private static final byte LAYER_GAME_AREA = 1;
	private static final byte LAYER_COUNT = 2;

	public DBManager DBM;
	private BarManager bm;

	/**
	 * True once every queued face is dropped and the 10-second clock runs; it also stops the score
	 * drain.
	 */
	private boolean okclock;
	/**
	 * Next threshold in seconds: before the clock it is the next score tick on takenLvlTime, after
	 * it the next clock tick on waitingTime.
	 */
	private float mTik;
	/**
	 * Seconds since the first drop, shown through bm.tikTik; it stops growing at 1000.
	 */
	private float takenLvlTime;
	/**
	 * Starts at 2000 in initGameValues and loses 5 per elapsed second until the clock starts.
	 */
	private int mLevelScore;
	/**
	 * Cumulative play time loaded from DBManager and saved back on success or failure.
	 */
	private float totalLvlTime;
	/**
	 * Seconds without input; once it reaches 152 the next frame opens the pause scene.
	 */
	private float mDowntime;
	/**
	 * Time since every face went to sleep; past one second the level completes.
	 */
	private float oneSecDelay;

	/**
	 * Selects the level file level<id>.lvl and keys the stars, score and unlock records.
	 */
	public short mLevelId;
	private int mFontSize;
	private float mGravityY;
	/**
	 * Scaled from 40 design pixels in setContactDistance; the gap between finger and face in touch
	 * offset modes 0 and 2.
	 */
	private float mContactDistance;
	/**
	 * Number of faces dropped so far, which is also the faceList index of the next face to spawn.
	 */
	private int mBodyId;
	/**
	 * Number of children in the game-area entity; the face being held is child mFaceId - 1.
	 */
	private int mFaceId;
	/**
	 * Number of bar entries read from the level; play stops taking touches once mBodyId reaches
	 * it.
	 */
	private int mFacesCount;

	/**
	 * Number of static anchors, which occupy the first game-area child indexes before any face.
	 */
	private int mAnchorCount;
	/**
	 * Camera target speed in pixels per second, CAMERA_HEIGHT / 3.6.
	 */
	private float mBoundSpeed;
	private int mBoundDistance;
	/**
	 * Seconds since the last face was dropped; lvlComplete turns it into the star count.
	 */
	private float waitingTime;
	private boolean lvlfailed;
	private boolean lvlsuccess;
	private boolean levelrun;
	/**
	 * Per-frame count of dropped faces whose bodies sleep, rebuilt by faceAnimate.
	 */
	private short happyFace;
	private boolean allHappy;
	private int mTotalScore;
	/**
	 * Where the held face sits relative to the finger: 0 above it, 1 centred on it, 2 below it;
	 * loaded from and saved to DBManager.
	 */
	private int mTouchOffSet;
	/**
	 * True from a touch-down that spawned a face until that face is dropped or the level fails.
	 */
	private boolean checkStartDown;

	private StarsManager STM;
	private ScoreManager SCM;
	/**
	 * True while the camera follows the last dropped face instead of the finger; dropFace sets it
	 * only when autoCameraSwitch is on.
	 */
	private boolean autoCamera;
	/**
	 * Saved auto-camera setting, toggled in the pause scene.
	 */
	private boolean autoCameraSwitch;
	/**
	 * Saved music and sound settings; every play method here checks them before playing.
	 */
	private boolean musicstate;
	private boolean soundstate;

	public int mTimeAds;
	/**
	 * Episode name inserted into background asset paths, e.g. backgrounds/bg_spring_top.png.
	 */
	public String mEpisodesType = "spring";
	/**
	 * Screen name tested by onKeyDown and onSceneTouchEvent; initGameValues sets "game".
	 */
	public String currentScene = "null";
	/**
	 * Half the height of the last dropped face; goBound aims the camera target at that offset from
	 * the face's Y.
	 */
	private short halfBoundHeight;
	private AnimatedSprite mBoundFace;
	/**
	 * Scaler built for a 480x320 design: setFirstSize or setXY stores values and the getters
	 * return them scaled to this screen, so each use calls setFirstSize just before reading the
	 * size.
	 */
	ResolutionModifier rm;
	/**
	 * Supplies the screen-dependent font size and gravity used when a game scene is built.
	 */
	private ViewGameModifier vgm;

	private Sprite mPauseHeader;
	private CameraScene mPauseScene;

	private AnimatedSprite mArrowLeft;
	private AnimatedSprite mArrowRight;
	private AnimatedSprite mFrames;
	private AnimatedSprite mReviewButton;
	private AnimatedSprite mQuitButton;
	private AnimatedSprite mResumeButton;

	private BitmapTextureAtlas mMenuBackgroundTexture;
	private BitmapTextureAtlas mPlayGameTexture;
	private BitmapTextureAtlas mCreditsBtnTexture;
	private BitmapTextureAtlas mTutorialTexture;
	private BitmapTextureAtlas mTutorialScreenTexture;
	private BitmapTextureAtlas mMoreGamesTexture;
	private BitmapTextureAtlas mCreditsTexture;
	private BitmapTextureAtlas mEpisodeBackgroundTexture;
	private BitmapTextureAtlas mEpisodeShadowTexture;
	private BitmapTextureAtlas mEpisodesTexture;
	private BitmapTextureAtlas mLevelScoreTexture;
	private BitmapTextureAtlas mTotalScoreTexture;

	private BitmapTextureAtlas mTopBackgroundTexture;
	private BitmapTextureAtlas mBottomBackgroundTexture;
	private BitmapTextureAtlas mBoxFaceTexture;
	private BitmapTextureAtlas mCircleFaceTexture;
	private BitmapTextureAtlas mTriangleFaceTexture;
	private BitmapTextureAtlas mBeamFaceTexture;
	private BitmapTextureAtlas mStatusBarTopTexture;
	private BitmapTextureAtlas mStatusBarBottomTexture;
	private BitmapTextureAtlas mStarsTexture;
	private BitmapTextureAtlas mNumTexture;

	private BitmapTextureAtlas mSmallBoxTexture;
	private BitmapTextureAtlas mSmallCircleTexture;
	private BitmapTextureAtlas mSmallTriangleTexture;
	private BitmapTextureAtlas mSmallBeamTexture;

	private BitmapTextureAtlas mClockTexture;
	private BitmapTextureAtlas mLevelBoxTexture;
	private BitmapTextureAtlas mSuccessfulTexture;
	private BitmapTextureAtlas mFailedTexture;
	private BitmapTextureAtlas mContinueTexture;
	private BitmapTextureAtlas mPlayAgainTexture;
	private BitmapTextureAtlas mSelectLevelTexture;
	private BitmapTextureAtlas mSkipLevelTexture;
	private BitmapTextureAtlas mBackButtonTexture;
	private BitmapTextureAtlas mPauseTexture;

	private BitmapTextureAtlas mLoadingTexture;
	private BitmapTextureAtlas mSoundTexture;
	private BitmapTextureAtlas mMusicTexture;
	private BitmapTextureAtlas mAutoCameraTexture;
	private BitmapTextureAtlas mArrowTexture;
	private BitmapTextureAtlas mFramesTexture;
	private BitmapTextureAtlas mResumeButtonTexture;
	private BitmapTextureAtlas mReviewButtonTexture;
	private BitmapTextureAtlas mExitButtonTexture;

	private BitmapTextureAtlas mFontTexture;
	public static StrokeFont mFont;
	private BitmapTextureAtlas mLvlBoxFontTexture;
	public static Font mLvlBoxFont;

	private AnimatedSprite mSoundSwitch;
	private AnimatedSprite mMusicSwitch;
	private AnimatedSprite mAutoCameraSwitch;

	private Music mMenuMusic;
	/**
	 * Selects which track onResumeGame and onPauseGame control; onLoadEngine sets it true.
	 */
	public boolean menuMusic;
	private Music mGameMusic;

	private Sound mSoundClick;
	private Sound mSoundClock;
	private Sound mSoundScroll;
	private Sound mSoundStartLvl;
	private Sound mSoundSuccessful;
	private Sound mSoundFailed;
	private Sound mSoundBox;
	private Sound mSoundCircle;
	private Sound mSoundTriangle;
	private Sound mSoundBeam;

	/**
	 * Set by the first loadBgTexture call, which creates and uploads the top background atlas;
	 * later calls only swap its image.
	 */
	private boolean bgloaded = false;
	/**
	 * Episode names whose images are currently in the top and bottom background atlases; a
	 * different mEpisodesType makes loadBgTexture or loadGameScene reload the image.
	 */
	private String mEpisodeTopCheck;
	private String mEpisodeBottomCheck;
	/**
	 * Set by the first loadGameScene; touches and openPauseScene do nothing until then.
	 */
	public boolean gameResourcesLoaded;
	public boolean ondestroy;

	private LvlScene lvlScene;

	/**
	 * Status bar labels in the order score, level, time; loadGameResource copies one of the two
	 * sets into BarManager.statusLabels.
	 */
	String kor[] = { "점수", "레벨", "게임시간" };
	String eng[] = { "Score", "Level", "Time" };


	/**
	 * Reads saved settings and builds a landscape engine whose camera sees one screen of a taller
	 * level. Example: a display reported as 480x800 becomes CAMERA_WIDTH 800 and CAMERA_HEIGHT
	 * 480.
	 */
	@Override
	public Engine onLoadEngine() {

		final Display display = ((WindowManager) this
				.getSystemService(WINDOW_SERVICE)).getDefaultDisplay();

		CAMERA_WIDTH = display.getWidth();
		CAMERA_HEIGHT = display.getHeight();
		// The swap keeps width as the larger side even if the display reports portrait dimensions.
		if (CAMERA_WIDTH < CAMERA_HEIGHT) {
			CAMERA_WIDTH = display.getHeight();
			CAMERA_HEIGHT = display.getWidth();
		}

		// Settings load here, before any scene exists, because createPauseScene and the play
		// methods read these flags.
		DBM = new DBManager(getBaseContext());
		STM = new StarsManager(this);
		SCM = new ScoreManager(this);
		autoCameraSwitch = DBM.loadAutoCameraState();
		soundstate = DBM.loadSoundState();
		musicstate = DBM.loadMusicState();
		mTouchOffSet = DBM.loadFingerFrame();

		// On-screen sizes and positions are scaled from a 480x320 design layout.
		rm = new ResolutionModifier(480, 320, CAMERA_WIDTH, CAMERA_HEIGHT);
		vgm = new ViewGameModifier(CAMERA_WIDTH, CAMERA_HEIGHT);
		LEVELHEIGHT = CAMERA_HEIGHT * MDF_LVLHEIGHT;

		// The view starts at the bottom screen of the level, its top edge at LEVELHEIGHT -
		// CAMERA_HEIGHT.
		mBoundCamera = new BoundCamera(0, LEVELHEIGHT - CAMERA_HEIGHT,
				CAMERA_WIDTH, CAMERA_HEIGHT, 0, CAMERA_WIDTH, 0, LEVELHEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), mBoundCamera);

		engineOptions.getRenderOptions().disableExtensionVertexBufferObjects();
		// Touch events run on the update thread, so onSceneTouchEvent can create Box2D bodies
		// between physics steps rather than during one.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		engineOptions.setNeedsSound(true);
		engineOptions.setNeedsMusic(true);
		// Menu music is the active track until the flag is cleared elsewhere.
		menuMusic = true;

		mEngine = new Engine(engineOptions);
		return mEngine;
	}

	/**
	 * Loads the level-box font, menu and episode textures and all music and sounds; gameplay
	 * textures wait for loadGameResource.
	 */
	@Override
	public void onLoadResources() {

		FontFactory.setAssetBasePath("font/");
		// Font height is CAMERA_WIDTH / 24, e.g. 33 px on an 800 px wide screen.
		final int lvlBoxFontSize = (int) (CAMERA_WIDTH * 0.041666668f);
		mLvlBoxFontTexture = new BitmapTextureAtlas(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mLvlBoxFont = FontFactory.createFromAsset(mLvlBoxFontTexture, this,
				"NGEBS.ttf", lvlBoxFontSize, true, Color.WHITE);
		mEngine.getTextureManager().loadTexture(mLvlBoxFontTexture);
		mEngine.getFontManager().loadFont(mLvlBoxFont);

		// The ISO3 language code picks the graphics folder: "kor" uses gfx/, any other uses
		// gfx_other/, and every texture path below resolves against it.
		String lang = this.getResources().getConfiguration().locale
				.getISO3Language();
		Log.e("testLog", "Locale : " + lang);

		if (lang.equals("kor")) {
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		} else {
			BitmapTextureAtlasTextureRegionFactory
					.setAssetBasePath("gfx_other/");
		}

		mMenuBackgroundTexture = new BitmapTextureAtlas(1024, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mMenuBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mMenuBackgroundTexture, this,
						"backgrounds/bg_menu.png", 0, 0);

		mPlayGameTexture = new BitmapTextureAtlas(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mPlayGameTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mPlayGameTexture, this,
						"buttons/btn_play.png", 0, 0, 1, 2);

		mTutorialTexture = new BitmapTextureAtlas(256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mTutorialTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mTutorialTexture, this,
						"buttons/btn_tutorial.png", 0, 0, 1, 2);

		mMoreGamesTexture = new BitmapTextureAtlas(256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mMoreGamesTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mMoreGamesTexture, this,
						"buttons/btn_moregames.png", 0, 0, 1, 2);

		mCreditsBtnTexture = new BitmapTextureAtlas(256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mCreditsBtnTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mCreditsBtnTexture, this,
						"buttons/btn_credits.png", 0, 0, 1, 2);

		mCreditsTexture = new BitmapTextureAtlas(1024, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mCreditsTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mCreditsTexture, this,
						"misc/credits.png", 0, 0);

		mEpisodeBackgroundTexture = new BitmapTextureAtlas(1024, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mEpisodeBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mEpisodeBackgroundTexture, this,
						"backgrounds/bg_episode.png", 0, 0);

		mEpisodeShadowTexture = new BitmapTextureAtlas(512, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mEpisodeShadowTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mEpisodeShadowTexture, this,
						"misc/episode_shadow.png", 0, 0);

		// One 512x512 atlas holds the four episode images at offsets 0 and 256 on each axis, so
		// each image has a 256x256 quadrant.
		mEpisodesTexture = new BitmapTextureAtlas(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mSpringTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mEpisodesTexture, this,
						"episodes/episode_spring.png", 0, 0);
		mSummerTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mEpisodesTexture, this,
						"episodes/episode_summer.png", 0, 256);
		mAutumnTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mEpisodesTexture, this,
						"episodes/episode_autumn.png", 256, 0);
		mWinterTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mEpisodesTexture, this,
						"episodes/episode_winter.png", 256, 256);

		mLevelBoxTexture = new BitmapTextureAtlas(256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mLevelBoxTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mLevelBoxTexture, this,
						"misc/lvlBox.png", 0, 0, 2, 1);

		mStarsTexture = new BitmapTextureAtlas(128, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mStarsTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mStarsTexture, this, "misc/stars.png", 0,
						0, 1, 4);

		mLevelScoreTexture = new BitmapTextureAtlas(256, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mLevelScoreTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mLevelScoreTexture, this,
						"misc/levelScore.png", 0, 0);

		mTotalScoreTexture = new BitmapTextureAtlas(256, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mTotalScoreTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mTotalScoreTexture, this,
						"misc/totalScore.png", 0, 0);

		mBackButtonTexture = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBackButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mBackButtonTexture, this,
						"buttons/btn_back.png", 0, 0, 1, 2);

		mLoadingTexture = new BitmapTextureAtlas(1024, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mLoadingTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mLoadingTexture, this,
						"misc/loading.png", 0, 0);

		mTutorialScreenTexture = new BitmapTextureAtlas(1024, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mTutorialScreenTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mTutorialScreenTexture, this,
						"misc/tutorial.png", 0, 0);

		mNumTexture = new BitmapTextureAtlas(512, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The digit strip is split into 10 columns and 3 rows.
		mNumTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mNumTexture, this, "misc/num.png", 0, 0,
						10, 3);

		// Uploads every atlas created above in one call.
		mEngine.getTextureManager().loadTextures(mStarsTexture,
				mLevelScoreTexture, mTotalScoreTexture, mBackButtonTexture,
				mLoadingTexture, mTutorialScreenTexture,
				mMenuBackgroundTexture, mPlayGameTexture, mTutorialTexture,
				mMoreGamesTexture, mCreditsBtnTexture, mCreditsTexture,
				mEpisodeBackgroundTexture, mEpisodeShadowTexture,
				mEpisodesTexture, mLevelBoxTexture, mNumTexture);

		// A failed music load is logged and leaves its field null; playMenuMusic and playGameMusic
		// check for null.
		try {
			MusicFactory.setAssetBasePath("mfx/");
			mMenuMusic = MusicFactory.createMusicFromAsset(
					mEngine.getMusicManager(), this, "menuMusic.ogg");
			mGameMusic = MusicFactory.createMusicFromAsset(
					mEngine.getMusicManager(), this, "gameMusic.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}

		try {
			SoundFactory.setAssetBasePath("mfx/");
			mSoundClick = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "click.ogg");
			mSoundClock = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "tik.ogg");
			mSoundScroll = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "episodesScroll.ogg");
			mSoundStartLvl = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "startLvl.ogg");
			mSoundSuccessful = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "success.ogg");
			mSoundFailed = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "failed.ogg");
			mSoundBox = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "voiceBox.ogg");
			mSoundCircle = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "voiceCircle.ogg");
			mSoundTriangle = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "voiceTriangle.ogg");
			mSoundBeam = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "beam.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}

		mMenuMusic.setVolume(1f);
		mGameMusic.setVolume(1f);
		mSoundClick.setVolume(1f);
		mSoundClock.setVolume(1f);
		mSoundScroll.setVolume(1f);
		// Level start, result and shape voice sounds play at 0.8, the rest at full volume.
		mSoundStartLvl.setVolume(0.8f);
		mSoundSuccessful.setVolume(0.8f);
		mSoundFailed.setVolume(0.8f);
		mSoundBox.setVolume(0.8f);
		mSoundCircle.setVolume(0.8f);
		mSoundTriangle.setVolume(0.8f);
		mSoundBeam.setVolume(1f);

		gameResourcesLoaded = false;

		// Menu music starts as soon as it is loaded, if music is on.
		playMenuMusic();
	}

	/**
	 * UI sounds stay silent while the sound setting is off.
	 */
	public void playSoundClick() {
		if (soundstate) {
			mSoundClick.play();
		}
	}

	public void playSoundScroll() {
		if (soundstate) {
			mSoundScroll.play();
		}
	}

	/**
	 * Starts the menu track looping when music is on.
	 */
	public void playMenuMusic() {
		if (mMenuMusic != null) {
			if (musicstate) {
				mMenuMusic.play();
				mMenuMusic.setLooping(true);
			}
		}
	}

	/**
	 * Turns looping off before pausing, and only when the track is actually playing.
	 */
	public void pauseMenuMusic() {
		if (mMenuMusic != null) {
			if (musicstate) {
				if (mMenuMusic.isPlaying()) {
					mMenuMusic.setLooping(false);
					mMenuMusic.pause();
				}
			}
		}
	}

	/**
	 * Starts the game track looping when music is on.
	 */
	public void playGameMusic() {
		if (mGameMusic != null) {
			if (musicstate) {
				mGameMusic.play();
				mGameMusic.setLooping(true);
			}
		}
	}

	public void pauseGameMusic() {
		if (mGameMusic != null) {
			if (musicstate) {
				if (mGameMusic.isPlaying()) {
					mGameMusic.setLooping(false);
					mGameMusic.pause();
				}
			}
		}
	}

	@Override
	public Scene onLoadScene() {
		// The first scene shown is the main menu built by MainMenuScene.
		mMainMenuScene = new MainMenuScene(this);
		return mMainMenuScene.getMainMenuScene();
	}

	@Override
	public void onResumeGame() {
		// A face still held when the activity paused is dropped on resume, on the update thread so
		// that its body is not made while the world steps.
		if (checkStartDown) {
			mEngine.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					if (checkStartDown) {
						dropFace();
					}
				}
			});
		}
		// Resumes whichever track menuMusic selects.
		if (menuMusic) {
			playMenuMusic();
		} else {
			playGameMusic();
		}
	}

	@Override
	public void onPauseGame() {
		ondestroy = true;
		// Pauses whichever track menuMusic selects.
		if (menuMusic) {
			pauseMenuMusic();
		} else {
			pauseGameMusic();
		}
	}

	@Override
	public void onLoadComplete() {
	}

	/**
	 * Loads the top background for mEpisodesType. The first call builds a 1024x1024 atlas, records
	 * the episode in both check fields and uploads it; later calls clear that atlas and place the
	 * new image only when the episode differs from the one loaded.
	 */
	public void loadBgTexture() {
		if (bgloaded == false) {
			bgloaded = true;
			mEpisodeTopCheck = mEpisodesType;
			mEpisodeBottomCheck = mEpisodesType;
			mTopBackgroundTexture = new BitmapTextureAtlas(1024, 1024,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			mTopBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mTopBackgroundTexture, this,
							"backgrounds/bg_" + mEpisodesType + "_top.png", 0,
							0);
			mEngine.getTextureManager().loadTextures(mTopBackgroundTexture);
		} else {
			if (mEpisodeTopCheck != mEpisodesType) {
				mEpisodeTopCheck = mEpisodesType;
				mTopBackgroundTexture.clearTextureAtlasSources();
				BitmapTextureAtlasTextureRegionFactory.createFromAsset(
						mTopBackgroundTexture, this, "backgrounds/bg_"
								+ mEpisodesType + "_top.png", 0, 0);
			}
		}
	}

	/**
	 * Builds the stroke font and every gameplay atlas and uploads them; loadGameScene reads these
	 * regions and mBottomBackgroundTexture, so this must run before it. Each call creates new
	 * atlases rather than reusing earlier ones.
	 */
	public void loadGameResource() {
		String lang = this.getResources().getConfiguration().locale
				.getISO3Language();
		Log.e("testLog", "Locale : " + lang);
		// A Korean locale picks the Korean status labels, any other the English ones.
		if (lang.equals("kor")) {
			for (int i = 0; i < 3; i++) {
				BarManager.statusLabels[i] = kor[i];
				Log.e("testLog", "" + BarManager.statusLabels[i]);
				Log.e("testLog", "" + kor[i]);
			}
		} else {
			for (int i = 0; i < 3; i++) {
				BarManager.statusLabels[i] = eng[i];
				Log.e("testLog", "" + BarManager.statusLabels[i]);
				Log.e("testLog", "" + eng[i]);
			}
		}
		mFontSize = (int) vgm.getFontSize();
		// Stroke width is CAMERA_WIDTH / 480 truncated, so 1 px on screens from 480 to 959 px
		// wide.
		final int offSet = (int) (CAMERA_WIDTH * 0.0020833334f);
		mFontTexture = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mFont = new StrokeFont(mFontTexture, Typeface.createFromAsset(
				getAssets(), "font/NGEBS.ttf"), mFontSize, true, Color.WHITE,
				offSet, Color.BLACK);
		mEngine.getTextureManager().loadTextures(mFontTexture);
		mEngine.getFontManager().loadFont(mFont);

		mBottomBackgroundTexture = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBottomBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBottomBackgroundTexture, this,
						"backgrounds/bg_" + mEpisodesType + "_bottom.png", 0,
						0);

		mBoxFaceTexture = new BitmapTextureAtlas(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBoxFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mBoxFaceTexture, this,
						"faces/faceBox.png", 0, 0, 2, 1);

		mCircleFaceTexture = new BitmapTextureAtlas(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mCircleFaceTexture, this,
						"faces/faceCircle.png", 0, 0, 2, 1);

		mTriangleFaceTexture = new BitmapTextureAtlas(512, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mTriangleFaceTexture, this,
						"faces/faceTriangle.png", 0, 0, 2, 1);

		// The beam is a single 1x1 tile, so stepping its tile leaves it on tile 0.
		mBeamFaceTexture = new BitmapTextureAtlas(32, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBeamFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mBeamFaceTexture, this, "misc/beam.png",
						0, 0, 1, 1);

		mStatusBarTopTexture = new BitmapTextureAtlas(32, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mStatusBarTopTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mStatusBarTopTexture, this,
						"misc/statusBarTop.png", 0, 0);

		mStatusBarBottomTexture = new BitmapTextureAtlas(32, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mStatusBarBottomTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mStatusBarBottomTexture, this,
						"misc/statusBarBottom.png", 0, 0);

		mSmallBoxTexture = new BitmapTextureAtlas(32, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mSmallBoxTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mSmallBoxTexture, this,
						"misc/smallBox.png", 0, 0);

		mSmallCircleTexture = new BitmapTextureAtlas(32, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mSmallCircleTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mSmallCircleTexture, this,
						"misc/smallCircle.png", 0, 0);

		mSmallTriangleTexture = new BitmapTextureAtlas(32, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mSmallTriangleTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mSmallTriangleTexture, this,
						"misc/smallTriangle.png", 0, 0);

		mSmallBeamTexture = new BitmapTextureAtlas(64, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mSmallBeamTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mSmallBeamTexture, this,
						"misc/beam.png", 0, 0);

		mSuccessfulTexture = new BitmapTextureAtlas(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mSuccessfulTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mSuccessfulTexture, this,
						"misc/successful.png", 0, 0);

		mFailedTexture = new BitmapTextureAtlas(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mFailedTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mFailedTexture, this,
						"misc/failed.png", 0, 0);

		mContinueTexture = new BitmapTextureAtlas(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mContinueTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mContinueTexture, this,
						"buttons/btn_continue.png", 0, 0, 1, 2);

		mPlayAgainTexture = new BitmapTextureAtlas(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mPlayAgainTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mPlayAgainTexture, this,
						"buttons/btn_tryagain.png", 0, 0, 1, 2);

		mSelectLevelTexture = new BitmapTextureAtlas(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mSelectLevelTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mSelectLevelTexture, this,
						"buttons/btn_selectlevel.png", 0, 0, 1, 2);

		mSkipLevelTexture = new BitmapTextureAtlas(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mSkipLevelTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mSkipLevelTexture, this,
						"buttons/btn_skiplvl.png", 0, 0, 1, 2);

		// The clock is split into 6x2 tiles; gameUpdate advances one tile every 0.833 s, about 12
		// steps over the 10-second countdown.
		mClockTexture = new BitmapTextureAtlas(1024, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mClockTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mClockTexture, this,
						"misc/clock.png", 0, 0, 6, 2);

		mPauseTexture = new BitmapTextureAtlas(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mPauseTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mPauseTexture, this,
						"misc/pause.png", 0, 0);

		mSoundTexture = new BitmapTextureAtlas(256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mSoundTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mSoundTexture, this,
						"buttons/btn_sound.png", 0, 0, 2, 1);

		mMusicTexture = new BitmapTextureAtlas(256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mMusicTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mMusicTexture, this,
						"buttons/btn_music.png", 0, 0, 2, 1);

		mAutoCameraTexture = new BitmapTextureAtlas(256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mAutoCameraTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mAutoCameraTexture, this,
						"buttons/btn_autocamera.png", 0, 0, 2, 1);

		mArrowTexture = new BitmapTextureAtlas(128, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mArrowTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mArrowTexture, this,
						"buttons/btn_arrow.png", 0, 0, 1, 2);

		// Three tiles, one per touch offset mode, chosen with the pause scene arrows.
		mFramesTexture = new BitmapTextureAtlas(256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mFramesTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mFramesTexture, this,
						"misc/offset.png", 0, 0, 3, 1);

		mExitButtonTexture = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mExitButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mExitButtonTexture, this,
						"buttons/btn_exit.png", 0, 0, 1, 2);

		mResumeButtonTexture = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mResumeButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mResumeButtonTexture, this,
						"buttons/btn_resume.png", 0, 0, 1, 2);

		mReviewButtonTexture = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mReviewButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mReviewButtonTexture, this,
						"buttons/btn_review.png", 0, 0, 1, 2);

		// Uploads all gameplay atlases in one call.
		mEngine.getTextureManager().loadTextures(mBottomBackgroundTexture,
				mBoxFaceTexture, mCircleFaceTexture, mTriangleFaceTexture,
				mBeamFaceTexture, mStatusBarTopTexture,
				mStatusBarBottomTexture, mSmallBoxTexture, mSmallCircleTexture,
				mSmallTriangleTexture, mSmallBeamTexture, mClockTexture,
				mSuccessfulTexture, mFailedTexture, mContinueTexture,
				mPlayAgainTexture, mSelectLevelTexture, mSkipLevelTexture,
				mPauseTexture, mSoundTexture, mMusicTexture,
				mAutoCameraTexture, mArrowTexture, mFramesTexture,
				mExitButtonTexture, mResumeButtonTexture,
				mReviewButtonTexture);
	}

	public Scene getGameScene() {
		return mGameScene;
	}

	/**
	 * Builds a fresh game scene for mLevelId. Order matters: the physics world must exist before
	 * loadLevelFromXML adds anchor bodies, bm before fillBar calls bm.fillFaceBar, initGameValues
	 * before the loader increments mAnchorCount and mFacesCount, and createInfoText only after the
	 * face count is known.
	 */
	public void loadGameScene() {
		// Background images are swapped only when the episode changed since they were last loaded.
		if (mEpisodeTopCheck != mEpisodesType) {
			mEpisodeTopCheck = mEpisodesType;
			mTopBackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					mTopBackgroundTexture, this, "backgrounds/bg_"
							+ mEpisodesType + "_top.png", 0, 0);
		}

		if (mEpisodeBottomCheck != mEpisodesType) {
			mEpisodeBottomCheck = mEpisodesType;
			mBottomBackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					mBottomBackgroundTexture, this, "backgrounds/bg_"
							+ mEpisodesType + "_bottom.png", 0, 0);
		}

		mGameScene = new Scene();
		// Two empty entities attached in order, so the background at index LAYER_BACKGROUND draws
		// beneath LAYER_GAME_AREA.
		for (int i = 0; i < LAYER_COUNT; i++) {
			mGameScene.attachChild(new Entity());
		}

		// Each background is twice the screen height: the top one spans 1 - CAMERA_HEIGHT to 1 +
		// CAMERA_HEIGHT and the bottom one CAMERA_HEIGHT to 3 * CAMERA_HEIGHT; dithering is
		// enabled when each first draws.
		mGameScene.getChild(LAYER_BACKGROUND).attachChild(
				new Sprite(0, 1 - CAMERA_HEIGHT, CAMERA_WIDTH,
						CAMERA_HEIGHT * 2, mTopBackgroundTextureRegion) {
					@Override
					protected void onInitDraw(final GL10 pGL) {
						super.onInitDraw(pGL);
						GLHelper.enableDither(pGL);
					}
				});
		mGameScene.getChild(LAYER_BACKGROUND).attachChild(
				new Sprite(0, CAMERA_HEIGHT, CAMERA_WIDTH, CAMERA_HEIGHT * 2,
						mBottomBackgroundTextureRegion) {
					@Override
					protected void onInitDraw(final GL10 pGL) {
						super.onInitDraw(pGL);
						GLHelper.enableDither(pGL);
					}
				});

		mGameScene.setTouchAreaBindingEnabled(true);
		mGravityY = vgm.getGravityY();
		// A world left from a previous level is disposed before it is replaced.
		if (mPhysicsWorld != null) {
			mPhysicsWorld.dispose();
		}

		// 33 fixed steps per second with 10 velocity and 7 position iterations; sleeping is
		// allowed, which faceAnimate's isAwake check relies on.
		mPhysicsWorld = new FixedStepPhysicsWorld(33, new Vector2(0,
				mGravityY), true, 10, 7);
		// The world is registered on the scene, so it steps only while the scene updates; the
		// modal pause overlay halts it.
		mGameScene.registerUpdateHandler(mPhysicsWorld);

		// Camera target and finger marker both start at the centre of the bottom screen of the
		// level.
		mMark = new CameraManager(CAMERA_WIDTH / 2, LEVELHEIGHT
				- CAMERA_HEIGHT / 2, 1f, 1f, mSmallBeamTextureRegion);
		mHandMark = new CameraManager(CAMERA_WIDTH / 2, LEVELHEIGHT
				- CAMERA_HEIGHT / 2, 1f, 1f, mSmallBeamTextureRegion);
		faceList = new ArrayList<FaceModel>();

		bm = new BarManager(this);
		// initGameValues clears faceList, so the loader below fills it from empty.
		initGameValues();
		setContactDistance();
		loadLevelFromXML();
		bm.createInfoText(mFacesCount);
		bm.createStatusbarText(mLevelId);
		gameUpdate();

		// For example, CAMERA_HEIGHT 480 gives 133.3 px/s; mBoundDistance is zero, so goBound's
		// auto mode aims at the face's centre.
		mBoundSpeed = CAMERA_HEIGHT / 3.6f;
		mBoundDistance = CAMERA_HEIGHT * 0;
		mBoundCamera.setBoundsEnabled(true);
		mBoundCamera.setChaseEntity(mMark);
		// The bar manager is the camera HUD, which openPauseScene hides and shows.
		mBoundCamera.setHUD(bm);
		createPauseScene();

		if (gameResourcesLoaded == false) {
			gameResourcesLoaded = true;
		}

		// A new Scene has no listener yet, so this registers the activity on each build.
		if (!mGameScene.hasOnSceneTouchListener()) {
			mGameScene.setOnSceneTouchListener(this);
			mGameScene.setTouchAreaBindingEnabled(true);
		}
	}

	/**
	 * Resets per-level state before the level file is read. The score starts at 2000, totalLvlTime
	 * resumes from the stored total, and currentScene becomes "game", enabling onSceneTouchEvent
	 * and the back key's pause toggle.
	 */
	private void initGameValues() {
		faceList.clear();
		mBodyId = 0;
		mFaceId = 0;
		mFacesCount = 0;
		mAnchorCount = 0;
		okclock = false;
		mTik = 1f;
		levelrun = false;
		lvlfailed = false;
		lvlsuccess = false;
		waitingTime = 0f;
		happyFace = 0;
		allHappy = false;
		oneSecDelay = 0f;
		autoCamera = false;
		takenLvlTime = 0f;
		mLevelScore = 2000;
		mTotalScore = 0;
		mDowntime = 0f;
		checkStartDown = false;
		totalLvlTime = DBM.loadTotalTime();
		currentScene = "game";
	}

	/**
	 * Registers the per-frame game loop on the scene: camera follow, idle auto-pause, time and
	 * score drain, fall detection, face animation and the end-of-level clock.
	 */
	private void gameUpdate() {
		mGameScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				goBound(pSecondsElapsed);

				// Idle time accumulates up to 152 s; the next frame finds it past 150, resets it
				// and opens the pause scene. Touch-down and dropFace reset it, and a drag resets
				// it only once it passes 30.
				if (!lvlfailed && !lvlsuccess && mDowntime < 152f) {
					mDowntime += pSecondsElapsed;
				} else if (!lvlfailed && !lvlsuccess && mDowntime > 150) {
					mDowntime = 0f;
					openPauseScene();
				}

				// Before the clock starts, each whole second after the first drop costs 5 points:
				// takenLvlTime passing mTik 1, 2, 3 and so on subtracts 5 each time, so after 10 s
				// the score is 1950.
				if (okclock == false && levelrun == true && lvlfailed == false) {
					totalLvlTime += pSecondsElapsed;

					if (takenLvlTime < 1000f) {
						takenLvlTime += pSecondsElapsed;
						bm.tikTik(takenLvlTime);
					}
					if (mLevelScore > 1 && takenLvlTime > mTik) {
						mLevelScore -= 5;
						bm.decreaseScore(mLevelScore);
						mTik += 1f;
					}
				}
				// Only dropped faces are checked; the held face has no body yet.
				if (lvlfailed == false && levelrun == true && mBodyId > 0) {
					checkDropFace();
				}
				if (lvlfailed == false && levelrun == true && mBodyId > 0) {
					faceAnimate();
				}
				// All queued faces are dropped, so the 10-second clock starts; a face falling
				// during it still fails the level, because checkDropFace runs first and sets
				// lvlfailed.
				if (lvlfailed == false && mFacesCount == mBodyId
						&& levelrun == true) {
					if (okclock == false && levelrun == true) {
						okclock = true;
						bm.addClock();
						// From here mTik marks clock ticks every 0.833 s on waitingTime.
						mTik = 0.833f;
						waitingTime = 0f;
						if (soundstate) {
							mSoundClock.play();
						}
					}
					if (okclock == true) {
						totalLvlTime += pSecondsElapsed;
						if (waitingTime > mTik && waitingTime < 10f) {
							if (soundstate) {
								mSoundClock.play();
							}
							mTik += 0.833f;
							bm.mClock.nextTile();
						}
					}

					waitingTime += pSecondsElapsed;

					// The level succeeds after 10 s of waiting or one second after all faces
					// sleep; lvlComplete clears levelrun, so this block stops running on later
					// frames.
					if (waitingTime > 10f) {
						lvlComplete();
					}
					if (allHappy == true) {
						oneSecDelay += pSecondsElapsed;
						if (oneSecDelay > 1f) {
							lvlComplete();
						}
					}
				}
			}
		});
	}

	/**
	 * Records a win: stars from waitingTime, the score times the stars, play time and unlock
	 * progress, then shows the result, score and buttons through bm.
	 */
	private void lvlComplete() {
		levelrun = false;
		lvlsuccess = true;
		if (soundstate) {
			mSoundClock.stop();
			mSoundSuccessful.play();
		}
		int stars = 0;
		// The clear counter grows by one when this level has no stars recorded yet, checked before
		// saveStars below, and stops at 60.
		if (DBM.loadTotalStars(mLevelId) == 0
				&& DBM.loadCounter() < 60) {
			DBM.saveCounter(DBM.loadCounter() + 1);
		}
		// Stars depend on how long the stack took to settle after the last drop: under 3 s gives
		// 3, under 6 s gives 2, over 6 s gives 1. Example: waitingTime 4.2 gives 3.2, so 2 stars,
		// and a score of 1950 is saved as 3900.
		if (waitingTime - 1f < 2f) {
			stars = 3;
		} else if (waitingTime - 1f < 5f) {
			stars = 2;
		} else if (waitingTime - 1f > 5f) {
			stars = 1;
		}
		STM.saveStars(mLevelId, stars);
		SCM.saveScoreCurrentLvl(mLevelId, mLevelScore * stars);
		DBM.saveTotalTime(totalLvlTime);
		// For a level that is not a multiple of EPISODE_LEVELS_COUNT, clearing the highest
		// unlocked level unlocks the next one.
		if (mLevelId % EPISODE_LEVELS_COUNT != 0) {
			if (DBM.loadLastLvl() == mLevelId) {
				DBM.saveLastLvl(mLevelId + 1);
			}
		}
		// Levels 15, 30 and 45 make sure the stored last level reaches them.
		if (mLevelId == 15 && DBM.loadLastLvl() < 16) {
			DBM.saveLastLvl(mLevelId);
		} else if (mLevelId == 30 && DBM.loadLastLvl() < 31) {
			DBM.saveLastLvl(mLevelId);
		} else if (mLevelId == 45 && DBM.loadLastLvl() < 46) {
			DBM.saveLastLvl(mLevelId);
		}

		// The next episode opens by clear count: exactly 15, 30 or 45 cleared levels raise the
		// last level to 16, 31 or 46 if it is lower.
		if (DBM.loadCounter() == 15 && DBM.loadLastLvl() < 16) {

			DBM.saveLastLvl(16);
		} else if (DBM.loadCounter() == 30 && DBM.loadLastLvl() < 31) {

			DBM.saveLastLvl(31);
		} else if (DBM.loadCounter() == 45 && DBM.loadLastLvl() < 46) {

			DBM.saveLastLvl(46);
		}

		// Total score sums the saved scores of levels 1 through lastLvl - 1; mTotalScore was
		// zeroed in initGameValues.
		for (int i = 1; i < DBM.loadLastLvl(); i++) {
			mTotalScore += DBM.loadScoreCurrentLvl((short) i);
		}

		// At level 15, 30 or 45 with too few clears to open the next episode, the result offers
		// select-level and try-again instead of continue.
		if (mLevelId == 15 && DBM.loadCounter() < 15) {
			bm.initSelectLvlButtonWithTryAgain();
		} else if (mLevelId == 30 && DBM.loadCounter() < 30) {
			bm.initSelectLvlButtonWithTryAgain();
		} else if (mLevelId == 45 && DBM.loadCounter() < 45) {
			bm.initSelectLvlButtonWithTryAgain();
		} else {
			bm.initContinueButton();
		}

		bm.addSuccessful(stars);
		bm.showScoreText(mLevelScore * stars, mTotalScore);
	}

	/**
	 * Drops every engine update handler and the old HUD and scene contents, then rebuilds the game
	 * scene for mLevelId and shows it.
	 */
	public void loadLvl() {
		mEngine.clearUpdateHandlers();
		bm.detachChildren();
		bm.clearTouchAreas();
		mGameScene.clearTouchAreas();
		mGameScene.detachChildren();
		loadGameScene();
		mEngine.setScene(getGameScene());
	}

	/**
	 * Tears down the game scene and HUD and shows the level choice for the stored last episode
	 * minus one. bm and mGameScene become null, and openPauseScene's null check guards against
	 * that.
	 */
	public void openChooseLvl() {
		mEngine.clearUpdateHandlers();
		bm.detachChildren();
		bm.clearTouchAreas();
		bm = null;
		mGameScene.clearTouchAreas();
		mGameScene.detachChildren();
		mGameScene = null;
		System.gc();
		lvlScene = new LvlScene(this, (short) (DBM.loadLastEpisode() - 1));
		mMark.resetCamera();
		mEngine.setScene(lvlScene.getScene());

	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		if (currentScene == "game" && gameResourcesLoaded == true
				&& mPhysicsWorld != null && mFacesCount != mBodyId && !lvlfailed) {
			if (pSceneTouchEvent.isActionDown()) {
				if (!checkStartDown) {
					checkStartDown = true;
				}
				// bm.moveFaces advances the face bar, and autoCamera goes off so the camera
				// follows the finger until the drop.
				addFace(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
				bm.moveFaces();
				autoCamera = false;
				mDowntime = 0f;
				return true;
			} else if (pSceneTouchEvent.isActionMove() && checkStartDown) {
				mHandMark.setPosition(mHandMark.getX(), pSceneTouchEvent.getY());
				final AnimatedSprite face = (AnimatedSprite) mGameScene
						.getChild(LAYER_GAME_AREA).getChild(mFaceId - 1);
				float tempY = 0;

				// rm still holds the held face's size from addFace. Mode 0 example: finger Y 300,
				// face height 40, contact distance 40 gives Y 220, so the face's bottom sits 40 px
				// above the finger.
				if (mTouchOffSet == 0) {
					tempY = pSceneTouchEvent.getY() - rm.getHeight()
							- mContactDistance;

				} else if (mTouchOffSet == 1) {
					tempY = pSceneTouchEvent.getY() - rm.getHeight() * 0.5f;
				} else if (mTouchOffSet == 2) {
					tempY = pSceneTouchEvent.getY() + mContactDistance * 0.5f;
				}
				face.setPosition(pSceneTouchEvent.getX() - face.getWidth() / 2,
						tempY);
				// A drag only clears the idle timer once it passes 30 s.
				if (mDowntime > 30) {
					mDowntime = 0f;
				}
				return true;
			} else {
				// A touch-up with no face held is not consumed.
				if (pSceneTouchEvent.isActionUp() && checkStartDown) {
					dropFace();
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Turns the held face into a physics body: plays its shape's sound, calls addBody while
	 * mBodyId still indexes this face, then advances mBodyId. The first drop sets levelrun, which
	 * starts the timer and score drain.
	 */
	private void dropFace() {
		if (checkStartDown) {
			checkStartDown = false;
		}
		// With the setting on, the camera follows the dropped face instead of the finger.
		if (autoCameraSwitch) {
			autoCamera = true;
		}
		if (soundstate) {
			if (faceList.get(mBodyId).getType() == 1) {
				mSoundBox.play();
			} else if (faceList.get(mBodyId).getType() == 2) {
				mSoundCircle.play();
			} else if (faceList.get(mBodyId).getType() == 3) {
				mSoundTriangle.play();
			} else if (faceList.get(mBodyId).getType() == 0) {
				mSoundBeam.play();
			}
		}
		addBody();
		mBodyId++;
		if (levelrun == false) {
			levelrun = true;
		}
		mDowntime = 0;
	}

	/**
	 * Moves the camera target mMark vertically each frame. Auto mode heads for the last dropped
	 * face's centre, upward at mBoundSpeed and downward at 70% of it. Manual mode keeps mMark in a
	 * band around the finger: it rises when more than CAMERA_HEIGHT / 3 below the finger and sinks
	 * when more than CAMERA_HEIGHT / 2.8 above. Example: 133.3 px/s over a 0.02 s frame moves 2.67
	 * px.
	 */
	private void goBound(final float pSecondsElapsed) {
		// autoCamera only becomes true in dropFace, after addBody has set mBoundFace.
		if (autoCamera) {
			if (mMark.getY() > mBoundFace.getY() + halfBoundHeight) {

				if (mMark.getY() - mBoundFace.getY() > mBoundDistance) {
					final float pY = mBoundSpeed * pSecondsElapsed;
					mMark.setPosition(mMark.getX(), mMark.getY() - pY);
				}
			} else if (mMark.getY() < mBoundFace.getY() + halfBoundHeight) {

				if (mMark.getY() - mBoundFace.getY() < mBoundDistance) {
					final float pY = mBoundSpeed * 0.7f * pSecondsElapsed;
					mMark.setPosition(mMark.getX(), mMark.getY() + pY);
				}
			}
		} else if (autoCamera == false) {
			if (mMark.getY() > mHandMark.getY() + CAMERA_HEIGHT / 3.0f) {

				if (mMark.getY() - mHandMark.getY() > 0) {
					final float pY = mBoundSpeed * pSecondsElapsed;
					mMark.setPosition(mMark.getX(), mMark.getY() - pY);
				}
			} else if (mMark.getY() < mHandMark.getY() - CAMERA_HEIGHT / 2.8f) {

				if (mMark.getY() - mHandMark.getY() < 0) {
					final float pY = mBoundSpeed * pSecondsElapsed;
					mMark.setPosition(mMark.getX(), mMark.getY() + pY);
				}
			}
		}
	}

	/**
	 * Creates the sprite for faceList[mBodyId], centred horizontally on the touch and placed
	 * vertically by mTouchOffSet, and appends it to the game area. No body is made here; dropFace
	 * does that. An unknown type throws IllegalArgumentException.
	 */
	private void addFace(final float pX, final float pY) {
		final float pWidth = faceList.get(mBodyId).getWidth();
		final float pHeight = faceList.get(mBodyId).getHeight();
		final int pAngle = faceList.get(mBodyId).getAngle();
		final int pType = faceList.get(mBodyId).getType();
		// rm now holds this face's scaled size, which the drag code in onSceneTouchEvent reuses.
		rm.setFirstSize(pWidth, pHeight);

		float tempY = 0;
		// Mode 0 puts the face's bottom one contact distance above the finger, mode 1 centres it
		// on the finger, and mode 2 puts its top half a contact distance below.
		if (mTouchOffSet == 0) {
			tempY = pY - rm.getHeight() - mContactDistance;
		} else if (mTouchOffSet == 1) {
			tempY = pY - rm.getHeight() * 0.5f;
		} else if (mTouchOffSet == 2) {
			tempY = pY + mContactDistance * 0.5f;
		}
		final AnimatedSprite face;
		if (pType == 1) {
			// Each face clones the tiled region so that its tile index changes independently of
			// other faces.
			face = new AnimatedSprite(pX - rm.getWidth() / 2, tempY,
					rm.getWidth(), rm.getHeight(),
					mBoxFaceTextureRegion.clone()) {
				@Override
				protected void onInitDraw(final GL10 pGL) {
					super.onInitDraw(pGL);
					GLHelper.enableDither(pGL);
				}
			};
			face.setRotation(pAngle);
		} else if (pType == 2) {
			face = new AnimatedSprite(pX - rm.getWidth() / 2, tempY,
					rm.getWidth(), rm.getHeight(),
					mCircleFaceTextureRegion.clone()) {
				@Override
				protected void onInitDraw(final GL10 pGL) {
					super.onInitDraw(pGL);
					GLHelper.enableDither(pGL);
				}
			};
			face.setRotation(pAngle);
		} else if (pType == 3) {
			// Triangles are drawn half as tall as they are wide.
			face = new AnimatedSprite(pX - rm.getWidth() / 2, tempY,
					rm.getWidth(), rm.getWidth() / 2,
					mTriangleFaceTextureRegion.clone()) {
				@Override
				protected void onInitDraw(final GL10 pGL) {
					super.onInitDraw(pGL);
					GLHelper.enableDither(pGL);
				}
			};
			face.setRotation(pAngle);
		} else if (pType == 0) {
			face = new AnimatedSprite(pX - rm.getWidth() / 2, tempY,
					rm.getWidth(), rm.getHeight(),
					mBeamFaceTextureRegion.clone()) {
				@Override
				protected void onInitDraw(final GL10 pGL) {
					super.onInitDraw(pGL);
					GLHelper.enableDither(pGL);
				}
			};
			// A beam angle of -1 leaves the beam unrotated.
			if (pAngle != -1) {
				face.setRotation(pAngle);
			}
		} else {
			throw new IllegalArgumentException();
		}
		mGameScene.getChild(LAYER_GAME_AREA).attachChild(face);
		// mFaceId now counts this face, so mFaceId - 1 is its child index.
		mFaceId++;
	}

	/**
	 * Creates a dynamic body for the held face, the last game-area child, by shape. It connects
	 * the body so the sprite follows its position and rotation, and records the face as the camera
	 * target. It must run before mBodyId advances, since it reads faceList.get(mBodyId).
	 */
	private void addBody() {

		final Body bodyFace;
		final int pType = faceList.get(mBodyId).getType();
		// Dropped faces bounce slightly; the shared fixture def is set each time before use.
		FACE_FIXTURE_DEF.restitution = 0.2f;
		final AnimatedSprite face = ((AnimatedSprite) mGameScene.getChild(
				LAYER_GAME_AREA).getChild(mFaceId - 1));
		if (pType == 1) {
			// Box and circle bodies are centred at the sprite's top-left plus half its size, plus
			// a further size/64, at 32 px per metre; BODY_SIZE_MODIFIER scales the collision size
			// relative to the sprite.
			bodyFace = PhysicsFactory.createBoxBody(mPhysicsWorld, face.getX()
					+ face.getWidth() * 0.5f / 32f + face.getWidth() * 0.5f,
					face.getY() + face.getHeight() * 0.5f / 32f
							+ face.getHeight() * 0.5f, face.getWidth() * BODY_SIZE_MODIFIER,
					face.getHeight() * BODY_SIZE_MODIFIER, face.getRotation(),
					BodyDef.BodyType.DynamicBody, FACE_FIXTURE_DEF, 32);
		} else if (pType == 2) {
			bodyFace = PhysicsFactory.createCircleBody(mPhysicsWorld, face
					.getX()
					+ face.getWidth() * 0.5f / 32f
					+ face.getWidth()
					* 0.5f, face.getY() + face.getHeight() * 0.5f / 32f
					+ face.getHeight() * 0.5f, face.getWidthScaled() * 0.5f
					* BODY_SIZE_MODIFIER, face.getRotation(), BodyDef.BodyType.DynamicBody,
					FACE_FIXTURE_DEF, 32);
		} else if (pType == 3) {
			bodyFace = TriangleFactory.createTriangleBody(mPhysicsWorld, face,
					BodyDef.BodyType.DynamicBody, FACE_FIXTURE_DEF);
		} else if (pType == 0) {
			// Beams use the overload that derives the body from the sprite itself.
			bodyFace = PhysicsFactory.createBoxBody(mPhysicsWorld, face,
					BodyDef.BodyType.DynamicBody, FACE_FIXTURE_DEF);
		} else {
			throw new IllegalArgumentException();
		}
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face,
				bodyFace, true, true));
		mBoundFace = face;
		// goBound aims at this offset from the sprite's Y.
		halfBoundHeight = (short) (face.getHeight() * 0.5f);
	}

	/**
	 * Checks each dropped face, child indexes mAnchorCount to mAnchorCount + mBodyId - 1, and
	 * fails the level once any falls below LEVELHEIGHT. Example: 3 anchors and 2 drops check
	 * children 3 and 4.
	 */
	private void checkDropFace() {
		if (!lvlfailed) {
			for (int i = mAnchorCount; i <= mBodyId + mAnchorCount - 1; i++) {
				final AnimatedSprite face = ((AnimatedSprite) mGameScene
						.getChild(LAYER_GAME_AREA).getChild(i));
				if (face.getY() > LEVELHEIGHT) {
					outOfBounce();
				}
			}
		}
	}

	/**
	 * Shows tile 0 on each dropped face whose body sleeps and tile 1 on each awake one, counting
	 * the sleeping ones. allHappy becomes true only when that count equals mFacesCount, meaning
	 * every queued face is dropped and asleep, and it stays set until initGameValues; a short
	 * count is zeroed for the next frame.
	 */
	private void faceAnimate() {
		for (int i = mAnchorCount; i <= mBodyId + mAnchorCount - 1; i++) {
			final AnimatedSprite face = ((AnimatedSprite) mGameScene.getChild(
					LAYER_GAME_AREA).getChild(i));
			// The body is found through the connector registered in addBody.
			final PhysicsConnector facePhysicsConnector = mPhysicsWorld
					.getPhysicsConnectorManager().findPhysicsConnectorByShape(
							face);
			if (!facePhysicsConnector.getBody().isAwake()) {
				happyFace += 1;
				if (face.getCurrentTileIndex() == 1) {
					face.nextTile();
				}
			} else {
				if (facePhysicsConnector.getBody().isAwake()) {
					if (face.getCurrentTileIndex() == 0) {
						face.nextTile();
					}
				}
			}
		}
		if (happyFace != mFacesCount) {
			happyFace = 0;
		}
		if (happyFace == mFacesCount) {
			allHappy = true;
		}
	}

	/**
	 * Fails the level once: clears checkStartDown, saves play time, plays the fail sound and shows
	 * try-again, select-level and, where allowed, skip buttons.
	 */
	private void outOfBounce() {
		if (!lvlfailed) {
			lvlfailed = true;
			if (checkStartDown) {
				checkStartDown = false;
			}
			DBM.saveTotalTime(totalLvlTime);
			if (soundstate) {
				mSoundClock.stop();
				mSoundFailed.play();
			}
			bm.addFailed();
			bm.initPlayAgainButton();
			bm.initSelectLvlButton();
			// Skipping is offered for levels that are not multiples of EPISODE_LEVELS_COUNT, and
			// at levels 15, 30 and 45 once the clear counter reaches them.
			if (mLevelId % EPISODE_LEVELS_COUNT != 0) {
				bm.initSkipLvlButton();
			}
			if ((mLevelId == 15 && DBM.loadCounter() >= 15)) {
				bm.initSkipLvlButton();
			} else if ((mLevelId == 30 && DBM.loadCounter() >= 30)) {
				bm.initSkipLvlButton();
			} else if ((mLevelId == 45 && DBM.loadCounter() >= 45)) {
				bm.initSkipLvlButton();
			}
		}
	}

	/**
	 * Places a static anchor sprite and body of the given shape at already-scaled coordinates and
	 * attaches it to pScene's game area. Anchors share the regions without cloning, and
	 * faceAnimate never reaches them because they sit below index mAnchorCount.
	 */
	private void addSkeleton(final Scene pScene, final float pX, final float pY,
			final float pWidth, final float pHeight, final int pAngle,
			final String pType) {
		final AnimatedSprite face;
		final Body bodyFace;
		if (pType.equals(TAG_ENTITY_ATTRIBUTE_TYPE_BOX)) {
			face = new AnimatedSprite(pX, pY, pWidth, pHeight,
					mBoxFaceTextureRegion);
			face.setRotation(pAngle);
			bodyFace = PhysicsFactory.createBoxBody(mPhysicsWorld, face,
					BodyDef.BodyType.StaticBody, SKELETON_FIXTURE_DEF);
		} else if (pType.equals(TAG_ENTITY_ATTRIBUTE_TYPE_CIRCLE)) {
			face = new AnimatedSprite(pX, pY, pWidth, pHeight,
					mCircleFaceTextureRegion);
			face.setRotation(pAngle);
			bodyFace = PhysicsFactory.createCircleBody(mPhysicsWorld, face,
					BodyDef.BodyType.StaticBody, SKELETON_FIXTURE_DEF);
		} else if (pType.equals(TAG_ENTITY_ATTRIBUTE_TYPE_TRIANGLE)) {
			face = new AnimatedSprite(pX, pY, pWidth, pWidth / 2,
					mTriangleFaceTextureRegion);
			face.setRotation(pAngle);
			bodyFace = TriangleFactory.createTriangleBody(mPhysicsWorld, face,
					BodyDef.BodyType.StaticBody, SKELETON_FIXTURE_DEF);
		} else if (pType.equals(TAG_ENTITY_ATTRIBUTE_TYPE_BEAM)) {
			face = new AnimatedSprite(pX, pY, pWidth, pHeight,
					mBeamFaceTextureRegion);
			face.setRotation(pAngle);
			bodyFace = PhysicsFactory.createBoxBody(mPhysicsWorld, face,
					BodyDef.BodyType.StaticBody, SKELETON_FIXTURE_DEF);
		} else {
			throw new IllegalArgumentException();
		}
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face,
				bodyFace, true, true));
		pScene.getChild(LAYER_GAME_AREA).attachChild(face);
	}

	/**
	 * Queues one face description from a bar entry, in file order, and adds it to the face bar.
	 */
	private void fillBar(final int pWidth, final int pHeight, final int pAngle,
			final String pType) {
		final FaceModel face;
		if (pType.equals(TAG_ENTITY_ATTRIBUTE_TYPE_BOX)) {
			face = new FaceModel(pWidth, pHeight, pAngle, 1);
		} else if (pType.equals(TAG_ENTITY_ATTRIBUTE_TYPE_CIRCLE)) {
			face = new FaceModel(pWidth, pHeight, pAngle, 2);
		} else if (pType.equals(TAG_ENTITY_ATTRIBUTE_TYPE_TRIANGLE)) {
			face = new FaceModel(pWidth, pHeight, pAngle, 3);
		} else if (pType.equals(TAG_ENTITY_ATTRIBUTE_TYPE_BEAM)) {
			face = new FaceModel(pWidth, pHeight, pAngle, 0);
		} else {
			throw new IllegalArgumentException();
		}
		faceList.add(face);
		bm.fillFaceBar();
	}

	/**
	 * Parses level/level<mLevelId>.lvl, e.g. level/level7.lvl: the TAG_LEVEL element is accepted
	 * without action, each root element becomes a static anchor and each bar element a queued
	 * face. A missing required attribute throws, and a read failure is logged and leaves no
	 * anchors and no faces.
	 */
	public void loadLevelFromXML() {
		final LevelLoader levelLoader = new LevelLoader();
		levelLoader.setAssetBasePath("level/");
		levelLoader.registerEntityLoader(TAG_LEVEL,
				new LevelLoader.IEntityLoader() {
					@Override
					public void onLoadEntity(final String pEntityName,
							final Attributes pAttributes) {
					}
				});
		levelLoader.registerEntityLoader(TAG_ENTITY_ROOT,
				new LevelLoader.IEntityLoader() {
					@Override
					public void onLoadEntity(final String pEntityName,
							final Attributes pAttributes) {
						final int pX = SAXUtils.getIntAttributeOrThrow(
								pAttributes, TAG_ENTITY_ATTRIBUTE_X);
						final int pY = SAXUtils.getIntAttributeOrThrow(
								pAttributes, TAG_ENTITY_ATTRIBUTE_Y);
						final int pWidth = SAXUtils.getIntAttributeOrThrow(
								pAttributes, TAG_ENTITY_ATTRIBUTE_WIDTH);
						final int pHeight = SAXUtils.getIntAttributeOrThrow(
								pAttributes, TAG_ENTITY_ATTRIBUTE_HEIGHT);
						final int pAngle = SAXUtils.getIntAttributeOrThrow(
								pAttributes, TAG_ENTITY_ATTRIBUTE_ANGLE);
						final String pType = SAXUtils.getAttributeOrThrow(
								pAttributes, TAG_ENTITY_ATTRIBUTE_TYPE);
						// Position and size come in 480x320 design units; rm scales them, and Y is
						// then shifted up by one screen height.
						rm.setFirstSize(pWidth, pHeight);
						rm.setXY(pX, pY);
						addSkeleton(mGameScene, rm.getX(), rm.getY()
								- CAMERA_HEIGHT, rm.getWidth(), rm.getHeight(),
								pAngle, pType);
						// Each anchor takes one game-area child slot, so mFaceId starts after
						// them.
						mAnchorCount += 1;
						mFaceId = mAnchorCount;
					}
				});
		levelLoader.registerEntityLoader(TAG_ENTITY_BAR, new LevelLoader.IEntityLoader() {
			@Override
			public void onLoadEntity(final String pEntityName,
					final Attributes pAttributes) {
				final int pWidth = SAXUtils.getIntAttributeOrThrow(pAttributes,
						TAG_ENTITY_ATTRIBUTE_WIDTH);
				final int pHeight = SAXUtils.getIntAttributeOrThrow(
						pAttributes, TAG_ENTITY_ATTRIBUTE_HEIGHT);
				final int pAngle = SAXUtils.getIntAttributeOrThrow(pAttributes,
						TAG_ENTITY_ATTRIBUTE_ANGLE);
				final String pType = SAXUtils.getAttributeOrThrow(pAttributes,
						TAG_ENTITY_ATTRIBUTE_TYPE);
				fillBar(pWidth, pHeight, pAngle, pType);
				mFacesCount += 1;
			}
		});
		try {
			levelLoader.loadLevelFromAsset(this, "level" + mLevelId + ".lvl");
		} catch (final IOException e) {
			Debug.e(e);
		}
	}

	/**
	 * The contact gap is 40 design pixels scaled by rm.
	 */
	private void setContactDistance() {
		rm.setFirstSize(40f, 0f);
		mContactDistance = rm.getWidth();
	}

	/**
	 * Builds the pause overlay on the bound camera: a backdrop sprite 1.2 times the screen, a
	 * header, sound, music and auto-camera toggles, a touch-offset selector with two arrows, and
	 * quit, resume and review buttons. Toggles change the fields at once, and openPauseScene saves
	 * them when the overlay closes.
	 */
	protected void createPauseScene() {
		mPauseScene = new CameraScene(mBoundCamera);

		final Sprite black = new Sprite(0, 0, CAMERA_WIDTH * 1.2f,
				CAMERA_HEIGHT * 1.2f, mStatusBarTopTextureRegion);
		mPauseScene.attachChild(black);

		rm.setFirstSize(191f, 135f);
		mPauseHeader = new Sprite(CAMERA_WIDTH / 2 - rm.getWidth() * 0.5f,
				CAMERA_HEIGHT / 4 - rm.getHeight() * 0.5f, rm.getWidth(),
				rm.getHeight(), mPauseTextureRegion);
		mPauseScene.attachChild(mPauseHeader);

		rm.setFirstSize(64f, 64f);
		mSoundSwitch = new AnimatedSprite(rm.getWidth() * 0.5f, CAMERA_HEIGHT
				/ 2 - rm.getHeight() * 0.8f, rm.getWidth(), rm.getHeight(),
				mSoundTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					playSoundClick();
					// Tile 0 means on and tile 1 off; a tap flips both only while the tile and the
					// flag agree.
					if (mSoundSwitch.getCurrentTileIndex() == 0
							&& soundstate == true) {
						mSoundSwitch.setCurrentTileIndex(1);
						if (soundstate) {
							soundstate = false;
						}
					} else if (mSoundSwitch.getCurrentTileIndex() == 1
							&& soundstate == false) {
						mSoundSwitch.setCurrentTileIndex(0);
						if (!soundstate) {
							soundstate = true;
						}
					}
				} else {
					return false;
				}
				return true;
			}
		};
		if (soundstate) {
			mSoundSwitch.setCurrentTileIndex(0);
		} else {
			mSoundSwitch.setCurrentTileIndex(1);
		}
		mPauseScene.registerTouchArea(mSoundSwitch);
		mPauseScene.attachChild(mSoundSwitch);

		rm.setFirstSize(64f, 64f);
		mMusicSwitch = new AnimatedSprite(rm.getWidth() * 0.5f,
				CAMERA_HEIGHT / 2 + rm.getHeight() * 0.1f, rm.getWidth(),
				rm.getHeight(), mMusicTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					playSoundClick();
					if (mMusicSwitch.getCurrentTileIndex() == 0
							&& musicstate == true) {
						mMusicSwitch.setCurrentTileIndex(1);
						if (musicstate) {
							// Music is paused before musicstate is cleared, because pauseGameMusic
							// does nothing while music is off; for the same reason musicstate is
							// set before playGameMusic.
							pauseGameMusic();
							musicstate = false;
						}
					} else if (mMusicSwitch.getCurrentTileIndex() == 1
							&& musicstate == false) {
						mMusicSwitch.setCurrentTileIndex(0);
						if (!musicstate) {
							musicstate = true;
							playGameMusic();
						}
					}
				} else {
					return false;
				}
				return true;
			}
		};
		if (musicstate) {
			mMusicSwitch.setCurrentTileIndex(0);
		} else {
			mMusicSwitch.setCurrentTileIndex(1);
		}
		mPauseScene.registerTouchArea(mMusicSwitch);
		mPauseScene.attachChild(mMusicSwitch);

		mAutoCameraSwitch = new AnimatedSprite(
				CAMERA_WIDTH - rm.getWidth() * 1.5f, CAMERA_HEIGHT / 2
						- rm.getHeight() * 0.5f, rm.getWidth(), rm.getHeight(),
				mAutoCameraTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					playSoundClick();
					if (mAutoCameraSwitch.getCurrentTileIndex() == 0
							&& autoCameraSwitch == true) {
						mAutoCameraSwitch.setCurrentTileIndex(1);
						if (autoCameraSwitch) {
							autoCameraSwitch = false;
						}
					} else if (mAutoCameraSwitch.getCurrentTileIndex() == 1
							&& autoCameraSwitch == false) {
						mAutoCameraSwitch.setCurrentTileIndex(0);
						if (!autoCameraSwitch) {
							autoCameraSwitch = true;
						}
					}
				} else {
					return false;
				}
				return true;
			}
		};
		if (autoCameraSwitch) {
			mAutoCameraSwitch.setCurrentTileIndex(0);
		} else {
			mAutoCameraSwitch.setCurrentTileIndex(1);
		}
		mPauseScene.registerTouchArea(mAutoCameraSwitch);
		mPauseScene.attachChild(mAutoCameraSwitch);

		// Tile index of the frame sprite is the selected touch offset mode
		rm.setFirstSize(58f, 64f);
		mFrames = new AnimatedSprite(CAMERA_WIDTH / 2 - rm.getWidth() * 0.5f,
				mPauseHeader.getY() + mPauseHeader.getHeight() + rm.getHeight()
						* 0.5f, rm.getWidth(), rm.getHeight(),
				mFramesTextureRegion);
		// The frame's tile index is the current offset mode, so it starts at the saved value.
		mFrames.setCurrentTileIndex(mTouchOffSet);
		mPauseScene.attachChild(mFrames);

		rm.setFirstSize(58f, 64f);
		mArrowLeft = new AnimatedSprite(mFrames.getX() - rm.getWidth(),
				mFrames.getY() + mFrames.getHeight() * 0.5f - rm.getHeight()
						* 0.5f, rm.getWidth(), rm.getHeight(),
				mArrowTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					// The left arrow steps the mode backwards, 0 to 2 to 1 to 0; the right arrow's
					// nextTile steps forwards, 0 to 1 to 2 to 0, across the three frames.
					if (mFrames.getCurrentTileIndex() == 0) {
						mFrames.setCurrentTileIndex(2);
						mTouchOffSet = 2;
					} else if (mFrames.getCurrentTileIndex() == 1) {
						mFrames.setCurrentTileIndex(0);
						mTouchOffSet = 0;
					} else if (mFrames.getCurrentTileIndex() == 2) {
						mFrames.setCurrentTileIndex(1);
						mTouchOffSet = 1;
					}
					// Arrows show tile 1 while pressed and return to tile 0 on release, which also
					// plays the click.
					if (mArrowLeft.getCurrentTileIndex() == 0) {
						mArrowLeft.nextTile();
					}
				} else if (pSceneTouchEvent.isActionUp()) {
					playSoundClick();
					if (mArrowLeft.getCurrentTileIndex() == 1) {
						mArrowLeft.nextTile();
					}
				} else {
					return false;
				}
				return true;
			}
		};
		mArrowLeft.setCurrentTileIndex(0);
		mPauseScene.registerTouchArea(mArrowLeft);
		mPauseScene.attachChild(mArrowLeft);

		rm.setFirstSize(64f, 64f);
		mArrowRight = new AnimatedSprite(mFrames.getX() + mFrames.getWidth(),
				mArrowLeft.getY(), rm.getWidth(), rm.getHeight(),
				mArrowTextureRegion.clone()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					mFrames.nextTile();
					mTouchOffSet = mFrames.getCurrentTileIndex();
					if (mArrowRight.getCurrentTileIndex() == 0) {
						mArrowRight.nextTile();
					}
				} else if (pSceneTouchEvent.isActionUp()) {
					playSoundClick();
					if (mArrowRight.getCurrentTileIndex() == 1) {
						mArrowRight.nextTile();
					}
				} else {
					return false;
				}
				return true;
			}
		};
		mArrowRight.setFlippedHorizontal(true);
		mArrowRight.setCurrentTileIndex(0);
		mPauseScene.registerTouchArea(mArrowRight);
		mPauseScene.attachChild(mArrowRight);

		rm.setFirstSize(132f, 73f);
		mQuitButton = new AnimatedSprite(0, CAMERA_HEIGHT - rm.getHeight(),
				rm.getWidth(), rm.getHeight(), mExitButtonTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					if (mQuitButton.getCurrentTileIndex() == 0) {
						mQuitButton.nextTile();
					}
				} else if (pSceneTouchEvent.isActionUp()) {
					playSoundClick();
					if (mQuitButton.getCurrentTileIndex() == 1) {
						mQuitButton.nextTile();
					}
					// Quit ends the activity on release.
					finish();
				} else {
					return false;
				}
				return true;
			}
		};
		mQuitButton.setCurrentTileIndex(0);
		mPauseScene.registerTouchArea(mQuitButton);
		mPauseScene.attachChild(mQuitButton);

		rm.setFirstSize(154f, 73f);
		mResumeButton = new AnimatedSprite(CAMERA_WIDTH / 2 - rm.getWidth()
				* 0.5f, CAMERA_HEIGHT - rm.getHeight(), rm.getWidth(),
				rm.getHeight(), mResumeButtonTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					if (mResumeButton.getCurrentTileIndex() == 0) {
						mResumeButton.nextTile();
					}
				} else if (pSceneTouchEvent.isActionUp()) {
					playSoundClick();
					if (mResumeButton.getCurrentTileIndex() == 1) {
						mResumeButton.nextTile();
					}
					// Resume calls openPauseScene, which closes the overlay because it is the game
					// scene's current child scene.
					openPauseScene();
				} else {
					return false;
				}
				return true;
			}
		};
		mResumeButton.setCurrentTileIndex(0);
		mPauseScene.registerTouchArea(mResumeButton);
		mPauseScene.attachChild(mResumeButton);

		rm.setFirstSize(132f, 73f);
		mReviewButton = new AnimatedSprite(CAMERA_WIDTH - rm.getWidth(),
				CAMERA_HEIGHT - rm.getHeight(), rm.getWidth(), rm.getHeight(),
				mReviewButtonTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					if (mReviewButton.getCurrentTileIndex() == 0) {
						mReviewButton.nextTile();
					}
				} else if (pSceneTouchEvent.isActionUp()) {
					playSoundClick();
					if (mReviewButton.getCurrentTileIndex() == 1) {
						mReviewButton.nextTile();
					}

					// Opens REVIEW_LINK with an ACTION_VIEW intent.
					final Intent marketIntent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse(REVIEW_LINK));

					startActivity(marketIntent);
				} else {
					return false;
				}
				return true;
			}
		};
		mReviewButton.setCurrentTileIndex(0);
		mPauseScene.registerTouchArea(mReviewButton);
		mPauseScene.setTouchAreaBindingEnabled(true);
		mPauseScene.attachChild(mReviewButton);

		// With its background off, the overlay draws on top of the still-visible game scene.
		mPauseScene.setBackgroundEnabled(false);

	}

	/**
	 * Toggles the pause overlay, only during an unfinished level after resources have loaded.
	 * Closing shows the HUD and saves the four settings; opening hides the HUD and sets the
	 * overlay as a child scene that blocks updates and touches to the game scene, halting physics
	 * and gameUpdate while the game still draws.
	 */
	public void openPauseScene() {
		if (gameResourcesLoaded) {
			if (mGameScene != null && lvlfailed == false && lvlsuccess == false) {
				if (mGameScene.hasChildScene()) {
					// A face still held when the overlay closes is dropped first.
					if (checkStartDown) {
						dropFace();
					}
					mGameScene.clearChildScene();
					bm.setVisible(true);
					DBM.saveSoundState(soundstate);
					DBM.saveMusicState(musicstate);
					DBM.saveFingerFrame(mTouchOffSet);
					DBM.saveAutoCameraState(autoCameraSwitch);
				} else {
					bm.setVisible(false);
					mGameScene.setChildScene(mPauseScene, false, true, true);
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU
				&& event.getRepeatCount() == 0) {
			openPauseScene();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {

			// Back is consumed without action on the episode and level screens
			if (currentScene != "episodes" && currentScene != "levels") {
				if (currentScene == "game") {
					openPauseScene();
				} else if (currentScene == "mainmenu") {
					finish();
				}
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_SEARCH
				&& event.getRepeatCount() == 0) {
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	
	/**
	 * Builds the content view: a full-screen FrameLayout holding the engine's render surface with
	 * the superclass's surface layout parameters, wrapped by CatLayout.createLayout and set as
	 * content.
	 */
	@Override
    protected void onSetContentView() {

        final FrameLayout frameLayout = new FrameLayout(this);
        final FrameLayout.LayoutParams frameLayoutLayoutParams =  new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

        this.mRenderSurfaceView = new RenderSurfaceView(this);
        this.mRenderSurfaceView.setRenderer(this.mEngine);

        final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());
        frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
        
        final FrameLayout.LayoutParams adsLayoutParams =  new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

        this.setContentView(CatLayout.createLayout(this, frameLayout), frameLayoutLayoutParams);

    }
	

}
