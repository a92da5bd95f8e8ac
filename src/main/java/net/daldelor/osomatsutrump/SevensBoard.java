package net.daldelor.osomatsutrump;

/**
 * The Sevens table: one place per mark (0 to 3) and number (1 to 13), 0 while empty and 1 once a
 * card lies there, with the turn and the pass limit.
 */
public class SevensBoard {
	private int player = 1;
	private int maxPass = 3;
	private int turn = 0;
	private int[][] board = new int[4][14];

	SevensBoard(){
		
	}
	SevensBoard(int player){
		this.setPlayer(player);
	}
	/**
	 * True once all 52 places are set; by then every hand is empty.
	 */
	public boolean isGameSet(){
		for(int i=0;i<4;i++){
			for(int j=1;j<=13;j++){
				if(board[i][j] == 0){
					return false;
				}
			}
		}
		return true;
	}
	public int getBoard(int mark, int num) {
		return board[mark][num];
	}
	public void setBoard(int mark, int num, int value) {
		this.board[mark][num] = value;
	}
	public int getPlayer() {
		return player;
	}
	public void setPlayer(int player) {
		this.player = player;
	}
	public int getNowPlayer(){
		return turn % player;
	}
	public int getMaxPass() {
		return maxPass;
	}
	public void setMaxPass(int maxPass) {
		this.maxPass = maxPass;
	}
	public int getTurn() {
		return turn;
	}
	public void setTurn(int turn) {
		this.turn = turn;
	}
	public void turnAdd(){
		this.turn += 1;
	}
	public boolean isPlayerTurn(int p){
		return turn % player == p;
	}
}
