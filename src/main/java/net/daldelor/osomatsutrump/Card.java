/*
 * Represents one playing card as a suit index and a number, and maps that pair to image file names
 * and a short label. The constructor taking mark and num looks up image[mark][num] and builds a
 * face sprite, plus a back sprite from row 5, through the activity's resource utility. The other
 * two constructors leave both sprites null.
 */
package net.daldelor.osomatsutrump;

import org.andengine.entity.sprite.ButtonSprite;

public class Card {
	// 0:Spade 1:Heart 2:Clover 3:Diamond 4:Joker
	private int num = 0;
	private int mark = 0;
	/**
	 * Stays -1 until setPlayer is called.
	 */
	private int player = -1;
	
	private String[] markAr = new String[] {"S", "H", "C", "D", "Joker"};
	private String[] numAr = new String[]{"", "A", "2", "3", "4", "5", "6", "7", "8", "9", "10",
			"J", "Q", "K"};//mark=4の時はjokerのindexでnumが0か1かで判別する。
	private int backImage;
	private int DAMY = 0;
	/**
	 * Indexed as image[mark][num]. Column 0 of each suit row is the "DAMY" placeholder, so num 1
	 * to 13 maps straight to its file. Row 4 holds the two jokers and row 5 holds only the card
	 * back.
	 */
	private String[][] image = new String[][] {
			{"DAMY", "s01.png", "s02.png", "s03.png", "s04.png", "s05.png", "s06.png", "s07.png", "s08.png", "s09.png", "s10.png", "s11.png", "s12.png", "s13.png"},//S
			{"DAMY", "h01.png", "h02.png", "h03.png", "h04.png", "h05.png", "h06.png", "h07.png", "h08.png", "h09.png", "h10.png", "h11.png", "h12.png", "h13.png"},//H
			{"DAMY", "c01.png", "c02.png", "c03.png", "c04.png", "c05.png", "c06.png", "c07.png", "c08.png", "c09.png", "c10.png", "c11.png", "c12.png", "c13.png"},//C
			{"DAMY", "d01.png", "d02.png", "d03.png", "d04.png", "d05.png", "d06.png", "d07.png", "d08.png", "d09.png", "d10.png", "d11.png", "d12.png", "d13.png"},//D
			{"joker.png", "joker.png"},
			{"back.png"},
	};
	private ButtonSprite card,back;
	private MultiSceneActivity activity;
	Card(){}
	Card(MultiSceneActivity activity){
		this.activity = activity;
	}
	Card(MultiSceneActivity activity , int mark, int num){
		this.activity = activity;
		this.mark = mark;
		this.num = num;
		this.card = this.activity.getResourceUtil().getButtonSprite(image[mark][num], image[mark][num]);
		this.back = this.activity.getResourceUtil().getButtonSprite(image[5][0], image[5][0]);
	}
	
	
	/**
	 * Returns the file name at image[mark][num]; for example mark 2, num 11 gives "c11.png". An
	 * index outside the row throws ArrayIndexOutOfBoundsException.
	 */
	public String getTrump(int mark, int num){
		String trump;
		trump = image[mark][num];
		return trump;
	}
	public String getTrump(){
		return getTrump(this.mark , this.num);
	}
	@Override
	public String toString(){
		String str;
		// Jokers print only "Joker" whatever num is. Other cards join suit letter and rank, so
		// mark 1, num 12 gives "HのQ".
		if(mark == 4){
			str = markAr[4]; 
		}else{
			str = markAr[mark] + "の" + numAr[num] ;
		}
		return str;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public int getMark() {
		return mark;
	}
	public void setMark(int mark) {
		this.mark = mark;
	}
	public int getPlayer() {
		return player;
	}
	public void setPlayer(int player) {
		this.player = player;
	}
	public String[] getMarkAr() {
		return markAr;
	}
	public int getBackImage() {
		return backImage;
	}
	public void setBackImage(int backImage) {
		this.backImage = backImage;
	}
	public String[][] getImage() {
		return image;
	}
	public void setImage(String[][] image) {
		this.image = image;
	}
	public ButtonSprite getCard() {
		return card;
	}
	public void setCard(ButtonSprite card) {
		this.card = card;
	}
	public ButtonSprite getBack() {
		return back;
	}
	public void setBack(ButtonSprite back) {
		this.back = back;
	}
}
