/*
 * Runs the option screen, where the player's character and the characters of three opponents are
 * chosen. Each of the four slots cycles through a character list with a pair of arrow buttons.
 * init reads each slot's saved character id from the shared preferences and builds a Player to get
 * its sprite, then lays out four sprites and eight arrows. A click is routed by the button's tag
 * to newNo. newNo steps the slot's saved id to the neighbouring entry in the list, commits it and
 * puts a sprite of the new character in that slot's place.
 */
package net.daldelor.osomatsutrump;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.KeyEvent;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.BitmapFont;

public class OptionScene extends KeyListenScene implements IOnSceneTouchListener, ButtonSprite.OnClickListener{

	private int CAMERA_WIDTH = 800;
	private int CAMERA_HEIGHT = 480;
	private BitmapFont bitmapFont;
	
	private SharedPreferences pref;
	private SharedPreferences.Editor edit;
    private Activity activity;
    
    private Character chara;
	private Player[] Player = new Player[4];
	private Sprite bg;
	private float charaSize;
	private ButtonSprite[] btn = new ButtonSprite[8];
	/**
	 * Top-left corners of the four slot sprites, indexed by slot: 0 is the player and 1 to 3 are
	 * the opponents. The same index is the sprite's tag, and it is the hundreds digit of that
	 * slot's arrow tags minus one.
	 */
	private float[][] pos = {{70,80},{490,80},{70,300},{490,300}};

	public OptionScene(MainActivity baseActivity) {
		super(baseActivity);
		activity=baseActivity;
		// Field initializers run after super() returns and before this body, so pos, btn and
		// updateHandler already exist when init uses them.
		init();
	}

