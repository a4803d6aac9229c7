/*
 * Reuses EnglishWordAdapter rows and paints each row's background from rowColors, cycling through
 * the array by position.
 */
package com.eltefen.englishurdudict;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class StripedWordAdapter extends EnglishWordAdapter {
	
	private int[] rowColors = 
		{Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF")};

	public StripedWordAdapter(Context context, ArrayList<WordItem> words) {
		super(context, words);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// position % 2 picks the entry, so row 5 uses index 1; both entries are white.
		view.setBackgroundColor(rowColors[position % rowColors.length]);
		return view;
	}

}
