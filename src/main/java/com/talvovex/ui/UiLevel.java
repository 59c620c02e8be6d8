/*
 * Shows the level selection screen: eight buttons in two columns of four, where button i carries
 * tag i and opens game mode i+1. Each mode is opened with a back action that returns here, and the
 * back action from here goes to the menu. FullVersion then hides levels 3, 5, 6 and 7, covers them
 * with placeholder buttons at the same spots, and adds a button that opens an external link. The
 * home button returns straight to the menu.
 */
package com.talvovex.ui;

import android.content.Intent;
import android.net.Uri;

import com.talvovex.common.Const;
import com.talvovex.common.Shared;
import com.talvovex.resources.MediaManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.util.GLState;

public class UiLevel implements IUi {
	private Entity entityBackground, entityContent;
	private Sprite bg;
	/**
	 * Indices 0–7 are the playable level buttons; 8–11 are the placeholders that FullVersion puts
	 * over the hidden ones.
	 */
	private ButtonSprite[] level = new ButtonSprite[12];
	private ButtonSprite home, fullversion;

	@Override
	public void onInitialize() {

		entityBackground = new Entity();
		Shared.scene.attachChild(entityBackground);

		entityContent = new Entity();
		Shared.scene.attachChild(entityContent);

		// Background texture 1, drawn with dithering turned on in the same way as on the game
		// screens.
		bg = new Sprite(0, 0,
				Shared.resourceManager.getTextureBackground()[1],
				Shared.buffer) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				pGLState.enableDither();
				super.preDraw(pGLState, pCamera);
			}
		};
		entityBackground.attachChild(bg);

		// Left column: levels 0–3 at x = 50.
		for (int i = 0; i < 4; i++) {
			final int j = i;
			level[i] = new ButtonSprite(0, 0, Shared.resourceManager
					.getTiledTextureMenuDifficult()[i], Shared.buffer);
			// Row spacing is the button height plus 30; with an 80-pixel button, row 2 lands at y
			// = 65 + 2·80 + 2·30 = 285.
			level[i].setPosition(50, 65 + i * level[i].getHeight() + i * 30);
			level[i].setOnClickListener(new ButtonSprite.OnClickListener() {

				@Override
				public void onClick(ButtonSprite pButtonSprite,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					MediaManager.playSound(MediaManager.touchSound);
					// The tag is set to the loop index further down, before any tap can happen, so
					// tags 0–3 select modes 1–4.
					if (level[j].getTag() == 0) {
						// Two-step back chain: back from the mode reopens this screen, and back
						// from this screen goes to the menu.
						Shared.uiManager.ChangeUi(new UiGamePlayMode1(),
								new Runnable() {

									@Override
									public void run() {
										Shared.uiManager.ChangeUi(new UiLevel(),
												new Runnable() {

													@Override
													public void run() {
														Shared.uiManager
																.ChangeUi(
																		new UiMenu(),
																		null);
													}
												});
									}
								});
					} else if (level[j].getTag() == 1) {
						Shared.uiManager.ChangeUi(new UiGamePlayMode2(),
								new Runnable() {

									@Override
									public void run() {
										Shared.uiManager.ChangeUi(new UiLevel(),
												new Runnable() {

													@Override
													public void run() {
														Shared.uiManager
																.ChangeUi(
																		new UiMenu(),
																		null);
													}
												});
									}
								});
					} else if (level[j].getTag() == 2) {
						Shared.uiManager.ChangeUi(new UiGamePlayMode3(),
								new Runnable() {

									@Override
									public void run() {
										Shared.uiManager.ChangeUi(new UiLevel(),
												new Runnable() {

													@Override
													public void run() {
														Shared.uiManager
																.ChangeUi(
																		new UiMenu(),
																		null);
													}
												});
									}
								});
					} else if (level[j].getTag() == 3) {
						Shared.uiManager.ChangeUi(new UiGamePlayMode4(),
								new Runnable() {

									@Override
									public void run() {
										Shared.uiManager.ChangeUi(new UiLevel(),
												new Runnable() {

													@Override
													public void run() {
														Shared.uiManager
																.ChangeUi(
																		new UiMenu(),
																		null);
													}
												});
									}
								});
					}

				}
			});
			level[i].setTag(i);
			entityContent.attachChild(level[i]);
			// Only registered buttons receive taps; FullVersion later unregisters the locked ones.
			Shared.scene.registerTouchArea(level[i]);
		}

		// Right column: levels 4–7 at x = 453, with rows counted from i − 4 so they line up with
		// the left column.
		for (int i = 4; i < 8; i++) {
			final int j = i;
			level[i] = new ButtonSprite(0, 0, Shared.resourceManager
					.getTiledTextureMenuDifficult()[i], Shared.buffer);
			level[i].setPosition(453, 65 + (i - 4) * level[i].getHeight() + (i - 4) * 30);
			level[i].setOnClickListener(new ButtonSprite.OnClickListener() {

				@Override
				public void onClick(ButtonSprite pButtonSprite,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					MediaManager.playSound(MediaManager.touchSound);
					// Tags 4–7 select modes 5–8.
					if (level[j].getTag() == 4) {
						Shared.uiManager.ChangeUi(new UiGamePlayMode5(),
								new Runnable() {

									@Override
									public void run() {
										Shared.uiManager.ChangeUi(new UiLevel(),
												new Runnable() {

													@Override
													public void run() {
														Shared.uiManager
																.ChangeUi(
																		new UiMenu(),
																		null);
													}
												});
									}
								});
					} else if (level[j].getTag() == 5) {
						Shared.uiManager.ChangeUi(new UiGamePlayMode6(),
								new Runnable() {

									@Override
									public void run() {
										Shared.uiManager.ChangeUi(new UiLevel(),
												new Runnable() {

													@Override
													public void run() {
														Shared.uiManager
																.ChangeUi(
																		new UiMenu(),
																		null);
													}
												});
									}
								});
					} else if (level[j].getTag() == 6) {
						Shared.uiManager.ChangeUi(new UiGamePlayMode7(),
								new Runnable() {

									@Override
									public void run() {
										Shared.uiManager.ChangeUi(new UiLevel(),
												new Runnable() {

													@Override
													public void run() {
														Shared.uiManager
																.ChangeUi(
																		new UiMenu(),
																		null);
													}
												});
									}
								});
					} else if (level[j].getTag() == 7) {
						Shared.uiManager.ChangeUi(new UiGamePlayMode8(),
								new Runnable() {

									@Override
									public void run() {
										Shared.uiManager.ChangeUi(new UiLevel(),
												new Runnable() {

													@Override
													public void run() {
														Shared.uiManager
																.ChangeUi(
																		new UiMenu(),
																		null);
													}
												});
									}
								});
					}

				}
			});
			level[i].setTag(i);
			entityContent.attachChild(level[i]);
			Shared.scene.registerTouchArea(level[i]);
		}
		// Must run after both loops, because it reads the positions of level buttons 3, 5, 6 and 7
		// and hides those buttons.
		FullVersion();
		CreateHome();
		
	}

	public void CreateHome() {
		home = new ButtonSprite(0, 0,
				Shared.resourceManager.getTiledHome(),
				Shared.buffer);
		home.setOnClickListener(new ButtonSprite.OnClickListener() {

			@Override
			public void onClick(ButtonSprite pButtonSprite,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				MediaManager.playSound(MediaManager.touchSound);
				// Passing null stores null as the menu's back-key action.
				Shared.uiManager.ChangeUi(new UiMenu(), null);
			}
		});
		Shared.scene.registerTouchArea(home);
		// Attached to the background layer, so it draws below the level buttons.
		entityBackground.attachChild(home);
	}

	public void FullVersion() {
		// hide and disable the levels locked in this version
		level[3].setVisible(false);
		Shared.scene.unregisterTouchArea(level[3]);
		
		level[5].setVisible(false);
		Shared.scene.unregisterTouchArea(level[5]);
		
		level[6].setVisible(false);
		Shared.scene.unregisterTouchArea(level[6]);
		
		level[7].setVisible(false);
		Shared.scene.unregisterTouchArea(level[7]);
		
		// locked placeholders in their place
		level[8] = new ButtonSprite(level[3].getX(), level[3].getY(), Shared.resourceManager.getTiledTextureMenuDifficult()[8], Shared.buffer);
		entityContent.attachChild(level[8]);
		
		level[9] = new ButtonSprite(level[5].getX(), level[5].getY(), Shared.resourceManager.getTiledTextureMenuDifficult()[9], Shared.buffer);
		entityContent.attachChild(level[9]);
		
		level[10] = new ButtonSprite(level[6].getX(), level[6].getY(), Shared.resourceManager.getTiledTextureMenuDifficult()[10], Shared.buffer);
		entityContent.attachChild(level[10]);
		
		level[11] = new ButtonSprite(level[7].getX(), level[7].getY(), Shared.resourceManager.getTiledTextureMenuDifficult()[11], Shared.buffer);
		entityContent.attachChild(level[11]);
		
		fullversion = new ButtonSprite(251, 410, Shared.resourceManager.getTiledFullVersion(), Shared.buffer);
		fullversion.setOnClickListener(new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				// Starting the activity is posted to the Android UI thread.
				Shared.gameActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// An ACTION_VIEW intent with the URI in Const.FULLVERSION lets the system
						// pick an app to show it.
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(Const.FULLVERSION));
						Shared.gameActivity.startActivity(intent);
					}
				});
			}
		});
		entityContent.attachChild(fullversion);
		Shared.scene.registerTouchArea(fullversion);
	}
}
