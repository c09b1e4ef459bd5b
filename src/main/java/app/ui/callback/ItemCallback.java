/*
 * Row-tap contract for list adapters; both methods receive the tapped row's adapter position.
 */
package app.ui.callback;

public interface ItemCallback {
    void onItemClick(int position);

    void onAddClick(int position);
}
