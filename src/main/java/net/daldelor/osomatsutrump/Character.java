/*
 * Builds a roster of Characters from the charaBg table, either all rows or only the rows a given
 * version allows, and keeps it sorted by id. Each row's columns feed addNewCharacter: column 1 is
 * the id, column 2 the name, columns 3 to 6 the images. Lookups by id go through getChara(int),
 * which falls back to a character built from the first row.
 */
package net.daldelor.osomatsutrump;

import android.util.Log;

import java.util.ArrayList;

public class Character{
	private ArrayList<Characters> chara = new ArrayList<Characters>();
	/**
	 * Column 0 is compared against the version passed to Character(int), so a row is only loaded
	 * when that version is at least this value.
	 */
	private String[][] charaBg = new String[][]{
			{"0","0","","charabg1.png","charabg1.png","charabg1.png","charabg1.png",},
			{"0","1","","charabg2.png","charabg2.png","charabg2.png","charabg2.png",},
			{"0","2","","charabg3.png","charabg3.png","charabg3.png","charabg3.png",},
			{"0","3","","charabg4.png","charabg4.png","charabg4.png","charabg4.png",},
			{"0","4","","charabg5.png","charabg5.png","charabg5.png","charabg5.png",},
			{"0","5","","charabg6.png","charabg6.png","charabg6.png","charabg6.png",},
			{"161119","6","","charabg7.png","charabg7.png","charabg7.png","charabg7.png",},
			{"161119","7","","charabg8.png","charabg8.png","charabg8.png","charabg8.png",},
			{"161119","8","","charabg9.png","charabg9.png","charabg9.png","charabg9.png",},
			{"161119","9","","charabg10.png","charabg10.png","charabg10.png","charabg10.png",},
			{"161119","10","","charabg11.png","charabg11.png","charabg11.png","charabg11.png",},
			{"161119","11","","charabg12.png","charabg12.png","charabg12.png","charabg12.png",},
	};
	Character(){
		for(int i=0;i<charaBg.length;i++){
			this.addNewCharacter(charaBg[i]);
		}

		java.util.Collections.sort(chara, new CharactersComparator());
	}
	/**
	 * Keeps only rows whose column 0, parsed as an int, is no greater than ver. Sorting after the
	 * loop makes the roster order follow id rather than table order.
	 */
	Character(int ver){
		for(int i=0;i<charaBg.length;i++){
			if(ver >= Integer.parseInt(charaBg[i][0]) ){
				this.addNewCharacter( charaBg[i]);	
			}
			
		}
		java.util.Collections.sort(chara, new CharactersComparator());
		//validate
		for(int i=0;i<chara.size();i++){
			  Log.v("test", String.valueOf(chara.get(i).getId() ) +":"+ chara.get(i).getName() );
			}
	}
	/**
	 * Parses column 1 with Integer.parseInt, so a non-numeric id throws NumberFormatException.
	 */
	public Characters addNewCharacter(String[] c){
		Characters chara = new Characters(Integer.parseInt(c[1]) , c[2] , c[3] , c[4] ,c[5] ,c[6] );
		this.chara.add(chara);
		return chara;
	}
	public ArrayList<Characters> getChara() {
		return chara;
	}
	/**
	 * Scans linearly for the id. When nothing matches, it appends a fresh character built from the
	 * first table row and returns it, so each missed lookup grows the list by one.
	 */
	public Characters getChara(int x) {
		Characters x_character;
		for(int i=0;i<chara.size();i++){
			if(chara.get(i).getId() == x){
				x_character = chara.get(i);
				return x_character;
			}
		}
		x_character = this.addNewCharacter(this.charaBg[0]);
		return x_character;
	}
	public void setChara(ArrayList<Characters> chara) {
		this.chara = chara;
	}
	public class CharactersComparator implements java.util.Comparator<Characters> {

		@Override
		public int compare(Characters o1, Characters o2) {
			int no1 = o1.getId();
			int no2 = o2.getId();
			return no1 > no2 ? 1 : no1 == no2 ? 0 : -1;
		}
	}
}
