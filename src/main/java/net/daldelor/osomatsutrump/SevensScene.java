/*
 * Runs one game of Sevens on an AndEngine scene: a 60 Hz timer builds the table in three stages
 * about a second apart, then drives the computer players, while player 0 plays by tapping cards or
 * the pass button. Each play marks a cell in SevensBoard through setBoard(Player,int), which also
 * takes the card out of the hand, animates it to its column and row and refreshes the count text;
 * isSet decides which cards may be played. Passing costs a life, and going past the board's pass
 * limit eliminates a player and dumps their hand onto the board, while emptying a hand ranks the
 * player as finished. After every move Board.turnAdd and turnEnd advance past finished players,
 * and once the board reports the game set, gameSet shows the ranking, an ad and a continue button
 * that restarts the scene. The flags isTouchEnabled, playerActive and cpuActive, together with the
 * tick counter checkTime, pace the turns.
 */
package net.daldelor.osomatsutrump;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.KeyEvent;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.modifier.ease.EaseBounceOut;

/**
 * Acts as its own click listener for hand cards and the continue button, which onClick tells apart
 * by sprite tag.
 */
public class SevensScene extends KeyListenScene implements IOnSceneTouchListener, OnClickListener{
	/**
	 * Cleared when the human plays or passes, and set again by the update handler once the turn
	 * comes back; card and pass taps are ignored while it is false.
	 */
	private boolean isTouchEnabled = true;
	
	private int CAMERA_WIDTH = 800;
	private int CAMERA_HEIGHT = 480;
	/**
	 * Setup stage flags; the update handler sets indices 0, 1 and 2 in that order, each later
	 * stage waiting until checkTime passes 60 ticks.
	 */
	private boolean[] isGame = new boolean[] {false,false,false,false,false};

	private Library Library;
	private Player[] Player = new Player[4];
	private SevensBoard Board = new SevensBoard(Player.length);
	
	private float setX = 0;
	/**
	 * Hand cards are laid out from the left edge along the bottom: setY is the bottom edge, and
	 * setX advances by each card's width.
	 */
	private float setY = CAMERA_HEIGHT;
	private float size = 0.68f;
	
	private boolean playerActive = true;
	/**
	 * True only while turnCpu runs, so the update handler cannot start a second CPU turn.
	 */
	private boolean cpuActive = false;
	
	/**
	 * Pacing counter: the update handler adds one per tick (about 60 per second), and moves reset
	 * it or pull it back.
	 */
	private int checkTime = 0;
	
	/**
	 * Indexed by finishing place 1 to 4 from gameClear; index 0 is never picked because that count
	 * starts at 1.
	 */
	private String[] imgClear = {"","chara_1st.png","chara_2nd.png","chara_3rd.png","chara_4th.png"};
	
	/**
	 * One row per player with three icons, matching the pass limit of 3; pass hides them left to
	 * right.
	 */
	private ButtonSprite[][] life = new ButtonSprite[4][3];
	private ButtonSprite defaultTrump;
	private ButtonSprite charaPointer;
	private ButtonSprite pass;
	private ButtonSprite endBoard;
	private Text[] score = new Text[4];
	
	private SharedPreferences pref;
	private SharedPreferences.Editor edit;
	private BitmapFont bitmapFont;
	
	private Character chara = new Character();
	
