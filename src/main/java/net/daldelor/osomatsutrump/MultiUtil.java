/*
 * Inspects a group of Card objects played together: it pulls out their numbers or marks and tests
 * whether they form a same-number set or a same-mark run. In both tests a card with mark 4 acts as
 * the Joker and matches anything.
 */
package net.daldelor.osomatsutrump;

import java.util.LinkedList;

public class MultiUtil {
//	カードをカードの数値だけを入れた配列に変換します。
	public int[] cardsToNums(LinkedList<Card> cards){
		int[] card_nums = new int[cards.size()];
		Card temp;
		for(int j = 0; j < cards.size(); j++){
			temp = cards.get(j);
			card_nums[j] = temp.getNum();
		}
		// Numbers come back sorted ascending, while cardsToMarks keeps list order, so the two
		// arrays' positions do not line up.
		this.arraySort(card_nums);
		return card_nums;
	}
	
//	カードをカードのマークだけを入れた配列に変換します。
	public int[] cardsToMarks(LinkedList<Card> cards){
		int card_marks[] = new int[cards.size()];
		Card c;
		for(int j = 0; j < cards.size(); j++){
			c = cards.get(j);
			card_marks[j] = c.getMark();
		}
		return card_marks;		
	}
	
//	同じ数字で構成されているカード郡かを判別します。
	public boolean isCardsPair(LinkedList<Card> cards){
		// Jokers are skipped and the first other card sets the number to match; an empty list
		// returns false and a list of only Jokers returns true.
		boolean pair = false;
		int card_num = -1;
		for(int j = 0; j < cards.size(); j++){
			Card card = cards.get(j);
			if(card.getMark() == 4){
				pair = true;
				continue;
			} else if(card_num == -1){
				card_num = card.getNum();
				pair = true;
				continue;				
			}
			if(card_num != card.getNum()){
				pair = false; break;
			}else{
				pair = true;				
			}
		}	
		
		return pair;
	}

//	カードが連続しているかを判別します。
	public boolean isCardsSteps(LinkedList<Card> cards){
    	boolean isSteps = false;
		int steps_mark  = -1;
		int steps_start = 999;
		int steps_end   = -1;
		int count_jk 	= 0;
		int cards_size  = cards.size();
		for(int j = 0; j < cards.size(); j++){
    		Card card = cards.get(j);
    		int card_num  = card.getNum();
    		int card_mark = card.getMark();
    		// The first non-Joker fixes the mark every later card must share; any other mark
    		// returns false at once.
    		if(steps_mark == -1 && card_mark != 4){
    			steps_mark = card_mark;
    		}
    		if(steps_mark == -1 || card_mark == 4 || steps_mark == card_mark){
    			// Ace and 2 become 14 and 15 so they sit above K, which is 13, in a run.
    			if((card_num == 1)){
        			card_num = 14;
        		}else if(card_num == 2){
        			card_num = 15;
        		}

    			if(card.getMark() == 4){
    				count_jk++;
    			}else{
        			if(card_num < steps_start) steps_start = card_num;
        			if(steps_end < card_num  ) steps_end = card_num;    				
    			}
    		}else{
    			isSteps = false;
    			return isSteps;
    		}
		}
		// The Jokers fill the gaps inside the run or extend it at either end.
		if((steps_end - steps_start) + 1 - (cards_size - count_jk) <= count_jk){
			// For 4, 6 and one Joker the span is 6 - 4 + 1 = 3, less 2 real cards leaves 1 gap,
			// which the 1 Joker fills; an empty list gives a negative value and so is true.
			isSteps = true;
		};
		return isSteps;
	}
	
	/**
	 * Sorts ascending in place by swapping each later smaller value into position i.
	 */
	public void arraySort(int[] array){
		for(int i = 0; i < array.length - 1; i++){
			for(int j = i + 1; j < array.length; j++){
				if(array[i] > array[j]){
					int tmp = array[i];
					array[i] = array[j];
					array[j] = tmp;
				}
			}
		}
    }
}
