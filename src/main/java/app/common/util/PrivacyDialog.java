/*
 * Shows the privacy consent dialog. Its two link texts open URLs through BFYMethod.openUrl, and
 * its three choice buttons report to a PrivacyListener. A separate helper checks whether runtime
 * permissions are granted.
 */
package app.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.util.Enum;
import com.vr9.cv62.tvl.R;

public class PrivacyDialog {

    public static Dialog showPrivacyDialog(Activity activity, PrivacyListener listener) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_privacy);
        // The transparent window background lets the layout's own background show in place of the
        // default dialog frame.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Back and outside taps can't close the dialog, so it ends only through one of the three
        // choice buttons.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.tv_privacy_agreement).setOnClickListener(v -> BFYMethod.openUrl(activity, Enum.UrlType.UrlTypeUserAgreement));
        dialog.findViewById(R.id.tv_privacy_policy).setOnClickListener(v -> BFYMethod.openUrl(activity, Enum.UrlType.UrlTypePrivacy));
        dialog.findViewById(R.id.tv_privacy_agree).setOnClickListener(v -> {
            // Each choice dismisses the dialog before calling the listener.
            dialog.dismiss();
            listener.onAgree();
        });
        dialog.findViewById(R.id.tv_privacy_refuse).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onRefuse();
        });
        dialog.findViewById(R.id.tv_privacy_watch).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onWatchOnly();
        });
        dialog.show();
        return dialog;
    }

    /**
     * Returns false at the first permission not granted. An empty array returns true.
     */
    public static boolean hasPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
