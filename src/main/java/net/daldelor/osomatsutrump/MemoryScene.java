/*
 * Runs a four-seat memory card game on AndEngine: one human and three computer players take turns
 * flipping face-down cards in pairs, keeping each matched pair for two points. init deals the
 * shuffled Library onto a MemoryBoard and registers a 60 Hz update handler. That handler builds
 * the portraits, score texts, card grid and turn pointer in three stages about a second apart,
 * then paces the computer turns. Taps on card backs and the cpu method both go through openCard,
 * which tracks the face-up cards in selected and the remembered numbers in numAr, then scores a
 * match or passes the turn through turnEnd. Once the board reports game set, gameSet animates the
 * final ranking, schedules an ad and shows a continue button that restarts the scene.
 */
package net.daldelor.osomatsutrump;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.KeyEvent;

import java.util.Random;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.modifier.ease.EaseBounceOut;

public class MemoryScene extends KeyListenScene implements IOnSceneTouchListener, ButtonSprite.OnClickListener {
	private Library Library;
	private Sprite bg;
	private boolean isTouchEnabled = true;
	private int CAMERA_WIDTH = 800;
	private int CAMERA_HEIGHT = 480;
	/**
	 * Memory of each board index: -1 means never opened, -2 means taken as part of a pair, and any
	 * other value is the card number shown when it was opened. The computer player reads it to
	 * find remembered pairs.
	 */
	private int[] numAr;
	/**
	 * Setup stage flags for the update handler; only the first three are read, and each is set
	 * once so its stage runs a single time.
	 */
	private boolean[] isGame = { false, false, false, false, false };
	private Player[] Player = new Player[4];
	private MemoryBoard Board = new MemoryBoard(Player.length);
	private int cardWait = 0;
	/**
	 * Scale factor applied to card fronts, backs and the default card sprite.
	 */
	private float size = 0.6f;
	private boolean playerActive = true;
	private boolean cpuActive = false;
	/**
	 * Tick counter of the update handler, about 60 per second. It is reset at each stage, pick and
	 * turn change, and paces setup, computer moves and the game-set screen.
	 */
	private int checkTime = 0;
	private Text[] score = new Text[4];
	/**
	 * Board indices of the first and second face-up card this turn, -1 when empty; openCard fills
	 * slot 0 then slot 1, and both are cleared after a match or in turnEnd.
	 */
	private int[] selected = {-1,-1};
	private boolean cpu = false;
	private boolean showAd = false;
	private BitmapFont bitmapFont;
	private ButtonSprite charaPointer;
	private float charaSize;
	private ButtonSprite endBoard;
	private ButtonSprite defaultTrump;
	private Activity activity;
	private SharedPreferences pref;
	private SharedPreferences.Editor edit;
	private Character chara = new Character();

