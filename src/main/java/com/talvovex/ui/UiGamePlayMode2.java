/*
 * Runs a counting round: a random number of identical item sprites is laid out, and number tiles
 * offer that count plus distinct wrong numbers in shuffled slots. onInitialize stacks background,
 * content and top layers on the shared scene, then builds a round. A tile press sets the shared
 * right flag, and the release then slides in either a cheer banner or a try-again banner. When the
 * cheer banner leaves, the code either builds a new round or, once gift reaches the level target,
 * shows a tappable overlay and a random gift.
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

public class UiGamePlayMode2 implements IUi {
	/**
	 * Attached in this order in onInitialize, so entityTop draws over entityContent, which draws
	 * over the background.
	 */
	private Entity entityBackground, entityContent,entityTop;
	
	/**
	 * Numbers already used in the current answer set; it is seeded with the correct count, so no
	 * wrong answer can equal it.
	 */
	private ArrayList<Integer>arr;
	
	private ExtendedSprite spriteBackground, spriteItem[] = new ExtendedSprite[Const.MODE2_NUMBER],spriteGift,spriteEntityTop;
	/**
	 * Item count shown this round, which is also the correct answer; HideSprites and
	 * UnregisterAreaTouch loop only this far into spriteItem.
	 */
	private int item = 0;
	private Text text[]  = new Text[Const.ANSWER_NUMBER];
	/**
	 * Set on touch-down of a tile and read on its touch-up.
	 */
	private boolean right = false;
	/**
	 * gift counts correct rounds for the life of this instance and is not reset between rounds.
	 */
	private int answer[],gift = 0;
	private float time = 0.5f;
	private Sprite tryAgain,cheer;
	private Rectangle[] recNumber = new Rectangle[Const.ANSWER_NUMBER];
	private ButtonSprite home;
	private int randomCheer = 0;
	
	

	@Override
	public void onInitialize() {
		entityBackground = new Entity();
		Shared.scene.attachChild(entityBackground);

		entityContent = new Entity();
		Shared.scene.attachChild(entityContent);

		entityTop = new Entity();
		Shared.scene.attachChild(entityTop);

		// Order matters: createNumberAnswer reads item from CreateItem, and SwapPosition moves the
		// rectangles that createNumberAnswer creates.
		CreateBackground();
		CreateItem();
		createNumberAnswer();
		SwapPosition();
		CreateHome();
	}

	public void CreateBackground() {
		spriteBackground = new ExtendedSprite(0, 0,Shared.resourceManager.getTextureBackground()[2], Shared.buffer){
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				pGLState.enableDither();
		        super.preDraw(pGLState, pCamera);
		    }
		};
		entityBackground.attachChild(spriteBackground);
	}

	public void CreateItem() {
		// Between 1 and MODE2_NUMBER items, never zero, so the divisor item + 1 below is at least
		// 2.
		item = Const.r.nextInt(Const.MODE2_NUMBER) + 1;

		// Equal gaps around and between items. For example, with a camera 720 wide, ITEM_WIDTH 100
		// and 3 items, x = (720 - 300) / 4 = 105.
		float x = (Const.CAMERA_WIDTH - item * Const.ITEM_WIDTH) / (item + 1);

		for (int i = 0; i < item; i++) {
			spriteItem[i] = new ExtendedSprite(0, 0,
					Shared.resourceManager.getTextureItemNumber()[0],
					Shared.buffer);
			// Sprite i starts after i + 1 gaps and i sprite widths; in the example above, 100-wide
			// sprites start at 105, 310 and 515.
			spriteItem[i].setPosition(i * x + i * spriteItem[i].getWidth() + x,
					280);

			spriteItem[i].setUserData(i);
			entityContent.attachChild(spriteItem[i]);
		}
	}

	public void createNumberAnswer() {

		answer = null;
		arr = null;
		answer = new int[Const.ANSWER_NUMBER];
		arr = new ArrayList<Integer>();
		arr.add(item);

		// three distinct wrong answers, the correct one goes last
		for (int i = 0; i < Const.ANSWER_NUMBER - 1; i++) {
			answer[i] = Const.r.nextInt(Const.MODE2_NUMBER) + 1;
			// A repeated number decrements i so the same slot is drawn again; this needs
			// MODE2_NUMBER to be at least ANSWER_NUMBER or the retry never ends.
			if (!arr.contains(answer[i])) {
				arr.add(answer[i]);
			} else
				i--;

		}
		// Index 3 is the last slot only when ANSWER_NUMBER is 4, which SwapPosition also assumes.
		answer[3] = item;

		// Left edges are 104 + 154 * i: 104, 258, 412 and 566.
		float x = 104;
		for (int i = 0; i < Const.ANSWER_NUMBER; i++) {
			final int k = i;
			
			recNumber[i] = new Rectangle(0, 0, 50, 50, Shared.buffer){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						
						// The tile's number comes back from the text's user data, which is set to
						// answer[i] below.
						if (Integer.parseInt(text[k].getUserData().toString()) == item) {
							
							// Bounces the correct tile from y 380 back to its resting y 405.
							recNumber[k].registerEntityModifier(new MoveYModifier(time,
									380, 405,EaseBackInOut.getInstance()));
							
							right = true;
							
						} else {
							right = false;
						}

					} else if (pSceneTouchEvent.isActionUp()) {
						
						if (right) {
							// A correct round adds one gift when it ends; reaching exactly 5 ends
							// the game in Cheer, so the round loop stops there.
							gift++;
							MediaManager.playSound(MediaManager.numbers[item]);
							Cheer();

						} else {
							// A wrong answer leaves the touch areas registered, so the player can
							// pick again.
							TryAgain();
						}

					}
					return true;
				}
			};
			
			text[i] = new Text(0, 0, Shared.resourceManager.getFont(), ""
					+ answer[i], Shared.buffer);
			
			// The rectangle is drawn fully transparent and serves as a 50 by 50 touch target
			// carrying the number text.
			recNumber[i].setAlpha(0);
			recNumber[i].setPosition(i * x + i * 50 + x, 405);
			// Text coordinates are local to the rectangle, so this centers the number in it.
			text[i].setPosition(recNumber[i].getWidth() / 2 - text[i].getWidth() / 2,
					recNumber[i].getHeight() / 2 - text[i].getHeight() / 2);
			text[i].setUserData(answer[i]);
			
			float red = Const.r.nextFloat();
			float green = Const.r.nextFloat();
			float blue = Const.r.nextFloat();
			text[i].setColor(red, green, blue);
			recNumber[i].attachChild(text[i]);
			entityContent.attachChild(recNumber[i]);

			Shared.scene.registerTouchArea(recNumber[i]);

		}

	}

	public void SwapPosition() {
		// From 0 to 19 swaps; with 0 swaps the correct tile stays in the last slot.
		int step_swap = Const.r.nextInt(20); 
		for (int i = 0; i < step_swap; i++) {
			// Trades the correct tile's position with slot 0, 1 or 2. For example, swap 1 sends
			// recNumber[3] to x 258 and recNumber[1] to recNumber[3]'s old x.
			int swap = Const.r.nextInt(3);
			
			float px_swap = recNumber[swap].getX();
			float py_swap = recNumber[swap].getY();
			
			float px = recNumber[3].getX();
			float py = recNumber[3].getY();
			
			recNumber[3].setPosition(px_swap, py_swap);
			recNumber[swap].setPosition(px, py);
		}

	}

	/**
	 * Run on a correct answer so further tile taps do nothing while the cheer plays; the home
	 * button stays registered.
	 */
	public void UnregisterAreaTouch() {
		for (int i = 0; i < Const.ANSWER_NUMBER; i++) {
			Shared.scene.unregisterTouchArea(text[i]);
			Shared.scene.unregisterTouchArea(recNumber[i]);
		}
		for (int j = 0; j < item; j++) {
			Shared.scene.unregisterTouchArea(spriteItem[j]);
		}
	}

	public void HideSprites() {
		for (int i = 0; i < Const.ANSWER_NUMBER; i++) {
			text[i].setVisible(false);
			recNumber[i].setVisible(false);
		}
		for (int j = 0; j < item; j++) {
			spriteItem[j].setVisible(false);
		}
	}
	public void createEntityTop(){
		spriteEntityTop = new ExtendedSprite(0, 0, Shared.resourceManager.getTextureBackground()[3], Shared.buffer){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()){
					// A tap on the overlay starts a fresh UiGamePlayMode2, whose gift count begins
					// at 0.
					Shared.uiManager.ChangeUi(new UiGamePlayMode2(), new Runnable() {
						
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
		// Front-to-back traversal offers touches to the most recently registered area first, so
		// this overlay, registered after the home button, handles taps first, and its true return
		// stops them there.
		Shared.scene.setOnAreaTouchTraversalFrontToBack();
	}
	public void createGift(){
		// Picks one of the 12 gift textures at random.
		int giftIndex = Const.r.nextInt(Const.GIFT_NUMBER);
		spriteGift = new ExtendedSprite(0, 0, Shared.resourceManager.getTextureGiftNumber()[giftIndex], Shared.buffer);
		// Centers the gift on the point (360, 240).
		spriteGift.setPosition(360 - spriteGift.getWidth()/2, 240 -spriteGift.getHeight()/2);
		entityTop.attachChild(spriteGift);
	}
	public void BackUiGamePlayMode2(){
		// Makes Back on the win screen do the same as tapping the overlay.
		Shared.onBackKeyPress = new Runnable() {
			
			@Override
			public void run() {
				Shared.uiManager.ChangeUi(new UiGamePlayMode2(), new Runnable() {
					
					@Override
					public void run() {
						Shared.uiManager.ChangeUi(new UiMenu(), null);
					}
				});
			}
		};
	}
	public void Cheer(){
		UnregisterAreaTouch();
		// Cheer textures are indices 0 to 5; TryAgain uses index 6.
		randomCheer = Const.r.nextInt(6);
		cheer = new Sprite(0, 50, Shared.resourceManager.getTextureText()[randomCheer], Shared.buffer);
		// The banner slides in from x 0 to center in 0.5 s, holds for 1 s, then leaves to the
		// right in 0.5 s; only the last step has the listener, so it fires once.
		cheer.registerEntityModifier(new SequenceEntityModifier(new MoveXModifier(0.5f,
	            cheer.getX(), (Const.CAMERA_WIDTH - cheer.getWidth()) / 2,EaseBackInOut
						.getInstance()),
	            new DelayModifier(1f),            
	            new MoveXModifier(0.5f,(Const.CAMERA_WIDTH - cheer.getWidth()) / 2, Const.CAMERA_WIDTH, new IEntityModifier.IEntityModifierListener() {
	
	            @Override
	            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	            }
	
	            @Override
	            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
	            	// Detaching is deferred to the update thread instead of being done inside the
	            	// modifier callback, which runs during the entity's update.
	            	Shared.gameActivity.runOnUpdateThread(new Runnable() {
						
						@Override
						public void run() {
							cheer.detachSelf();
							cheer.clearEntityModifiers();
						}
					});
	            	
	            	
	            	HideSprites();
	            	// The win screen appears only when gift equals gift_level exactly.
	            	if(gift == Const.gift_level){
	            		MediaManager.playSound(MediaManager.yesEffectSound);
	            		createEntityTop();
	            		createGift();
	            		BackUiGamePlayMode2();
	            	}
	            	else{
	            		 CreateItem();
	     				createNumberAnswer();
	     				SwapPosition();
	     				// Cleared so the next release counts only after a new correct press.
	     				right = false;
	            	}
	            }
	        },EaseBackInOut.getInstance())));
		entityContent.attachChild(cheer);

	}
	public void TryAgain(){
		tryAgain = new Sprite(0, 50, Shared.resourceManager.getTextureText()[6], Shared.buffer);
		tryAgain.registerEntityModifier(new SequenceEntityModifier(new MoveXModifier(0.5f,
				tryAgain.getX(), (Const.CAMERA_WIDTH - tryAgain.getWidth()) / 2,EaseBackInOut
						.getInstance()),
	            new DelayModifier(1f),            
	            new MoveXModifier(0.5f,(Const.CAMERA_WIDTH - tryAgain.getWidth()) / 2, Const.CAMERA_WIDTH, new IEntityModifier.IEntityModifierListener() {
	
	            @Override
	            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	            }
	
	            @Override
	            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					Shared.gameActivity.runOnUpdateThread(new Runnable() {
						
						@Override
						public void run() {
							// Uses pItem rather than the tryAgain field, so each banner removes
							// itself even if a later wrong tap has replaced the field.
							pItem.detachSelf();
							pItem.clearEntityModifiers();
						}
					});
	            }
	        },EaseBackInOut.getInstance())));
		
		entityContent.attachChild(tryAgain);

	}
	public void CreateHome() {
		home = new ButtonSprite(0, 0,
				Shared.resourceManager.getTiledHome(), Shared.buffer);
		home.setOnClickListener(new ButtonSprite.OnClickListener() {

			@Override
			public void onClick(ButtonSprite pButtonSprite,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				MediaManager.playSound(MediaManager.touchSound);
				// Plays the touch sound first, then switches to UiLevel.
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
