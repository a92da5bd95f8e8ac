/*
 * Holds the full state of one multiplayer card-game table: the player count, a turn counter, the
 * round, rule switches that all start enabled, the state of the current board, a per-player score
 * table, the cards now on the board and a trade table. Whose turn it is comes from the turn
 * counter modulo the player count, so callers only ever advance or set the counter. Both
 * constructors build the same trade table and clear the scores. getViewRate picks the reversed
 * rank order only when the revolution rule and the board revolution are both on.
 */
package net.daldelor.osomatsutrump;

import java.util.LinkedList;

public class MultiBoard {

	/**
	 * RATE lists rank names strongest first after the Joker, and RATE_R keeps the Joker first but
	 * reverses the rest; getViewRate returns one or the other.
	 */
	final static String[] RATE = {"Joker","2","A","K","Q","J","10","9","8","7","6","5","4","3"};
	final static String[] RATE_R = {"Joker","3","4","5","6","7","8","9","10","J","Q","K","A","2"};
	/**
	 * Card numbers in RATE's order read from its weak end, 3 first and 2 last, with 1 placed after
	 * 13 as the ace; INT_RATE_R is the same list reversed.
	 */
	final static int[] INT_RATE = {3,4,5,6,7,8,9,10,11,12,13,1,2};
	final static int[] INT_RATE_R = {2,1,13,12,11,10,9,8,7,6,5,4,3};

	
//	player:プレイヤー数
//	turn:現在のターン
//	lastPostedTurn:前回の投稿ターン
//	round:現在のラウンド
	private int 		player = 1;
	private int 		turn = 0;
	private int 		lastPostedTurn = 0;
	private int 		round = 0;
	
	/**
	 * Rule switches for the game, all on by default; the board* fields below describe the current
	 * board and start off.
	 */
	private boolean		miyako = true;
	private boolean 	revolution = true;
	private boolean 	steps = true;
	private boolean		lock = true;
	/**
	 * Counter raised by one in siyouAdd and otherwise only read or set.
	 */
	private int			siyou = 0;
	
	private int			boardStep = 0;
	/**
	 * Four flags, one per index 0 to 3; MultiUtil treats mark 4 as the Joker, so 0 to 3 cover the
	 * four suits.
	 */
	private boolean[]	boardLockColor = {false,false,false,false};
	private boolean		boardLock = false;
	private boolean		boardRevolution = false;
	private boolean		boardSteps = false;
	private boolean		boardPair = false;
	/**
	 * Four rows of 20 columns; isGameSet reads columns 0 to round, so round must stay below 20 or
	 * it throws.
	 */
	private int[][]		boardScore;
	private LinkedList<Card> boardCard;
	/**
	 * 53 pairs: the Joker with an empty rank, then every rank in RATE order, each in the suits S,
	 * H, D and C.
	 */
	private String[][]	trade;

	/**
	 * player stays at 1 here, so getNowPlayer returns 0 until setPlayer is called.
	 */
	MultiBoard(){
		boardScore = new int[4][20];
		boardCard  = new LinkedList<Card>();
		trade = new String[][]{
				{"Joker",""},
				{"S","2"},{"H","2"},{"D","2"},{"C","2"},
				{"S","A"},{"H","A"},{"D","A"},{"C","A"},
				{"S","K"},{"H","K"},{"D","K"},{"C","K"},
				{"S","Q"},{"H","Q"},{"D","Q"},{"C","Q"},
				{"S","J"},{"H","J"},{"D","J"},{"C","J"},
				{"S","10"},{"H","10"},{"D","10"},{"C","10"},
				{"S","9"},{"H","9"},{"D","9"},{"C","9"},
				{"S","8"},{"H","8"},{"D","8"},{"C","8"},
				{"S","7"},{"H","7"},{"D","7"},{"C","7"},
				{"S","6"},{"H","6"},{"D","6"},{"C","6"},
				{"S","5"},{"H","5"},{"D","5"},{"C","5"},
				{"S","4"},{"H","4"},{"D","4"},{"C","4"},
				{"S","3"},{"H","3"},{"D","3"},{"C","3"}};
		scoreReset();
	}
	
	MultiBoard(int player){
		boardScore = new int[4][20];
		boardCard  = new LinkedList<Card>();
		trade = new String[][]{
				{"Joker",""},
				{"S","2"},{"H","2"},{"D","2"},{"C","2"},
				{"S","A"},{"H","A"},{"D","A"},{"C","A"},
				{"S","K"},{"H","K"},{"D","K"},{"C","K"},
				{"S","Q"},{"H","Q"},{"D","Q"},{"C","Q"},
				{"S","J"},{"H","J"},{"D","J"},{"C","J"},
				{"S","10"},{"H","10"},{"D","10"},{"C","10"},
				{"S","9"},{"H","9"},{"D","9"},{"C","9"},
				{"S","8"},{"H","8"},{"D","8"},{"C","8"},
				{"S","7"},{"H","7"},{"D","7"},{"C","7"},
				{"S","6"},{"H","6"},{"D","6"},{"C","6"},
				{"S","5"},{"H","5"},{"D","5"},{"C","5"},
				{"S","4"},{"H","4"},{"D","4"},{"C","4"},
				{"S","3"},{"H","3"},{"D","3"},{"C","3"}};
				// Must be nonzero, because getNowPlayer and isPlayerTurn take the turn modulo this
				// value.
				this.player = player;
				scoreReset();
	}
	public void scoreReset(){
		for(int i=0; i<boardScore.length; i++){
			for(int j=0; j<boardScore[i].length; j++){
				boardScore[i][j] = 0;
			}
		}
	}

