package app.shared.core.callback;

/**
 * Marks a screen whose root view handles clicks itself; it declares no methods.
 */
public interface OnRootClickListener {
}
