/*
 * Runs an addition quiz screen where two trees each hold 1 to 10 random item sprites, a centred
 * line shows "a + b = ?", and four tappable numbers offer the correct sum among three distinct
 * wrong values. onInitialize attaches background, content and top layers, then builds the round
 * and the home button; CreateTree must run before CreateItem because the items are attached as
 * children of the tree sprites. Each correct tap raises gift, and Cheer then starts a fresh round
 * or, once gift equals Const.gift_level, covers the screen with a random gift overlay whose touch
 * restarts the mode. A wrong tap only shows a try-again banner.
 */
package com.talvovex.ui;

import com.talvovex.common.Const;
import com.talvovex.common.Shared;
import com.talvovex.extendedcomponents.ExtendedSprite;
import com.talvovex.resources.MediaManager;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackInOut;

public class UiGamePlayMode5 implements IUi {

	/**
	 * Operand counts for the current round, each drawn from 1 to 10; their sum is the correct
	 * answer that the touch handlers compare against.
	 */
	private int item1_number = 0;
	private int item2_number = 0;
	private int x1 = 0;
	private int y1 = 0;
	private int x2 = 0;
	private int y2 = 0;
	private float text_width = 0;
	/**
	 * Used both as the horizontal gap between the equation texts and as their y position.
	 */
	private int margin = 50;
	private Text text1, text2, text_Add, text_Equal, text_Question;
	private ExtendedSprite spriteItem1[], spriteItem2[], spriteBackground, spriteEntityTop, spriteGift,
			spriteTree1, spriteTree2;
	private Entity entityBackground, entityContent, entityTop;
	private Text text[] = new Text[Const.ANSWER_NUMBER];
	private float time = 0.5f;
	/**
	 * Set when a touch goes down on an answer and read when it goes up, so the up event acts on
	 * the result of the down event.
	 */
	private boolean right = false;
	/**
	 * Count of correct answers in this screen's lifetime; it is never reset here, so the gift
	 * appears exactly when it reaches Const.gift_level.
	 */
	private int gift = 0;
	private ButtonSprite home;
	private Rectangle recNumber[] = new Rectangle[Const.ANSWER_NUMBER];
	private Sprite cheer, tryAgain;
	private int randomCheer = 0;
	private int answer[];
	private ArrayList<Integer> arr;

	@Override
	public void onInitialize() {
		// Entities attached later draw over earlier ones, so this order layers background, then
		// game content, then the gift overlay.
		entityBackground = new Entity();
		Shared.scene.attachChild(entityBackground);
		entityContent = new Entity();
		Shared.scene.attachChild(entityContent);
		entityTop = new Entity();
		Shared.scene.attachChild(entityTop);
		// SwapPosition must follow createNumberAnswer because it reads the answer rectangles'
		// positions.
		CreateBackground();
		CreateTree();
		CreateItem();
		createNumberAnswer();
		SwapPosition();
		CreateHome();
		
	}

