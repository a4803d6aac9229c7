/*
 * Supplies Urdu text rows from a shared WordItem list. getView inflates custom_listview only when
 * no recycled view is given, caches a WordViewHolder in the view's tag, and rebinds the text on
 * every call. Because of this, a subclass can call super.getView and then restyle the returned
 * row.
 */
package com.eltefen.englishurdudict;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * List adapter showing each word's Urdu text in the same row layout. StripedUrduWordAdapter
 * extends it to colour rows.
 */
public class WordAdapter extends BaseAdapter {
	private ArrayList<WordItem> words;
	private LayoutInflater inflater;

	public WordAdapter(Context context, ArrayList<WordItem> words) {
		this.words = words;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return words.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; getItemId gives only the position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WordViewHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, so layout parameters on the row's root element are not
			// applied.
			convertView = inflater.inflate(R.layout.custom_listview, null);
			holder = new WordViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.englishtext);
			
			convertView.setTag(holder);
		} else {
			holder = (WordViewHolder) convertView.getTag();
		}

		// Writes the Urdu text into the view with id englishtext.
		holder.textView.setText(words.get(position).getUrdu());
		return convertView;
	}

	public static class WordViewHolder {
		public TextView textView;

	}

}