	@Override
	public void init() {
		pref = activity.getSharedPreferences(getBaseActivity().getString(R.string.PREF_NAME), Activity.MODE_PRIVATE);
		// Character is built from the saved CHARACTER_VER value, default 0, and its getChara()
		// list is what newNo steps through.
		chara =new Character(pref.getInt("CHARACTER_VER",0));
		Log.d("Character Ver:",String.valueOf(pref.getInt("CHARACTER_VER",0)));
		
		bitmapFont = new BitmapFont(getBaseActivity().getTextureManager(),getBaseActivity().getAssets(),"font/distress64.fnt");
		bitmapFont.load();

		//背景の登録
		bg = getBaseActivity().getResourceUtil().getSprite("option.png");
		this.attachChild(bg);

		//キャラクター画像をセット

		Player[0] = new Player( getBaseActivity(),0, 0, chara.getChara(pref.getInt("Player1", 0 )));
		// The player's key defaults to id 0 and the opponent keys to 1, 2 and 3. onClick reads the
		// keys with these same defaults, so a slot that has never been saved steps from the id it
		// shows.
		Player[1] = new Player( getBaseActivity(),1, 1, chara.getChara(pref.getInt("Opponent1", 1 )));
		Player[2] = new Player( getBaseActivity(),1, 2, chara.getChara(pref.getInt("Opponent2", 2 )));
		Player[3] = new Player( getBaseActivity(),1, 3, chara.getChara(pref.getInt("Opponent3", 3 )));
		// CAMERA_HEIGHT/4 is integer division (120), which is then divided by the float image
		// height. A 240 px tall image gives 0.5, so the player's sprite is drawn 120 px tall. The
		// factor comes from Player[0] alone and is reused for every slot, including in newNo.
		charaSize = CAMERA_HEIGHT/4/Player[0].getImg().getHeight();
		
		// These sprites are attached after bg, so they draw over the background; tags 0 to 3 match
		// the slot index that onClick passes to newNo.
		Player[0].getImg().setSize(Player[0].getImg().getWidth()*charaSize,Player[0].getImg().getHeight()*charaSize);
		Player[0].getImg().setPosition(pos[0][0],pos[0][1]);
		Player[0].getImg().setTag(0);
		this.attachChild(Player[0].getImg());
		Player[1].getImg().setSize(Player[1].getImg().getWidth()*charaSize,Player[1].getImg().getHeight()*charaSize);
		Player[1].getImg().setPosition(pos[1][0],pos[1][1]);
		Player[1].getImg().setTag(1);
		this.attachChild(Player[1].getImg());
		Player[2].getImg().setSize(Player[2].getImg().getWidth()*charaSize,Player[2].getImg().getHeight()*charaSize);
		Player[2].getImg().setPosition(pos[2][0],pos[2][1]);
		Player[2].getImg().setTag(2);
		this.attachChild(Player[2].getImg());
		Player[3].getImg().setSize(Player[3].getImg().getWidth()*charaSize,Player[3].getImg().getHeight()*charaSize);
		Player[3].getImg().setPosition(pos[3][0],pos[3][1]);
		Player[3].getImg().setTag(3);
		this.attachChild(Player[3].getImg());

		//ボタンの登録
		btn[0] = getBaseActivity().getResourceUtil().getButtonSprite("button_yajirushi_left.png", "button_yajirushi_left.png");
		// Both sides take half the texture width, so the arrow is square. Arrows sit at y 110 for
		// the top row and y 330 for the bottom row, beside the sprites at y 80 and y 300.
		btn[0].setSize(btn[0].getWidth()*0.5f, btn[0].getWidth()*0.5f);
		btn[0].setPosition(5, 110);
		// Tag encoding read by onClick: the hundreds digit is the slot plus one, and the units
		// digit is 1 to step back or 2 to step forward, so 101 means slot 0, previous.
		btn[0].setTag(101);
		btn[0].setOnClickListener(this);
		this.attachChild(btn[0]);
		// registerTouchArea is what lets the scene deliver touches to this button so its click
		// listener fires; attachChild alone only draws it.
		this.registerTouchArea(btn[0]);

		btn[1] = getBaseActivity().getResourceUtil().getButtonSprite("button_yajirushi_right.png", "button_yajirushi_right.png");
		btn[1].setSize(btn[1].getWidth()*0.5f, btn[1].getWidth()*0.5f);
		btn[1].setPosition(275, 110);
		btn[1].setTag(102);
		btn[1].setOnClickListener(this);
		this.attachChild(btn[1]);
		this.registerTouchArea(btn[1]);

		btn[2] = getBaseActivity().getResourceUtil().getButtonSprite("button_yajirushi_left.png", "button_yajirushi_left.png");
		btn[2].setSize(btn[2].getWidth()*0.5f, btn[2].getWidth()*0.5f);
		btn[2].setPosition(425, 110);
		btn[2].setTag(201);
		btn[2].setOnClickListener(this);
		this.attachChild(btn[2]);
		this.registerTouchArea(btn[2]);

		btn[3] = getBaseActivity().getResourceUtil().getButtonSprite("button_yajirushi_right.png", "button_yajirushi_right.png");
		btn[3].setSize(btn[3].getWidth()*0.5f, btn[3].getWidth()*0.5f);
		btn[3].setPosition(695, 110);
		btn[3].setTag(202);
		btn[3].setOnClickListener(this);
		this.attachChild(btn[3]);
		this.registerTouchArea(btn[3]);

		btn[4] = getBaseActivity().getResourceUtil().getButtonSprite("button_yajirushi_left.png", "button_yajirushi_left.png");
		btn[4].setSize(btn[4].getWidth()*0.5f, btn[4].getWidth()*0.5f);
		btn[4].setPosition(5, 330);
		btn[4].setTag(301);
		btn[4].setOnClickListener(this);
		this.attachChild(btn[4]);
		this.registerTouchArea(btn[4]);

		btn[5] = getBaseActivity().getResourceUtil().getButtonSprite("button_yajirushi_right.png", "button_yajirushi_right.png");
		btn[5].setSize(btn[5].getWidth()*0.5f, btn[5].getWidth()*0.5f);
		btn[5].setPosition(275, 330);
		btn[5].setTag(302);
		btn[5].setOnClickListener(this);
		this.attachChild(btn[5]);
		this.registerTouchArea(btn[5]);

		btn[6] = getBaseActivity().getResourceUtil().getButtonSprite("button_yajirushi_left.png", "button_yajirushi_left.png");
		btn[6].setSize(btn[6].getWidth()*0.5f, btn[6].getWidth()*0.5f);
		btn[6].setPosition(425, 330);
		btn[6].setTag(401);
		btn[6].setOnClickListener(this);
		this.attachChild(btn[6]);
		this.registerTouchArea(btn[6]);

		btn[7] = getBaseActivity().getResourceUtil().getButtonSprite("button_yajirushi_right.png", "button_yajirushi_right.png");
		btn[7].setSize(btn[7].getWidth()*0.5f, btn[7].getWidth()*0.5f);
		btn[7].setPosition(695, 330);
		btn[7].setTag(402);
		btn[7].setOnClickListener(this);
		this.attachChild(btn[7]);
		this.registerTouchArea(btn[7]);



		//シーン側でイベントを受け取るようにセット
		this.setOnSceneTouchListener(this);
		this.registerUpdateHandler(updateHandler);

	}

	
	/**
	 * Only the back key's down event is consumed, so the activity brings back the main menu. Every
	 * other key, and back's up event, returns false.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event){
		// consume the back key
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				return true;
			}}
		return false;
	}
  
	

	/**
	 * Fires every 1/60 s and repeats; its callback is empty, so registering it in init adds
	 * nothing to the scene's behaviour.
	 */
	public TimerHandler updateHandler = new TimerHandler(1/60f, true, new ITimerCallback() {
		public void onTimePassed(final TimerHandler pTimerHandler) {
		}
	});
	