	/**
	 * Runs every 1/60 s. Until the board is game set it steps through setup and turn pacing;
	 * afterwards it waits 120 ticks and calls gameSet once.
	 */
	public TimerHandler updateHandler = new TimerHandler(1 / 60f, true,
			new ITimerCallback() {
				public void onTimePassed(final TimerHandler pTimerHandler) {
					if (!Board.isGameSet()) {
						
						// Stage 0, on the first tick: reads the chosen characters from preferences
						// (defaults 0 to 3), then stacks the four portraits down the right edge.
						if (!isGame[0]) {
							Log.v("game log", "init-0");
							isGame[0] = true;
							checkTime = 0;
							
							defaultTrump = getBaseActivity().getResourceUtil().getButtonSprite("s01.png", "s01.png");
							defaultTrump.setSize(defaultTrump.getWidth()*size, defaultTrump.getHeight()*size);
							
							Player[0] = new Player(getBaseActivity(),0,0,chara.getChara(pref.getInt("Player1", 0)));
							Player[1] = new Player(getBaseActivity(),1,1,chara.getChara(pref.getInt("Opponent1", 1)));
							Player[2] = new Player(getBaseActivity(),1,2,chara.getChara(pref.getInt("Opponent2", 2)));
							Player[3] = new Player(getBaseActivity(),1,3,chara.getChara(pref.getInt("Opponent3", 3)));
							
							// One scale for all portraits, chosen so Player 0's image is a quarter
							// of the camera height: 480 / 4 = 120 px, so a 240 px image gets 0.5.
							charaSize = (CAMERA_HEIGHT / 4.0f) / Player[0].getImg().getHeight();
							
							
							Player[0].getImg().setSize(Player[0].getImg().getWidth() * charaSize, Player[0].getImg().getHeight() * charaSize);
							Player[0].getImg().setPosition(CAMERA_WIDTH - Player[0].getImg().getWidth(), 0);
							Player[0].getImg().setZIndex(0);
							attachChild(Player[0].getImg());
							
							Player[1].getImg().setSize(Player[1].getImg().getWidth() * charaSize, Player[1].getImg().getHeight() * charaSize);
							// Each portrait starts where the one above ends, giving four rows from
							// the top.
							Player[1].getImg().setPosition(CAMERA_WIDTH - Player[1].getImg().getWidth(), Player[0].getImg().getHeight());
							Player[1].getImg().setZIndex(0);
							attachChild(Player[1].getImg());

							Player[2].getImg().setSize(Player[2].getImg().getWidth() * charaSize, Player[2].getImg().getHeight() * charaSize);
							Player[2].getImg().setPosition(CAMERA_WIDTH - Player[2].getImg().getWidth(), Player[1].getImg().getY() + Player[1].getImg().getHeight());
							Player[2].getImg().setZIndex(0);
							attachChild(Player[2].getImg());

							Player[3].getImg().setSize(Player[3].getImg().getWidth() * charaSize, Player[3].getImg().getHeight() * charaSize);
							Player[3].getImg().setPosition(CAMERA_WIDTH - Player[3].getImg().getWidth(), Player[2].getImg().getY() + Player[2].getImg().getHeight());
							Player[3].getImg().setZIndex(0);

							attachChild(Player[3].getImg());
						}
						
						// Stage 1, more than 60 ticks after stage 0: score texts over each
						// portrait, then the card grid.
						if(isGame[0] && !isGame[1] && checkTime > 60) {
							
							Log.v("game log", "init-1");
							isGame[1] = true;
							checkTime = 0;

							for(int i=0; i < Player.length; i++) {
								// The text holds 2 characters, so a score shows at most two
								// digits.
								score[i] = new Text(Player[i].getImg().getX() + 8, Player[i].getImg().getY() + 35,bitmapFont, "", 2, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
								score[i].setZIndex(20);
								attachChild(score[i]);
								// left writes the current score and reranks the players.
								left(Player[i]);
							}
							
							int x = 0;
							int y = 0;

							// Cards are laid out row by row, 9 per row, with each step being the
							// scaled size plus 10 px; index 10 lands at column 1, row 1.
							for (int i = 0; i < Board.getCards().size(); i++) {
								
								Board.getCards(i).getCard().setSize(Board.getCards(i).getCard().getWidth() * size, Board.getCards(i).getCard().getHeight() * size);
								Board.getCards(i).getCard().setPosition((Board.getCards(i).getCard().getWidth() + 10) * x, (Board.getCards(i).getCard().getHeight() + 10) * y);
								// Fronts start invisible under the backs (Z 1 against 2); openCard
								// fades between them.
								Board.getCards(i).getCard().setAlpha(0);
								Board.getCards(i).getCard().setZIndex(1);
								attachChild(Board.getCards(i).getCard());

								Board.getCards(i).getBack().setSize(Board.getCards(i).getBack().getWidth() * size, Board.getCards(i).getBack().getHeight() * size);
								Board.getCards(i).getBack().setPosition((Board.getCards(i).getBack().getWidth() + 10) * x, (Board.getCards(i).getBack().getHeight() + 10) * y);
								Board.getCards(i).getBack().setTag(i);
								Board.getCards(i).getBack().setZIndex(2);

								// Copy of i for the listener. The human always plays as Player 0,
								// and taps only count while playerActive and isTouchEnabled are
								// set.
								final int index = i;
								Board.getCards(i).getBack().setOnClickListener(new ButtonSprite.OnClickListener() {
									public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
										if (isTouchEnabled && playerActive) {
											openCard(Player[0], index);
										}
									}
								});
								registerTouchArea(Board.getCards(i).getBack());
								attachChild(Board.getCards(i).getBack());
								
								x++;
								if (x >= 9) {
									x=0;
									y++;
								}
							}
							
						}

						// Stage 2, after another 60-plus ticks: the turn pointer, the end board
						// hidden above the screen, and removal of the loading background.
						if(isGame[0] && isGame[1] && !isGame[2] && checkTime > 60) {
							isGame[2] = true;
							checkTime = 0;
							
							charaPointer = getBaseActivity().getResourceUtil().getButtonSprite("charabg.png", "charabg.png");
							charaPointer.setSize(Player[0].getImg().getWidth(),Player[0].getImg().getHeight());
							// The pointer covers the portrait of whoever is in turn; turnEnd later
							// slides it vertically.
							charaPointer.setPosition(Player[0].getImg().getX(),  Player[Board.getNowPlayer()].getImg().getY());
							charaPointer.setAlpha(0.3f);
							charaPointer.setZIndex(10);
							attachChild(charaPointer);
							
							endBoard = getBaseActivity().getResourceUtil().getButtonSprite("endboard.png", "endboard.png");
							endBoard.setPosition((CAMERA_WIDTH - endBoard.getWidth())/2, -endBoard.getHeight());
							attachChild(endBoard);
							
							bg.detachSelf();
						}
						
						checkTime++;
						// Capping keeps the counter from overflowing during long waits.
						if (checkTime > 100000) checkTime = 100000;
						
						/**
						 * cpu ターン
						 */
						if (checkTime > 90 && !Board.isPlayerTurn(0) && !cpuActive) {
							// A computer move comes after more than 90 ticks, when seat 0 is not
							// in turn and no computer pick is pending. cpuActive blocks re-entry
							// until openCard or cpu clears it.
							Log.v("update", "cputurn");
							checkTime = 0;
							cpuActive = true;
							turnCpu(Player[Board.getNowPlayer()]);
						}
						
						/**
						 * プレイヤーターン(CPUが介入しないように)
						 */
						if (!isTouchEnabled && playerActive) {
							// Takes 30 ticks off the counter, which delays the next computer move
							// and the re-enabling below.
							checkTime -= 30;
							playerActive = false;
							isTouchEnabled = true;
						}
						
						// Turns human input back on after more than 90 ticks with touch allowed.
						if (checkTime > 90 && isTouchEnabled && !playerActive) {
							playerActive = true;
						}
						
					} else {
						
						// showAd makes gameSet run only once from here, 120 ticks (about two
						// seconds) after the board reports game set.
						if (!showAd) {
							checkTime++;
							if (checkTime > 100000) checkTime = 100000;
							
							if (checkTime > 120) {
								showAd = true;
								gameSet();
							}
						}
					}
				}
			});

