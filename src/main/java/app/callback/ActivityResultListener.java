/*
 * Contract for registering a Callback and receiving activity results.
 */
package app.callback;

import android.content.Intent;

public interface ActivityResultListener {
  void setCallback(Callback callback);
  void handleResult(int requestCode, int resultCode, Intent data);
}
