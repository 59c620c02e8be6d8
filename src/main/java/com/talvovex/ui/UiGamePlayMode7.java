/*
 * Runs one arithmetic quiz mode: it shows a random sum "a - b + c = ?" and four answer boxes, one
 * holding the result. onInitialize stacks three layers (background, content, top) so later layers
 * draw above earlier ones, then builds the scene pieces in order. A correct tap raises the gift
 * counter and plays Cheer, which either starts a fresh round or, once gift equals
 * Const.gift_level, shows a gift on the top layer. Tapping the background animates the equation
 * into "a + c - b", which keeps the same value. The round state (item, right, gift) is shared by
 * all touch handlers.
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
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackInOut;

public class UiGamePlayMode7 implements IUi 
{
	private ExtendedSprite spriteBackground,spriteEntityTop,spriteGift;
	private Text text1,text2,text3,text_Add,text_Sub,text_Equal,text_Question;
	private Entity entityBackground,entityContent,entityTop;
	/**
	 * Operands of the sum: item1 is 5 to 10, item2 is 1 to item1, and item3 is 1 to 10.
	 */
	private int item1_number = 0, item2_number = 0, item3_number = 0;
	/**
	 * Correct result. Because item2 never exceeds item1 it is always between 1 and 19.
	 */
	int item = 0;
	private float text_width = 0;
	private int margin = 50;
	private int[] answer;
	private ArrayList<Integer> arr;
	private Text text[] = new Text[Const.ANSWER_NUMBER];
	private Sprite tryAgain, cheer;
	/**
	 * Set when an answer box is pressed and read when the finger lifts, so the press decides the
	 * outcome of the release.
	 */
	private boolean right = false;
	/**
	 * Count of correct answers in this session; compared with Const.gift_level in Cheer.
	 */
	private int gift = 0;
	/**
	 * Duration in seconds of each leg of the swap animation and of the correct-answer dip.
	 */
	private float time = 0.5f;
	private Rectangle recNumber[] = new Rectangle[Const.ANSWER_NUMBER];
	private ButtonSprite home;
	/**
	 * Snapshot of the four swapped texts' positions, taken at touch-down so each animation aims at
	 * where its partner started.
	 */
	private float text2_x,text2_y,text3_x,text3_y,text_Sub_x,text_Sub_y,text_Add_x,text_Add_y;
	private int randomCheer = 0;
	@Override
	public void onInitialize() 
	{
		entityBackground = new Entity();
		Shared.scene.attachChild(entityBackground);
		
		entityContent = new Entity();
		Shared.scene.attachChild(entityContent);
		
		entityTop = new Entity();
		Shared.scene.attachChild(entityTop);
		
		CreateBackground();
		CreateItem();
		createNumberAnswer();
		SwapPosition();
		CreateHome();
	}
	
	public void CreateBackground(){
		spriteBackground = new ExtendedSprite(0, 0, Shared.resourceManager.getTextureBackground()[4], Shared.buffer){
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
			
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					
					// The touch area is removed for the length of the animation so a second tap
					// cannot restart the moves halfway. Only the last leg of text_Add's chain
					// registers it again; all chains use the same durations, so they end together.
					Shared.scene.unregisterTouchArea(spriteBackground);
					 text2_x = text2.getX();
					 text2_y = text2.getY();
					 text3_x = text3.getX();
					 text3_y = text3.getY();
					 text_Sub_x = text_Sub.getX();
					 text_Sub_y = text_Sub.getY();
					 text_Add_x = text_Add.getX();
					 text_Add_y = text_Add.getY();
					 
					 //Animation for text Item
					 	
					text2.registerEntityModifier(new MoveYModifier(time, text2_y, text2_y-1.5f*text2.getHeight(),new IEntityModifierListener() {
						
						@Override
						public void onModifierStarted(
								IModifier<IEntity> pModifier, IEntity pItem) {
							
						}
						
						@Override
						public void onModifierFinished(
								IModifier<IEntity> pModifier, IEntity pItem) {
								text2.registerEntityModifier(new MoveXModifier(time, text2_x, text3_x, new IEntityModifierListener() {
								
								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									
								}
								
								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
										text2.registerEntityModifier(new MoveYModifier(time, text2.getY(),text3_y));
								}
							}	));
						}
					}));
					
					text3.registerEntityModifier(new MoveYModifier(time, text3_y, text3_y-1.5f*text3.getHeight(),new IEntityModifierListener() {
						
						@Override
						public void onModifierStarted(
								IModifier<IEntity> pModifier, IEntity pItem) {
							
						}
						
						@Override
						public void onModifierFinished(
								IModifier<IEntity> pModifier, IEntity pItem) {
								text3.registerEntityModifier(new MoveXModifier(time, text3_x, text2_x, new IEntityModifierListener() {
								
								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									
								}
								
								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
										text3.registerEntityModifier(new MoveYModifier(time, text3.getY(),text2_y));
								}
							}	));
						}
					}));
					
					text_Sub.registerEntityModifier(new MoveYModifier(time, text_Sub_y, text_Sub_y-1.5f*text_Sub.getHeight(),new IEntityModifierListener() {
						
						@Override
						public void onModifierStarted(
								IModifier<IEntity> pModifier, IEntity pItem) {
							
						}
						
						@Override
						public void onModifierFinished(
								IModifier<IEntity> pModifier, IEntity pItem) {
							text_Sub.registerEntityModifier(new MoveXModifier(time, text_Sub_x, text_Add_x, new IEntityModifierListener() {
								
								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									
								}
								
								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									text_Sub.registerEntityModifier(new MoveYModifier(time, text_Sub.getY(),text_Add_y));
								}
							}));
						}
					}));
					
					text_Add.registerEntityModifier(new MoveYModifier(time, text_Add_y, text_Add_y-1.5f*text_Add.getHeight(),new IEntityModifierListener() {
						
						@Override
						public void onModifierStarted(
								IModifier<IEntity> pModifier, IEntity pItem) {
							
						}
						
						@Override
						public void onModifierFinished(
								IModifier<IEntity> pModifier, IEntity pItem) {
							text_Add.registerEntityModifier(new MoveXModifier(time, text_Add_x, text_Sub_x, new IEntityModifierListener() {
								
								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									
								}
								
								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									text_Add.registerEntityModifier(new MoveYModifier(time, text_Add.getY(), text_Sub_y, new IEntityModifierListener() {
										
										@Override
										public void onModifierStarted(
												IModifier<IEntity> pModifier,
												IEntity pItem) {
											
										}
										
										@Override
										public void onModifierFinished(
												IModifier<IEntity> pModifier,
												IEntity pItem) {
											Shared.scene.registerTouchArea(spriteBackground);
											Shared.scene.setOnAreaTouchTraversalBackToFront();
										}
									}));
								}
							}));
						}
					}));
				}
			
				return true;
			}
			
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				// The background is drawn with dithering on.
				pGLState.enableDither();
				super.preDraw(pGLState, pCamera);
			}
		};
			entityBackground.attachChild(spriteBackground);	
			Shared.scene.registerTouchArea(spriteBackground);
			
	}
	
	public void CreateItem(){
		
		// Re-draws item2 until it is no larger than item1. The counter only advances on
		// acceptance, and item1 is at least 5, so a valid draw always exists.
		item1_number = Const.r.nextInt(6)+5;
		for (int i = 0; i < 1;) {
			item2_number = Const.r.nextInt(10)+1;
			if (item2_number<=item1_number) {
				i++;
			}
		}
		item3_number = Const.r.nextInt(10)+1;
		
		item = item1_number - item2_number + item3_number;
		
		text1 = new Text(0, 0, Shared.resourceManager.getFont(), item1_number+"",Shared.buffer);
		text2 = new Text(0, 0, Shared.resourceManager.getFont(), item2_number+"",Shared.buffer);
		text3 = new Text(0, 0, Shared.resourceManager.getFont(), item3_number+"",Shared.buffer);
		text_Add = new Text(0, 0, Shared.resourceManager.getFont(), "+",Shared.buffer);
		text_Sub = new Text(0, 0, Shared.resourceManager.getFont(), "-",Shared.buffer);
		text_Equal = new Text(0, 0, Shared.resourceManager.getFont(), "=",Shared.buffer);
		text_Question = new Text(0, 0, Shared.resourceManager.getFont(), "?",Shared.buffer);
		
		// The width covers all seven pieces plus six margins, and the row is centred on x 360 and
		// y 240. For example, with a total width of 500 the first text starts at x 110.
		float y = 240 - text1.getHeight()/2;
		text_width = text1.getWidth()+ text2.getWidth()+text_Add.getWidth()+text_Equal.getWidth()+text_Question.getWidth()+margin*6+text_Sub.getWidth()+text3.getWidth();
		text1.setPosition(360-text_width/2, y); entityContent.attachChild(text1);
		text_Sub.setPosition(text1.getX()+text1.getWidth()+margin, y); entityContent.attachChild(text_Sub);
		text2.setPosition(text_Sub.getX()+text_Sub.getWidth()+margin, y); entityContent.attachChild(text2);
		text_Add.setPosition(text2.getX()+text2.getWidth()+margin, y); entityContent.attachChild(text_Add);
		text3.setPosition(text_Add.getX()+text_Add.getWidth()+margin, y); entityContent.attachChild(text3);
		text_Equal.setPosition(text3.getX()+text3.getWidth()+margin, y); entityContent.attachChild(text_Equal);
		text_Question.setPosition(text_Equal.getX()+text_Equal.getWidth()+margin, y); entityContent.attachChild(text_Question);
		// Touches go to the front entity first, so the answer boxes above the background catch
		// taps before it does.
		Shared.scene.setOnAreaTouchTraversalFrontToBack();
	}

	public void createNumberAnswer(){
		answer = null; arr  = null;
		answer = new int[Const.ANSWER_NUMBER];
		arr = new ArrayList<Integer>();
		// The list starts with the correct result, so none of the three distractors can equal it
		// or each other.
		arr.add(item);
		// Draws values from 1 to 20, and i only advances on a new value, so slots 0 to 2 end up
		// with three distinct wrong answers.
		for (int i = 0; i < 3;) {
			answer[i] = Const.r.nextInt(20)+1;
			if (arr.contains(answer[i])) {
			}else {
				arr.add(answer[i]);
				i++;
			}
		}

		// The correct result always starts in slot 3; SwapPosition then moves it.
		answer[3] = item;

		float w = 104; 
		for (int i = 0; i < Const.ANSWER_NUMBER; i++) {
			final int index = i;
			recNumber[i] = new Rectangle(0, 0, 50, 50, Shared.buffer){

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						// The box's value is read back from its text's user data and compared with
						// item.
						if(Integer.parseInt(text[index].getUserData().toString())==item){
							MediaManager.playSound(MediaManager.numbers[item]);
							// A correct press plays that number's sound and dips the box, which
							// jumps to y 380 and eases back to 405.
							recNumber[index].registerEntityModifier(new MoveYModifier(time,380, 405, EaseBackInOut.getInstance()));
							right = true;
						}
						else{
							right = false;
						}			
					}
					else if (pSceneTouchEvent.isActionUp()) {
						// The outcome of the press decides the release: Cheer for a correct
						// answer, TryAgain otherwise.
						if(right) {
							gift++;
							Cheer();
						}
						else
							TryAgain();
					}
					return true;
				}};

				text[i] = new Text(0, 0, Shared.resourceManager.getFont(), answer[i]+"",Shared.buffer);
				// The box itself is invisible and serves only as a 50 by 50 touch target; only its
				// child text shows.
				recNumber[i].setAlpha(0);
				// Slots sit at x = 104 + 154 * i, which gives 104, 258, 412 and 566, all on y 405.
				recNumber[i].setPosition(i*w+i*50+w, 405);
				// Centres the text inside the box in the box's own coordinates.
				text[i].setPosition(recNumber[i].getWidth()/2-text[i].getWidth()/2, recNumber[i].getHeight()/2-text[i].getHeight()/2);
				text[i].setUserData(answer[i]);

				float r = Const.r.nextFloat();
				float g = Const.r.nextFloat();
				float b = Const.r.nextFloat();
				text[i].setColor(r, g, b);

				recNumber[i].attachChild(text[i]);	entityContent.attachChild(recNumber[i]);
				Shared.scene.registerTouchArea(recNumber[i]);
		}
	}
	
	public void HideSprites(){
		
		for (int i = 0; i < Const.ANSWER_NUMBER; i++) {
			text[i].setVisible(false);
			recNumber[i].setVisible(false);
		}
		text1.setVisible(false);
		text2.setVisible(false);
		text3.setVisible(false);
		text_Add.setVisible(false);
		text_Sub.setVisible(false);
		text_Equal.setVisible(false);
		text_Question.setVisible(false);
	}
	
	/**
	 * Called from Cheer so that taps on the old boxes during the cheer cannot score again.
	 */
	public void UnregisterAreaTouch(){
		for (int i = 0; i < Const.ANSWER_NUMBER; i++) {
			Shared.scene.unregisterTouchArea(text[i]);
			Shared.scene.unregisterTouchArea(recNumber[i]);
		}
	}
	public void SwapPosition(){
		// Makes 0 to 19 swaps, each between slot 3 (the correct answer) and a random slot from 0
		// to 2. With zero swaps the answer stays at x 566.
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

	public void createEntityTop(){
		spriteEntityTop = new ExtendedSprite(0, 0, Shared.resourceManager.getTextureBackground()[3], Shared.buffer){

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// When the finger lifts on the top layer, the mode restarts, and the Runnable
				// passed along switches to UiMenu.
				if (pSceneTouchEvent.isActionUp()) {			
					// Restarting builds a new UiGamePlayMode7, so its gift counter starts again at
					// 0.
					Shared.uiManager.ChangeUi(new UiGamePlayMode7(), new Runnable() {
						
						@Override
						public void run() {
							Shared.uiManager.ChangeUi(new UiMenu(), null);
						}
					});
				}
				return true;
			}
		};

		entityTop.attachChild(spriteEntityTop);	Shared.scene.registerTouchArea(spriteEntityTop);
		Shared.scene.setOnAreaTouchTraversalFrontToBack();
	}
	public void createGift(){
		// Picks one of the 12 gift textures at random.
		int giftIndex = Const.r.nextInt(Const.GIFT_NUMBER);
		spriteGift = new ExtendedSprite(0, 0, Shared.resourceManager.getTextureGiftNumber()[giftIndex], Shared.buffer);
		// Centres the gift on the same (360, 240) point as the equation.
		spriteGift.setPosition(360-spriteGift.getWidth()/2, 240-spriteGift.getHeight()/2);
		entityTop.attachChild(spriteGift);
	}

	public void BackUiGamePlayMode7(){
		// After a gift, the back key restarts this mode the same way a tap on the top layer does.
		Shared.onBackKeyPress = new Runnable() {

			@Override
			public void run() {
				Shared.uiManager.ChangeUi(new UiGamePlayMode7(), new Runnable() {
					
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
		// Picks one of the first six text textures for the cheer; TryAgain uses index 6.
		randomCheer = Const.r.nextInt(6);
		cheer = new Sprite(0, 50, Shared.resourceManager.getTextureText()[randomCheer], Shared.buffer);
		// The cheer slides in from x 0 to the centre, waits one second, then slides off to the
		// right edge, about two seconds in all.
		cheer.registerEntityModifier(new SequenceEntityModifier(
				new MoveXModifier(0.5f, cheer.getX(), ( Const.CAMERA_WIDTH - cheer.getWidth()) / 2,EaseBackInOut.getInstance()), 
				new DelayModifier(1.0f),
				new MoveXModifier(0.5f, (Const.CAMERA_WIDTH - cheer.getWidth()) / 2, Const.CAMERA_WIDTH,new IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {

					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						// Detaching is posted to the update thread so the sprite is not removed
						// from the scene while its own modifier callback is still running.
						Shared.gameActivity.runOnUpdateThread(new Runnable() {

							@Override
							public void run() {
								cheer.detachSelf(); 
								cheer.clearEntityModifiers();
							}
						});
						HideSprites();
						// When the gift goal is reached, the top layer, the gift and the back-key
						// action replace the quiz. Otherwise a new round is built in the same
						// order as onInitialize, and right is cleared.
						if (gift==Const.gift_level) {
							MediaManager.playSound(MediaManager.yesEffectSound);
							createEntityTop();
							createGift();
							BackUiGamePlayMode7();
						}
						else{
							CreateItem();
							createNumberAnswer();
							SwapPosition();
							right = false;
						}
					}
				}, EaseBackInOut.getInstance())));
		entityContent.attachChild(cheer);
	}

	public void TryAgain(){
		// Uses the same slide-in, pause and slide-out as Cheer, but the answer boxes stay
		// registered, so the player can try again at once.
		tryAgain = new Sprite(0, 50, Shared.resourceManager.getTextureText()[6], Shared.buffer);
		tryAgain.registerEntityModifier(new SequenceEntityModifier(
				new MoveXModifier(0.5f, tryAgain.getX(), ( Const.CAMERA_WIDTH - tryAgain.getWidth()) / 2,EaseBackInOut.getInstance()), 
				new DelayModifier(1.0f),
				new MoveXModifier(0.5f, (Const.CAMERA_WIDTH - tryAgain.getWidth()) / 2, Const.CAMERA_WIDTH,new IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {

					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						Shared.gameActivity.runOnUpdateThread(new Runnable() {

							@Override
							public void run() {
								// pItem is the sprite the finished modifier ran on, here tryAgain.
								pItem.detachSelf(); 
								pItem.clearEntityModifiers();
							}
						});
					}
				}, EaseBackInOut.getInstance())));
		entityContent.attachChild(tryAgain);
	}

	public void CreateHome(){

		home = new ButtonSprite(0, 0, Shared.resourceManager.getTiledHome(), Shared.buffer);
		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				MediaManager.playSound(MediaManager.touchSound);
				// The home button goes to UiLevel, and the Runnable passed along switches to
				// UiMenu.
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
