/*
 * Builds a LoadingDialog from a context and caption without showing it.
 */
package app.ui.dialog;

import android.content.Context;

public class LoadingDialogFactory {

    public static LoadingDialog create(Context context, String text) {
        return new LoadingDialog(context, text);
    }
}
