/*
 * Runs the game inside an AndEngine layout activity. onCreate first prepares Config, the shared
 * activity reference and a main-thread Handler. The engine then asks for options, calls
 * onCreateResources (which loads nothing), builds the root scene with a background layer, and
 * calls onPopulateScene. PrepareGame then shows the splash image and, on the UI thread, loads
 * audio, creates the shared managers and switches to the menu. onPause and onResume stop and
 * restart background music through the stored Home and Music flags, together with the home field.
 */
package com.talvovex.kidsnumbersandmathlite;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.talvovex.common.Config;
import com.talvovex.common.Const;
import com.talvovex.common.Shared;
import com.talvovex.extendedcomponents.ExtendedSprite;
import com.talvovex.resources.MediaManager;
import com.talvovex.resources.ResourceFactory;
import com.talvovex.resources.ResourceManager;
import com.talvovex.ui.UiManager;
import com.talvovex.ui.UiMenu;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.LayoutGameActivity;

public class MainActivity  extends LayoutGameActivity {

	/**
	 * Set in onPause when music was on; onResume restarts music only when this and the stored Home
	 * flag are both true.
	 */
	private boolean home = false;
	private Entity entityBackgroundLayer;

	/**
	 * Must run after Shared.scene is assigned, because showSplashScreen attaches its sprite to
	 * this layer.
	 */
	private void InitializeSharedLayer() {		
		entityBackgroundLayer = new Entity();
		//attach child into root scene
		Shared.scene.attachChild(entityBackgroundLayer);
	}	

	private void showSplashScreen() {
		// ResourceFactory needs initialize to have run, which PrepareGame does just before calling
		// this.
		ExtendedSprite spriteSplash = new ExtendedSprite(0, 0, ResourceFactory.createTextureRegion(Const.BACKGROUND), this.getVertexBufferObjectManager());		
		entityBackgroundLayer.attachChild(spriteSplash);
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		final Camera camera = new Camera(0, 0, Const.CAMERA_WIDTH, Const.CAMERA_HEIGHT);

		// Fill resolution stretches the 720 by 480 camera across the whole screen, whatever the
		// screen's aspect ratio.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(), camera);
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);
		// Both audio options are needed so that mEngine has music and sound managers for
		// MediaManager to load into.
		engineOptions.getAudioOptions().setNeedsMusic(true);
		engineOptions.getAudioOptions().setNeedsSound(true);
		return engineOptions;
	}

	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		// Nothing is loaded here; textures and audio are created later in PrepareGame and
		// initializeSharedComponents.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		Shared.scene = new Scene();
		InitializeSharedLayer();
		// With binding on for both down and move, the touch area that took the event keeps getting
		// the rest of that gesture.
		Shared.scene.setTouchAreaBindingOnActionDownEnabled(true);
		Shared.scene.setTouchAreaBindingOnActionMoveEnabled(true);
		pOnCreateSceneCallback.onCreateSceneFinished(Shared.scene);
	}

	@Override
	public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		PrepareGame();
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	protected int getLayoutID() {
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.rendersurfaceview;
	}

	public void proceedBackKey() {
		if(Shared.onBackKeyPress == null) {
			finish();
		} else {
			// The runnable is queued rather than run directly, so it executes later on the thread
			// that created the handler in onCreate.
			Shared.handler.post(Shared.onBackKeyPress);
		}
	}

	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event ) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			proceedBackKey();
			// Returning true consumes the back key, so the default handling that closes the
			// activity never runs.
			return true;
		} else {
			return super.onKeyDown( keyCode, event );
		}
	}

	public void initializeSharedComponents() {		
		// Audio is loaded before the UI manager exists, so the menu can play sounds as soon as it
		// appears.
		MediaManager.loadMusic(mEngine.getMusicManager(), this);
		MediaManager.loadSound(mEngine.getSoundManager(), this);
		Shared.gameContext = getApplicationContext();
		Shared.engine = mEngine;
		Shared.buffer = this.getVertexBufferObjectManager();
		Shared.uiManager = new UiManager();
		Shared.resourceManager = new ResourceManager();
		// This relies on ResourceFactory.initialize having been called earlier in PrepareGame.
		Shared.resourceManager.createAllTextureRegions();
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		// These calls come before super.onCreate so that Config, the activity reference and the
		// handler exist before any engine callback can use them.
		Config.initConfig(this);
		Shared.gameActivity = this;
		Shared.handler = new Handler();
		super.onCreate(pSavedInstanceState);
	}

	@Override 
	protected void onDestroy() {
		super.onDestroy();
	}

	public void StartGame() {
		Shared.uiManager.ChangeUi(new UiMenu(), null);
	}

	public void PrepareGame() {
		ResourceFactory.initialize(this.getEngine(), this.getApplicationContext());
		showSplashScreen();
		// The splash is already attached when this posts, so it stays visible while the shared
		// components load and the menu starts.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				initializeSharedComponents();
				StartGame();
			}
		});
	}

	protected synchronized void onResume() {
		// Example: if music was on at pause, Home was stored as true and home set to true, so
		// resuming stores Music as on and plays the background music again.
		if(Config.isHome() && home) {
			Config.setMusicOn(true);
			MediaManager.PlayBgMusic(MediaManager.bgMusic);
		}
		super.onResume();
	}

	@Override 
	protected void onPause() {
		// Music is switched off in settings so PauseBgMusic, which only pauses when music is off,
		// actually stops it; the setting is then stored as on again, so it outlives the process.
		if(Config.isMusicOn()) {
			Config.setHomeOn(true);
			Config.setMusicOn(false);
			MediaManager.PauseBgMusic(MediaManager.bgMusic);
			Config.setMusicOn(true);
			home = true;
		} else {
			// With music already off, Home is stored as false, so the next onResume does not start
			// music.
			Config.setHomeOn(false);
		}
		super.onPause();
	}
}
