/*
 * Shows a modal loading dialog with a caption and a spinning image. The caption is set once in
 * onCreate from the text given to the constructor. The rotate animation starts in onStart and is
 * cleared in onStop, so the spinner runs only between those two calls. The window background is
 * transparent, and taps outside the dialog do not cancel it.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.vr9.cv62.tvl.R;

public class LoadingDialog extends Dialog {
    private final String text;

    public LoadingDialog(Context context, String text) {
        super(context);
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, because Android rejects
        // window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading_text);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_loading_text)).setText(text);
    }

    @Override
    protected void onStart() {
        super.onStart();
        findViewById(R.id.iv_loading_spinner).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate));
    }

    @Override
    protected void onStop() {
        super.onStop();
        findViewById(R.id.iv_loading_spinner).clearAnimation();
    }
}