	public MemoryScene(MainActivity activity) {
		super(activity);
		this.activity = activity;
		init();
	}

	public void init() {
		// Preferences are loaded here because the first update tick reads the chosen characters
		// from them.
		pref = activity.getSharedPreferences(getBaseActivity().getString(R.string.PREF_NAME), android.app.Activity.MODE_PRIVATE);
		getBaseActivity().goneNativeViewFromId(R.id.adArea);
		bitmapFont = new BitmapFont(getBaseActivity().getTextureManager(), getBaseActivity().getAssets(), "font/distress64.fnt");
		bitmapFont.load();
		
		bg = getBaseActivity().getResourceUtil().getSprite("init.png");
		attachChild(bg);
		
		Library = new Library(getBaseActivity());
		
		/**
		 * Jokerを２枚外す
		 */
		Library.removeCard(4, 0);
		Library.removeCard(4, 1);
		Library.shuffleLibrary();
		
		// One memory slot per remaining card, so numAr and the board's card list share indices.
		numAr = new int[Library.getCards().size()];
		
		Board.setMaxPass(3);
		Board.setPlayer(Player.length);
		Board.setTurn(0);
		
		// Draws until the library is empty; j indexes numAr in step with each card added and marks
		// it unseen.
		for (int i=0,j=0; Library.getCards().size() > 0; i++) {
			Board.getCards().add(Library.drawCard());
			numAr[j++] = -1;
		}
		
		setOnSceneTouchListener(this);
		// Setup itself happens in the update handler, not here.
		registerUpdateHandler(updateHandler);
	}
	
