/*
 * Receives which of the three privacy dialog choices was pressed.
 */
package app.common.util;

public interface PrivacyListener {
    void onAgree();

    void onRefuse();

    void onWatchOnly();
}
