package com.rensatra.ics.utils.layoutManage;

import androidx.recyclerview.widget.LinearSnapHelper;

/**
 * Snaps the item nearest to the centre of the RecyclerView into the centre after a scroll
 * (used with CarouselLayoutManager).
 */
public class CenterSnapHelper extends LinearSnapHelper {
}