	/**
	 * chk is not reset between rows, so 8 is compared with the running total of all rows checked
	 * so far: row sums 3, 3 and 2 over columns 0..round give true at the third row.
	 */
	public boolean isGameSet(){
		int chk = 0;
		for(int i=0; i<boardScore.length; i++){
			for(int j=0; j<=round; j++){
				chk += boardScore[i][j];			}
			if(chk >= 8){
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Seat index of the current turn, for example turn 7 with 3 players gives 1.
	 */
	public int getNowPlayer(){
		return turn%player;
	}
	
	/**
	 * Accepts every card; the argument is not read.
	 */
	public boolean isSetCard(Card c){
		return true;
	}
	
	public int getPlayer(){
		return this.player;
	}
	public void setPlayer(int player){
		this.player = player ;
	}
	
	public int getTurn(){
		return this.turn;
	}
	public void setTurn(int turn){
		this.turn = turn ;
	}
	
	public void turnAdd()
	{
		this.turn += 1;
	}
	
	/**
	 * True when the given seat index equals turn modulo the player count.
	 */
	public boolean isPlayerTurn(int player)
	{
		return ((turn%this.player)==player);
	}


	public int getRound() {
		return round;
	}

	public void setRound(int round) {
		this.round = round;
	}
	
	public int getLastPostedTurn() {
		return lastPostedTurn;
	}

	public void setLastPostedTurn(int lastPostedTurn) {
		this.lastPostedTurn = lastPostedTurn;
	}
	
	public boolean isMiyako() {
		return miyako;
	}
	public void setMiyako(boolean miyako) {
		this.miyako = miyako;
	}
	public boolean isBoardSteps() {
		return boardSteps;
	}
	public void setBoardSteps(boolean boardSteps) {
		this.boardSteps = boardSteps;
	}
	public boolean isBoardPair() {
		return boardPair;
	}
	public void setBoardPair(boolean boardPair) {
		this.boardPair = boardPair;
	}
	public boolean isRevolution() {
		return revolution;
	}
	public void setRevolution(boolean revolution) {
		this.revolution = revolution;
	}
	public boolean isSteps() {
		return steps;
	}
	public void setSteps(boolean steps) {
		this.steps = steps;
	}
	public boolean isLock() {
		return lock;
	}
	public void setLock(boolean lock) {
		this.lock = lock;
	}
	/**
	 * getScore and getBoardScore return the same live array, and setScore and setBoardScore both
	 * replace it, so changes through any of them are shared.
	 */
	public int[][] getScore() {
		return boardScore;
	}
	public void setScore(int[][] score) {
		this.boardScore = score;
	}
	
	public int getBoardStep(){
		return this.boardStep;
	}
	
	public void setBoardStep(int boardStep){
		this.boardStep = boardStep;
	}
	
	public boolean isBoardLock(){
		return this.boardLock;
	}

	public void setBoardLock(boolean boardLock){
		this.boardLock = boardLock;
	}
	
	public boolean isBoardRevolution() {
		return boardRevolution;
	}
	public void setBoardRevolution(boolean boardRevolution) {
		this.boardRevolution = boardRevolution;
	}
	public int[][] getBoardScore() {
		return boardScore;
	}
	public void setBoardScore(int[][] boardScore) {
		this.boardScore = boardScore;
	}
	public LinkedList<Card> getBoardCard() {
		return boardCard;
	}
	/**
	 * Throws IndexOutOfBoundsException for an index outside the list.
	 */
	public Card getBoardCard(int i) {
		return boardCard.get(i);
	}
	public void setBoardCard(LinkedList<Card> boardCard) {
		this.boardCard = boardCard;
	}
	public void addBoardCard(Card boardCard) {
		this.boardCard.add(boardCard);
	}
	public void resetBoardCard() {
		this.boardCard.clear();
	}
	
	public void siyouAdd(){
		this.siyou = this.siyou+1;
	}
	public int getSiyou() {
		return siyou;
	}
	public void setSiyou(int siyou) {
		this.siyou = siyou;
	}
	/**
	 * Returns the live array, so callers that change it change the board state.
	 */
	public boolean[] getBoardLockColor() {
		return boardLockColor;
	}
	public void setBoardLockColor(boolean[] boardLockColor) {
		this.boardLockColor = boardLockColor;
	}
	public String[][] getTrade() {
		return trade;
	}
	public void setTrade(String[][] trade) {
		this.trade = trade;
	}
	
	/**
	 * Reversed order needs both the revolution rule enabled and a revolution active on the board.
	 */
	public String[] getViewRate(){
		if(this.isRevolution() && this.isBoardRevolution()){
			return RATE_R;
		}
		return RATE;
	}
	
	
}
