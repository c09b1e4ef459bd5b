package app.callback;

/** Marker type passed to {@link ActivityResultListener#setCallback(Callback)}. */
public interface Callback {
}
