/*
 * Runs one subtraction quiz screen. It shows a row of items and the equation first - second = ?,
 * then after a short delay hides the subtracted items, redraws them in a second row and lets the
 * player tap one of the answer boxes. onInitialize builds the background, content and top layers,
 * then calls CreateItem, createNumberAnswer and SwapPosition in that order, because the answers
 * depend on the two numbers and the shuffle moves boxes that already exist. A correct tap adds to
 * gift and plays Cheer, which either starts a new round or, once gift reaches Const.gift_level,
 * shows a gift overlay whose tap restarts this mode. A wrong tap plays TryAgain and leaves the
 * round open.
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

public class UiGamePlayMode6 implements IUi {
	private Entity entityBackground;
	private Entity entityContent;
	private Entity entityTop;
	private ExtendedSprite spriteItem1[], spriteItem2[];
	private int item1_number=0, item2_number=0;
	/**
	 * text holds one answer label per box in recNumber; each label's user data holds its value,
	 * and that value is what the touch handler checks.
	 */
	private Text text1, text2, text_Sub, text_Equal, text_Question, text[]=new Text[Const.ANSWER_NUMBER];
	
	//for result
	private boolean right=false;
	/**
	 * Count of correct answers so far. Cheer compares it for equality with Const.gift_level, and
	 * since it only grows by one per correct tap it reaches that value exactly.
	 */
	private int gift=0;
	/**
	 * Duration in seconds of the bounce that a correct answer box plays.
	 */
	private float time=0.5f;
	private int answer[];
	
	//position
	private int margin = 50;
	/**
	 * Total width of the equation line: the five texts plus four margins, used to centre the line
	 * on x = 360.
	 */
	private float text_width=0;

	//rectangle
	private Rectangle[] recNumber=new Rectangle[Const.ANSWER_NUMBER];
	
	//arrayList random number
	private ArrayList<Integer> arr;
	
	//gift
	private ExtendedSprite spriteEntityTop, spriteBackground,spriteGift;
	private ButtonSprite home;

	//cheer
	private Sprite cheer, tryAgain;
	private int randomCheer=0;
	
	@Override
	public void onInitialize() {
		// The layers are attached in this order so the background draws first and anything on
		// entityTop, such as the gift overlay, draws over the round.
		entityBackground=new Entity();
		Shared.scene.attachChild(entityBackground);
			
		entityContent=new Entity();
		Shared.scene.attachChild(entityContent);
		
		entityTop=new Entity();
		Shared.scene.attachChild(entityTop);
		
		CreateBackground();
		CreateItem();
		createNumberAnswer();
		SwapPosition();
		CreateHome();
	}
	
	public void CreateBackground(){
		spriteBackground=new ExtendedSprite(0, 0, Shared.resourceManager.getTextureBackground()[4], Shared.buffer){
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				pGLState.enableDither();
				super.preDraw(pGLState, pCamera);
			}
		};
		entityBackground.attachChild(spriteBackground);
	}
	
	public void CreateItem(){
		spriteItem1=null;
		spriteItem2=null;
		// The first term is 1 to 10, and the loop below redraws the second term until it does not
		// exceed the first, so the answer lies between 0 and 9.
		item1_number=Const.r.nextInt(10) + 1;
		//pick the second term, no larger than the first
		for (int i=0; i<1;){
			item2_number=Const.r.nextInt(10) + 1;
			if(item2_number<=item1_number){
				i++;
			}
		}
		//create items of the first term
		spriteItem1 = new ExtendedSprite[item1_number];
		spriteItem2 = new ExtendedSprite[item2_number];
		// This gives an even gap before, between and after the items: n items of width w plus n+1
		// gaps fill the width. For example, width 720, w 60 and n 5 give x = (720-300)/6 = 70.
		float x=(Const.CAMERA_WIDTH-Const.ITEM_MODE6_WIDTH*item1_number)/(item1_number + 1);
		for(int i=0; i<item1_number;i++){
			spriteItem1[i] = new ExtendedSprite(0, 0, Shared.resourceManager.getTextureItemNumber()[7], Shared.buffer);
			// Item i sits at x + i*(width + gap), vertically centred on y 240.
			spriteItem1[i].setPosition(x + i*spriteItem1[i].getWidth() +  i*x , 240 - spriteItem1[i].getHeight()/2);
			spriteItem1[i].setUserData(i);
			entityContent.attachChild(spriteItem1[i]);
		}
		
		//create text
		text1 = new Text(0, 0, Shared.resourceManager.getFont(), item1_number + "", Shared.buffer);
		text2 = new Text(0, 0, Shared.resourceManager.getFont(), item2_number + "", Shared.buffer);
		text_Sub = new Text(0, 0, Shared.resourceManager.getFont(), "-", Shared.buffer);
		text_Equal = new Text(0, 0, Shared.resourceManager.getFont(), "=", Shared.buffer);
		text_Question = new Text(0, 0, Shared.resourceManager.getFont(), "?", Shared.buffer);

		//set position of text
		text_width = text1.getWidth()+ text2.getWidth() + text_Sub.getWidth() + text_Equal.getWidth() + text_Question.getWidth() + margin*4;
		
		// The line starts half its width left of 360, and each later text is placed one margin
		// after its predecessor's right edge.
		text1.setPosition(360 - text_width/2, margin);
		entityContent.attachChild(text1);
		
		text_Sub.setPosition(text1.getX()+ text1.getWidth() + margin, margin);
		entityContent.attachChild(text_Sub);
		
		text2.setPosition(text_Sub.getX()+ text_Sub.getWidth() + margin, margin);
		entityContent.attachChild(text2);
		
		text_Equal.setPosition(text2.getX()+ text2.getWidth() + margin, margin);
		entityContent.attachChild(text_Equal);
		
		text_Question.setPosition(text_Equal.getX()+ text_Equal.getWidth() + margin, margin);
		entityContent.attachChild(text_Question);
		
		//operation calculate
		Shared.scene.registerUpdateHandler(new TimerHandler(1.5f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler timerHandler) {
				for(int  i=0 ; i<item2_number; i++){
					// The index counts down from the end of the row, so items 0..(item1-item2-1)
					// stay visible. HideSprites later hides exactly those.
					spriteItem1[item1_number-1-i].setVisible(false);
					spriteItem2[i] = new ExtendedSprite(0, 0, Shared.resourceManager.getTextureItemNumber()[8], Shared.buffer);
					// Each subtracted item is redrawn 74 px below the slot it vacated. For
					// example, with 7 and 3, slots 6, 5 and 4 are hidden and spriteItem2[0..2]
					// appear under them.
					spriteItem2[i].setPosition(spriteItem1[item1_number-1-i].getX(), spriteItem1[0].getY() + 74);
					entityContent.attachChild(spriteItem2[i]);
				}
				for(int i=0; i<Const.ANSWER_NUMBER; i++){
					Shared.scene.registerTouchArea(recNumber[i]);
				}
				Shared.scene.unregisterUpdateHandler(timerHandler);
			}
		})); 
		
	}
	
	public void createNumberAnswer(){
		answer=null;
		arr = null;
		answer=new int[Const.ANSWER_NUMBER];
		arr=new ArrayList<Integer>();
		// arr is seeded with the correct difference, so the three distractors drawn below differ
		// from it and from each other, each in 1 to 10. The correct value always goes to
		// answer[3].
		arr.add(item1_number - item2_number);
		for(int i=0; i<3;){
			answer[i]=Const.r.nextInt(10)+1;
			if(arr.contains(answer[i])==false){
				arr.add(answer[i]);
				i++;
			}
		}
		answer[3]=item1_number - item2_number;
		
		// This uses the same even-gap formula as the item row, with 50 px boxes.
		float x=(Const.CAMERA_WIDTH-50*Const.ANSWER_NUMBER)/(Const.ANSWER_NUMBER+1);
		for(int  i=0; i<Const.ANSWER_NUMBER;i++){
			final int k=i;
			recNumber[i] = new Rectangle(0,0,50,50, Shared.buffer){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()){
						// A down on the box whose label equals item1 - item2 plays that number's
						// sound and bounces the box from y 380 back to its row at 405.
						if (Integer.parseInt(text[k].getUserData().toString()) == (item1_number - item2_number)){
							MediaManager.playSound(MediaManager.numbers[item1_number - item2_number]);
							recNumber[k].registerEntityModifier(new MoveYModifier(time, 380, 405, EaseBackInOut.getInstance()));
							right=true;
						}
						else right=false;
					}else if(pSceneTouchEvent.isActionUp()){
						// right is one field shared by all boxes, so the up event acts on whatever
						// the last down decided.
						if(right==true) { gift++; Cheer(); }
						else TryAgain();
					}
					return true;
				}
			};
			
			text[i]=new Text(0,0, Shared.resourceManager.getFont(), answer[i] + "", Shared.buffer);
			// The box is fully transparent so only its label shows; the label is centred in box
			// coordinates because it is a child of the box.
			recNumber[i].setAlpha(0);
			recNumber[i].setPosition(x + i*50 +  i*x , 405);
			text[i].setPosition(recNumber[i].getWidth()/2 - text[i].getWidth()/2, recNumber[i].getHeight()/2 - text[i].getHeight()/2 );
			text[i].setUserData(answer[i]);
			
			// Each label gets a random colour.
			float red = Const.r.nextFloat() ;
			float green = Const.r.nextFloat() ;
			float blue = Const.r.nextFloat();
			text[i].setColor(red,green,blue);
			
			recNumber[i].attachChild(text[i]);
			entityContent.attachChild(recNumber[i]);
		}
		
	}
	
	public void SwapPosition(){
		float px_swap, py_swap;
		float px,py;
		int  swap;
		//swap position
		int step_swap=Const.r.nextInt(20);
		for(int i=0;i<step_swap;i++){
			swap=Const.r.nextInt(3);
			px_swap=recNumber[swap].getX();
			py_swap=recNumber[swap].getY();
			px=recNumber[3].getX();
			py=recNumber[3].getY();
			recNumber[3].setPosition(px_swap, py_swap);
			recNumber[swap].setPosition(px, py); 
		}
	}

	/**
	 * Called from Cheer so that no answer or item taps register while the cheer runs; the next
	 * round's timer in CreateItem registers the boxes again.
	 */
	public void UnregisterAreaTouch(){
		for(int i=0; i<Const.ANSWER_NUMBER; i++){
			Shared.scene.unregisterTouchArea(text[i]);
			Shared.scene.unregisterTouchArea(recNumber[i]);
		}
		for(int i=0; i<item1_number; i++){
			Shared.scene.unregisterTouchArea(spriteItem1[i]);
		}
	}
	
	public void HideSprites(){
		for(int i=0; i<Const.ANSWER_NUMBER; i++){
			text[i].setVisible(false);
			recNumber[i].setVisible(false);
		}
		// Sprites are only hidden, not detached, so each round's sprites stay attached to
		// entityContent.
		for(int i=0; i<item1_number-item2_number; i++){
			spriteItem1[i].setVisible(false);
		}
		for(int i=0; i<item2_number; i++){
			spriteItem2[i].setVisible(false);
		}
		text1.setVisible(false);
		text2.setVisible(false);
		text_Sub.setVisible(false);
		text_Equal.setVisible(false);
		text_Question.setVisible(false);
	}
	
	public void createEntityTop(){
		// A full overlay on the top layer that ends play; a tap releasing on it swaps in a fresh
		// instance of this mode, passing a runnable that changes to UiMenu.
		spriteEntityTop = new ExtendedSprite(0, 0, Shared.resourceManager.getTextureBackground()[3], Shared.buffer) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					Shared.uiManager.ChangeUi(new UiGamePlayMode6(), new Runnable() {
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
		// Touch areas are offered front to back, so the overlay, registered after the home button,
		// gets taps first, and returning true consumes them.
		Shared.scene.setOnAreaTouchTraversalFrontToBack();
	}
	
	public void createGift(){
		// Picks one of the 12 gift textures at random.
		int giftIndex=Const.r.nextInt(Const.GIFT_NUMBER);
		spriteGift = new ExtendedSprite(0,0, Shared.resourceManager.getTextureGiftNumber()[giftIndex], Shared.buffer);
		// Centres the gift on (360, 240), over the overlay.
		spriteGift.setPosition(360 - spriteGift.getWidth()/2, 240 - spriteGift.getHeight()/2);
		entityTop.attachChild(spriteGift);
	}

	public void BackUiGamePlayMode6(){
		// Makes the back key do the same as tapping the win overlay.
		Shared.onBackKeyPress = new Runnable() {
			@Override
			public void run() {
				Shared.uiManager.ChangeUi(new UiGamePlayMode6(), new Runnable()	{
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
		// Picks one of the first six text textures; index 6 belongs to TryAgain.
		randomCheer=Const.r.nextInt(6);
		cheer=new Sprite(0, 50, Shared.resourceManager.getTextureText()[randomCheer] , Shared.buffer);
		// The sprite slides in from x 0 to the centre in 0.5 s, waits 1 s, then slides to the
		// right edge in 0.5 s, so the next step starts about 2 s after the tap.
		cheer.registerEntityModifier(new SequenceEntityModifier(
				new MoveXModifier(0.5f,cheer.getX() , (Const.CAMERA_WIDTH - cheer.getWidth())/2 ,EaseBackInOut.getInstance()),
				new DelayModifier(1f),
				new MoveXModifier(0.5f,(Const.CAMERA_WIDTH - cheer.getWidth()) / 2 , Const.CAMERA_WIDTH ,new IEntityModifier.IEntityModifierListener() {
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					};
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						// The detach is posted to the update thread rather than done inside the
						// modifier callback, which runs while the engine is updating this entity.
						Shared.gameActivity.runOnUpdateThread(new Runnable() {
							public void run() {
								cheer.detachSelf();
								cheer.clearEntityModifiers();
							}
						});
						HideSprites();

						//set up result
						if(gift==Const.gift_level){
							MediaManager.playSound(MediaManager.yesEffectSound);
							createEntityTop();
							createGift();
							BackUiGamePlayMode6();
						}else{
							CreateItem();
							createNumberAnswer();
							SwapPosition();
							right=false;	
						}
					};
				}
				,EaseBackInOut.getInstance()))	
		);
		
		entityContent.attachChild(cheer);
	}
	
	public void TryAgain(){
		// Uses text texture 6 with the same slide as Cheer, but the touch areas stay registered,
		// so the player can keep answering and each wrong tap adds its own sprite.
		tryAgain=new Sprite(0, 50, Shared.resourceManager.getTextureText()[6] , Shared.buffer);
		tryAgain.registerEntityModifier(new SequenceEntityModifier(
				new MoveXModifier(0.5f,tryAgain.getX() , (Const.CAMERA_WIDTH - tryAgain.getWidth())/2 ,EaseBackInOut.getInstance()),
				new DelayModifier(1f),
				new MoveXModifier(0.5f,(Const.CAMERA_WIDTH - tryAgain.getWidth()) / 2 , Const.CAMERA_WIDTH ,new IEntityModifier.IEntityModifierListener() {
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					};
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						Shared.gameActivity.runOnUpdateThread(new Runnable() {
							public void run() {
								// Works through pItem rather than the tryAgain field, which a
								// later wrong tap may have replaced, so each sprite removes
								// itself.
								pItem.detachSelf();
								pItem.clearEntityModifiers();
							}
						});
					};
				}
				,EaseBackInOut.getInstance()))	
		);
		
		entityContent.attachChild(tryAgain);
	}
	
	public void CreateHome(){
        // The home button at the top-left corner plays the touch sound and changes to UiLevel,
        // passing a runnable that changes to UiMenu.
        home = new ButtonSprite(0, 0, Shared.resourceManager.getTiledHome(), Shared.buffer );
        home.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                MediaManager.playSound(MediaManager.touchSound);
                Shared.uiManager.ChangeUi(new UiLevel(), new Runnable() {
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
