/*
 * Wraps another adapter and places header and footer views around its items. When an empty view or
 * layout is configured and the inner adapter has no items, it shows a single empty-state view
 * instead. Positions run headers first, then inner items shifted by the header count, then
 * footers. Header and footer view types are their keys in the sparse arrays, so onCreateViewHolder
 * can map a type back to its stored View, and other types go to the inner adapter. Header, footer
 * and empty rows are made full span in grid and staggered layouts.
 */
package com.rensatra.ics.ui.view.recycler.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.collection.SparseArrayCompat;

public class CommentAdapterWrapper extends RecyclerView.Adapter {

	private SparseArrayCompat<View> headerViews = new SparseArrayCompat<View>();
	private SparseArrayCompat<View> footerViews = new SparseArrayCompat<View>();
	private RecyclerView.Adapter innerAdapter;
	private int emptyLayoutId;
	private View emptyView;

	public CommentAdapterWrapper(RecyclerView.Adapter innerAdapter) {
		this.innerAdapter = innerAdapter;
	}

	private boolean isFooterPosition(int position) {
		return position >= (getHeaderCount() + getInnerCount());
	}

	private boolean isHeaderPosition(int position) {
		return position < getHeaderCount();
	}

	private int getInnerCount() {
		return innerAdapter.getItemCount();
	}

	/**
	 * Empty only when an empty view or layout id is set and the inner adapter reports zero items.
	 * Without either, an empty inner list shows just headers and footers.
	 */
	private boolean isEmpty() {
		boolean isEmpty;
		isEmpty = (emptyView != null || emptyLayoutId != 0);
		isEmpty = (isEmpty && innerAdapter.getItemCount() == 0);
		return isEmpty;
	}

	public int getFooterCount() {
		return footerViews.size();
	}

	/**
	 * Header keys are BASE_HEADER plus insertion index (100000, 100001, ...), so keys rise with
	 * insertion order and keyAt(position) returns the header at that position.
	 */
	private static final int BASE_HEADER = 100000;

	public void addHeaderView(View header) {
		headerViews.put(headerViews.size() + BASE_HEADER, header);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (isEmpty()) {
			RecyclerView.ViewHolder holder;
			if (emptyView != null) {
				holder = ItemViewHolder.create(parent.getContext(), emptyView);
			} else {
				holder = ItemViewHolder.create(parent.getContext(), emptyLayoutId, parent);
			}
			return holder;
		}
		if (headerViews.get(viewType) != null) {
			return ItemViewHolder.create(parent.getContext(), headerViews.get(viewType));
		} else if (footerViews.get(viewType) != null) {
			return ItemViewHolder.create(parent.getContext(), footerViews.get(viewType));
		}

		return innerAdapter.onCreateViewHolder(parent, viewType);
	}

	@Override
	public int getItemViewType(int position) {
		if (isEmpty()) {
			// While empty, every position gets this one type, and onCreateViewHolder returns the
			// empty holder for any type in that state.
			return 300000;
		}
		if (isHeaderPosition(position)) {
			return headerViews.keyAt(position);
		} else if (isFooterPosition(position)) {
			// The footer index is the position minus headers and inner items. For example, 2
			// headers, 10 items and position 13 give footer 1.
			return footerViews.keyAt(position - getHeaderCount() - getInnerCount());
		}
		return innerAdapter.getItemViewType(position - getHeaderCount());
	}

	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		innerAdapter.onViewAttachedToWindow(holder);
		int position = holder.getLayoutPosition();
		if (isEmpty() || isHeaderPosition(position) || isFooterPosition(position)) {
			AdapterWrapperUtils.setFullSpan(holder);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (isEmpty()) {
			return;
		}
		if (isHeaderPosition(position)) {
			// Header and footer views are stored ready-made, so there is nothing to bind.
			return;
		} else if (isFooterPosition(position)) {
			return;
		}
		innerAdapter.onBindViewHolder(holder, position - getHeaderCount());
	}

	public int getHeaderCount() {
		return headerViews.size();
	}

	@Override
	public int getItemCount() {
		return getHeaderCount() + getFooterCount() + getInnerCount();
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		AdapterWrapperUtils.adjustSpanSize(innerAdapter, recyclerView, new AdapterWrapperUtils.SpanSizeProvider() {
			@Override
			public int getSpanSize(GridLayoutManager manager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {

				if (isEmpty()) {
					// Empty state, headers and footers all take the manager.getSpanCount() value. Other items
					// defer to the lookup that was installed before, or 1 when there was none.
					return manager.getSpanCount();
				}
				int viewType = getItemViewType(position);
				if (headerViews.get(viewType) != null) {
					return manager.getSpanCount();
				} else if (footerViews.get(viewType) != null) {
					return manager.getSpanCount();
				}
				if (oldLookup != null) {
					return oldLookup.getSpanSize(position);

				}
				return 1;
			}

		});

	}

}