	//タイマー＆コンストラクタ＆初期設定
	public TimerHandler updateHandler;
	private Activity activity;
	public SevensScene(MainActivity pActivity){
		super(pActivity);
		
		updateHandler = new TimerHandler(1 / 60.0f, true, new ITimerCallback(){
			public void onTimePassed(final TimerHandler pTimerHandler){
				// Once the board reports the game set, every tick does nothing, which stops both
				// setup and CPU turns.
				if(Board.isGameSet()){
				}else{
					// Stage one, on the first tick. pref is read here, so init must already have
					// run; the constructor calls init, which registers this handler last.
					if(!isGame[0]){
						isGame[0] = true;
						checkTime = 0;
						
						defaultTrump = getBaseActivity().getResourceUtil().getButtonSprite("s01.png","s01.png");
						defaultTrump.setSize(defaultTrump.getWidth() * size, defaultTrump.getHeight() * size);

						Library = new Library(getBaseActivity());
						Library.removeCard(4, 0);
						Library.removeCard(4, 1);
						Board.setMaxPass(3);
						Board.setPlayer(Player.length);
						Board.setTurn(0);
						
						//プレイヤー取得
						Player[0] = new Player(getBaseActivity(),0,0,chara.getChara(pref.getInt("Player1",0)));
						Player[1] = new Player(getBaseActivity(),1,1,chara.getChara(pref.getInt("Opponent1",1)));
						Player[2] = new Player(getBaseActivity(),1,2,chara.getChara(pref.getInt("Opponent2",2)));
						Player[3] = new Player(getBaseActivity(),1,3,chara.getChara(pref.getInt("Opponent3",3)));
						
						//選定
						charaSize = ((CAMERA_HEIGHT - defaultTrump.getHeight()) / 4) / Player[0].getImg().getHeight();
						
						//プレイヤー表示
						Player[0].getImg().setSize(Player[0].getImg().getWidth() * charaSize, Player[0].getImg().getHeight() * charaSize);
						// Portraits stack down the right edge, each one placed at the bottom of
						// the one before.
						Player[0].getImg().setPosition(CAMERA_WIDTH - Player[0].getImg().getWidth(),0);
						Player[0].getImg().setZIndex(0);
						attachChild(Player[0].getImg());
						
						Player[1].getImg().setSize(Player[1].getImg().getWidth() * charaSize, Player[1].getImg().getHeight() * charaSize);
						Player[1].getImg().setPosition(CAMERA_WIDTH - Player[1].getImg().getWidth(),Player[0].getImg().getHeight());
						Player[1].getImg().setZIndex(0);
						attachChild(Player[1].getImg());
						
						Player[2].getImg().setSize(Player[2].getImg().getWidth() * charaSize, Player[2].getImg().getHeight() * charaSize);
						Player[2].getImg().setPosition(CAMERA_WIDTH - Player[2].getImg().getWidth(),Player[1].getImg().getY() + Player[1].getImg().getHeight());
						Player[2].getImg().setZIndex(0);
						attachChild(Player[2].getImg());
						
						Player[3].getImg().setSize(Player[3].getImg().getWidth() * charaSize, Player[3].getImg().getHeight() * charaSize);
						Player[3].getImg().setPosition(CAMERA_WIDTH - Player[3].getImg().getWidth(),Player[2].getImg().getY() + Player[2].getImg().getHeight());
						Player[3].getImg().setZIndex(0);
						attachChild(Player[3].getImg());
			        }
					// Stage two, about one second later: draws the empty grid, deals, and lays out
					// the human's hand.
					if(isGame[0] && !isGame[1] && checkTime > 60){
						isGame[1] = true;
						checkTime = 0;
						
						setBoard();

						//配られる子
						int p = 0;
						// Deals round-robin until the library is empty, so player 0 gets cards 1,
						// 5, 9 and so on; if the count is not a multiple of four, the earlier
						// seats hold one card more.
						while(Library.getCards().size() > 0){
							Card card = Library.drawRandomCard();
							Player[p % Player.length].getCards().add(card);
							p++;
						}
						// Sorted before layout so the on-screen order left to right matches the
						// list indices that setTag later turns into tags.
						Player[0].sortCards();

				        //カードの表示
						for(int i=0;i < Player[0].getCards().size();i++){
							Player[0].getCards().get(i).getCard().setSize(Player[0].getCards().get(i).getCard().getWidth() * size,Player[0].getCards().get(i).getCard().getHeight() * size);
							Player[0].getCards().get(i).getCard().setPosition(setX,setY - Player[0].getCards().get(i).getCard().getHeight());
							Player[0].getCards().get(i).getCard().setOnClickListener(SevensScene.this);
							registerTouchArea(Player[0].getCards().get(i).getCard());
							attachChild(Player[0].getCards().get(i).getCard());
							// Each card starts where the previous one ended; setX is never reset.
							setX += Player[0].getCards().get(i).getCard().getWidth();
						}
						// Opponents' cards stay invisible on their portrait; when one is played,
						// setBoard makes it visible and moves it from there to the board.
						for(int i=1;i<Player.length;i++){
							for(int j=0;j < Player[i].getCards().size();j++){
								Player[i].getCards().get(j).getCard().setAlpha(0);
								Player[i].getCards().get(j).getCard().setPosition(Player[i].getImg().getX(), Player[i].getImg().getY() + 30);
								attachChild(Player[i].getCards().get(j).getCard());
							}
						}
					}
					// Stage three: count texts, opening sevens, lives, faces, turn pointer and
					// pass button.
					if(isGame[0] && isGame[1] && !isGame[2] && checkTime > 60){
						isGame[2] = true;
						checkTime = 0;
						
						// Count texts must exist before the sevens are placed, because setBoard
						// calls left, which writes into score[].
						for(int i=0;i < Player.length;i++){
							score[i] = new Text(Player[i].getImg().getX() + 8, Player[i].getImg().getY() + 17, bitmapFont, "", 2, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
							score[i].setZIndex(1);
							attachChild(score[i]);
							
							left(Player[i]);
						}
						
						//7だけで出す
						boolean chk = false;
						for(int i=0;i < Board.getPlayer();i++){
							int del = 0;
							// The bound grows by del while the index shrinks by it, so removals do
							// not skip cards; e.g. hand [3,7,7,9]: j=1 removes index 1, j=2 reads
							// index 1 again (the second 7) and removes it, and j=3 reads the 9.
							for(int j=0;j < Player[i].getCards().size() + del;j++){
								if(Player[i].getCards(j - del).getNum() == 7){
									setBoard(Player[i],j - del);
									del++;
								}
							}
							if(chk){
								break;
							}
						}
						
						//ライフの表示
						for(int i=0;i<life.length;i++){
							for(int j=0;j<life[i].length;j++){
								life[i][j] = getBaseActivity().getResourceUtil().getButtonSprite("life.png","life.png");
								life[i][j].setSize(life[i][j].getWidth() * 0.5f,life[i][j].getHeight() * 0.5f);
								life[i][j].setPosition(Player[i].getImg().getX() + 5 + (life[i][j].getWidth() * j),Player[i].getImg().getY() + Player[i].getImg().getHeight() - 24);
								life[i][j].setZIndex(5);
								attachChild(life[i][j]);
							}
						}
						
						//顔グラセット
						setFace();
						
						// Translucent marker over the current player's portrait; it starts on
						// player 0 and turnEnd moves it down to whoever is next.
						charaPointer = getBaseActivity().getResourceUtil().getButtonSprite("charabg.png","charabg.png");
						charaPointer.setSize(Player[0].getImg().getWidth(), Player[0].getImg().getHeight());
						charaPointer.setPosition(Player[0].getImg().getX(), Player[0].getImg().getY());
						charaPointer.setAlpha(0.3f);
						charaPointer.setZIndex(20);
						attachChild(charaPointer);
						
						pass = getBaseActivity().getResourceUtil().getButtonSprite("btn_pass.png","btn_pass.png");
						pass.setPosition(0,260.1f);
						// Uses the same gate as card taps: a pass is accepted only while touch is
						// enabled and it is the human's turn.
						pass.setOnClickListener(new OnClickListener(){
							public void onClick(ButtonSprite pButtonSprite,float pTouchAreaLocalX,float pTouchAreaLocalY){
								if(isTouchEnabled && playerActive){
									isTouchEnabled = false;
									playerActive = false;
									pass.setAlpha(0.2f);
									pass(Player[0]);
									Board.turnAdd();
									checkTime = 0;

									turnEnd();
								}
							}
						});
						registerTouchArea(pass);
						attachChild(pass);
						
						// Runs after the human's sevens have left the hand, so each tag equals the
						// card's current index.
						setTag(Player[0]);
						
						endBoard = getBaseActivity().getResourceUtil().getButtonSprite("endboard.png","endboard.png");
						// Parked just above the screen until gameSet drops it in.
						endBoard.setPosition((CAMERA_WIDTH - endBoard.getWidth()) / 2,-endBoard.getHeight());
						attachChild(endBoard);

						// The loading image is removed only after the whole table has been built.
						bg.detachSelf();
					}
					
					checkTime++;
					// Clamped so the counter cannot grow without bound over a long idle turn.
					if(checkTime > 100000){
						checkTime = 100000;
					}
					
					//CPU
					if(checkTime > 90 && !Board.isPlayerTurn(0) && !cpuActive){
						Log.v("update", "cputurn");
						cpuActive = true;
						turnCpu(Player[Board.getNowPlayer()]);
					}
					//プレイヤー
					if(!isTouchEnabled && playerActive){
						checkTime -= 30;
						playerActive = false;
						isTouchEnabled = true;
					}
					// Unlocks card and pass taps and restores the pass button's full opacity.
					if(checkTime > 90 && isTouchEnabled && !playerActive){
						playerActive = true;
						pass.setAlpha(1);
					}
				}
	        }
		});
		
		activity = pActivity;
		this.init();
	}

	private Sprite bg;
	private float charaSize;
	@Override
	public void init(){
		// Needed before the first tick, because stage one reads the chosen characters from these
		// preferences.
		pref = activity.getSharedPreferences(getBaseActivity().getString(R.string.PREF_NAME), MainActivity.MODE_PRIVATE);
		
		getBaseActivity().goneNativeViewFromId(R.id.adArea);
		
		// Bitmap font used by the per-player card-count texts.
		bitmapFont = new BitmapFont(getBaseActivity().getTextureManager(), getBaseActivity().getAssets(), "font/distress64.fnt");
		bitmapFont.load();

		bg = getBaseActivity().getResourceUtil().getSprite("init.png");
		attachChild(bg);
		
		setOnSceneTouchListener(this);
		// Registered last, so every field the first tick uses is already set.
		registerUpdateHandler(updateHandler);
	}
	
	//タッチコマンド
	public void setTag(Player p){
		// Tag = index in the hand, which onClick uses to fetch the card; this must run again after
		// any removal shifts the indices.
		for(int i=0;i < p.getCards().size();i++){
			p.getCards().get(i).getCard().setTag(i);
		}
	}
	
	//出せるカードかチェック
	public boolean isSet(Card card){
		// A card is playable when every cell between it and the 7 of its mark is filled; the 7
		// itself is not checked and depends on stage three having laid every 7. E.g. a 10 needs 8
		// and 9, a 5 needs 6, and an 8 or a 6 is always playable.
		boolean pop = true;
		if(card.getNum() > 7){
			for(int i=8;i<card.getNum();i++){
				if(Board.getBoard(card.getMark(),i) == 1){
					pop = true;
				}else{
					pop = false;
					break;
				}
			}
		}else{
			for(int i=6;i>card.getNum();i--){
				if(Board.getBoard(card.getMark(),i) == 1){
					pop = true;
				}else{
					pop = false;
					break;
				}
			}
		}
		return pop;
	}
	
	public void setBoard(){
		// Thirteen columns share the width left of the portrait column; e.g. a 150 px portrait
		// gives (800 - 150) / 13 = 50 px per column.
		float width = (CAMERA_WIDTH - Player[0].getImg().getWidth()) / 13.0f;
		for(int i=0;i<4;i++){
			for(int j=1;j<=13;j++){
				Card card = new Card(getBaseActivity(),5,0);
				float size = width / card.getCard().getWidth();
				card.getCard().setSize(card.getCard().getWidth() * size, card.getCard().getHeight() * size);
				// Column j-1 and row i follow the same layout that setBoard(Player,int) uses to
				// place played cards.
				card.getCard().setPosition((j - 1) * card.getCard().getWidth(),i * card.getCard().getHeight());
				attachChild(card.getCard());
			}
		}
	}
	
	/**
	 * Plays card i of p onto the board. Callers must index into p's current hand, and for player 0
	 * must call setTag afterwards.
	 */
	public void setBoard(Player p,int i){
		float width = (CAMERA_WIDTH - Player[0].getImg().getWidth()) / 13.0f;
		float size = width / p.getCards(i).getCard().getWidth();
		
		Board.setBoard(p.getCards(i).getMark(), p.getCards(i).getNum(), 1);
		// A tag of -1 falls outside onClick's 0 to 99 range, so a played card can no longer act as
		// a hand card.
		p.getCards(i).getCard().setTag(-1);
		p.getCards(i).getCard().setOnClickListener(null);
		
		p.getCards(i).getCard().setAlpha(1);
		// Resized before the move is built, so the target column (num - 1) × width uses the board
		// width.
		p.getCards(i).getCard().setSize(p.getCards(i).getCard().getWidth() * size,p.getCards(i).getCard().getHeight() * size);
		
		// The start and target points are taken now; after a 1 s pause the card moves to column
		// num - 1 and row mark.
		p.getCards(i).getCard().registerEntityModifier(
			new SequenceEntityModifier(
	            new DelayModifier(1),
				new MoveModifier(0.3f, p.getCards(i).getCard().getX(), (p.getCards(i).getNum() - 1) * p.getCards(i).getCard().getWidth(),p.getCards(i).getCard().getY(), p.getCards(i).getMark() * p.getCards(i).getCard().getHeight())
			));
		
		// Removed only after every use of index i above.
		p.getCards().remove(i);
		
		left(p);
	}
	
	//CPU
	public void turnCpu(Player p){
		// Finished players make no move, but their turn is still advanced and paced.
		Log.v("game log", "turn cpu");
		if(!p.isGameClear() && !p.isGameover()){
			cpu(p);
		}
		
		Board.turnAdd();
		cpuActive = false;
		checkTime = 0;
		setFace();
		
		turnEnd();
	}
	
	public void cpu(Player p){
		Log.v("game log", "cpu");
		// Plays the first playable card in hand order and ends the move; with none, the player
		// passes.
		for(int i=0;i < p.getCards().size();i++){
			if(isSet(p.getCards(i))){
				setBoard(p,i);

				if(p.getCards().size() <= 0){
					gameClear(p);
				}
				return;
			}
		}
		pass(p);
		setFace();
	}
	
	public void pass(Player p){
		Log.v("game log", "pass");
		// Counts the pass first; with a limit of 3, passes 1 to 3 hide life icons 0 to 2, and the
		// fourth pass eliminates the player.
		p.setPass(p.getPass() + 1);
		
		if(p.getPass() > Board.getMaxPass()){
			gameOver(p);
		}else{
			life[p.getNum()][p.getPass() - 1].setAlpha(0);
		}
		
		//人のイメージ表示
		ButtonSprite pass = getBaseActivity().getResourceUtil().getButtonSprite("chara_pass.png","chara_pass.png");
		// This local sprite shadows the pass button field within this method.
		pass.setSize(pass.getWidth() * charaSize, pass.getHeight() * charaSize);
		// Starts just past the right edge, slides in by its own width over 0.3 s, stays 1 s, then
		// slides back out.
		pass.setPosition(CAMERA_WIDTH, p.getImg().getY() + 20);
		pass.setZIndex(30);
		attachChild(pass);
		sortChildren();
		
		//表示
		pass.registerEntityModifier(
			new SequenceEntityModifier(
				new MoveModifier(0.3f, pass.getX(), pass.getX() - pass.getWidth(),pass.getY(), pass.getY()),
				new DelayModifier(1),
				new MoveModifier(0.3f, pass.getX() - pass.getWidth(), pass.getX(),pass.getY(), pass.getY())
			));
	}
	
	public void left(Player p){
		Log.v("game log", "left");
		int num = p.getCards().size();
		// An empty hand shows no number instead of 0.
		if(num == 0){
			score[p.getNum()].setText("");
		}else{
			score[p.getNum()].setText(String.valueOf(num));
		}
	}
	
	public void gameClear(Player p){
		Log.v("game log", "clear");
		// Place = 1 + players already finished; e.g. with one finisher before, this player gets
		// place 2 and chara_2nd.png.
		int clear = 1;
		for(int i=0;i < Board.getPlayer();i++){
			if(Player[i].isGameClear()){
				clear++;
			}
		}
		
		ButtonSprite gameclear;
		gameclear = getBaseActivity().getResourceUtil().getButtonSprite(imgClear[clear],imgClear[clear]);
		gameclear.setSize(gameclear.getWidth() * charaSize, gameclear.getHeight() * charaSize);
		gameclear.setPosition(CAMERA_WIDTH, p.getImg().getY() + 20);
		gameclear.setZIndex(30);
		attachChild(gameclear);
		gameclear.registerEntityModifier(
			new SequenceEntityModifier(
	            new DelayModifier(1),
				new MoveModifier(0.3f, gameclear.getX(), gameclear.getX() - gameclear.getWidth(),gameclear.getY(), gameclear.getY())
			));
		
		p.setRank(clear);
		// Set after counting, so the player does not count itself.
		p.setGameClear(true);
	}
	
	public void gameSet(){
		Log.v("game log", "game set");
		unregisterTouchArea(pass);
		endBoard.registerEntityModifier(
			new SequenceEntityModifier(
				new DelayModifier(4),
	            new MoveModifier(2, endBoard.getX(), endBoard.getX(),endBoard.getY(), 0, EaseBounceOut.getInstance())
			));
		// The end board sits above the other sprites, while the portraits (z 100) and the continue
		// button (99) go above it.
		endBoard.setZIndex(98);
		sortChildren();
		
		float[][] pos = new float[][]{
			{320,80,1},
			{30,CAMERA_HEIGHT / 2 - 80 / 2,0.65f},
			{280,CAMERA_HEIGHT / 2 - 80 / 2,0.65f},
			{530,CAMERA_HEIGHT / 2 - 80 / 2,0.65f}};
		
		// pos rows are indexed by rank - 1 and hold x, y and scale: the winner goes to (320, 80)
		// at full size, and the others line up at y = 200 at 0.65 scale.
		for(int i=0;i < Player.length;i++){
			Player[i].getImg().setZIndex(100);
			sortChildren();
			Player[i].getImg().registerEntityModifier(
				new SequenceEntityModifier(
		            new DelayModifier(2),
					new ParallelEntityModifier(
						new ScaleModifier(2,1,pos[Player[i].getRank() - 1][2]),
						new MoveModifier(2,Player[i].getImg().getX(),pos[Player[i].getRank() - 1][0], Player[i].getImg().getY(), pos[Player[i].getRank() - 1][1])
					)
				));
		}
		
		// The ad shows 1.7 s after the result screen starts.
		registerTimerHandler(this);
		ButtonSprite btnContinue = getBaseActivity().getResourceUtil().getButtonSprite("continue.png","continue.png");
		btnContinue.setPosition(0, -btnContinue.getHeight());
		// Tag 101 routes the tap to the restart case in onClick.
		btnContinue.setTag(101);
		btnContinue.setOnClickListener(this);
		registerTouchArea(btnContinue);
		attachChild(btnContinue);
		btnContinue.registerEntityModifier(
			new SequenceEntityModifier(
				new DelayModifier(3),
		        new MoveModifier(2, 200, 200,btnContinue.getY(), 350, EaseBounceOut.getInstance())
			));
		btnContinue.setZIndex(99);
		sortChildren();
	}
	
	private void registerTimerHandler(Scene scene){
		TimerHandler timerHandler = new TimerHandler(1.7f, false, new ITimerCallback() {
			 @Override
			 public void onTimePassed(final TimerHandler pTimerHandler) {
				 // Timer callbacks run on the engine's update thread, so the ad call is posted to
				 // the Android UI thread.
				 getBaseActivity().runOnUiThread(new Runnable() {
					 @Override
					 public void run() {
						 getBaseActivity().showAd();
					 }
				 });
			 }
		});
		scene.registerUpdateHandler(timerHandler);
	}
	
	public void gameOver(Player p){
		Log.v("game log", "game over");
		checkTime -= 60;
		
		int drop = 0;
		for(int i=0;i < Board.getPlayer();i++){
			if(Player[i].isGameover()){
				drop++;
			}
		}
		// Elimination ranks from the bottom: the first player out is 4th, the next 3rd; counted
		// before this player's own flag is set.
		p.setRank(Board.getPlayer() - drop);
		p.setGameover(true);
		
		// The eliminated hand is laid on the board one card at a time, regardless of isSet.
		while(p.getCards().size() > 0){
			//盤面セット
			setBoard(p,0);
		}
        
        //人のイメージ表示
		ButtonSprite go = getBaseActivity().getResourceUtil().getButtonSprite("chara_gameover.png","chara_gameover.png");
		go.setSize(go.getWidth() * charaSize, go.getHeight() * charaSize);
		go.setPosition(CAMERA_WIDTH, p.getImg().getY() + 20);
		go.setZIndex(10);
		attachChild(go);
		go.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(1),new MoveModifier(0.3f, go.getX(), go.getX() - go.getWidth(),go.getY(), go.getY())));
	}
	
	public void setFace(){
		
		// Maps a standing (0 = best) to a face variant for getImg(int).
		final int[] face = new int[]{1,0,2,3};
		
		for(int i=0;i < Player.length;i++){
			Player[i].getImg().detachSelf();
			// Standing = the number of players still in who finished or hold fewer cards, so ties
			// share a place; e.g. hands 5,3,3,8 give players 0 and 1 standings 2 and 0.
			int chk = 0;
			if(Player[i].isGameover() || Player[i].isGameClear()){
				chk = Player[i].getRank() - 1;
			}else{
				for(int j=0;j < Player.length;j++){
					//自分以外＆ゲームオーバーしてない人の
					if(i != j && !Player[j].isGameover()){
						if(Player[j].isGameClear() || Player[i].getCards().size() > Player[j].getCards().size()){
							chk++;
						}
					}
				}
			}
			Log.v("test",Player[i].getName() + String.valueOf(chk));
			Player[i].getImg(face[chk]);
			attachChild(Player[i].getImg());
			sortChildren();
		}
	}
	
	public void turnEnd(){
		Log.v("game log", "turn end");
		if(Board.isGameSet()){
			gameSet();
		}else{
			//自分の手番がきてるかチェック
			if(Board.isPlayerTurn(0)){
				// A finished human's turn is skipped at once.
				if(Player[0].isGameover() || Player[0].isGameClear()){
					Board.turnAdd();
				}else{
					playerActive = true;
				}
			}
			
			// Recurses until the current player is still in the game or the board reports the game
			// set.
			if(Player[Board.getNowPlayer()].isGameClear() || Player[Board.getNowPlayer()].isGameover()){
				Board.turnAdd();
				turnEnd();
			}
			
			// After 1 s the marker slides vertically to the current player's portrait.
			charaPointer.registerEntityModifier(
				new SequenceEntityModifier(
					new DelayModifier(1),
					new MoveModifier(0.5f, charaPointer.getX(),charaPointer.getX(), charaPointer.getY(),Player[Board.getNowPlayer()].getImg().getY())
				));
		}
	}

	@Override
	public void prepareSoundAndMusic() {
	}
	
	@Override
	public boolean dispatchKeyEvent(final KeyEvent pKeyEvent) {
		// Back is consumed here and hides the ad area; the activity then brings back the main menu.
		if(pKeyEvent.getAction() == KeyEvent.ACTION_DOWN && pKeyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK){
			getBaseActivity().invisibleNativeViewFromId(R.id.adArea);
			
			return true;
		}
		// Other keys, and the back key's release, are left unhandled.
		return false;
	}
	
	@Override
	public void onClick(ButtonSprite pButtonSprite,float pTouchAreaLocalX,float pTouchAreaLocalY){
		// Tags 0 to 99 are hand indices set by setTag; played cards carry -1, and 100 or more are
		// buttons.
		if(pButtonSprite.getTag() >= 0 && pButtonSprite.getTag() < 100){
			Log.v("game log","Click1:" + String.valueOf(isTouchEnabled));
			Log.v("game log","Click1:" + String.valueOf(playerActive));
			Log.v("game log","Click2:" + String.valueOf(isSet(Player[0].getCards().get(pButtonSprite.getTag()))));
			if(isTouchEnabled && playerActive && isSet(Player[0].getCards().get(pButtonSprite.getTag()))){
				isTouchEnabled = false;
				playerActive = false;
				pass.setAlpha(0.2f);

				//盤面セット
				setBoard(Player[0],pButtonSprite.getTag());
				// Retagging is needed because removing the card shifted the later indices down by
				// one.
				setTag(Player[0]);

				if(Player[0].getCards().size() <= 0){
					gameClear(Player[0]);
				}
				
				Board.turnAdd();
				checkTime = 0;
				
				turnEnd();
			}
		}else{
			switch(pButtonSprite.getTag()){
				case 101:
					//やり直す
					Log.v("touch", "continue");
					// Restart: builds a fresh scene, shows it and appends it, then removes the
					// entry just below it; appending first keeps the size - 2 index pointing at
					// that entry.
					ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
					KeyListenScene scene = new SevensScene(getBaseActivity());
					getBaseActivity().getEngine().setScene(scene);
					getBaseActivity().appendScene(scene);
					getBaseActivity().getSceneArray().remove(getBaseActivity().getSceneArray().size() - 2);
				break;
			}
		}
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		// Every scene touch is reported as handled; cards and buttons act through onClick instead.
		return true;
	}
}
