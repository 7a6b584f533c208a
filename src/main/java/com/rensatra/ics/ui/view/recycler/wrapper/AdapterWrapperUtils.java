/*
 * Helpers that let a wrapping adapter make chosen rows span the full width in grid and staggered
 * layouts. setFullSpan marks a staggered-grid item as full span. adjustSpanSize replaces a
 * GridLayoutManager's span lookup with one that asks a SpanSizeProvider, handing it the previous
 * lookup for rows it does not override.
 */
package com.rensatra.ics.ui.view.recycler.wrapper;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class AdapterWrapperUtils {

	public static void setFullSpan(RecyclerView.ViewHolder holder) {
		ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
		if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
			StaggeredGridLayoutManager.LayoutParams stagLayoutLayoutParams = (StaggeredGridLayoutManager.LayoutParams) lp;
			stagLayoutLayoutParams.setFullSpan(true);
		}
	}

	public static void adjustSpanSize(final RecyclerView.Adapter wrapperAdapter, RecyclerView recyclerView,
		final SpanSizeProvider provider) {
		// Forwards the attach callback to the given adapter before the lookup is swapped. Layout
		// managers other than GridLayoutManager are left untouched.
		wrapperAdapter.onAttachedToRecyclerView(recyclerView);
		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		if (layoutManager instanceof GridLayoutManager) {
			final GridLayoutManager gridLayoutManager = ((GridLayoutManager) layoutManager);
			// Captured before the replacement so the provider can still defer to it.
			final GridLayoutManager.SpanSizeLookup oldLookup = gridLayoutManager.getSpanSizeLookup();
			gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					return provider.getSpanSize(gridLayoutManager, oldLookup, position);
				}
			});
			gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
		}
	}

	public static interface SpanSizeProvider {
		int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position);
	}
}