	/**
	 * CPUのターン処理
	 * 
	 * @param p - CPU
	 */
	public void turnCpu(Player p) {
		Log.v("game log", "turn cpu");
		cpu(p);
	}

	
	/**
	 * CPUが考えるぜ!
	 * 
	 * @param player - CPU
	 */
	public void cpu(Player player) {
		Log.v("game log", "cpu");
		// The first pick runs when nothing is face up, the second when one card is.
		if (selected[0] == -1) {
			Log.v("game log -1st pick", "start");
			// nextInt(100) <= 30 accepts 0 to 30, which is 31 of the 100 values.
			Random rnd_pair = new Random();
			
			/**
			 * 30%の確率でペア引く可能性のあるナンバーを引きに行くよ
			 */ 
			if (rnd_pair.nextInt(100) <= 30) {
				// Searches numAr for two remembered, still-present indices with the same number
				// and opens the first; the second is left to the second pick.
				for (int i=0; i < numAr.length; i++) {
					if (numAr[i] != -1 && numAr[i] != -2) {
						Log.v("game log", "not -1:" + String.valueOf(i) + ":" + String.valueOf(numAr[i]));
						for (int j=i+1; j < numAr.length; j++) {
							if (numAr[i] == numAr[j]) {
								Log.v("game log", "match:" + String.valueOf(numAr[i]) + ":" + String.valueOf(numAr[j]));
									if(openCard(player, i)) {
										checkTime = 0;
										cpuActive = false;
										return;
									
								}
							}
						}
					}
				}
			}
			Log.v("game log -1st pick loop", String.valueOf(Board.getCards().size()));
			
			// Random fallback: a never-opened card is preferred, and after more than 10 tries any
			// remembered card with a number above 0 is also accepted. openCard refuses taken
			// cards, so the loop retries.
			int count = 0;
			while (selected[0] == -1) {
				Random rnd = new Random();
				int x = rnd.nextInt(Board.getCards().size());
			
				for (int i=0; i < numAr.length; i++) Log.v("debug" + String.valueOf(i), String.valueOf(numAr[i]));
				if (numAr[x] == -1  || (count > 10 && numAr[x] > 0)) {
					if(openCard(player, x)) {
						// Resetting checkTime and cpuActive lets the update handler call cpu again
						// for the second pick after another 90 ticks.
						checkTime = 0;
						cpuActive = false;
						return;
					}
				}
				count++;
			}
		} else if (selected[1] == -1) {
			Log.v("game log -2nd pick", "start");
			// nextInt(100) <= 45 accepts 46 of the 100 values.
			Random rnd_pair = new Random();
			/**
			 * 45%の確率でペアの表になっているカードを取りにいく
			 */
			if (rnd_pair.nextInt(100) <= 45) {
				// Looks for another index whose remembered number equals the face-up card's
				// number, which openCard stored when it flipped that card.
				for (int i=0; i < numAr.length; i++) {
					if ((numAr[selected[0]] == numAr[i]) && (selected[0] != i)) {
						// A second flip here always finishes the step: openCard either scores and
						// clears selected or calls turnEnd, and both reset cpuActive.
						openCard(player, i);
						return;
					}
				}
			}
			int count = 0;
			// Same random fallback as the first pick; break ends it once openCard accepts a card.
			while(selected[1] == -1) {
				Log.v("debug", "infinity...");
				Random rnd = new Random();
				int x = rnd.nextInt(Board.getCards().size());
			
				for (int i=0; i < numAr.length; i++) Log.v("debug" + String.valueOf(i), String.valueOf(numAr[i]));
				if (numAr[x] == -1  || (count > 10 && numAr[x] > 0)) {
					if(openCard(player, x)) break;
				}
				count++;
			}
		}
	}
	
