// Stand-in for youth banner 1.4 (com.youth.banner), which Maven does not serve: called with the
// image position when a banner image is tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
