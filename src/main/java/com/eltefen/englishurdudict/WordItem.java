package com.eltefen.englishurdudict;

/**
 * One dictionary entry. Text fields start as empty strings and the id starts at 0.
 */
public class WordItem {
	private String english = "";
	private String urdu = "";
	private String category = "";
	private int id = 0;

	/**
	 * These statics are app-wide shared state: the word of the day, and the selected word that a
	 * list tap hands to Meaning. The strings stay null and the ints 0 until something assigns them.
	 */
	public static String wordOfDayText;
	public static String selectedWordEnglish;
	public static String wordOfDayMeaning;
	public static String wordOfDayType;
	public static String shareMessage = "Guys, I'm using Urdu Dictionary App. It's really cool.\r\n"
			+ "\r\n"
			+ "Download from : https://play.google.com/store/apps/details?id=com.eltefen.englishurdudict";

	public static int wordOfDayCount;

 
	public static String selectedWordUrdu;
	public static int selectedWordId;

	public String getEnglish() {
		return english;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setEnglish(String english) {
		this.english = english;
	}

	public String getUrdu() {
		return urdu;
	}

	public void setUrdu(String urdu) {
		this.urdu = urdu;
	}

	public int getId() {
		return id;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCategory() {
		return category;
	}

}