	/** 
	 * スコア表示&セット
	 * @param player
	 */
	public void left(Player player) {
		Log.v("game log", "left");
		// Writes the player's score into the text at index getNum, then reranks all four players.
		score[player.getNum()].setText(String.valueOf(player.getScore()));
		setRanking();
	}
	
	/**
	 * スコア順にランキングをセット
	 */
	public void setRanking() {
		// Rank is 1 plus the number of players with a strictly higher score.
		for (int i=0; i < Player.length; i++) {
			
			Player[i].setRank(1);
			
			for (int j=0; j < Player.length; j++) {
				if (i != j && Player[i].getScore() < Player[j].getScore()) {
					Player[i].setRank(Player[i].getRank()+1);
				}
			}
		}
		// Ties are split by seat: each later player gains one rank per earlier player on the same
		// score. Scores 4,2,2,0 give ranks 1,2,3,4; all scores equal also give 1,2,3,4.
		for (int i=Player.length-1; i > 0; i--) {
			for (int j = i-1; j >= 0; j--) {
				if (Player[i].getScore() == Player[j].getScore()) {
					Player[i].setRank(Player[i].getRank()+1);
				}
			}
		}
		
		// Picks a portrait variant by how many players score higher, ignoring the tie split: the
		// leader (chk 0) passes 1, the second passes 0, the third 2 and the fourth 3.
		int[] face = {1,0,2,3};
		
		for (int i=0; i < Player.length; i++) {
			// Portraits are detached and reattached around getImg(int), and the children are
			// re-sorted by Z index.
			Player[i].getImg().detachSelf();
			
			int chk = 0;
			for (int j=0; j < Player.length; j++) {
				if (i != j && Player[i].getScore() < Player[j].getScore()) {
					chk++;
				}
			}
			
			Player[i].getImg(face[chk]);
			attachChild(Player[i].getImg());
			sortChildren();
		}
	}
	
	
	
