/*
 * Tracks a memory-game board: a positional list of cards, a player count and a turn counter whose
 * remainder picks the current player. Matched cards are replaced by null rather than removed, so
 * every other card keeps its index for getCards(int) and setCards(Card, int).
 */
package net.daldelor.osomatsutrump;

import java.util.LinkedList;

public class MemoryBoard {
	private int player = 1;
	private int maxPass = 3;
	private int turn = 0;
	private LinkedList<Card> Cards = new LinkedList<Card>();
	private boolean gameClear= false;
	MemoryBoard(){
		
	}
	MemoryBoard(int player){
		this.setPlayer(player);
		
	}
	public boolean isGameSet(){
		return gameClear;
	}
	/**
	 * Compares by mark and num and skips slots that are already null. For example, passing a
	 * matched pair nulls both positions and leaves the list length unchanged.
	 */
	public void removeCards(Card[] RemoveCards){
		for(int i=0;i<RemoveCards.length;i++){
			for(int j=0;j<this.Cards.size();j++){
				if(Cards.get(j)!=null){
				if(RemoveCards[i].getMark() == Cards.get(j).getMark() &&  RemoveCards[i].getNum() == Cards.get(j).getNum() ){
					Cards.set(j, null);
				}
				}
			}
		}
	}
	public int getPlayer() {
		return player;
	}
	/**
	 * Turn modulo player count: with 4 players, turn 6 gives player 2. A player count of 0 makes
	 * this throw ArithmeticException.
	 */
	public int getNowPlayer(){
		return turn % player ;
	}
	public void setPlayer(int player) {
		this.player = player;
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
	public LinkedList<Card> getCards() {
		return Cards;
	}
	public Card getCards(int i) {
		return this.Cards.get(i);
	}
	public void setCards(LinkedList<Card> Cards) {
		this.Cards = Cards;
	}
	public void setCards(Card card ,int i ) {
		this.Cards.set(i,card);
	}
	public void setGameClear(boolean gameClear) {
		this.gameClear = gameClear;
	}
	
}
