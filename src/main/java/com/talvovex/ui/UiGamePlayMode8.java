/*
 * Builds a memory-matching screen on three layered entities: tiles are laid out in a grid, indices
 * 0–5 get six distinct random numbers and indices 11 down to 6 get the same numbers in mirrored
 * order, then tile positions are shuffled. Tapping flips up to two tiles at a time, and a
 * one-second timer compares their numbers through the shared fields firstNumber/secondNumber and
 * tag1/tag2. A pair either plays a match animation and is removed, or is flipped back. After six
 * matches a full-screen overlay and a random gift appear, and tapping the overlay or pressing back
 * restarts the mode.
 */
package com.talvovex.ui;

import com.talvovex.common.Const;
import com.talvovex.common.Shared;
import com.talvovex.extendedcomponents.ExtendedSprite;
import com.talvovex.resources.MediaManager;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

public class UiGamePlayMode8 implements IUi {

	/**
	 * Three layers are attached in the order background, content, top, so later layers draw above
	 * earlier ones; the end-of-round overlay and the gift go on the top layer.
	 */
	private Entity entityBackground, entityContent, entityTop;
	private ExtendedSprite spriteBackground;
	/**
	 * Number labels, indexed like spriteItem; each label is attached as a child of its tile, so it
	 * moves with the tile when Swap repositions it.
	 */
	private Text[] text = new Text[Const.ITEM_MODE8_NUMBER];

	/**
	 * Touch state: firstNumber/tag1 hold the value and index of the first flipped tile,
	 * secondNumber/tag2 the second; touch is true while one tile is waiting for its partner.
	 */
	private int number1 = 0, number2 = 0, swap1 = 0, swap2 = 0,
			touchedNumber = 0, firstNumber = 0, secondNumber = 0, tag1 = 0, tag2 = 0;
	private boolean touch = false;

	private AnimatedSprite[] spriteItem;
	private ArrayList<Integer> arr;
	/**
	 * count is the number of tiles flipped in the current turn: 0 to 2 while taps are accepted, 3
	 * while a comparison or match animation is pending so further taps are ignored; gift counts
	 * the pairs matched in the round.
	 */
	private int count = 0, gift = 0;

	private ButtonSprite home;

	/**
	 * Four frames at 50 ms each, played in two loops on a match, so the match animation lasts
	 * about 4 × 50 × 2 = 400 ms.
	 */
	private long[] frameDurations = { 50, 50, 50, 50 };
	private int[] frames = { 0, 1, 2, 3 };
	private ExtendedSprite spriteGift, spriteEntityTop;

	@Override
	public void onInitialize() {
		entityBackground = new Entity();
		Shared.scene.attachChild(entityBackground);

		entityContent = new Entity();
		Shared.scene.attachChild(entityContent);

		entityTop = new Entity();
		Shared.scene.attachChild(entityTop);

		// Order matters: CreateSpriteNumber needs the tiles from CreateItems, and Swap needs both
		// tiles and labels; CreateHome runs last, so the home button is attached after the tiles
		// and draws above them.
		CreateBackground();
		CreateItems();
		CreateSpriteNumber();
		Swap();
		CreateHome();

	}