	public boolean gameSet() {
		// Returns false and does nothing until the board reports game set.
		if (!Board.isGameSet()) return false;
		Log.v("game log", "game set");
		
		setRanking();
		
		// The end board drops from above the screen after 2 s and bounces to y 0 over 2 s; the
		// continue button follows at 3 s and the portraits at 4 s.
		endBoard.registerEntityModifier(
				new SequenceEntityModifier( new DelayModifier(2f),
						new MoveModifier(2, endBoard.getX(), endBoard.getX(),
						endBoard.getY(), 0, EaseBounceOut.getInstance())));
		endBoard.setZIndex(98);
		sortChildren();
		// Final places, indexed by rank minus 1, as x, y and scale: first place goes to (300, 74)
		// at full size, the others to a row at y 200 at 0.65.
		float[][] pos = { {300,74,1}, {24,200,0.65f}, {260,200,0.65f}, {510,200,0.65f} };
		for (int i=0; i < Player.length; i++) {
			Player[i].getImg().setZIndex(100);
			sortChildren();
			Player[i].getImg().registerEntityModifier(
					new SequenceEntityModifier(
							new DelayModifier(4),
							new ParallelEntityModifier(
									new ScaleModifier(2, 1, pos[Player[i].getRank()-1][2]),
									new MoveModifier(2, 
									Player[i].getImg().getX(), pos[Player[i].getRank()-1][0],
									Player[i].getImg().getY(), pos[Player[i].getRank()-1][1])
							)
					)
			);			
		}
		// Shows an ad 1.7 s later.
		registerTimerHandler(this);
		ButtonSprite btnContinue = getBaseActivity().getResourceUtil().getButtonSprite("continue.png", "continue.png");
		btnContinue.setPosition(0, -btnContinue.getHeight());
		// Tag 101 is what onClick matches to restart.
		btnContinue.setTag(101);
		btnContinue.setOnClickListener(this);
		registerTouchArea(btnContinue);
		attachChild(btnContinue);
		btnContinue.registerEntityModifier(
					new SequenceEntityModifier(
							new DelayModifier(3),
							new MoveModifier(2,200,200,btnContinue.getY(),350,EaseBounceOut.getInstance())
				));
			btnContinue.setZIndex(99);
			sortChildren();

		return true;
	}
	
	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		Log.v("game log", "Click1:"+String.valueOf(isTouchEnabled));
		switch (pButtonSprite.getTag()) {
		case 101:
			Log.v("touch","continue");
			// Restart: textures are reset, a new scene replaces this one, and the second-to-last
			// scene entry, which after the append is the one before the new scene, is dropped.
			ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
			
			KeyListenScene nextScene = new MemoryScene(getBaseActivity());
			getBaseActivity().getEngine().setScene(nextScene);
			getBaseActivity().appendScene(nextScene);
			getBaseActivity().getSceneArray().remove(getBaseActivity().getSceneArray().size()-2);
			break;
		default:
			break;
		}
	}
	

	private void registerTimerHandler(final Scene scene)
	{
		TimerHandler timerHandler = new TimerHandler(1.7f, false,
				new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler timerHandler) {
				// The ad is shown on the Android UI thread because the timer fires on the engine's
				// update thread.
				getBaseActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						getBaseActivity().showAd();
					}
				});

			}
		});

		// One-shot handler (no auto reset), so the ad is requested once.
		scene.registerUpdateHandler(timerHandler);
	}

	/* 後始末 */
	public void turnEnd() {
		Log.v("game log", "turn end");
		// Advances the board turn, then clears the selection and the counter so the next mover
		// waits the full pacing.
		Board.turnAdd();
		
		selected[0] = -1;
		selected[1] = -1;
		checkTime = 0;
		cpuActive = false;
		
		if (Board.isGameSet()) {
			gameSet();
		} else {
			// Only seat 0 takes taps; computer seats are driven by the update handler.
			if (Board.isPlayerTurn(0)) {
				Log.v("debug","player turn");
				playerActive = true;
			} else {
				playerActive = false;
			}
			// The pointer slides to the next player's portrait after one second, matching the
			// delay before missed cards turn back. Until setup has made the pointer, setup puts it
			// at the portrait of the player now in turn instead.
			if (charaPointer != null) charaPointer.registerEntityModifier(
					new SequenceEntityModifier(
							new DelayModifier(1f),
							new MoveModifier(0.5f, charaPointer.getX(), charaPointer.getX(), charaPointer.getY(), Player[Board.getNowPlayer()].getImg().getY())));
		}
	}
	

	/**
	 * カード表示メソッド
	 * 
	 * @param player - プレイヤー or cpu
	 * @param cardIndex - BoardのカードのArrayIndex
	 */
	public boolean openCard(Player player, int cardIndex) {
		// Returns false, changing nothing, for a taken card, a third card or the same card twice;
		// true means the card was flipped.
		Log.v("game log", "openCard " + String.valueOf(cardIndex));
		/**
		 * すでにGETしたカードの場合
		 */ 
		if (numAr[cardIndex] == -2) return false;
		
		/** 引いたカードが2枚	 */
		if (selected[1] >= 0) {
			Log.v("game log","openCard 1");
			return false;
		}
		
		/** 1枚選択されていればそのIndex(0) */
		int pointer = 0;
		// A card is already face up, so this one fills slot 1.
		if (selected[0] >= 0)  { // 2枚目の処理 
			pointer = 1;
			Log.v("game log","openCard 2");
			/**
			 * 同じものを選択した場合 
			 */
			if (selected[0] == cardIndex) {
				Log.v("game log","openCard 3");
				return false;
			}
		}
		Log.v("debug",String.valueOf(cardIndex) + "/" + String.valueOf(Board.getCards().size()));
		// Stores the index, remembers the card's number in numAr for the computer, then fades the
		// back out and the front in over 0.3 s.
		selected[pointer] = cardIndex;
		numAr[cardIndex] = Board.getCards(cardIndex).getNum();
		Board.getCards(cardIndex).getBack().registerEntityModifier(new AlphaModifier(0.3f,1,0));
		Board.getCards(cardIndex).getCard().registerEntityModifier(new AlphaModifier(0.3f,0,1));
		
		// A first flip stops here; a second one goes on to the comparison.
		if (selected[1] == -1) return true;
		
		/**
		 * 2枚目をめくった場合
		 */ 
		boolean chk = checkNum(selected);
		// Match: both cards lose their touch areas, wait 1 s, fly to the scorer's portrait and
		// vanish, and are marked -2. The same player keeps the turn because turnEnd is not called.
		if (chk) {
			for (int i=0; i < selected.length; i++) {
				unregisterTouchArea(Board.getCards(selected[i]).getBack());
				Board.getCards(selected[i]).getCard().registerEntityModifier(
						new SequenceEntityModifier(
								new DelayModifier(1f),
								new MoveModifier(0.5f, Board.getCards(selected[i]).getCard().getX(), player.getImg().getX()+35,Board.getCards(selected[i]).getCard().getY(),player.getImg().getY()+40),new DelayModifier(0.3f),
								new AlphaModifier(0, 1, 0)
						));
				numAr[selected[i]] = -2;
			}
			selected[0] = -1;
			selected[1] = -1;
			checkTime = 0;
			cpuActive = false;
			
			
			// A pair is worth 2 points.
			player.addScore(2);
			left(player);
			
			boolean gameClear=true;
			// Every slot being -2 means no card is left, so the board is flagged as cleared.
			for (int i=0; i < numAr.length; i++) {
				if (numAr[i] != -2) {
					gameClear=false;
					break;
				}
			}
			
			if(gameClear) {
				Board.setGameClear(true);
			}
		} else {
			// Miss: both cards turn back after 1 s, then the turn passes.
			for (int i=0; i < selected.length; i++) {
				Board.getCards(selected[i]).getBack().registerEntityModifier(
						new SequenceEntityModifier(
							new DelayModifier(1f),
							new AlphaModifier(0.3f,0,1)
						)
					);
				Board.getCards(selected[i]).getCard().registerEntityModifier(
						new SequenceEntityModifier(
							new DelayModifier(1f),
							new AlphaModifier(0.3f,1,0)
						)
					);
			}
			turnEnd();
		}
		return true;
	}
	

	/**
	 * カードの数字を比較します
	 * 
	 * @param cardIndex - 比較する2枚のカードのIndex
	 * @return 数字が合っている場合はtrueを
	 * 		   そうでなければfalseを返します
	 */
	public boolean checkNum(int[] cardIndex) {
		// Compares card numbers only; openCard has already refused the same index twice.
		if (Board.getCards(cardIndex[0]).getNum() == Board.getCards(cardIndex[1]).getNum()) {
			return true;
		}
		return false;
	}

	
	@Override
	public void prepareSoundAndMusic() {
	}

	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Returns true for every scene touch; card taps are handled by their own button listeners.
		float x = pSceneTouchEvent.getX();
		float y = pSceneTouchEvent.getY();
			
		return true;
	}


	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only key-down is handled: back hides the ad area, and other keys return false.
		if (event.getAction() == KeyEvent.ACTION_DOWN){
			switch(event.getKeyCode()){
			
			case KeyEvent.KEYCODE_BACK:
				getBaseActivity().invisibleNativeViewFromId(R.id.adArea);
				// The back key is reported as handled, so the activity brings back the main menu.
				return true;

			}
		}
		return false;
	}

}
