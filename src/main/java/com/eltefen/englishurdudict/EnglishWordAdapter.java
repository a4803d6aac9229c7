/*
 * Feeds a ListView with the English text of each WordItem and reuses recycled row views. getView
 * inflates custom_listview only when no view is handed back, and it stores an EnglishViewHolder in
 * that view's tag. On reuse it takes the holder from the tag, so findViewById runs once per
 * inflated row.
 */
package com.eltefen.englishurdudict;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class EnglishWordAdapter extends BaseAdapter {
	private ArrayList<WordItem> words;
	private LayoutInflater inflater;

	public EnglishWordAdapter(Context context, ArrayList<WordItem> words) {
		this.words = words;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return words.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the WordItem itself. getItemId returns only the position.
		return words.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EnglishViewHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, so layout parameters on the row's root element are not
			// applied.
			convertView = inflater.inflate(R.layout.custom_listview, null);
			holder = new EnglishViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.englishtext);
			
			convertView.setTag(holder);
		} else {
			holder = (EnglishViewHolder) convertView.getTag();
		}

		holder.textView.setText(words.get(position).getEnglish());
		return convertView;
	}

	public static class EnglishViewHolder {
		public TextView textView;

	}

}
