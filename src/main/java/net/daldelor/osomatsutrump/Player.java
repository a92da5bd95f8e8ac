/*
 * Holds one participant's state: whether a person or the computer plays (mode), counters such as
 * passes, rank and score, the hand of cards, and the character's sprite. The constructor loads
 * face 0 of the character as the sprite, getImg(int) swaps in another face in place, and sortCards
 * reorders the hand by mark, then by number.
 */
package net.daldelor.osomatsutrump;

import java.util.LinkedList;

import org.andengine.entity.sprite.Sprite;

public class Player{
	private MultiSceneActivity ma;
	private int mode = 0;  // 0:me 1:com
	private String name = "";
	private int pass = 0;
	private boolean gameClear = false;
	private boolean gameover = false;
	private int rank = 0;
	private int score = 0;
	private int num = 0;
	
	private Characters chara;
	private LinkedList<Card> Cards = new LinkedList<Card>();
	private Sprite img; 
	
	Player(MultiSceneActivity ma,int mode,int num,Characters chara){
		this.ma=ma;
		this.mode=mode;
		this.num=num;
		this.chara =chara;
		this.img = ma.getResourceUtil().getAnimatedSprite(chara.getImg(0),1,1);
	}
	
	/**
	 * Rebuilds the hand in order of mark, then number, taking the ranges from the first card's
	 * image table (rows are marks, columns are numbers). For example, (mark 1, num 0) and (mark 0,
	 * num 5) come out as (0,5) then (1,0). The hand must not be empty. Only the first card for
	 * each mark/number pair is kept, and cards outside the table's ranges are left out.
	 */
	public void sortCards(){
		LinkedList<Card> CopyCards = new LinkedList<Card>();
		for(int i=0;i<Cards.get(0).getImage().length;i++){
			for(int j=0;j<Cards.get(0).getImage()[i].length;j++){
				for(int k=0;k<Cards.size();k++){
					if(Cards.get(k).getMark()==i && Cards.get(k).getNum()==j){
						CopyCards.add(Cards.get(k));
						break;
					}	
				}
			}
		}
		// clear() empties the old list before it is replaced, so a list taken earlier from
		// getCards ends up empty.
		Cards.clear();
		Cards = CopyCards;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPass() {
		return pass;
	}

	public void setPass(int pass) {
		this.pass = pass;
	}

	public boolean isGameClear() {
		return gameClear;
	}

	public void setGameClear(boolean gameClear) {
		this.gameClear = gameClear;
	}

	public boolean isGameover() {
		return gameover;
	}

	public void setGameover(boolean gameover) {
		this.gameover = gameover;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void addScore(int score){
		this.score += score;
	}

	public LinkedList<Card> getCards() {
		return Cards;
	}
	
	public Card getCards(int index){
		return Cards.get(index);
	}
	
	public void setCards(LinkedList<Card> Cards) {
		this.Cards = Cards;
	}
	
	public void setCards(int index,Card Cards) {
		this.Cards.set(index, Cards);
	}
	
	public Sprite getImg() {
		return img;
	}
	/**
	 * Replaces the sprite with the given face of the character, carrying over the displayed
	 * (scaled) size, position, tag and z-index. The old sprite is detached from its parent, but
	 * the new one is not attached, so the caller must attach the returned sprite.
	 */
	public Sprite getImg(int face) {
		int zindex = img.getZIndex();
		float w = img.getWidthScaled();
		float h = img.getHeightScaled();
		float x = img.getX();
		float y = img.getY();
		int tag = img.getTag();
		img.detachSelf();
		img = ma.getResourceUtil().getAnimatedSprite(chara.getImg(face), 1, 1);
		img.setSize(w, h);
		img.setPosition(x,y);
		img.setTag(tag);
		img.setZIndex(zindex);
		return img;
	}
	
	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}


}
