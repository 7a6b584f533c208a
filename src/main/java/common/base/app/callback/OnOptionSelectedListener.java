package common.base.app.callback;

/**
 * Receives the option picked in an OptionPicker list.
 */
public interface OnOptionSelectedListener {

    /**
     * @param position index of the picked option in the list shown
     */
    void onOptionSelected(int position);
}
