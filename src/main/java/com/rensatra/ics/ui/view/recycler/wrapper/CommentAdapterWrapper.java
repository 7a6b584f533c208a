package com.rensatra.ics.ui.view.recycler.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.d.h;

public class CommentAdapterWrapper extends RecyclerView.g {

	/**
	 * Header view types are keys starting at BASE_HEADER: the first header is 100000, the second
	 * 100001.
	 */
	private h<View> headerViews = new h<View>();
	private h<View> footerViews = new h<View>();
	private RecyclerView.g innerAdapter;
	private int emptyLayoutId;
	private View emptyView;

	public CommentAdapterWrapper(RecyclerView.g innerAdapter) {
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

	private boolean isEmpty() {
		boolean isEmpty;
		// The empty state applies only when an empty view or layout is set and the inner adapter
		// has no items. With emptyLayoutId 0 and no emptyView, it never applies.
		isEmpty = (emptyView != null || emptyLayoutId != 0);
		isEmpty = (isEmpty && innerAdapter.getItemCount() == 0);
		return isEmpty;
	}

	public int getFooterCount() {
		return footerViews.b();
	}

	private static final int BASE_HEADER = 100000;

	public void addHeaderView(View header) {
		headerViews.c(headerViews.b() + BASE_HEADER, header);
	}

	@Override
	public RecyclerView.b0 onCreateViewHolder(ViewGroup parent, int viewType) {
		if (isEmpty()) {
			RecyclerView.b0 holder;
			// emptyView takes priority over emptyLayoutId.
			if (emptyView != null) {
				holder = ItemViewHolder.create(parent.getContext(), emptyView);
			} else {
				holder = ItemViewHolder.create(parent.getContext(), emptyLayoutId, parent);
			}
			return holder;
		}
		// Header keys are checked before the inner adapter. An inner view type of 100000 or more
		// that matches a key would get a header holder.
		if (headerViews.b(viewType) != null) {
			return ItemViewHolder.create(parent.getContext(), headerViews.b(viewType));
		} else if (footerViews.b(viewType) != null) {
			return ItemViewHolder.create(parent.getContext(), footerViews.b(viewType));
		}

		return innerAdapter.onCreateViewHolder(parent, viewType);
	}

	@Override
	public int getItemViewType(int position) {
		if (isEmpty()) {
			// All items share one fixed type while empty, so they all use the empty holder.
			return 300000;
		}
		if (isHeaderPosition(position)) {
			return headerViews.d(position);
		} else if (isFooterPosition(position)) {
			// Footer index is the position minus headers and inner items. With 2 headers and 5
			// inner items, position 8 gives footer index 1.
			return footerViews.d(position - getHeaderCount() - getInnerCount());
		}
		return innerAdapter.getItemViewType(position - getHeaderCount());
	}

	@Override
	public void onViewAttachedToWindow(RecyclerView.b0 holder) {
		innerAdapter.onViewAttachedToWindow(holder);
		int position = holder.getLayoutPosition();
		// Empty, header and footer items span the full width in a staggered grid.
		if (isEmpty() || isHeaderPosition(position) || isFooterPosition(position)) {
			AdapterWrapperUtils.setFullSpan(holder);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(RecyclerView.b0 holder, int position) {
		if (isEmpty()) {
			return;
		}
		// Header and footer views are static and are not bound.
		if (isHeaderPosition(position)) {
			return;
		} else if (isFooterPosition(position)) {
			return;
		}
		// With 2 headers, wrapper position 2 is inner position 0.
		innerAdapter.onBindViewHolder(holder, position - getHeaderCount());
	}

	public int getHeaderCount() {
		return headerViews.b();
	}

	@Override
	public int getItemCount() {
		return getHeaderCount() + getFooterCount() + getInnerCount();
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		AdapterWrapperUtils.adjustSpanSize(innerAdapter, recyclerView, new AdapterWrapperUtils.SpanSizeProvider() {
			@Override
			public int getSpanSize(GridLayoutManager manager, GridLayoutManager.b_2 oldLookup, int position) {

				if (isEmpty()) {
					// Empty state, headers and footers all take the manager.O() value. Other items
					// defer to the lookup that was installed before, or 1 when there was none.
					return manager.O();
				}
				int viewType = getItemViewType(position);
				if (headerViews.b(viewType) != null) {
					return manager.O();
				} else if (footerViews.b(viewType) != null) {
					return manager.O();
				}
				if (oldLookup != null) {
					return oldLookup.b(position);

				}
				return 1;
			}

		});

	}

}
