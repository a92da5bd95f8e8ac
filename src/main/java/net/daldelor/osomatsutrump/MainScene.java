package net.daldelor.osomatsutrump;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;

import java.util.Locale;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;

/**
 * Title menu scene: on construction it seeds default player and opponent preferences, picks a
 * language folder for button art, hides the ad view and lays out the menu buttons. Each button
 * carries an integer tag, and onClick switches on that tag. One button starts OAuthActivity; the
 * others replace this scene with the sevens, memory, option or multi scene.
 */
public class MainScene extends KeyListenScene implements IOnSceneTouchListener, ButtonSprite.OnClickListener{
	private Activity activity;
	/**
	 * Tag values read back in onClick; each must differ from the others, or the switch would send
	 * two buttons to the same branch.
	 */
	private static final int INITIAL_SEVENS = 1;
	private static final int INITIAL_MEMORY = 2;
	private static final int INITIAL_SPEED = 3;
	private static final int INITIAL_MULTI = 4;
	private static final int INITIAL_TWITTER = 98;
	private static final int INITIAL_OPTION = 99;
	
	private ButtonSprite btnSevens;
	private ButtonSprite btnTwitter;
	private ButtonSprite btnOption;
	private ButtonSprite btnMemory;
	private ButtonSprite btnSpeed;
	private ButtonSprite btnMulti;
	private ButtonSprite btnSelect;
	private AnimatedSprite reimu;
	
