/*
 * Supplies AnyLayer with fade animations built by AnimHelper: inAnim fades the target view in and
 * outAnim fades it out.
 */
package app.login;

import android.animation.Animator;
import android.view.View;

import com.bafenyi.login.BfyAccountSecurityActivity;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.LayerManager;

public class AlphaDialogAnimation implements LayerManager.IAnim {

    public AlphaDialogAnimation(BfyAccountSecurityActivity activity) {
    }

    @Override
    public Animator inAnim(View target) {
        return AnimHelper.createAlphaInAnim(target);
    }

    @Override
    public Animator outAnim(View target) {
        return AnimHelper.createAlphaOutAnim(target);
    }
}
