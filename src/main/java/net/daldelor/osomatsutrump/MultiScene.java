/*
 * Runs a four-seat climbing card game on AndEngine. Seat 0 plays by tapping cards and the Pass and
 * Set buttons, and seats 1–3 are played by the cpu method. A repeating 1/60 s TimerHandler first
 * builds the game in three stages, each started once checkTime passes 60: portraits, then dealing
 * and hand layout, then texts, buttons and tags. After that each tick starts a CPU turn once
 * checkTime passes 90, and it re-arms the human buttons. Human and CPU plays both fill the shared
 * setCard list, which setBoard moves onto the board, and turnEnd skips finished seats, moves the
 * turn pointer or calls gameSet. compareCards ranks 3 to K, then A, then 2, then Joker, and
 * isAbleSubmitCard and isTurnStop use it to judge a selection and whether it ends the trick.
 */
package net.daldelor.osomatsutrump;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.LinkedList;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.modifier.ease.EaseBounceOut;

/**
 * Receives scene touches, and clicks from hand cards and the continue button, through the two
 * listener interfaces.
 */
public class MultiScene extends KeyListenScene implements IOnSceneTouchListener,
		OnClickListener {
	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;
	/**
	 * Works with playerActive as a handshake: a Pass or Set press clears both, turnEnd sets
	 * playerActive again on seat 0's turn, and updateHandler then unlocks touch and later lights
	 * the buttons.
	 */
	private boolean isTouchEnabled = true;
	/**
	 * Stage flags for the setup in updateHandler; indices 0, 1 and 2 are set in that order, and
	 * each later stage waits for checkTime to exceed 60 after the one before.
	 */
	private boolean[] isGame = { false, false, false, false, false };

	private Player[] Player = new Player[4];
	/**
	 * Sized from the array length, so the board is built for 4 seats; stage 0 passes the same
	 * count again to setPlayer.
	 */
	private MultiBoard Board = new MultiBoard(Player.length);
	private Library Library;

	private ButtonSprite defaultTrump;

	private Sprite bg;
	private ButtonSprite endBoard;

	/**
	 * Layout cursor for seat 0's hand: setX advances by each card's width, and the rows are
	 * measured up from setY, the bottom of the screen.
	 */
	private float setX = 0, setY = CAMERA_HEIGHT;
	/**
	 * Scale applied to the default card sprite and to every card in seat 0's hand.
	 */
	private float size = (float) 0.68;

	private boolean playerActive = true;
	private boolean cpuActive = false;

	/**
	 * Tick counter, raised once per updateHandler call. Plays reset it to 0, and gameOver and the
	 * touch handshake subtract from it, which delays the next CPU move because that move waits for
	 * a value above 90.
	 */
	private int checkTime = 0;

	private SharedPreferences pref;
	private SharedPreferences.Editor edit;

	/**
	 * Indexed by the rank computed in gameClear, which starts at 1.
	 */
	private String[] imgClear = { "", "chara_1st.png", "chara_2nd.png",
			"chara_3rd.png", "chara_4th.png" };

	private BitmapFont bitmapFont;
	private Text[] score = new Text[4];
	private Text[] totalScore = new Text[4];
	/**
	 * Current selection, shared by both sides: seat 0's taps add and remove cards here, cpu adds
	 * its choice, and setBoard consumes and clears the list. Cards are matched to hand cards by
	 * sprite tag.
	 */
	private LinkedList<Card> setCard = new LinkedList<Card>();

	private ButtonSprite charaPointer;

	private Activity activity;

	/**
	 * Factor that scales seat 0's portrait to 120 px tall; it is reused for the other portraits
	 * and for the pass, clear and game-over balloons.
	 */
	private float charaSize;

	/**
	 * Board slot origin per seat. The k-th card of a play goes to pos plus k times posMove for
	 * that seat, so seat 2's second card lands at (260 - 40, 20) = (220, 20).
	 */
	private static final Integer[][] pos = { { 220, 180 }, { 90, 80 },
			{ 260, 20 }, { 390, 120 } };
	Integer[][] posMove = { { 40, 0 }, { 0, 40 }, { -40, 0 }, { 0, -40 } };
	/**
	 * Origin and size of the black rectangle that setBoardBlank lays over each seat's slot. The
	 * sizes alternate between wide and tall to match the card rotation.
	 */
	Integer[][] posSpace = { { 220, 180 }, { 133, 92 }, { 218, 79 },
			{ 375, 91 } };
	Integer[][] posSpaceRect = { { 135, 62 }, { 64, 135 }, { 135, 62 },
			{ 62, 135 } };
	/**
	 * Degrees by which each seat's played cards are turned, so seat k's cards are rotated by 90·k.
	 */
	Integer[] rotation = { 0, 90, 180, 270 };

	private ButtonSprite pass;
	private ButtonSprite set;
	private Character chara = new Character();

	/**
	 * The constructor runs init, so building a new MultiScene, as the continue button does, starts
	 * again at stage 0 with fresh Player and Board objects from the field initializers.
	 */
	public MultiScene(MainActivity baseActivity) {
		super(baseActivity);
		activity = baseActivity;
		init();
	}

	// シーンが作られた時に呼ばれる。
	@Override
	public void init() {
		// The preferences hold each seat's character choice under Player1 and Opponent1 to
		// Opponent3; stage 0 reads them.
		pref = activity.getSharedPreferences(
				getBaseActivity().getString(R.string.PREF_NAME),
				Activity.MODE_PRIVATE);

		// 広告非表示
		getBaseActivity().goneNativeViewFromId(R.id.adArea);

		// スコアの表示に使うフォントの準備
		bitmapFont = new BitmapFont(getBaseActivity().getTextureManager(),
				getBaseActivity().getAssets(), "font/distress64.fnt");
		// The font must be loaded before stage 2 builds the score Text objects from it.
		bitmapFont.load();

		// Background shown during setup; stage 2 detaches it once the table is built.
		bg = getBaseActivity().getResourceUtil().getSprite("init.png");
		attachChild(bg);

		setOnSceneTouchListener(this);
		// Registering the timer starts the game loop; the setup stages and CPU turns run only from
		// it.
		registerUpdateHandler(updateHandler);
	}

	/**
	 * Fires every 1/60 s and does nothing once Board reports game set. Each call runs at most one
	 * setup stage, because every stage resets checkTime, and then runs the CPU trigger and the
	 * human button handshake.
	 */
	public TimerHandler updateHandler = new TimerHandler(1 / 60f, true,
			new ITimerCallback() {
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {

					if (!Board.isGameSet()) {

						// キャラクターの準備
						if (isGame[0] == false) {
							isGame[0] = true;
							checkTime = 0;
							defaultTrump = getBaseActivity()
									.getResourceUtil()
									.getButtonSprite("s01.png", "s01.png");
							defaultTrump.setSize(defaultTrump.getWidth()
									* size, defaultTrump.getHeight() * size);

							Library = new Library(getBaseActivity());
							Board.setPlayer(Player.length);
							Board.setTurn(0);

							Player[0] = new Player(
									getBaseActivity(),
									0,
									0,
									chara.getChara(pref.getInt("Player1",
											0)));
							Player[1] = new Player(
									getBaseActivity(),
									1,
									1,
									chara.getChara(pref.getInt("Opponent1",
											1)));
							Player[2] = new Player(
									getBaseActivity(),
									1,
									2,
									chara.getChara(pref.getInt("Opponent2",
											2)));
							Player[3] = new Player(
									getBaseActivity(),
									1,
									3,
									chara.getChara(pref.getInt("Opponent3",
											3)));

							// Dividing 120 by the unscaled height gives the scale factor; for
							// example, a 240 px image gives 0.5. The same factor is then applied
							// to all four portraits.
							charaSize = 120 / Player[0].getImg().getHeight();
							Player[0].getImg().setSize(
									Player[0].getImg().getWidth() * charaSize,
									Player[0].getImg().getHeight() * charaSize);
							Player[0].getImg().setPosition(
									CAMERA_WIDTH
											- Player[0].getImg().getWidth(), 0);
							Player[0].getImg().setZIndex(0);
							attachChild(Player[0].getImg());

							Player[1].getImg().setSize(
									Player[1].getImg().getWidth() * charaSize,
									Player[1].getImg().getHeight() * charaSize);
							// Each later portrait sits right under the previous one, so with 120
							// px portraits the seats are at y = 0, 120, 240 and 360 on the 480 px
							// screen.
							Player[1].getImg().setPosition(
									CAMERA_WIDTH
											- Player[1].getImg().getWidth(),
									Player[0].getImg().getHeight());
							Player[1].getImg().setZIndex(0);
							attachChild(Player[1].getImg());

							Player[2].getImg().setSize(
									Player[2].getImg().getWidth() * charaSize,
									Player[2].getImg().getHeight() * charaSize);
							Player[2].getImg().setPosition(
									CAMERA_WIDTH
											- Player[2].getImg().getWidth(),
									Player[1].getImg().getY()
											+ Player[1].getImg().getHeight());
							Player[2].getImg().setZIndex(0);
							attachChild(Player[2].getImg());

							Player[3].getImg().setSize(
									Player[3].getImg().getWidth() * charaSize,
									Player[3].getImg().getHeight() * charaSize);
							Player[3].getImg().setPosition(
									CAMERA_WIDTH
											- Player[3].getImg().getWidth(),
									Player[2].getImg().getY()
											+ Player[2].getImg().getHeight());
							Player[3].getImg().setZIndex(0);
							attachChild(Player[3].getImg());

							// A second set of portraits at quarter size, turned 0, 90, 180 and 270
							// degrees and placed around the board area; these objects are held
							// only in this local array.
							Player[] CopyPlayer = new Player[4];
							CopyPlayer[0] = new Player(
									getBaseActivity(),
									0,
									0,
									chara.getChara(pref.getInt("Player1",
											0)));
							CopyPlayer[1] = new Player(
									getBaseActivity(),
									1,
									1,
									chara.getChara(pref.getInt("Opponent1",
											1)));
							CopyPlayer[2] = new Player(
									getBaseActivity(),
									1,
									2,
									chara.getChara(pref.getInt("Opponent2",
											2)));
							CopyPlayer[3] = new Player(
									getBaseActivity(),
									1,
									3,
									chara.getChara(pref.getInt("Opponent3",
											3)));

							CopyPlayer[0].getImg().setSize(
									CopyPlayer[0].getImg().getWidth() * 0.25f,
									CopyPlayer[0].getImg().getHeight() * 0.25f);
							CopyPlayer[0].getImg().setRotation(0);
							CopyPlayer[0].getImg().setPosition(260, 250);
							CopyPlayer[0].getImg().setZIndex(0);
							attachChild(CopyPlayer[0].getImg());

							CopyPlayer[1].getImg().setSize(
									CopyPlayer[1].getImg().getWidth() * 0.25f,
									CopyPlayer[1].getImg().getHeight() * 0.25f);
							CopyPlayer[1].getImg().setRotation(90);
							CopyPlayer[1].getImg().setPosition(-250, 180);
							CopyPlayer[1].getImg().setZIndex(0);
							attachChild(CopyPlayer[1].getImg());

							CopyPlayer[2].getImg().setSize(
									CopyPlayer[2].getImg().getWidth() * 0.25f,
									CopyPlayer[2].getImg().getHeight() * 0.25f);
							CopyPlayer[2].getImg().setRotation(180);
							CopyPlayer[2].getImg().setPosition(-40, -170);
							CopyPlayer[2].getImg().setZIndex(0);
							attachChild(CopyPlayer[2].getImg());

							CopyPlayer[3].getImg().setSize(
									CopyPlayer[3].getImg().getWidth() * 0.25f,
									CopyPlayer[3].getImg().getHeight() * 0.25f);
							CopyPlayer[3].getImg().setRotation(270);
							CopyPlayer[3].getImg().setPosition(450, -120);
							CopyPlayer[3].getImg().setZIndex(0);
							attachChild(CopyPlayer[3].getImg());

						}
						// Stage 1 deals the whole deck round-robin, so card k goes to seat k % 4
						// (card 5 goes to seat 1). It then lays out seat 0's hand and hides the
						// CPU hands.
						if (isGame[0] == true && isGame[1] == false
								&& checkTime > 60) {
							isGame[1] = true;
							checkTime = 0;
							setBoard();
							// カードの配布
							int i = 0;
							while (Library.getCards().size() > 0) {
								Card card = Library.drawRandomCard();
								Player[(i % Player.length)].getCards().add(
										card);
								i++;
							}
							// Only seat 0's hand is sorted; cpu scans its hand in dealt order.
							Player[0].sortCards();

							// 配ったカードをセットする
							int dan = 2;
							for (i = 0; i < Player[0].getCards().size(); i++) {
								ButtonSprite card = Player[0].getCards(i)
										.getCard();
								float width = Player[0].getCards(i).getCard()
										.getWidth();
								card.setSize(width
										* size, Player[0].getCards(i)
										.getCard().getHeight()
										* size);
								Player[0]
										.getCards(i)
										.getCard()
										.setPosition(
												setX,
												setY
														- Player[0]
																.getCards(i)
																.getCard()
																.getHeight()
														* dan);
								// Each hand card reports taps to this scene's onClick, which
								// routes them by tag to selectedCard.
								Player[0].getCards(i).getCard()
										.setOnClickListener(MultiScene.this);
								registerTouchArea(Player[0].getCards(i)
										.getCard());
								attachChild(Player[0].getCards(i).getCard());
								setX += Player[0].getCards(i).getCard()
										.getWidth();
								if (i == 6) {
									setX = 0;
									dan--;
								}
							}

							// CPU cards are attached fully transparent at their owner's portrait,
							// so they stay hidden until setBoard makes a played card opaque and
							// moves it to the board.
							for (i = 1; i < Player.length; i++) {
								for (int j = 0; j < Player[i].getCards().size(); j++) {
									Player[i].getCards(j).getCard().setAlpha(0);
									Player[i]
											.getCards(j)
											.getCard()
											.setPosition(
													Player[i].getImg().getX(),
													Player[i].getImg().getY() + 30);
									attachChild(Player[i].getCards(j).getCard());
								}
							}
						}
						// Stage 2 builds the per-seat count and total texts, the turn pointer, the
						// Pass and Set buttons, the card tags and the off-screen result board.
						if (isGame[0] == true && isGame[1] == true
								&& isGame[2] == false && checkTime > 60) {
							isGame[2] = true;
							checkTime = 0;

							for (int i = 0; i < Player.length; i++) {
								// The count text holds up to 2 characters and sits over the
								// portrait. The total below it holds up to 3 characters and is
								// drawn at 0.75 scale. left fills in both.
								score[i] = new Text(Player[i].getImg().getX()
										+ 8, Player[i].getImg().getY()
										+ 17, bitmapFont, "", 2,
										new TextOptions(HorizontalAlign.LEFT),
										getBaseActivity()
												.getVertexBufferObjectManager());
								score[i].setZIndex(1);
								attachChild(score[i]);

								totalScore[i] = new Text(Player[i].getImg()
										.getX()
										+ 28,
										Player[i].getImg().getY()
												+ 65, bitmapFont, "",
										3, new TextOptions(
												HorizontalAlign.LEFT),
										getBaseActivity()
												.getVertexBufferObjectManager());
								totalScore[i].setZIndex(1);
								totalScore[i].setScale((float) 0.75);
								attachChild(totalScore[i]);

								left(Player[i]);
							}

							// Picks each portrait's face from the hand sizes just dealt.
							setFace();

							// 自分に注目させる
							charaPointer = getBaseActivity().getResourceUtil()
									.getButtonSprite("charabg.png",
											"charabg.png");
							charaPointer.setSize(
									Player[0].getImg()
											.getWidth(),
									Player[0].getImg()
											.getHeight());
							charaPointer
									.setPosition(
											Player[0]
													.getImg().getX(),
											Player[0]
													.getImg().getY());
							// Translucent overlay that starts on seat 0; turnEnd slides it to the
							// portrait of whichever seat has the turn.
							charaPointer.setAlpha((float) 0.3);
							charaPointer.setZIndex(20);
							attachChild(charaPointer);

							// パスボタン
							pass = getBaseActivity()
									.getResourceUtil()
									.getButtonSprite("btn_pass.png",
											"btn_pass.png");
							pass.setSize(160, 75);
							pass.setPosition(435, 320);
							pass.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(
										final ButtonSprite pButtonSprite,
										final float pTouchAreaLocalX,
										final float pTouchAreaLocalY) {
									// A Pass press locks input, dims both buttons, shows the pass
									// balloon and the board cover, then advances the turn.
									// Resetting checkTime makes the next CPU wait the full 90
									// ticks.
									if (isTouchEnabled && playerActive) {
										isTouchEnabled = false;
										playerActive = false;
										pass.setAlpha((float) 0.2);
										set.setAlpha((float) 0.2);
										pass(Player[0]);
										setBoardBlank(Player[0]);
										Board.turnAdd();
										checkTime = 0;
										turnEnd();
									}
								}
							});
							registerTouchArea(pass);
							attachChild(pass);

							// セットボタン
							set = getBaseActivity()
									.getResourceUtil()
									.getButtonSprite("btn_set.png",
											"btn_set.png");
							set.setSize(160, 75);
							set.setPosition(435, 400);
							set.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(
										final ButtonSprite pButtonSprite,
										final float pTouchAreaLocalX,
										final float pTouchAreaLocalY) {
									if (isTouchEnabled && playerActive) {
										Log.d("Board.getLastPostedTurn: ",
												""
														+ Board.getLastPostedTurn());
										Log.d("Board.getNowPlayer     : ", ""
												+ Board.getNowPlayer());
										// True when the recorded last play falls on the current
										// seat, so the board is cleared before the selection is
										// judged against it.
										if (Board.getLastPostedTurn()
												% Player.length == Board
												.getNowPlayer()) {
											Board.resetBoardCard();
											setBoardBlank(Player[0]);
										}
										Boolean isAbleSubmit = isAbleSubmitCard();
										// A trick-ending play counts only when cards would remain
										// in hand; a play that empties the hand takes the normal
										// path, so the turn advances.
										Boolean isTurnStopFlg = isTurnStop()
												&& Player[0].getCards().size() > setCard.size();

										// An illegal selection does nothing and keeps the cards
										// selected. On a trick-ending play that leaves cards in hand
										// the buttons stay live and the turn is not advanced, so
										// player 0 leads again.
										if (isAbleSubmit) {
											if (!isTurnStopFlg)
											{
												isTouchEnabled = false;
												playerActive = false;
												pass.setAlpha((float) 0.2);
												set.setAlpha((float) 0.2);
											}
											// The recorded turn index lets both this handler and
											// cpu tell when play has come back around to the seat
											// that played last.
											Board.setLastPostedTurn(Board.getTurn());
											checkTime = 0;
											setBoard(Player[0]);
											if (!isTurnStopFlg)
											{
												Board.turnAdd();
												turnEnd();
											}
										}
									}
								}
							});
							registerTouchArea(set);
							attachChild(set);

							// Seat k's cards get tags from 20k upward, keeping every hand card
							// inside the 0..99 range that onClick treats as cards. The seats'
							// ranges stay apart while each hand holds 20 cards or fewer.
							setTag(Player[0], 0);
							setTag(Player[1], 20);
							setTag(Player[2], 40);
							setTag(Player[3], 60);

							endBoard = getBaseActivity()
									.getResourceUtil()
									.getButtonSprite("endboard.png",
											"endboard.png");
							// Centered horizontally and parked just above the screen; gameSet
							// drops it into view.
							endBoard.setPosition((CAMERA_WIDTH - endBoard
									.getWidth()) / 2, -endBoard.getHeight());
							attachChild(endBoard);

							bg.detachSelf();
						}

						// Capped at 100000 so the counter cannot overflow during a long game.
						checkTime++;
						if (checkTime > 100000) {
							checkTime = 100000;
						}

						// Starts at most one CPU turn at a time: cpuActive stays true until
						// turnCpu finishes. The wait of more than 90 ticks of 1/60 s (about 1.5 s)
						// paces the CPU moves.
						if (checkTime > 90 && !Board.isPlayerTurn(0)
								&& !cpuActive) {
							Log.v("update", "cputurn");
							cpuActive = true;
							turnCpu(Player[Board.getNowPlayer()]);
						}

						// Second step of the handshake. turnEnd has handed seat 0 the turn while
						// input was locked, so touch is unlocked, playerActive is cleared and 30
						// ticks come off checkTime. The next block waits those ticks out before
						// lighting the buttons.
						if (isTouchEnabled == false && playerActive) {
							checkTime = checkTime - 30;
							playerActive = false;
							isTouchEnabled = true;
						}

						if (checkTime > 90 && isTouchEnabled
								&& !playerActive) {
							playerActive = true;
							pass.setAlpha(1);
							set.setAlpha(1);
						}
					}
				}
			});

	/**
	 * Numbers p's hand cards by position plus the offset n; onClick, setBoard and selectedCard
	 * read these tags to find a card.
	 */
	public void setTag(Player p, int n) {
		for (int i = 0; i < p.getCards().size(); i++) {
			p.getCards(i).getCard().setTag(i + n);
		}
	}

	public boolean isSet(Card c) {
		boolean setAble = true;
		return setAble;
	}

	public void setBoard() {

	}

	// パスを通知し、現在のプレイヤーの場のカード表示を黒い矩形で隠す
	public void setBoardBlank(Player p) {
		// Covers the slot of the current seat, taken from Board.getNowPlayer rather than from p,
		// with an opaque black rectangle, and shows a toast naming that seat.
		float size = (CAMERA_WIDTH - Player[0].getImg().getWidth()) / 13;
		int no = Board.getNowPlayer();

		final String message = "プレーヤー " + no + " がパスします。";
		Log.d("パス", message);
		// The Toast is created through runOnUiThread because this code runs on the engine's update
		// thread.
		getBaseActivity().runOnUiThread(new Runnable() {
			@SuppressLint("ShowToast")
			@Override
			public void run() {
				// Toastの表示
				Toast toast = Toast.makeText(getBaseActivity(), message,
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
						0);
				toast.show();
			}
		});

		Rectangle rect = new Rectangle(posSpace[no][0], posSpace[no][1],
				posSpaceRect[no][0], posSpaceRect[no][1],
				((BaseGameActivity) activity).getVertexBufferObjectManager());
		// The z-index is one below the turn number, so cards that setBoard places this turn, at
		// z-index Board.getTurn(), draw above the cover.
		rect.setZIndex(Board.getTurn() - 1);
		rect.setColor(0.0f, 0.0f, 0.0f);
		rect.setAlpha(1);
		attachChild(rect);

	}

	// 場にセットされたカードのリセットをし、盤面にセットしたカードを反映させる
	public void setBoard(Player p) {
		// Target width of a board card: the screen width left of the portraits divided into 13.
		// For example, a 100 px portrait gives 700 / 13 ≈ 53.8 px.
		float size = (CAMERA_WIDTH - Player[0].getImg().getWidth()) / 13;

		// Runs before the board is reset, because it compares the selection with the cards still
		// on the board.
		lockColor();

		Board.resetBoardCard();

		// 選択されたカードを手札から探して場に移動する
		for (int i = 0; i < setCard.size(); i++) {
			for (int j = 0; j < p.getCards().size(); j++) {
				if (setCard.get(i).getCard().getTag() == p.getCards(j).getCard()
						.getTag()) {
					float scale = size / p.getCards(j).getCard().getWidth();
					// Tag -1 and a null listener take the card out of play for good: the tag no
					// longer matches any hand tag or the 0..99 card range in onClick.
					p.getCards(j).getCard().setTag(-1);
					p.getCards(j).getCard().setOnClickListener(null);
					p.getCards(j).getCard().setAlpha(1);
					p.getCards(j)
							.getCard()
							.setSize(p.getCards(j).getCard().getWidth()
									* scale,
									p.getCards(j).getCard().getHeight() * scale);
					p.getCards(j).getCard()
							.setRotation(rotation[p.getNum()]);
					p.getCards(j).getCard().setZIndex(Board.getTurn());
					sortChildren();
					// Waits 1 s, then slides for 0.3 s from the card's current spot to its slot.
					// The index i spaces the cards of one play 40 px apart along the seat's
					// posMove direction.
					p.getCards(j)
							.getCard()
							.registerEntityModifier(
									new SequenceEntityModifier(
											new DelayModifier(1),
											new MoveModifier(
													0.3f,
													p.getCards(j).getCard()
															.getX(),
													pos[p.getNum()][0]
															+ posMove[p
																	.getNum()][0]
															* i, p.getCards(j)
															.getCard().getY(),
													pos[p.getNum()][1]
															+ posMove[p
																	.getNum()][1]
															* i)));

					Board.addBoardCard(p.getCards(j));
					// Removing during the scan is fine here only because the inner loop breaks
					// right after.
					p.getCards().remove(j);

					Board.siyouAdd();
					break;
				}
			}
		}
		setCard.clear();
		// An empty hand after the play ranks the seat through gameClear before its counts are
		// redrawn.
		if (p.getCards().size() == 0) {
			gameClear(p);
		}
		left(p);
	}

	/**
	 * Acts only when Board.isLock() holds and isBoardLock() does not. Any Joker on the board or in
	 * the selection cancels the lock, and every board card must share a suit with some selected
	 * card. For example, board [H5] with selection [H7] marks index 1 (hearts) and locks the
	 * board, while [S7] returns without locking.
	 */
	public void lockColor() {
		if (Board.isLock() && !Board.isBoardLock()) {
			boolean[] lockColor = { false, false, false, false };

			for (int i = 0; i < Board.getBoardCard().size(); i++) {
				if (Board.getBoardCard(i).getMark() == 4)
					return;
			}
			for (int j = 0; j < setCard.size(); j++) {
				if (setCard.get(j).getMark() == 4)
					return;
			}

			for (int i = 0; i < Board.getBoardCard().size(); i++) {
				boolean lock = false;

				for (int j = 0; j < setCard.size(); j++) {
					if (Board.getBoardCard(i).getMark() == setCard.get(j)
							.getMark()) {
						lock = true;
						lockColor[setCard.get(j).getMark()] = true;
						break;
					}
				}
				if (lock == false)
					return;
			}
			Board.setBoardLock(true);
			Board.setBoardLockColor(lockColor);
		}
	}

	// カード比較関数(card1のほうが大きい場合1. card2のほうが大きい場合-1.どちらでもない場合0を返す)
	public int compareCards(Card card1, Card card2) {
		int result = 0;

		int num1, num2;

		// Used only to log suit names; marks run from 0 to 4, and 4 is the Joker.
		final String[] markAr = { "S", "H", "C", "D", "Joker" };
		num1 = card1.getNum();
		num2 = card2.getNum();

		int mark1 = card1.getMark();
		int mark2 = card2.getMark();

		Log.v("比較", markAr[mark1] + "/" + String.valueOf(num1) + ":"
				+ markAr[mark2] + "/" + String.valueOf(num2));

		// まずはJoker判定
		if (mark1 == mark2 && mark1 == 4) {
			result = 0;
			Log.v("比較結果", String.valueOf(result));
		} else if (mark1 == 4) {
			result = 1;
			Log.v("比較結果", String.valueOf(result));
		} else if (mark2 == 4) {
			result = -1;
			Log.v("比較結果", String.valueOf(result));
		} else if (num1 == 1) {
			num1 = 14;
			if (num2 == 1) {
				num2 = 14;
			} else if (num2 == 2) {
				num2 = 15;
			}
			if (num1 > num2) {
				result = 1;
				Log.v("比較結果", String.valueOf(result));
			} else if (num1 < num2) {
				result = -1;
				Log.v("比較結果", String.valueOf(result));
			} else {
				result = 0;
				Log.v("比較結果", String.valueOf(result));
			}
		} else if (num1 == 2) {
			num1 = 15;
			if (num2 == 1) {
				num2 = 14;
			} else if (num2 == 2) {
				num2 = 15;
			}
			if (num1 > num2) {
				result = 1;
				Log.v("比較結果", String.valueOf(result));
			} else if (num1 < num2) {
				result = -1;
				Log.v("比較結果", String.valueOf(result));
			} else {
				result = 0;
				Log.v("比較結果", String.valueOf(result));
			}

		} else {
			if (num2 == 1) {
				num2 = 14;
			} else if (num2 == 2) {
				num2 = 15;
			}
			if (num1 > num2) {
				result = 1;
				Log.v("比較結果", String.valueOf(result));
			} else if (num1 < num2) {
				result = -1;
				Log.v("比較結果", String.valueOf(result));
			} else {
				result = 0;
				Log.v("比較結果", String.valueOf(result));
			}
		}

		return result;
	}


	/**
	 * Keeps asking the CPU to play while each play ends the trick, so the same CPU leads again on
	 * the cleared board. The turn only advances after a normal play or a pass. Cards that player 0
	 * selected out of turn are given back first, so the CPU plays and locks only with its own.
	 */
	public void turnCpu(Player p) {
		for (Card c : setCard) c.getCard().setAlpha(1);
		setCard.clear();
		while (true)
		{
			boolean isTurnStopFlg = false;
			// A seat that has finished is not asked to play, which leaves the flag false and ends
			// the loop.
			if (!p.isGameClear() && !p.isGameover()) {
				isTurnStopFlg = cpu(p);
			}
			// Every CPU play resets checkTime, so the pacing in updateHandler starts over.
			checkTime = 0;
			if (isTurnStopFlg)
			{
				Log.d("turnCpu", "場が流れます");
			}
			else if (!isTurnStopFlg)
			{
				break;
			}
		}

		// The turn advances once after the loop, however many trick-ending plays came before it.
		// Clearing cpuActive lets updateHandler start the next CPU turn.
		Board.turnAdd();
		cpuActive = false;
		setFace();
		turnEnd();
	}

	// CPUの手番の処理（場を流す場合は true を返す）
	public boolean cpu(Player p) {
		boolean isTurnStopFlg = false;
		final String[] markAr = {"S","H","C","D","Joker"};

		Log.v("盤面リセット", String.valueOf(Board.getLastPostedTurn())
				+ " % " + String.valueOf(Board.getNowPlayer()) + " == 0 ならば");

		// 一周してきたら、場をリセットする
		if (Board.getLastPostedTurn() % Player.length == Board.getNowPlayer()) {
			Log.v("盤面リセット", "----------------------");
			Board.resetBoardCard();
		}

		// 場にあるカードが何枚かチェック
		// 自身の保持しているカードが何枚かチェック
		LinkedList<Card> boardCards = Board.getBoardCard();
		LinkedList<Card> playerCards = p.getCards();

		// --- ここから --- デバッグ用 自身の保持しているカードを表示する
		StringBuffer sb1 = new StringBuffer();
		for (int j = 0; j < playerCards.size(); j++) {
			Card card1 = playerCards.get(j);
			int mark = card1.getMark();
			int num = card1.getNum();
			sb1.append(String.format("[%s,%d]", markAr[mark], num));
			if (j < playerCards.size() - 1) {
				sb1.append(",");
			}
		}
		Log.d("コンピューター:" + Board.getNowPlayer() + " の保持カード", sb1.toString());
		// --- ここまで --- デバッグ用

		int board_num = boardCards.size();
		Log.d("場にあるカードの枚数", String.valueOf(boardCards.size()));

		// --- ここから --- デバッグ用 場にあるカードをチェック
		for (int j = 0; j < boardCards.size(); j++) {
			Card card = boardCards.get(j);
			int mark = card.getMark();
			int num = card.getNum();
			Log.d("場にあるカード", "mark:" + markAr[mark] + " , num:" + num);
		}
		Log.d("コンピューターの持っているカードの枚数",
				String.valueOf(playerCards.size()));
		for (int j = 0; j < playerCards.size(); j++) {
		}
		// --- ここまで --- デバッグ用

		if (board_num == 0) {
			// チェック1.場に何もないときは【小さいカードを出す】が鉄則
			int selected = 0;
			// Leads with the lowest card by compareCards, and ties keep the earlier card; for
			// example, a hand [K, 3, 2] leads the 3.
			for (int j = 1; j < playerCards.size(); j++) {
				Log.v("--------比較箇所 --------", "A");
				int result = compareCards(playerCards.get(j), playerCards.get(selected));

				if (result < 0) {
					selected = j;
				}
			}
			// 選択されたcardを出す
			setCard.add(p.getCards(selected));

			// 場のカードを一度リセット
			setBoardBlank(p);
			setBoard(p);

			// 出したタイミングを保持
			Board.setLastPostedTurn(Board.getTurn());
		} else if (board_num == 1) {
			// 場のカードを調べる
			Card card0 = boardCards.get(0);

			// Against a lone Joker, the spade 3 (mark 0, number 3) is tried first. Playing it ends
			// the trick at once, so turnCpu lets this seat lead again.
			if (card0.getMark() == 4) {
				// Jokerが場に出ていた場合は、スペードの3が出せないかチェック
				for (int j = 0; j < playerCards.size(); j++) {
					Card card1 = playerCards.get(j);
					if (card1.getMark() == 0 && card1.getNum() == 3) {
						setCard.add(card1);
						setBoardBlank(p);
						setBoard(p);

						// 出したタイミングを保持
						Board.setLastPostedTurn(Board.getTurn());

						// 出せるものが出たので、即場を流す
						isTurnStopFlg = true;
						return isTurnStopFlg;
					}
				}
			}

			// 場のカードより大きいものの中で、一番小さいものを選択
			int selected = -1;
			// Otherwise picks the lowest card that beats the board card; if no card does, the seat
			// passes.
			for (int j = 0; j < playerCards.size(); j++) {

				Log.v("--------比較箇所 --------", "B");
				int result = compareCards(playerCards.get(j), card0);
				if (result > 0) {

					if (selected == -1) {
						selected = j;
					} else {
						Log.v("--------比較箇所 --------", "C");
						int result_ = compareCards(playerCards.get(j), playerCards.get(selected));
						if (result_ < 0) {
							selected = j;
						}

					}
				}
			}

			// 処理
			if (selected == -1) {
				// パス
				pass(p);
				setBoardBlank(p);
			} else {
				// 指定のcardを出す
				Card card = playerCards.get(selected);

				final int num = card.getNum();
				final int mark = card.getMark();
				// The seat number for the toast comes from the turn count modulo the number of
				// players.
				final int no = Board.getTurn() % Board.getPlayer();

				Log.d("COM" + no + "がカードを1枚出す", "マーク:" + markAr[mark] + " , 数値:" + num);

				getBaseActivity().runOnUiThread(new Runnable() {
					@SuppressLint("ShowToast")
					@Override
					public void run() {
						String str_toast = String.format("プレーヤー:%d が マーク:%s , 数値:%d のカードを出します", no, markAr[mark], num);
						// トースト表示
						Toast toast = Toast.makeText(getBaseActivity(), str_toast,Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						toast.show();
					}
				});
				setCard.add(card);

				// 場のカードを一度リセット
				setBoardBlank(p);
				setBoard(p);

				// 出したタイミングを保持
				Board.setLastPostedTurn(Board.getTurn());
			}
		} else if (board_num == 2) {
			// 場のカードを調べる
			Card boardCard1 = boardCards.get(0);
			Card boardCard2 = boardCards.get(1);

			int selectedCard1 = -1;
			int selectedCard2 = -1;

			if (boardCard1.getMark() == 4 && boardCard2.getMark() == 4) {
				// どちらもjokerだとどうあがいても無理なので、パス
				pass(p);
				setBoardBlank(p);
			} else {
				Card boardCard0;
				if (boardCard1.getMark() == 4) {
					// どちらかがJokerの場合は、Jokerでないほうのカードを選択する
					boardCard0 = boardCard2;
				} else if (boardCard2.getMark() == 4) {
					boardCard0 = boardCard1;
				} else {
					// どちらのカードもJokerでない
					boardCard0 = boardCard1;
				}

				// playerCardsからboardCard0より大きな組みをチェック
				for (int i = 0; i < playerCards.size() - 1; i++) {
					Card card1 = playerCards.get(i);
					for (int j = i + 1; j < playerCards.size(); j++) {
						Card card2 = playerCards.get(j);
						if (card1.getNum() == card2.getNum()) {
							// 字の数が同じ場合は、同じ組みだとみなす
							int result1 = compareCards(card1, boardCard0);
							if (result1 > 0 && selectedCard1 == -1
									&& selectedCard2 == -1) {
								// card1がboardCard0より大きい場合は、そのまま選択する
								selectedCard1 = i;
								selectedCard2 = j;
							}
						}
					}
				}

				// 処理
				if (selectedCard1 == -1 || selectedCard2 == -1) {
					// パス
					pass(p);
					setBoardBlank(p);
				} else {
					// 指定のcardを出す
					Card card1 = playerCards.get(selectedCard1);
					Card card2 = playerCards.get(selectedCard2);

					setCard.add(card1);
					setCard.add(card2);

					// 場のカードを一度リセット
					setBoardBlank(p);
					setBoard(p);

					// 出したタイミングを保持
					Board.setLastPostedTurn(Board.getTurn());
				}
			}
		} else {
			if (!Board.isBoardPair() && Board.isBoardPair()) {
				// 数字を調べる
				int boardCard_count = boardCards.size();
				int boardCard_num = -1;
				Card card0 = boardCards.get(0);
				for (int j = 0; j < boardCards.size(); j++) {
					card0 = boardCards.get(j);
					if (card0.getMark() != 4) {
						boardCard_num = card0.getNum();
						break;
					}
				}

				if (boardCard_num != -1) {
					// 場と同じ枚数のPairを探す
					ArrayList<Card> selectedCards = new ArrayList<Card>();
					for (int i = 0; i < playerCards.size() - 2; i++) {
						Card card1 = playerCards.get(i);

						// 数字を調べる
						int result1 = compareCards(card1, card0);
						if (result1 > 0) {
							selectedCards.clear();
							selectedCards.add(card1);

							for (int j = i + 1; j < playerCards.size(); j++) {
								Card card2 = playerCards.get(j);
								if (card1.getNum() == card2.getNum()) {
									// 字の数が同じ場合は、同じ枚数だとみなす
									selectedCards.add(card2);
								}
								if (boardCard_count == selectedCards.size()) {
									// 必要な枚数が揃った時点で終了
									break;
								}
							}// end j
						}// end if
					}// end i

					// 処理
					if (selectedCards.size() == boardCard_count) {
						// 指定のcardを出す
						for (int j = 0; j < selectedCards.size(); j++) {
							Card selectCard = selectedCards.get(j);
							setCard.add(selectCard);
						}

						// 場のカードを一度リセット
						setBoardBlank(p);
						setBoard(p);

						// 出したタイミングを保持
						Board.setLastPostedTurn(Board.getTurn());
					}
				} //end boardCard_num != -1
			}

			// Every call with three or more board cards ends here, so such a board always leads to
			// a pass.
			Log.d("カードが２枚以上ある場合", "パスする");
			pass(p);
			setBoardBlank(p);
		}

		// True only after the spade 3 on a Joker; every other path returns false, even after a
		// play.
		return isTurnStopFlg;
	}

	public void PrintText(String str) {

	}

	public void pass(Player p) {
		Log.v("game log", "pass");
		p.setPass(p.getPass() + 1);

		ButtonSprite pass = getBaseActivity().getResourceUtil()
				.getButtonSprite("chara_pass.png", "chara_pass.png");

		pass.setSize(pass.getWidth() * charaSize, pass.getHeight() * charaSize);
		// Starts just off the right edge beside the portrait, slides in by its own width over 0.3
		// s, waits 1 s and slides back out. A z-index of 30 keeps it above the turn pointer (20),
		// and sortChildren applies the new order.
		pass.setPosition(CAMERA_WIDTH, p.getImg().getY() + 20);
		pass.setZIndex(30);
		attachChild(pass);
		sortChildren();

		pass.registerEntityModifier(new SequenceEntityModifier(

		// カートイン
				new MoveModifier(0.3f, pass.getX(), pass.getX() - pass.getWidth(),
						pass.getY(), pass.getY()),

						// 待機
						new DelayModifier(1),

						// カートアウト
						new MoveModifier(0.3f, pass.getX() - pass.getWidth(), pass.getX(),
								pass.getY(), pass.getY())));
	}

	public void left(Player p) {
		Log.v("game log", "left");

		int num = p.getCards().size();

		// A cleared hand shows no count rather than 0.
		if (num == 0) {
			score[p.getNum()].setText("");
		} else {
			score[p.getNum()].setText(String.valueOf(num));
		}

		// Sums the seat's per-round scores and shows the total with a leading minus; for example,
		// ranks 1 and 3 in two rounds show -4.
		int total = 0;
		for (int score : Board.getScore()[p.getNum()]) {
			total += score;
		}
		totalScore[p.getNum()].setText("-" + String.valueOf(total));
	}

	public void gameClear(Player p) {
		Log.v("game log", "clear");
		// The rank is one more than the number of seats already marked clear. p is flagged only
		// afterwards, so the first finisher gets 1 and chara_1st.png, and the second gets 2.
		int clear = 1;

		for (int i = 0; i < Board.getPlayer(); i++) {
			if (Player[i].isGameClear()) {
				clear++;
			}
		}

		ButtonSprite gameclear = getBaseActivity().getResourceUtil()
				.getButtonSprite(imgClear[clear], imgClear[clear]);

		gameclear.setSize(gameclear.getWidth() * charaSize,
				gameclear.getHeight() * charaSize);
		gameclear.setPosition(CAMERA_WIDTH, p.getImg().getY() + 20);
		gameclear.setZIndex(30);
		attachChild(gameclear);
		gameclear
				.registerEntityModifier(new SequenceEntityModifier(

				// 待機
						new DelayModifier(1),

						// カートイン
						new MoveModifier(0.3f, gameclear.getX(), gameclear.getX()
								- gameclear.getWidth(), gameclear.getY(),
								gameclear.getY())));

		p.setRank(clear);
		p.setGameClear(true);
		// Records the rank as this round's score for the seat.
		Board.getScore()[p.getNum()][Board.getRound()] = clear;

		// When one player is left holding cards, he is ranked last.
		int playing = -1;
		for (int i = 0; i < Player.length; i++) {
			if (!Player[i].isGameClear() && !Player[i].isGameover()) {
				playing = (playing == -1) ? i : -2;
			}
		}
		if (playing >= 0) {
			gameOver(Player[playing]);
		}
	}

	public void gameSet() {
		Log.v("game log", "game set");
		unregisterTouchArea(pass);

		ButtonSprite btnContinue = getBaseActivity().getResourceUtil()
				.getButtonSprite("continue.png", "continue.png");
		btnContinue.setPosition(0, -btnContinue.getHeight());
		// Tag 101 is what onClick checks to start a new game.
		btnContinue.setTag(101);
		btnContinue.setOnClickListener(this);
		registerTouchArea(btnContinue);
		attachChild(btnContinue);

		// After 2 s the result board falls with a bounce from above the screen to y = 0, and the
		// continue button drops the same way to (390, 330). Z-indexes 98, 99 and 100 stack the
		// board, the button and the portraits.
		endBoard.registerEntityModifier(new SequenceEntityModifier(

		// 待機
				new DelayModifier(2),
				new MoveModifier(2, endBoard.getX(), endBoard.getX(),
						endBoard.getY(), 0, EaseBounceOut.getInstance()

				)));

		endBoard.setZIndex(98);
		sortChildren();

		btnContinue.registerEntityModifier(new SequenceEntityModifier(

		// 待機
				new DelayModifier(2),

				new MoveModifier(2, 390, 390, btnContinue.getY(), 330,
						EaseBounceOut.getInstance())));

		btnContinue.setZIndex(99);
		sortChildren();

		// Per rank: target x, y and scale. Rank 1 goes to (100, 30) at full size, and ranks 2 to 4
		// go to x 50 at y 140, 250 and 360 at 0.65. Each seat's rank must be between 1 and 4
		// because it indexes this table. This local table hides the static pos field inside
		// gameSet.
		float[][] pos = { { 100, 30, (float) 1.0 }, { 50, 140, (float) 0.65 },
				{ 50, 250, (float) 0.65 }, { 50, 360, (float) 0.65 } };

		for (int i = 0; i < Player.length; i++) {
			Player[i].getImg().setZIndex(100);
			sortChildren();
			Player[i]
					.getImg()
					.registerEntityModifier(
							new SequenceEntityModifier(

							// 待機
									new DelayModifier(4),

									new ParallelEntityModifier(new ScaleModifier(
											2, 1, pos[Player[i].getRank() - 1][2]),
											new MoveModifier(2, Player[i].getImg().getX(),
													pos[Player[i].getRank() - 1][0],
													Player[i].getImg().getY(),
													pos[Player[i].getRank() - 1][1]))));
		}

		// 広告表示
		getBaseActivity().visibleNativeViewFromId(R.id.adArea);
	}

	public void gameOver(Player p) {
		Log.v("game log", "game over");
		// Takes 60 ticks off checkTime so the next CPU move waits longer while the game-over
		// balloon comes in.
		checkTime = checkTime - 60;

		int drop = 0;

		for (int i = 0; i < Board.getPlayer(); i++) {
			if (Player[i].isGameover()) {
				drop++;
			}
		}
		// The rank counts down from the seat count, so the first seat to go out this way gets 4
		// and the next gets 3.
		p.setRank(Board.getPlayer() - drop);
		p.setGameover(true);
		Board.getScore()[p.getNum()][Board.getRound()] = p.getRank();
		left(p);

		ButtonSprite go = getBaseActivity().getResourceUtil()
				.getButtonSprite("chara_gameover.png", "chara_gameover.png");

		go.setSize(go.getWidth() * charaSize, go.getHeight() * charaSize);
		go.setPosition(CAMERA_WIDTH, p.getImg().getY() + 20);
		// A z-index of 10 puts this balloon below the turn pointer, unlike the pass and clear
		// balloons at 30.
		go.setZIndex(10);
		attachChild(go);
		go.registerEntityModifier(new SequenceEntityModifier(

		// 待機
				new DelayModifier(1),

				// カートイン
				new MoveModifier(0.3f, go.getX(), go.getX() - go.getWidth(),
						go.getY(), go.getY())));
	}

	public void setFace() {
		// Maps a standing (0 is best) to the face number passed to getImg: standings 0 and 1 swap,
		// and 2 and 3 map to themselves.
		int[] face = { 1, 0, 2, 3 };
		for (int i = 0; i < Player.length; i++) {
			Player[i].getImg().detachSelf();
			int chk = 0;
			// A seat still playing counts the rivals that are not out and have either cleared or
			// hold fewer cards. For example, 10 cards against others holding 5, 12 and 8 gives 2.
			// A finished seat uses rank − 1 instead.
			if (!(Player[i].isGameover() || Player[i].isGameClear())) {
				for (int j = 0; j < Player.length; j++) {
					if (i != j && !Player[j].isGameover()
							&& (Player[j].isGameClear() || Player[i]
									.getCards().size() > Player[j].getCards()
									.size())) {
						{
							chk++;
						}
					}
				}
			} else {
				chk = Player[i].getRank() - 1;
			}

			// The portrait is reattached after getImg(int), and sortChildren restores the z-order
			// each time.
			Player[i].getImg(face[chk]);
			attachChild(Player[i].getImg());
			sortChildren();
		}
	}

	public void turnEnd() {
		Log.v("game log", "turn end");
		if (Board.isGameSet()) {
			gameSet();
		} else {
			// On seat 0's turn, a human still playing gets playerActive, which the updateHandler
			// handshake turns into live buttons; a finished seat 0 is skipped.
			if (Board.isPlayerTurn(0)) {
				if (!(Player[0].isGameover() || Player[0].isGameClear())) {
					playerActive = true;
				} else {
					skipTurn();
				}
			}

			// 次のプレイヤーがまだゲームの途中なのかを判定する
			if (Player[Board.getNowPlayer()].isGameClear()
					|| Player[Board.getNowPlayer()].isGameover()) {
				skipTurn();
				turnEnd();
			}

			// After 1 s the pointer slides to the height of the current seat's portrait.
			charaPointer
					.registerEntityModifier(new SequenceEntityModifier(

					// 待機
							new DelayModifier(1),

							new MoveModifier(0.5f, charaPointer.getX(),
									charaPointer.getX(),
									charaPointer.getY(),
									Player[Board.getNowPlayer()].getImg()
											.getY())));
		}
	}

	/**
	 * Skips a finished seat's turn. When that seat played last, the trick passes on with its turn,
	 * so the next seat still playing leads once the others have passed.
	 */
	private void skipTurn() {
		if (Board.getLastPostedTurn() % Player.length == Board.getNowPlayer()) {
			// The recorded turn becomes the index that turnAdd moves to, which hands the last play
			// on to the following turn for the reset check in cpu and the Set button.
			Board.setLastPostedTurn(Board.getTurn() + 1);
		}
		Board.turnAdd();
	}

	public void miyako() {
	}

	// キーイベント発生時に呼ばれる。
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = false;
		// A Back key press hides the ad area and is consumed by returning true; every other key is
		// left unhandled.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// 広告非表示
			getBaseActivity().invisibleNativeViewFromId(R.id.adArea);

			result = true;
		}
		return result;
	}

	// ButtonSpriteクラスのonClickイベントを実装
	@Override
	public void onClick(final ButtonSprite pButtonSprite,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// 判定してその押したボタンの処理
		if (pButtonSprite.getTag() >= 0 && pButtonSprite.getTag() < 100) {
			selectedCard(pButtonSprite);
		} else {
			switch (pButtonSprite.getTag()) {
			case 101:
				Log.v("touch", "continue");

				// 画像アンロード
				ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();

				// 再度ゲームシーンを追加し、戻ってきた場合を考慮して（Nativeadも表示されたままなので）2つ前のシーンは削除
				KeyListenScene multi = new MultiScene(getBaseActivity());
				getBaseActivity().getEngine().setScene(multi);
				getBaseActivity().appendScene(multi);
				getBaseActivity().getSceneArray().remove(
						getBaseActivity().getSceneArray().size() - 2);
				break;
			}
		}
	}

	public void selectedCard(final ButtonSprite pButtonSprite) {
		// Tapping a selected card again deselects it: its alpha goes back to 1 and it leaves
		// setCard.
		for (int i = 0; i < setCard.size(); i++) {
			if (setCard.get(i).getCard().getTag() == pButtonSprite.getTag()) {
				setCard.get(i).getCard().setAlpha(1);
				setCard.remove(i);
				return;
			}
		}

		// Otherwise the tag is looked up in seat 0's hand. A match is half-faded and added to the
		// selection, and a tag that is not in the hand does nothing.
		int n = -1;
		for (int i = 0; i < Player[0].getCards().size(); i++) {
			if (Player[0].getCards(i).getCard().getTag() == pButtonSprite
					.getTag()) {
				n = i;
				break;
			}
		}

		if (n != -1) {
			if (Board.getBoardCard().size() != 0) {
			}

			pButtonSprite.setAlpha((float) 0.5);
			setCard.add(Player[0].getCards(n));
		}
	}

	public boolean selectCheckMin(Card c) {
		boolean selectable = true;

		// A spade 3 on a Joker is allowed. Otherwise the method finds index i of the board card's
		// number and index j of c's number in Board.getViewRate(), and allows c only when j < i. A
		// number of c missing from the list leaves j at the list length and gives false, and a
		// missing board number also gives false. At least one board card is needed.
		if (Board.getBoardCard(0).getMarkAr().equals("Joker")
				&& c.getMarkAr().equals("S") && c.getNum() == 3) {
			selectable = true;
		} else {
			selectable = false;
			for (int i = 0; i < Board.getViewRate().length; i++) {
				if (Board.getViewRate()[i].equals(String.valueOf(Board
						.getBoardCard(0).getNum()))) {
					int j = 0;
					while (j < Board.getViewRate().length) {
						if (Board.getViewRate()[j].equals(String.valueOf(c
								.getNum()))) {
							break;
						}
						j++;
					}

					if (i > j) {
						selectable = true;
					} else {
						selectable = false;
					}
					break;
				}
			}
		}

		return selectable;
	}

	public boolean selectCheckPair(Card c) {
		boolean result = false;
		return result;
	}

	public boolean selectCheckSteps(Card c) {
		return !Board.isSteps();
	}

	public boolean selectCheckLock(Card c) {
		return !Board.isLock();
	}

	// シーンがタッチされた時に呼ばれる。
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		float x = pSceneTouchEvent.getX();
		float y = pSceneTouchEvent.getY();
		return true;
	}

	@Override
	public void prepareSoundAndMusic() {
	}

	/**
	 * カードがセットされた結果、場がリセットされてよいかをチェックする
	 *
	 * @return
	 *	場を流すことが可能な場合は true
	 * 	場を流すことができない場合は false
	 */
	public boolean isTurnStop() {
		boolean isTurnStopFlg = true;

		// とりあえず場にあるカードの枚数を数える
		LinkedList<Card> boardCards = Board.getBoardCard();


		// 場に1枚でJokerが乗ってる場合
		if (boardCards.size() == 1) {
			if (setCard.size() == 1) {
				Card card0 = boardCards.get(0);
				Card card1 = setCard.get(0);


				if (card0.getMark() == 4 && card1.getMark() == 0 && card1.getNum() == 3) {
					return isTurnStopFlg;
				}
			}
		}

		int count_8 = 0;
		int count_other = 0;
		int count_jk = 0;
		// Counts the selection as eights, Jokers and other cards. The number test comes first, so
		// a card numbered 8 counts as an eight whatever its mark.
		for (int j = 0; j < setCard.size(); j++) {
			Card card1 = setCard.get(j);
			int num = card1.getNum();
			int mark = card1.getMark();
			if (num == 8) {
				count_8 += 1;
			} else if ( mark == 4) {
				count_jk += 1;
			} else {
				count_other += 1;
			}
		}


		// Ends the trick for a single 8, or for a set made only of eights and Jokers with at least
		// one 8 and at least two cards in all. For example, [8, Joker] gives true, while [8, 9]
		// and an empty selection give false.
		if ((setCard.size() == 1 && count_8 == 1) || (count_other == 0 && count_8 >= 1 && (count_8 + count_jk >= 2))) {
			return isTurnStopFlg;
		}
		isTurnStopFlg = false;
		return isTurnStopFlg;
	}

	public boolean isAbleSubmitCard() {
		boolean isAbleSubmit = false;
		// とりあえず場にあるカードの枚数を数える
		LinkedList<Card> boardCards = Board.getBoardCard();

		// 1.boardCards = 0 : 空
		if (boardCards.size() == 0) {
			// 一枚出しの場合
			if (setCard.size() == 1) {
				isAbleSubmit = true;
			} else if (setCard.size() == 2) {
				// ペア出しの場合

				Card card1 = setCard.get(0);
				Card card2 = setCard.get(1);
				if (card1.getMark() == 4 || card2.getMark() == 4) {
					// どちらかがJokerの場合は、出していい
					isAbleSubmit = true;
				} else if (card1.getNum() == card2.getNum()) {
					// 同じ数字のカードを2枚出そうとした
					isAbleSubmit = true;
				} else {
					isAbleSubmit = false;
				}
			} else {
				// 複数出しの場合
				isAbleSubmit = false;

				// Three or more cards on an empty board are valid when MultiUtil accepts them as a
				// pair set or as steps.
				MultiUtil multiUtil = new MultiUtil();

				// ペアチェック
				if (multiUtil.isCardsPair(setCard) == true) {
					isAbleSubmit = true;
				}

				// 階段チェック
				if (multiUtil.isCardsSteps(setCard) == true) {
					isAbleSubmit = true;
				}
			}
		} else if (boardCards.size() == 1) {
			// boardCards = 1
			if (setCard.size() == 1) {
				Card card1 = setCard.get(0);
				Card card2 = boardCards.get(0);

				// 一枚出しの場合
				if (compareCards(card1, card2) > 0) {
					isAbleSubmit = true;
				}

				// 場のJokerにスペードの3を出す場合はOK
				if (card2.getMark() == 4 && card1.getMark() == 0 && card1.getNum() == 3) {
					isAbleSubmit = true;
				}
			} else {
				isAbleSubmit = false;
			}
		} else if (boardCards.size() == 2) {
			// boardCards = 2
			// 基準となるboardCardsは、Jokerでない方を使う
			if (setCard.size() == 2) {
				Card boardCard1 = boardCards.get(0);
				Card boardCard2 = boardCards.get(1);
				Card setCard1 = setCard.get(0);
				Card setCard2 = setCard.get(1);

				if (boardCard1.getMark() == 4 && boardCard2.getMark() == 4) {
					// どちらもJokerの場合は、パス(isAbleSubmit=Falseのまま)
					isAbleSubmit = false;
				} else {
					Card boardCard0;
					// 基準となるカード
					if (boardCard1.getMark() == 4) {
						boardCard0 = boardCards.get(1);
					} else if (boardCard2.getMark() == 4) {
						boardCard0 = boardCards.get(0);
					} else {
						boardCard0 = boardCards.get(0);
					}

					// Two Jokers always beat the pair, a card played with a Joker must beat the
					// reference on its own, and two plain cards must share a number and beat it.
					// For example, [7, 7] on [5, 5] is accepted, and [4, 4] or [7, 8] is not.
					if (setCard1.getMark() == 4 && setCard2.getMark() == 4) {
						// どちらもJokerならOK
						isAbleSubmit = true;
					} else if (setCard1.getMark() == 4) {
						// 出す手札が、カードとJokerの場合
						if (compareCards(setCard2, boardCard0) > 0) {
							isAbleSubmit = true;
						} else {
							isAbleSubmit = false;
						}
					} else if (setCard2.getMark() == 4) {
						// 出す手札が、カードとJokerの場合
						if (compareCards(setCard1, boardCard0) > 0) {
							isAbleSubmit = true;
						} else {
							isAbleSubmit = false;
						}
					} else {
						// Jokerが出されていない場合
						if (setCard1.getNum() == setCard2.getNum()) {
							// 2枚とも同じ数字が出された
							if (compareCards(setCard1, boardCard0) > 0) {
								isAbleSubmit = true;
							} else {
								isAbleSubmit = false;
							}
						} else {
							// 異なる数字のカードが出された場合
							isAbleSubmit = false;
						}
					}
				}
			} else if (boardCards.size() == setCard.size()){
				isAbleSubmit = true;

				if (Board.isBoardPair()) {
					// boardCards
					//  - Jokerなしのパターン
					//  - Jokerありのパターン
					//
					// setCard「Jokerなしのパターン」の場合
					// - Pair出し: 数字一致が一致しないとだめ
					//
					// setCard「Jokerありのパターン」の場合
					// - Pair出し: 数字一致が一致しなくてもよい、boardCardに合わせる。
					//

					// 倍数階段のチェック
					for (int j = 0; j < boardCards.size(); j++) {
						if (boardCards.get(j).getMark() != 4) {
							Card card = boardCards.get(j);
						}
					}

					int setCard_num = -1;
					for (int j = 0; j < setCard.size(); j++) {
						Card setCard1 = setCard.get(j);
						if (setCard1.getMark() == 4) {
							// Jokerの場合は、スルー
							continue;
						} else {
							if (setCard_num != -1) {
								// すでに数字がセットされている場合は、出せない
								return false;
							}
							setCard_num = setCard1.getNum();
						}
					}
 				} else if ( Board.isBoardSteps() ) {
					// 階段出し
					Integer step_base_mark = setCard.get(0).getMark();
					Integer step_base_num = setCard.get(0).getNum();


					for (int j = 0; j < setCard.size() - 1; j++) {

						Card card1 = setCard.get(j);
						Card card2 = setCard.get(j + 1);

					}
				}
				else {
					// 倍数階段でも階段でもない場合
					isAbleSubmit = false;
				}
			}
			else
			{
				// 枚数が異なる
				isAbleSubmit = false;
			}
		}

		// A board with three or more cards matches none of the outer branches, so the result stays
		// false.
		return isAbleSubmit;
	}
}
