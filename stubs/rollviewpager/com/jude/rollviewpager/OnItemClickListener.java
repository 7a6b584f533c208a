// Stand-in for rollviewpager (com.jude.rollviewpager), which Maven does not serve:
// called with the page position when a page of a RollPagerView is tapped.
package com.jude.rollviewpager;

public interface OnItemClickListener {
    void onItemClick(int position);
}
