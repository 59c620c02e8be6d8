/*
 * Builds the main menu on the shared scene: a dithered background plus buttons to start play,
 * toggle sound and music, show an info dialog and open two external links. onInitialize creates
 * three layer entities on Shared.scene, brings background music in line with Config, then calls
 * MenuGame, which attaches each button under entityBackgroundMenu and registers it as a touch
 * area. The info button unregisters the six menu buttons before showing the dialog, and the
 * dialog's closing animation registers them again, so the buttons ignore touches while the dialog
 * is open. The two detach methods empty a layer on the update thread and drop every touch area on
 * the scene.
 */
package com.talvovex.ui;

import android.content.Intent;
import android.net.Uri;

import com.talvovex.common.Config;
import com.talvovex.common.Const;
import com.talvovex.common.Shared;
import com.talvovex.extendedcomponents.ExtendedSprite;
import com.talvovex.extendedcomponents.ExtendedTiledSprite;
import com.talvovex.resources.MediaManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBackOut;

public class UiMenu implements IUi {

	// =========================================================
	// FIELD
	// =========================================================

	Rectangle rectangle;
	/**
	 * Layers are attached to the scene in this order, so with default drawing order the background
	 * is drawn first, the menu buttons over it, and this difficulty layer on top.
	 */
	private Entity entityBackground;
	private Entity entityBackgroundMenu;
	private Entity entityBackgroundDifficult;
	ExtendedSprite spriteBackground;
	ExtendedTiledSprite tiledSpriteStartMenu;
	ExtendedTiledSprite tiledSpriteSoundMenu;
	ExtendedTiledSprite tiledSpriteMusicMenu;
	ExtendedTiledSprite tiledSpriteInfoMenu;
	ExtendedSprite spriteTrayMenu;
	ExtendedSprite spriteInfoDialog;
	ButtonSprite tiledSpriteVoteGame;
	ButtonSprite tiledSpriteMoreGames;

	// =========================================================
	// INHERITED FUNCTION(S)
	// =========================================================

	@Override
	public void onInitialize() {
		// entityBackgroundManager
		{
			entityBackground = new Entity();
			Shared.scene.attachChild(entityBackground);

			entityBackgroundMenu = new Entity();
			Shared.scene.attachChild(entityBackgroundMenu);

			entityBackgroundDifficult = new Entity();
			Shared.scene.attachChild(entityBackgroundDifficult);
		}

		// sound & music
		{
			// Music state is applied every time a menu is built, so returning from the level
			// screen with a new UiMenu picks up any change made in Config.
			if (Config.isMusicOn()) {
				MediaManager.PlayBgMusic(MediaManager.bgMusic);
			} else {
				MediaManager.PauseBgMusic(MediaManager.bgMusic);
			}
		}

		// spriteDraw game
		{
			spriteBackground = new ExtendedSprite(0, 0,
					Shared.resourceManager.getTextureBackground()[0],
					Shared.buffer) {
				// Dithering is switched on just for this sprite's draw so the full-screen
				// background shows less colour banding.
				@Override
				protected void preDraw(GLState pGLState, Camera pCamera) {
					pGLState.enableDither();
					super.preDraw(pGLState, pCamera);
				}
			};
			entityBackground.attachChild(spriteBackground);
		}

		MenuGame();
		if (!Config.isSoundOn()) {
			tiledSpriteSoundMenu.setCurrentTileIndex(1);
		}
	}