	public void CreateBackground() {
		// Background
		spriteBackground = new ExtendedSprite(0, 0,
				Shared.resourceManager.getTextureBackground()[3],
				Shared.buffer) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				// Turns on GL dithering for this sprite's draw before the normal draw setup.
				pGLState.enableDither();
				super.preDraw(pGLState, pCamera);
			}
		};
		entityBackground.attachChild(spriteBackground);
	}

	public void CreateItems() {
		spriteItem = null;
		spriteItem = new AnimatedSprite[Const.ITEM_MODE8_NUMBER];

		// Gap in pixels between tiles and from the left and top edges; a tile in column x sits at
		// x·w + x·width + w, e.g. column 2 with a 100-wide tile gives 2·41 + 2·100 + 41 = 323.
		int w = 41;
		int h = 24;

		for (int i = 0; i < Const.ITEM_MODE8_NUMBER; i++) {
			// Final copy of the loop index, so the touch handler can reach its own tile and label.
			final int j = i;

			int x = i % Const.ITEM_MODE8_COLUMN;
			int y = i / Const.ITEM_MODE8_COLUMN;

			spriteItem[i] = new AnimatedSprite(0, 0,
					Shared.resourceManager.getTiledTextureItem9(),
					Shared.buffer) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						// Only the first two taps of a turn are accepted; count becomes 3 as soon
						// as the timer starts, which keeps this branch closed until the turn
						// resolves.
						if (count < 2) {
							MediaManager.playSound(MediaManager.clickSound);
							// Frame 4 is the face-up look; the number label is made visible
							// further down.
							spriteItem[j].setCurrentTileIndex(4);
							count++;
							// The tile's user data holds the Integer number set in
							// CreateSpriteNumber.
							touchedNumber = Integer.parseInt(spriteItem[j]
									.getUserData().toString());
							if (touch == false) {
								firstNumber = touchedNumber;
								tag1 = spriteItem[j].getTag();
								touch = true;
								// Unregistering the flipped tile stops a second tap on it from
								// counting as its own partner.
								Shared.scene
										.unregisterTouchArea(spriteItem[tag1]);
							} else {
								secondNumber = touchedNumber;
								tag2 = spriteItem[j].getTag();
								touch = false;
								Shared.scene
										.unregisterTouchArea(spriteItem[tag2]);
							}
							text[j].setVisible(true);
						}
						if (count == 2) {
							// Moving count to 3 right away registers only one timer per pair,
							// since later taps fail both count checks.
							count = 3;
							Shared.scene.registerUpdateHandler(new TimerHandler(
									1f, new ITimerCallback() {
										@Override
										public void onTimePassed(
												final TimerHandler pTimerHandler) {
											// Equal numbers mean a pair; for example, tiles 0 and
											// 11 always hold the same number.
											if (firstNumber == secondNumber) {
												MediaManager
														.playSound(MediaManager.rightSound);
												spriteItem[tag1].animate(
														frameDurations, frames, 2);
												// Only the second tile's animation has a listener,
												// so the pair is scored and removed once, when that
												// animation ends.
												spriteItem[tag2]
														.animate(
																frameDurations,
																frames,
																2,
																new IAnimationListener() {

																	@Override
																	public void onAnimationFinished(
																			AnimatedSprite pAnimatedSprite) {
																		gift++;
																		// Six matches clear every pair, so the overlay, gift
																		// and new back-key action are added and the counter
																		// is reset.
																		if (gift == 6) {
																			MediaManager
																					.playSound(MediaManager.yesEffectSound);
																			createEntityTop();
																			createGift();
																			BackUiGamePlayMode8();
																			gift = 0;
																		}

																		// Detaching is queued to the update thread instead
																		// of being done inside the animation callback.
																		Shared.gameActivity.runOnUpdateThread(new Runnable() {

																			@Override
																			public void run() {
																				spriteItem[tag1]
																						.detachSelf();
																				spriteItem[tag2]
																						.detachSelf();
																			}
																		});

																		Shared.scene.unregisterTouchArea(spriteItem[tag1]);
																		Shared.scene.unregisterTouchArea(spriteItem[tag2]);

																		// Tapping reopens only after the match animation has
																		// finished.
																		count = 0;
																	}

																	@Override
																	public void onAnimationFrameChanged(
																			AnimatedSprite pAnimatedSprite,
																			int pOldFrameIndex,
																			int pNewFrameIndex) {
																	}

																	@Override
																	public void onAnimationLoopFinished(
																			AnimatedSprite pAnimatedSprite,
																			int pRemainingLoopCount,
																			int pInitialLoopCount) {
																	}

																	@Override
																	public void onAnimationStarted(
																			AnimatedSprite pAnimatedSprite,
																			int pInitialLoopCount) {
																	}
																});
											} else {
												MediaManager
														.playSound(MediaManager.wrongSound);
												// Mismatch: both tiles turn face down, become
												// tappable again and hide their numbers, and the
												// turn restarts.
												spriteItem[tag1]
														.setCurrentTileIndex(0);
												spriteItem[tag2]
														.setCurrentTileIndex(0);
												Shared.scene
														.registerTouchArea(spriteItem[tag1]);
												Shared.scene
														.registerTouchArea(spriteItem[tag2]);

												text[tag1].setVisible(false);
												text[tag2].setVisible(false);
												count = 0;
											}
											// Removes this timer from the scene's update handlers
											// once the comparison is done.
											Shared.scene
													.unregisterUpdateHandler(pTimerHandler);
										}
									}));
						}
					}
					return true;
				}
			};
			spriteItem[i].setPosition(x * w + x * spriteItem[i].getWidth() + w,
					y * h + y * spriteItem[i].getHeight() + h);
			// The tag equals the array index, which is how the touch handler finds the tiles again
			// through tag1 and tag2.
			spriteItem[i].setTag(i);
			entityContent.attachChild(spriteItem[i]);
			Shared.scene.registerTouchArea(spriteItem[i]);

		}
	}

	public void CreateSpriteNumber() {
		arr = null;
		arr = new ArrayList<Integer>();

		// six distinct random numbers from 1 to 20 for the first six items
		for (int i = 0; i < 6; i++) {
			// Draws a number from 1 to 20 and retries on duplicates (i-- repeats the slot), so arr
			// ends with six distinct values; since 20 ≥ 6, the loop always finishes.
			number1 = Const.r.nextInt(20) + 1;
			if (!arr.contains(number1)) {
				arr.add(number1);
				text[i] = new Text(0, 0, Shared.resourceManager.getFont(), ""
						+ number1, Shared.buffer);
				// Centers the label in the tile's local coordinates, because it is attached as the
				// tile's child.
				text[i].setPosition(spriteItem[i].getWidth() / 2
						- text[i].getWidth() / 2,
						spriteItem[i].getHeight() / 2 - text[i].getHeight()
								/ 2);
				text[i].setColor(Const.RED);

				spriteItem[i].setUserData(number1);
				spriteItem[i].attachChild(text[i]);

			} else {
				i--;
			}
		}

		// the last six items get the matching numbers
		for (int j = 11; j >= 6; j--) {
			// Mirrored pairing: item j gets arr[11 − j], so item 11 matches item 0, item 10
			// matches item 1, and so on down to item 6 matching item 5.
			number2 = arr.get(11 - j);

			text[j] = new Text(0, 0, Shared.resourceManager.getFont(), ""
					+ number2, Shared.buffer);
			text[j].setPosition(spriteItem[j].getWidth() / 2
					- text[j].getWidth() / 2,
					spriteItem[j].getHeight() / 2 - text[j].getHeight() / 2);
			text[j].setColor(Color.RED);

			spriteItem[j].setUserData(number2);
			spriteItem[j].attachChild(text[j]);

		}

	}

	public void Swap() {
		// Performs ITEM_MODE8_NUMBER random position exchanges; tile indices and numbers stay the
		// same and only the grid cells move.
		for (int j = 0; j < Const.ITEM_MODE8_NUMBER; j++) {
			swap1 = Const.r.nextInt(Const.ITEM_MODE8_NUMBER);
			// pick a second index different from the first
			for (int i = 0; i < 1; i++) {
				swap2 = Const.r.nextInt(Const.ITEM_MODE8_NUMBER);
				if (swap1 == swap2) {
					// Repeats the draw until swap2 differs from swap1.
					i--;
				}
			}

			float x1 = spriteItem[swap1].getX();
			float y1 = spriteItem[swap1].getY();

			float x2 = spriteItem[swap2].getX();
			float y2 = spriteItem[swap2].getY();

			spriteItem[swap1].setPosition(x2, y2);
			spriteItem[swap2].setPosition(x1, y1);

			// Also hides label j, so after the loop every label is hidden and all tiles start face
			// down.
			text[j].setVisible(false);
		}
	}

	public void createEntityTop() {
		// Full-screen overlay using the play screen's background texture; lifting a finger on it
		// restarts this mode, with back leading to the menu.
		spriteEntityTop = new ExtendedSprite(0, 0,
				Shared.resourceManager.getTextureBackground()[3],
				Shared.buffer) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {

					Shared.uiManager.ChangeUi(new UiGamePlayMode8(), new Runnable() {

						@Override
						public void run() {
							Shared.uiManager.ChangeUi(new UiMenu(), null);
						}
					});
				}
				return true;
			}
		};
		entityTop.attachChild(spriteEntityTop);
		Shared.scene.registerTouchArea(spriteEntityTop);
		// Front-to-back traversal lets the overlay, registered last, take touches first, and its
		// returning true consumes them, so the tiles and home button below stop reacting.
		Shared.scene.setOnAreaTouchTraversalFrontToBack();
	}

	public void createGift() {
		// Picks one of the 12 gift textures at random.
		int giftIndex = Const.r.nextInt(Const.GIFT_NUMBER);
		spriteGift = new ExtendedSprite(0, 0,
				Shared.resourceManager.getTextureGiftNumber()[giftIndex],
				Shared.buffer);
		// Centers the gift on the point (360, 240).
		spriteGift.setPosition(360 - spriteGift.getWidth() / 2, 240
				- spriteGift.getHeight() / 2);
		entityTop.attachChild(spriteGift);
	}

	public void BackUiGamePlayMode8() {
		// Replaces the back-key action that ChangeUi stored, so back after a finished round
		// restarts the mode.
		Shared.onBackKeyPress = new Runnable() {

			@Override
			public void run() {
				Shared.uiManager.ChangeUi(new UiGamePlayMode8(),
						new Runnable() {

							@Override
							public void run() {
								Shared.uiManager.ChangeUi(new UiMenu(), null);
							}
						});
			}
		};
	}

	public void CreateHome() {
		// Home goes to the level screen, whose back key then returns to the menu.
		home = new ButtonSprite(0, 0,
				Shared.resourceManager.getTiledHome(),
				Shared.buffer);
		home.setOnClickListener(new ButtonSprite.OnClickListener() {

			@Override
			public void onClick(ButtonSprite pButtonSprite,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				MediaManager.playSound(MediaManager.touchSound);
				Shared.uiManager.ChangeUi(new UiLevel(), new Runnable() {

					@Override
					public void run() {
						Shared.uiManager.ChangeUi(new UiMenu(), null);
					}
				});
			}
		});
		Shared.scene.registerTouchArea(home);
		entityContent.attachChild(home);
	}

}
