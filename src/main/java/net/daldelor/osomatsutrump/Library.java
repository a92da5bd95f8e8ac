/*
 * Holds a deck of Card objects in a LinkedList and lets callers shuffle it and take cards off it.
 * The constructor builds 54 cards: four suits of 1 to 13, then jokers with num 0 and 1. Each card
 * creates its sprites through the activity.
 */
package net.daldelor.osomatsutrump;

import java.util.LinkedList;
import java.util.Random;

public class Library {
	private LinkedList<Card> Cards = new LinkedList<Card>();
	Library(MultiSceneActivity activity){
		for(int i=0;i<4;i++){
			for(int j=1;j<=13;j++){
				this.Cards.add(new Card(activity,i,j));
			}
		}
		this.Cards.add(new Card(activity,4,0));
		this.Cards.add(new Card(activity,4,1));
	}
	/**
	 * Moves a uniformly random remaining card into a new list until the old list is empty, then
	 * swaps the lists. The loop bound is fixed before removals shrink Cards.
	 */
	public void shuffleLibrary(){
		LinkedList<Card> CopyCards = new LinkedList<Card>();
		Random rnd = new Random();
		int i=0;
		int length = Cards.size() ;
		for(i=0 ; i< length ; i++){
			int  j = rnd.nextInt(Cards.size());
			CopyCards.add(Cards.get(j));
				Cards.remove(j);
		}
		Cards = CopyCards;
	}

	/**
	 * Removes only the first card matching both fields; no match leaves the deck unchanged.
	 */
	public void removeCard(int mark ,int num){
		for(int i=0;i<Cards.size();i++){
			if(Cards.get(i).getNum() == num && Cards.get(i).getMark() == mark){
				Cards.remove(i);
				break;
			}
		}
	}

	public void removeCard(Card hope){
		for(int i=0;i<Cards.size();i++){
			if(Cards.get(i).getNum() == hope.getNum() && Cards.get(i).getMark() == hope.getMark()){
				Cards.remove(i);
				break;
			}
		}
	}
	/**
	 * Returns null when the deck has no card with this mark and num. The two jokers differ only by
	 * num, so each can be asked for.
	 */
	public Card drawCard(int mark,int num){
		Card card=null;	
		if(this.Cards.size() > 0){
			for(int i=0 ; i<this.Cards.size() ; i++){
				if(this.Cards.get(i).getMark()== mark && this.Cards.get(i).getNum() == num){
			card = Cards.get(i);
			this.removeCard(this.Cards.get(i));
			break;
				}
			}
		}
		return card;
	}
	/**
	 * Takes from the front, so after shuffleLibrary this gives the top of the shuffled order;
	 * returns null on an empty deck.
	 */
	public Card drawCard(){
		Card card;
		if(this.Cards.size() > 0){
			card = Cards.get(0);
			this.removeCard(this.Cards.get(0));
		}else{
			card = null;
		}
		return card;
	}	
	public Card drawRandomCard(){
		Card card;
		if(this.Cards.size() > 0){
			Random rnd = new Random();
			int i = rnd.nextInt(this.Cards.size());
			card = Cards.get(i);
			this.removeCard(this.Cards.get(i));
		}else{
			card = null;
		}
		return card;
	}
	public LinkedList<Card> getCards() {
		return Cards;
	}
	public void setCards(LinkedList<Card> Cards) {
		this.Cards = Cards;
	}
}
