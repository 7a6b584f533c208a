/*
 * Plain ViewHolder used by the wrapper adapter. It is built either from an existing View or by
 * inflating a layout against the given parent.
 */
package com.rensatra.ics.ui.view.recycler.wrapper;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder {

	public ItemViewHolder(Context context, View itemView) {
		super(itemView);
		new SparseArray<>();
	}

	public static ItemViewHolder create(Context context, int layout, ViewGroup parent) {
		// attachToRoot false gives the view the parent's layout params without adding it, since
		// RecyclerView attaches it itself.
		View itemView = LayoutInflater.from(context).inflate(layout, parent, false);
		ItemViewHolder holder = new ItemViewHolder(context, itemView);
		return holder;
	}

	public static ItemViewHolder create(Context context, View itemView) {
		ItemViewHolder holder = new ItemViewHolder(context, itemView);
		return holder;
	}

	
}
