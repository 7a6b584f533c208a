package app.core.lib.callback;

/**
 * Marks the screens (activities, fragments) that take part in audio recording; it declares no
 * methods.
 */
public interface RecordingCallback {
}