	@Override
	public void prepareSoundAndMusic() {
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
			// Decodes the tags set in init: 302 calls newNo for slot 2 with key Opponent2 and a
			// step of +1. The current id is read fresh from the preferences, with the init
			// defaults, so each step starts from the last committed choice. Tags not listed do
			// nothing.
			switch(pButtonSprite.getTag()){
			case 101: newNo(0,Player[0],"Player1",pref.getInt("Player1", 0),-1,pos[0][0],pos[0][1]);
					  break;
			case 102: newNo(0,Player[0],"Player1",pref.getInt("Player1", 0),1,pos[0][0],pos[0][1]);
					  break;
			case 201: newNo(1,Player[1],"Opponent1",pref.getInt("Opponent1", 1),-1,pos[1][0],pos[1][1]);
					  break;
			case 202: newNo(1,Player[1],"Opponent1",pref.getInt("Opponent1", 1),1,pos[1][0],pos[1][1]);
					  break;
			case 301: newNo(2,Player[2],"Opponent2",pref.getInt("Opponent2", 2),-1,pos[2][0],pos[2][1]);
					  break;
			case 302: newNo(2,Player[2],"Opponent2",pref.getInt("Opponent2", 2),1,pos[2][0],pos[2][1]);
					  break;
			case 401: newNo(3,Player[3],"Opponent3",pref.getInt("Opponent3", 3),-1,pos[3][0],pos[3][1]);
					  break;
			case 402: newNo(3,Player[3],"Opponent3",pref.getInt("Opponent3", 3),1,pos[3][0],pos[3][1]);
					  break;
			}

	}
	/**
	 * Takes slot i, the preference key, the slot's saved id oldId, the direction n (below 0 for
	 * previous, above 0 for next) and the slot corner x, y. The list wraps: with ids [0,1,2,3],
	 * oldId 0 and n -1 give 3, and oldId 3 and n +1 give 0. If oldId is not in the list, or n is
	 * 0, the id stays the same but is still written back.
	 */
	public void newNo(int i,Player p,String key,int oldId,int n,float x,float y){
		int newId = oldId;
		if(n<0){
			// The loop does not stop at a match, so with duplicate ids the last match decides. It
			// compares only against oldId, so the neighbour it picks is never stepped again.
			for(int j=0;j<chara.getChara().size();j++){
				if(oldId==chara.getChara().get(j).getId()){
					if(j>0){
					newId = chara.getChara().get(j-1).getId();
					}else{
					newId = chara.getChara().get(chara.getChara().size()-1).getId();
					}
				}}}
		if(n>0 ){
			for(int j=0;j<chara.getChara().size();j++){
				if(oldId==chara.getChara().get(j).getId()){
					if(j<chara.getChara().size()-1){
						newId = chara.getChara().get(j + 1).getId();
					}else{
						newId = chara.getChara().get(0).getId();
					}
				}}}

		edit = pref.edit();
		edit.putInt(key,newId);
		// commit writes synchronously, so the preferences read on the next line, and by later
		// clicks, already hold the new id.
		edit.commit();
		pref = activity.getSharedPreferences(getBaseActivity().getString(R.string.PREF_NAME), Activity.MODE_PRIVATE);

		this.detachChild(i);
		
		// The replacement sprite uses the committed id and the charaSize from init, so it matches
		// the other slots' scale. It sits at the slot's corner from pos and gets tag i, like the
		// sprite init made for this slot.
		Player p1 = new Player( getBaseActivity(),0, 0, chara.getChara(pref.getInt(key, 0)));
		p1.getImg().setSize(p1.getImg().getWidth()*charaSize,p1.getImg().getHeight()*charaSize);
		p1.getImg().setPosition(x,y);
		p1.getImg().setTag(i);
		this.attachChild(p1.getImg());

	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		float x = pSceneTouchEvent.getX();
		float y = pSceneTouchEvent.getY();

		// Every scene touch is reported as handled; button clicks reach onClick through the
		// registered touch areas.
		return true;
	}



}
