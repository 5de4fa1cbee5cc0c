/*
 * Binds the shared item list to rows of the news layout: getView reuses the row the list hands
 * back for recycling, or inflates a new one, and fills its title and description from the item at
 * that position.
 */
package com.zalsator.newsreader;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalsator.threedpalfreev.R;

import java.util.ArrayList;

/**
 * Lists the news items on the news screen, one row per item with its title and description.
 */
class IconicAdapter extends ArrayAdapter<Item> {
	Activity context;
	ArrayList<Item> items;

	public IconicAdapter(Activity context, ArrayList<Item> items) {
		super(context, R.layout.news, items);
		this.context = context;
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		if (row == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			// attachToRoot is false because the ListView adds the returned row to itself.
			row = inflater.inflate(R.layout.news, parent, false);
		}
		((TextView) row.findViewById(R.id.title)).setText(items.get(position).getTitle());
		((TextView) row.findViewById(R.id.desc)).setText(items.get(position).getDes());
		return row;
	}
}
