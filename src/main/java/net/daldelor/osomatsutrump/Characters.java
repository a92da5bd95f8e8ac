/*
 * Holds one character's id, name and four image names, stored in the order background, head,
 * second head, body.
 */
package net.daldelor.osomatsutrump;

public class Characters {
	private int id;
	private String name;
	private String[] img = new String[4];
	Characters(int id ,String name , String bg ,String head ,String head2,  String body){
		this.id = id;
		this.name = name;
		this.img[0] = bg;
		this.img[1] = head;
		this.img[2] = head2;
		this.img[3] = body;
	}
	public int getId() {
		return id;
	}


	public void setId(int id) {
		this.id = id;
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public String[] getImg() {
		return img;
	}

	/**
	 * An index at or past the array length falls back to index 0, the background. A negative index
	 * still throws.
	 */
	public String getImg(int x) {
		if(x >= this.img.length) x = 0 ;
		return img[x];
	}

	public void setImg(String[] img) {
		this.img = img;
	}	
}
