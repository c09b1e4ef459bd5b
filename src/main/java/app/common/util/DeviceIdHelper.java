// Stand-in for the device's OAID provider, which this host lacks: it always reports that no OAID is available.
package app.common.util;

import android.content.Context;

import androidx.annotation.NonNull;

public class DeviceIdHelper {
    private final DeviceIdCallback callback;

    public interface DeviceIdCallback {
        void onIdLoaded(@NonNull String id);

        void onIdError(@NonNull String msg);
    }

    public DeviceIdHelper(DeviceIdCallback callback) {
        this.callback = callback;
    }

    public void fetchDeviceIds(Context context) {
        callback.onIdError("OAID service not available");
    }
}
