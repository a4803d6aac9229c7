/*
 * Reuses WordAdapter's rows and gives each row a background colour chosen by its position.
 */
package com.eltefen.englishurdudict;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class StripedUrduWordAdapter extends WordAdapter {


	private int[] rowColors = { Color.parseColor("#FFFFFF"),
			Color.parseColor("#FFFFFF") };

	public StripedUrduWordAdapter(Context context, ArrayList<WordItem> words) {
		super(context, words);
		
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// Picks the colour by position modulo the array length: with two entries, position 5 uses
		// index 1. It is set on every call because a recycled row keeps its last colour.
		view.setBackgroundColor(rowColors[position % rowColors.length]);
		return view;
	}

}