	private boolean isTouchEnabled = false;
	private boolean isDragging;
	private SharedPreferences pref;
	private SharedPreferences.Editor edit;
	
	
	/**
	 * Paired by index with lang_dir. A locale string equal to either entry selects that folder.
	 */
	private String[] lang = {"ja_JP"};
	private String[] lang_dir = {"ja"};
	/**
	 * Prefix for button image paths; stays empty, meaning the root asset folder, when no locale
	 * matches.
	 */
	private String dir="";
	
	
	/**
	 * Repeats every 1/60 second once registered in init; its callback does nothing.
	 */
	public TimerHandler updateHandler = new TimerHandler(1f/60, true,
			new ITimerCallback() {

				/**
				 * タイマー
				 * 
				 */
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
				}
	});
	
	
	
	/**
	 * activity must be assigned before init runs, because init reads it to open the shared
	 * preferences.
	 */
	public MainScene(MainActivity baseActivity) {
		super(baseActivity);
		activity = baseActivity;
		this.init();
	}

	@Override
	public void init() {
		
		pref = PreferenceManager.getDefaultSharedPreferences(activity);
		edit = pref.edit();
		
		// -1 is the missing-value default, so only absent keys are seeded and choices already
		// saved are kept. A single commit after all four checks writes them together.
		if(pref.getInt("Player1", -1) == -1){
			edit.putInt("Player1", 0);
		}
		if(pref.getInt("Opponent1", -1) == -1){
			edit.putInt("Opponent1", 1);
		}
		if(pref.getInt("Opponent2", -1) == -1){
			edit.putInt("Opponent2", 2);
		}
		if(pref.getInt("Opponent3", -1) == -1){
			edit.putInt("Opponent3", 3);
		}
		edit.commit();
		
		// For example, a default locale "ja_JP" gives dir "ja/", and every button then loads
		// "ja/btn_sevens.png" and so on.
		for(int i=0;i<lang.length;i++){
			if(Locale.getDefault().toString().equals(lang[i]) || Locale.getDefault().toString().equals(lang_dir[i])   ){
				dir = lang_dir[i] + "/" ;
				break;
			}
		}
		Log.v("game log" ,java.util.Locale.getDefault().toString() );
		getBaseActivity().goneNativeViewFromId(R.id.adArea);
		// Attached before setButton so the background sits beneath the buttons, since AndEngine
		// draws children in attach order.
		attachChild(this.getBaseActivity().getResourceUtil().getSprite("main_bg.png"));
		
		setButton();
		setOnSceneTouchListener(this);
		registerUpdateHandler(updateHandler);
	}

	/**
	 * Each button follows the same steps: load with the same image for both states, position it,
	 * tag it, set this as listener, attach it, and register it as a touch area. Without
	 * registerTouchArea the sprite would show but never receive clicks.
	 */
	public void setButton(){
		this.btnSevens = this.getBaseActivity().getResourceUtil().getButtonSprite(dir + "btn_sevens.png", dir + "btn_sevens.png");
		this.btnSevens.setPosition(70, 70);
		this.btnSevens.setTag(INITIAL_SEVENS);
		this.btnSevens.setOnClickListener(this);
		attachChild(btnSevens);
		registerTouchArea(btnSevens);
		
		this.btnMemory = this.getBaseActivity().getResourceUtil().getButtonSprite(dir + "btn_memory.png", dir + "btn_memory.png");
		// Places the memory button 70 pixels right of the sevens button; a 200-wide sevens button
		// puts it at x 340.
		this.btnMemory.setPosition(btnSevens.getWidth() + 70*2, 70);
		this.btnMemory.setTag(INITIAL_MEMORY);
		this.btnMemory.setOnClickListener(this);
		attachChild(btnMemory);
		registerTouchArea(btnMemory);
		
		this.btnMulti = this.getBaseActivity().getResourceUtil().getButtonSprite(dir + "btn_multi.png", dir + "btn_multi.png");
		this.btnMulti.setPosition(70, 210);
		this.btnMulti.setTag(INITIAL_MULTI);
		this.btnMulti.setOnClickListener(this);
		attachChild(btnMulti);
		registerTouchArea(btnMulti);
		
		this.btnTwitter = this.getBaseActivity().getResourceUtil().getButtonSprite(dir + "btn_twitter.png", dir + "btn_twitter.png");
		this.btnTwitter.setPosition(330, 350);
		this.btnTwitter.setTag(INITIAL_TWITTER);
		this.btnTwitter.setOnClickListener(this);
		attachChild(btnTwitter);
		registerTouchArea(btnTwitter);
		
		this.btnOption = this.getBaseActivity().getResourceUtil().getButtonSprite(dir + "button_option.png", dir + "button_option.png");
		this.btnOption.setPosition(50, 380);
		this.btnOption.setTag(INITIAL_OPTION);
		this.btnOption.setOnClickListener(this);
		attachChild(btnOption);
		registerTouchArea(btnOption);
		
	}
	
	@Override
	public void prepareSoundAndMusic() {

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent pKeyEvent) {
		return false;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene,TouchEvent pSceneTouchEvent) {
		float x = pSceneTouchEvent.getX();
		float y = pSceneTouchEvent.getY();
		
		return true;
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,float pTouchAreaLocalY) {
		// Unknown tags fall through to default and do nothing.
		switch (pButtonSprite.getTag()) {
		case INITIAL_TWITTER:
			// Opens OAuthActivity on top; this scene stays the engine's current scene.
			Intent it
	         = new Intent(this.getBaseActivity(),net.daldelor.osomatsutrump.OAuthActivity.class);
			this.getBaseActivity().startActivity(it);	
		break;
		case INITIAL_SEVENS:
			// Each scene branch keeps the same order: clear loaded textures, construct the new
			// scene, set it as the engine's scene, then record it with appendScene.
			ResourceUtil.getInstance(this.getBaseActivity()).resetAllTexture();
			KeyListenScene scene1 = new SevensScene(getBaseActivity());
			this.getBaseActivity().getEngine().setScene(scene1);
			this.getBaseActivity().appendScene(scene1);
		break;
		
		case INITIAL_MEMORY:
			ResourceUtil.getInstance(this.getBaseActivity()).resetAllTexture();
			KeyListenScene scene2 = new MemoryScene(getBaseActivity());
			this.getBaseActivity().getEngine().setScene(scene2);
			this.getBaseActivity().appendScene(scene2);
			break;
	
		case INITIAL_OPTION:
			ResourceUtil.getInstance(this.getBaseActivity()).resetAllTexture();
			KeyListenScene scene99 = new OptionScene(getBaseActivity());
			this.getBaseActivity().getEngine().setScene(scene99);
			this.getBaseActivity().appendScene(scene99);
			break;	
			
		case INITIAL_MULTI:
			ResourceUtil.getInstance(this.getBaseActivity()).resetAllTexture();
			KeyListenScene scene4 = new MultiScene(getBaseActivity());
			this.getBaseActivity().getEngine().setScene(scene4);
			this.getBaseActivity().appendScene(scene4);
			break;	
			
		default:
			break;
		}
		
		
	}
}
