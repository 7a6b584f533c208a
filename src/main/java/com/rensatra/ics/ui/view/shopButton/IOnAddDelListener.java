package com.rensatra.ics.ui.view.shopButton;

/**
 * Told when the count of an {@link AnimShopButton} changes, or when a change is refused because
 * the count is at its limit.
 */
public interface IOnAddDelListener {

    enum FailType {
        /** The count is already at the maximum. */
        COUNT_MAX,
        /** The count is already 0. */
        COUNT_MIN
    }

    /**
     * count is the new value after the change.
     */
    void onAddSuccess(int count);

    /**
     * count is the unchanged value at the limit.
     */
    void onAddFailed(int count, FailType failType);

    void onDelSuccess(int count);

    void onDelFailed(int count, FailType failType);
}