	public void MenuGame() {
		// Start Game
		this.tiledSpriteStartMenu = new ExtendedTiledSprite(255, 250,
				Shared.resourceManager.getTiledTextureStartMenu(), Shared.buffer) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Tile 1 is the pressed look on touch down; the screen change happens only on
				// release. Returning true consumes the event in every case so it goes no further.
				if (pSceneTouchEvent.isActionDown()) {
					tiledSpriteStartMenu.setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.isActionUp()) {
					MediaManager.playSound(MediaManager.touchSound);
					tiledSpriteStartMenu.setCurrentTileIndex(0);

					// The callback handed to the UI manager builds a fresh UiMenu with no callback
					// of its own; when it is invoked depends on the manager.
					Shared.uiManager.ChangeUi(new UiLevel(), new Runnable() {
						@Override
						public void run() {
							Shared.uiManager.ChangeUi(new UiMenu(), null);
						}
					});
				}
				return true;
			}
		};
		this.tiledSpriteStartMenu.setCurrentTileIndex(0);
		this.entityBackgroundMenu.attachChild(this.tiledSpriteStartMenu);
		Shared.scene.registerTouchArea(this.tiledSpriteStartMenu);

		// Sound INFO
		this.tiledSpriteSoundMenu = new ExtendedTiledSprite(455, 400,
				Shared.resourceManager.getTiledTextureSoundMenu(), Shared.buffer) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Sound flips only on release; tile 0 means on and tile 1 means off.
				if (pSceneTouchEvent.isActionUp()) {
					Config.setSoundOn(!Config.isSoundOn());
					tiledSpriteSoundMenu
							.setCurrentTileIndex(Config.isSoundOn() ? 0 : 1);
				}
				return true;
			}
		};
		tiledSpriteSoundMenu.setCurrentTileIndex(Config.isSoundOn() ? 0 : 1);
		this.entityBackgroundMenu.attachChild(this.tiledSpriteSoundMenu);
		Shared.scene.registerTouchArea(this.tiledSpriteSoundMenu);

		// Music INFO
		this.tiledSpriteMusicMenu = new ExtendedTiledSprite(323, 400,
				Shared.resourceManager.getTiledTextureMusicMenu(), Shared.buffer) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					Config.setMusicOn(!Config.isMusicOn());
					tiledSpriteMusicMenu
							.setCurrentTileIndex(Config.isSoundOn() ? 0 : 1);
					// The tile is set again from the new music flag, so the value set on the line
					// above never survives.
					if (Config.isMusicOn()) {
						tiledSpriteMusicMenu.setCurrentTileIndex(0);
					} else
						tiledSpriteMusicMenu.setCurrentTileIndex(1);
					// The tile then drives the player: tile 1 pauses bgMusic and stores music off,
					// tile 0 plays it and stores it on. Example: music on, tap, flag becomes off,
					// tile 1, music pauses.
					if (tiledSpriteMusicMenu.getCurrentTileIndex() == 1) {
						Config.setMusicOn(false);
						MediaManager.PauseBgMusic(MediaManager.bgMusic);
					} else if (tiledSpriteMusicMenu.getCurrentTileIndex() == 0) {
						Config.setMusicOn(true);
						MediaManager.PlayBgMusic(MediaManager.bgMusic);
					}
				}
				return true;
			}
		};
		// The tile starts from the saved music flag, so it matches what onInitialize already did
		// to the player.
		if (Config.isMusicOn()) {
			tiledSpriteMusicMenu.setCurrentTileIndex(0);
		} else
			tiledSpriteMusicMenu.setCurrentTileIndex(1);
		Shared.scene.registerTouchArea(this.tiledSpriteMusicMenu);
		this.entityBackgroundMenu.attachChild(this.tiledSpriteMusicMenu);

		// INFO
		this.tiledSpriteInfoMenu = new ExtendedTiledSprite(587, 400,
				Shared.resourceManager.getTiledTextureInfoMenu(), Shared.buffer) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					tiledSpriteInfoMenu.setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.isActionUp()) {
					MediaManager.playSound(MediaManager.touchSound);
					tiledSpriteInfoMenu.setCurrentTileIndex(0);

					// Buttons are unregistered before the dialog is added so the dialog is the
					// only menu-created area still taking touches.
					UnregisterTouchOnALLSprite();
					CreateInfoDialog();
				}
				return true;
			}
		};
		this.tiledSpriteInfoMenu.setCurrentTileIndex(0);
		this.entityBackgroundMenu.attachChild(this.tiledSpriteInfoMenu);
		Shared.scene.registerTouchArea(this.tiledSpriteInfoMenu);

		// VOTE GAME
		tiledSpriteVoteGame = new ButtonSprite(59, 400,
				Shared.resourceManager.getTiledTextureVoteGame(), Shared.buffer);
		tiledSpriteVoteGame
				.setOnClickListener(new ButtonSprite.OnClickListener() {

					@Override
					public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						MediaManager.playSound(MediaManager.touchSound);
						// startActivity is an Android UI call, while touch callbacks arrive on the
						// engine's update thread, so the intent is posted to the UI thread.
						Shared.gameActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// ACTION_VIEW lets the system pick whichever app handles the
								// parsed URI.
								Intent intent = new Intent(Intent.ACTION_VIEW,
										Uri.parse(Const.VOTEGAME));
								Shared.gameActivity.startActivity(intent);
							}
						});
					}
				});
		this.entityBackgroundMenu.attachChild(tiledSpriteVoteGame);
		Shared.scene.registerTouchArea(tiledSpriteVoteGame);

		// MORE GAME
		tiledSpriteMoreGames = new ButtonSprite(191, 400,
				Shared.resourceManager.getTiledTextureMoreGames(), Shared.buffer);
		tiledSpriteMoreGames
				.setOnClickListener(new ButtonSprite.OnClickListener() {

					@Override
					public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						MediaManager.playSound(MediaManager.touchSound);
						Shared.gameActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {

								Intent intent = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse(Const.MOREGAMES));
								Shared.gameActivity.startActivity(intent);
							}
						});
					}
				});
		this.entityBackgroundMenu.attachChild(tiledSpriteMoreGames);
		Shared.scene.registerTouchArea(tiledSpriteMoreGames);
	}

	public void CreateInfoDialog() {
		// A new dialog sprite is built on each press of the info button. Any touch down on it
		// plays the sound and shrinks it from 1.1 to 0 over 0.5 s with a back-in ease; only when
		// that finishes is it hidden and are the menu buttons registered again.
		this.spriteInfoDialog = new ExtendedSprite(0, 0,
				Shared.resourceManager.getTextureInfoDialog(), Shared.buffer) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					MediaManager.playSound(MediaManager.touchSound);
					spriteInfoDialog.registerEntityModifier(new ScaleModifier(
							0.5f, 1.1f, 0f,
							new IEntityModifier.IEntityModifierListener() {
								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
								}

								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									spriteInfoDialog.setVisible(false);
									RegisterTouchOnALLSprite();
								}
							}, EaseBackIn.getInstance()));
				}
				return true;
			}
		};
		// Centres the dialog on (360, 240); a 400 by 300 texture, for example, lands at (160, 90).
		// The size is read before scaling, so the 0 start scale below does not affect it.
		this.spriteInfoDialog
				.setPosition(360 - spriteInfoDialog.getWidth() / 2,
						240 - spriteInfoDialog.getHeight() / 2);
		// Opens by growing from scale 0 to 1 over 0.5 s, with the back-out ease briefly
		// overshooting full size.
		this.spriteInfoDialog.registerEntityModifier(new ScaleModifier(0.5f, 0f,
				1f, EaseBackOut.getInstance()));
		Shared.scene.registerTouchArea(this.spriteInfoDialog);
		this.entityBackgroundMenu.attachChild(this.spriteInfoDialog);
	}

	public void DetachChildrenBackgroundMenu() {
		// Detaching is posted to the update thread so children are not removed while the scene is
		// being walked, which makes the layer empty a little later than this method returns.
		Shared.gameActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				entityBackgroundMenu.detachChildren();
			}
		});
		this.entityBackgroundMenu.clearEntityModifiers();
		// clearTouchAreas removes every area on the scene, not only this layer's, so any remaining
		// button must be registered again to respond.
		Shared.scene.clearTouchAreas();
		spriteBackground.setVisible(true);
	}

	public void DetachChildrenBackgroundDifficult() {
		Shared.gameActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				entityBackgroundDifficult.detachChildren();
			}
		});
		this.entityBackgroundDifficult.clearEntityModifiers();
		Shared.scene.clearTouchAreas();
	}

	/**
	 * Areas are removed by reference, so these must be the same objects MenuGame registered; the
	 * open dialog is left registered.
	 */
	public void UnregisterTouchOnALLSprite() {
		Shared.scene.unregisterTouchArea(tiledSpriteStartMenu);
		Shared.scene.unregisterTouchArea(tiledSpriteSoundMenu);
		Shared.scene.unregisterTouchArea(tiledSpriteMusicMenu);
		Shared.scene.unregisterTouchArea(tiledSpriteInfoMenu);
		Shared.scene.unregisterTouchArea(tiledSpriteVoteGame);
		Shared.scene.unregisterTouchArea(tiledSpriteMoreGames);
	}

	/**
	 * Re-registers the same six buttons in the order they were created.
	 */
	public void RegisterTouchOnALLSprite() {
		Shared.scene.registerTouchArea(tiledSpriteStartMenu);
		Shared.scene.registerTouchArea(tiledSpriteSoundMenu);
		Shared.scene.registerTouchArea(tiledSpriteMusicMenu);
		Shared.scene.registerTouchArea(tiledSpriteInfoMenu);
		Shared.scene.registerTouchArea(tiledSpriteVoteGame);
		Shared.scene.registerTouchArea(tiledSpriteMoreGames);
	}
}