	public void CreateBackground() {

		// Anonymous subclass that enables dithering just before the background texture is drawn.
		spriteBackground = new ExtendedSprite(0, 0,
				Shared.resourceManager.getTextureBackground()[6],
				Shared.buffer) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				pGLState.enableDither();
				super.preDraw(pGLState, pCamera);
			}
		};
		entityBackground.attachChild(spriteBackground);
	}

	public void CreateTree() {
		spriteTree1 = new ExtendedSprite(0, 0, Shared.resourceManager.getTextureItemNumber()[4],
				Shared.buffer);
		spriteTree1.setPosition(spriteTree1.getWidth() / 4, 110);
		entityContent.attachChild(spriteTree1);

		spriteTree2 = new ExtendedSprite(0, 0, Shared.resourceManager.getTextureItemNumber()[3],
				Shared.buffer);
		spriteTree2.setPosition(Const.CAMERA_WIDTH - 1.25f * spriteTree2.getWidth(), 100);
		entityContent.attachChild(spriteTree2);
	}

	public void CreateItem() {
		spriteItem1 = null;
		spriteItem2 = null;
		item1_number = Const.r.nextInt(10) + 1;
		item2_number = Const.r.nextInt(10) + 1;
		spriteItem1 = new ExtendedSprite[item1_number];
		spriteItem2 = new ExtendedSprite[item2_number];
		for (int i = 0; i < item1_number; i++) {
			// The positions are local to the tree sprite: tree 1 items land at x 25 to 159 and y
			// 25 to 134, and tree 2 items at x 35 to 174 and y 35 to 144.
			x1 = Const.r.nextInt(135) + 25;
			y1 = Const.r.nextInt(110) + 25;
			spriteItem1[i] = new ExtendedSprite(0, 0,
					Shared.resourceManager.getTextureItemNumber()[5], Shared.buffer);
			spriteItem1[i].setPosition(x1, y1);

			spriteTree1.attachChild(spriteItem1[i]);
		}
		for (int j = 0; j < item2_number; j++) {
			x2 = Const.r.nextInt(140) + 35;
			y2 = Const.r.nextInt(110) + 35;
			spriteItem2[j] = new ExtendedSprite(0, 0,
					Shared.resourceManager.getTextureItemNumber()[6], Shared.buffer);
			spriteItem2[j].setPosition(x2, y2);
			spriteTree2.attachChild(spriteItem2[j]);
		}

		text1 = new Text(0, 0, Shared.resourceManager.getFont(), "" + item1_number, Shared.buffer);
		text2 = new Text(0, 0, Shared.resourceManager.getFont(), "" + item2_number, Shared.buffer);
		text_Add = new Text(0, 0, Shared.resourceManager.getFont(), "+", Shared.buffer);
		text_Equal = new Text(0, 0, Shared.resourceManager.getFont(), "=", Shared.buffer);
		text_Question = new Text(0, 0, Shared.resourceManager.getFont(), "?", Shared.buffer);
		// Total row width is five text widths plus four gaps, for example five 30-pixel texts give
		// 150 + 200 = 350, so the row starts at 360 - 175 = 185 and is centred on x 360.
		text_width = text1.getWidth() + text2.getWidth() + text_Add.getWidth() + text_Equal.getWidth()
				+ text_Question.getWidth() + margin * 4;

		text1.setPosition(360 - text_width / 2, margin);
		entityContent.attachChild(text1);
		text_Add.setPosition(text1.getX() + text1.getWidth() + margin, margin);
		entityContent.attachChild(text_Add);
		text2.setPosition(text_Add.getX() + text_Add.getWidth() + margin, margin);
		entityContent.attachChild(text2);
		text_Equal.setPosition(text2.getX() + text2.getWidth() + margin, margin);
		entityContent.attachChild(text_Equal);
		text_Question.setPosition(text_Equal.getX() + text_Equal.getWidth() + margin, margin);
		entityContent.attachChild(text_Question);

	}

	public void createNumberAnswer() {
		answer = null;
		arr = null;
		answer = new int[Const.ANSWER_NUMBER];
		arr = new ArrayList<Integer>();
		// Seeding the list with the correct sum means that no wrong answer can equal it, and each
		// wrong answer is redrawn until it differs from every value already taken; with a sum of
		// 7, a draw of 7 is rejected and drawn again.
		arr.add(item1_number + item2_number);
		for (int i = 0; i < 3; i++) {
			answer[i] = Const.r.nextInt(20) + 1;
			while (true) {
				if (!arr.contains(answer[i])) {
					arr.add(answer[i]);
					break;
				}
				answer[i] = Const.r.nextInt(20) + 1;

			}
		}
		// The correct answer always starts in slot 3; SwapPosition moves it to a random slot
		// afterwards.
		answer[3] = item1_number + item2_number;
		float x = 104;
		final float y = 405;
		for (int j = 0; j < Const.ANSWER_NUMBER; j++) {
			final int k = j;
			// Each 50x50 rectangle is the hit area for one answer; k fixes the slot index for the
			// handler.
			recNumber[j] = new Rectangle(0, 0, 50, 50, Shared.buffer) {
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
						float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {

						// The answer is checked by the value stored as the text's user data, not
						// by slot index, so the shuffle does not affect the check. A correct press
						// plays the sum's number sound and bounces the rectangle from y 380 back
						// to 405.
						if (Integer.parseInt(text[k].getUserData().toString()) == (item1_number + item2_number)) {
							MediaManager
									.playSound(MediaManager.numbers[item1_number + item2_number]);

							recNumber[k].registerEntityModifier(new MoveYModifier(time, 380, 405,
									EaseBackInOut.getInstance()));
							right = true;

						} else
							right = false;
					} else if (pSceneTouchEvent.isActionUp()) {
						// Cheer unregisters the answer areas, so after a correct release no
						// further taps in this round are counted.
						if (right) {
							gift++;
							Cheer();
						} else {
							
							TryAgain();
						}
					}
					return true;
				};
			};
			text[j] = new Text(0, 0, Shared.resourceManager.getFont(), "" + answer[j], Shared.buffer);
			// The rectangle is fully transparent; it serves as the touch target around the visible
			// number.
			recNumber[j].setAlpha(0);
			// With x = 104, slots sit at 104 + 154j, giving 104, 258, 412 and 566.
			recNumber[j].setPosition(j * x + j * 50 + x, y);
			// Centres the text inside the rectangle in the rectangle's local coordinates.
			text[j].setPosition(recNumber[j].getWidth() / 2 - text[j].getWidth() / 2,
					recNumber[j].getHeight() / 2 - text[j].getHeight() / 2);
			text[j].setUserData(answer[j]);
			float red = Const.r.nextFloat();
			float green = Const.r.nextFloat();
			float blue = Const.r.nextFloat();
			text[j].setColor(red, green, blue);
			recNumber[j].attachChild(text[j]);
			entityContent.attachChild(recNumber[j]);
			Shared.scene.registerTouchArea(recNumber[j]);

		}
	}

	/**
	 * Old round entities stay attached but are made invisible; the next CreateItem and
	 * createNumberAnswer attach new ones alongside them.
	 */
	public void HideSprites() {
		for (int i = 0; i < Const.ANSWER_NUMBER; i++) {
			text[i].setVisible(false);
			recNumber[i].setVisible(false);
		}
		for (int j = 0; j < item1_number; j++) {
			spriteItem1[j].setVisible(false);
		}
		for (int j = 0; j < item2_number; j++) {
			spriteItem2[j].setVisible(false);
		}
		text1.setVisible(false);
		text2.setVisible(false);
		text_Add.setVisible(false);
		text_Equal.setVisible(false);
		text_Question.setVisible(false);
	}

	public void UnregisterAreaTouch() {
		for (int i = 0; i < Const.ANSWER_NUMBER; i++) {
			Shared.scene.unregisterTouchArea(text[i]);
			Shared.scene.unregisterTouchArea(recNumber[i]);
		}
	}

	/**
	 * Full-screen overlay on the top layer; releasing a touch on it swaps in a new instance of
	 * this screen, with a follow-up action that changes to the menu.
	 */
	public void createEntityTop() {
		spriteEntityTop = new ExtendedSprite(0, 0,
				Shared.resourceManager.getTextureBackground()[3], Shared.buffer) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {

					Shared.uiManager.ChangeUi(new UiGamePlayMode5(), new Runnable() {

						@Override
						public void run() {
							Shared.uiManager.ChangeUi(new UiMenu(), null);

						}
					});
				}
				return true;
			};
		};

		entityTop.attachChild(spriteEntityTop);
		Shared.scene.registerTouchArea(spriteEntityTop);
		// Front-to-back traversal lets this overlay, registered after the answer areas, receive
		// touches ahead of what lies beneath it.
		Shared.scene.setOnAreaTouchTraversalFrontToBack();
		

	}

	public void createGift() {
		// Picks one of the 12 gift textures at random.
		int giftIndex = Const.r.nextInt(Const.GIFT_NUMBER);

		spriteGift = new ExtendedSprite(0, 0, Shared.resourceManager.getTextureGiftNumber()[giftIndex], Shared.buffer);

		// Centres the gift on the point (360, 240).
		spriteGift.setPosition(360 - spriteGift.getWidth() / 2, 240
				- spriteGift.getHeight() / 2);
		entityTop.attachChild(spriteGift);

	}
	
	public void BackUiGamePlayMode5() {
		// Replaces the global back-key action with the same restart that the gift overlay
		// performs.
		Shared.onBackKeyPress = new Runnable() {
			
			@Override
			public void run() {
				Shared.uiManager.ChangeUi(new UiGamePlayMode5(), new Runnable() {
					
					@Override
					public void run() {
						Shared.uiManager.ChangeUi(new UiMenu(), null);
					}
				});
			}
		};
	}
	//Swap Number Answer
	public void SwapPosition() {
		// Performs 0 to 19 swaps, each exchanging slot 3's position with one of slots 0 to 2; with
		// zero swaps the correct answer stays in the rightmost slot.
		int step_swap = Const.r.nextInt(20);
		for (int i = 0; i < step_swap; i++) {
			int swap = Const.r.nextInt(3);
			float px_swap = recNumber[swap].getX();
			float py_swap = recNumber[swap].getY();
			float px = recNumber[3].getX();
			float py = recNumber[3].getY();
			recNumber[3].setPosition(px_swap, py_swap);
			recNumber[swap].setPosition(px, py);
		}

	}

	public void Cheer() {
		UnregisterAreaTouch();
		// Picks one of text textures 0 to 5; index 6 is the try-again banner.
		randomCheer = Const.r.nextInt(6);
		cheer = new Sprite(0, 50, Shared.resourceManager.getTextureText()[randomCheer], Shared.buffer);
		// The banner slides from x 0 to the centre in 0.5 s, waits 1 s, then slides off past the
		// right edge in 0.5 s; only the last move carries the listener, so the round logic runs
		// after the whole 2-second animation.
		cheer.registerEntityModifier(new SequenceEntityModifier(new MoveXModifier(0.5f, cheer.getX(), (Const.CAMERA_WIDTH - cheer.getWidth())/2, EaseBackInOut.getInstance()), new DelayModifier(1f),
				new MoveXModifier(0.5f,(Const.CAMERA_WIDTH - cheer.getWidth()) / 2, Const.CAMERA_WIDTH,
						new IEntityModifier.IEntityModifierListener() {

							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

							}

							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
								
								// Detaching and clearing modifiers are queued on the update thread
								// instead of running inside the modifier's own callback.
								Shared.gameActivity.runOnUpdateThread(new Runnable() {
									
									@Override
									public void run() {
										cheer.detachSelf();
										cheer.clearEntityModifiers();
										
									}
								});
								HideSprites();
								// Equality test against the gift level: a match plays a sound and
								// shows the gift overlay with its back-key action; otherwise a new
								// round is built and the touch flag is reset.
								if (gift == Const.gift_level) {
									MediaManager.playSound(MediaManager.yesEffectSound);
									createEntityTop();
									createGift();
									BackUiGamePlayMode5();
								} else {
									CreateItem();
									createNumberAnswer();
									SwapPosition();
									right = false;
								}
								
							}
						}, EaseBackInOut.getInstance())));
		entityContent.attachChild(cheer);

	}

	public void TryAgain() {
		
		// Same slide-in, pause and slide-out animation as Cheer, but the round is left unchanged
		// and the answer areas stay registered, so the player can tap again.
		tryAgain = new Sprite(0, 50, Shared.resourceManager.getTextureText()[6], Shared.buffer);
		tryAgain.registerEntityModifier(new SequenceEntityModifier(new MoveXModifier(0.5f, tryAgain.getX(), (Const.CAMERA_WIDTH - tryAgain.getWidth())/2, EaseBackInOut.getInstance()), new DelayModifier(1f),
				new MoveXModifier(0.5f,(Const.CAMERA_WIDTH - tryAgain.getWidth()) / 2, Const.CAMERA_WIDTH,
						new IEntityModifier.IEntityModifierListener() {

							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

							}

							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
								
								Shared.gameActivity.runOnUpdateThread(new Runnable() {
									
									@Override
									public void run() {
										pItem.detachSelf();
										pItem.clearEntityModifiers();
									}
								});
								
								
							}
						}, EaseBackInOut.getInstance())));
		entityContent.attachChild(tryAgain);

	}
	public void CreateHome() {
		// Home button at the top-left corner; tapping it plays a touch sound and changes to the
		// level screen, with a follow-up action that changes to the menu.
		home = new ButtonSprite(0, 0, Shared.resourceManager.getTiledHome(), Shared.buffer);
		home.setOnClickListener(new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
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
