// Stand-in for AnyLayer (per.goweii.anylayer): a dialog layer laid over the activity's decor view.
package per.goweii.anylayer;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class AnyLayer {
    private final Context context;
    private final Map<Integer, LayerManager.OnLayerClickListener> clicks = new LinkedHashMap<>();
    private final Set<Integer> dismissIds = new HashSet<>();
    private int layoutId;
    private int backgroundColor;
    private int gravity = -1;
    private boolean cancelOutside = true;
    private boolean cancelBack = true;
    private long animDuration = -1;
    private LayerManager.IAnim contentAnim;
    private LayerManager.IDataBinder binder;
    private FrameLayout root;
    private View content;
    private boolean shown;

    private AnyLayer(Context context) {
        this.context = context;
    }

    public static AnyLayer with(Context context) {
        return new AnyLayer(context);
    }

    public AnyLayer contentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public AnyLayer backgroundColorInt(int color) {
        backgroundColor = color;
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelOutside = cancelable;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelBack = cancelable;
        return this;
    }

    public AnyLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public AnyLayer defaultContentAnimDuration(long duration) {
        animDuration = duration;
        return this;
    }

    public AnyLayer contentAnim(LayerManager.IAnim anim) {
        contentAnim = anim;
        return this;
    }

    public AnyLayer bindData(LayerManager.IDataBinder binder) {
        this.binder = binder;
        return this;
    }

    public AnyLayer onClick(int viewId, LayerManager.OnLayerClickListener listener) {
        clicks.put(viewId, listener);
        return this;
    }

    public AnyLayer onClickToDismiss(int viewId, LayerManager.OnLayerClickListener listener) {
        clicks.put(viewId, listener);
        dismissIds.add(viewId);
        return this;
    }

    public AnyLayer onClickToDismiss(int... viewIds) {
        for (int id : viewIds) {
            if (!clicks.containsKey(id)) clicks.put(id, null);
            dismissIds.add(id);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        return content == null ? null : (V) content.findViewById(viewId);
    }

    public boolean isShow() {
        return shown;
    }

    public void show() {
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        if (shown || !(c instanceof Activity)) return;
        Activity activity = (Activity) c;
        if (root == null) {
            root = new FrameLayout(activity);
            root.setBackgroundColor(backgroundColor);
            root.setOnClickListener(v -> {
                if (cancelOutside) dismiss();
            });
            root.setFocusableInTouchMode(true);
            root.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode != KeyEvent.KEYCODE_BACK) return false;
                if (cancelBack && event.getAction() == KeyEvent.ACTION_UP) dismiss();
                return true;
            });
            content = LayoutInflater.from(activity).inflate(layoutId, root, false);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content.getLayoutParams();
            if (gravity != -1 || lp.gravity == -1) lp.gravity = gravity != -1 ? gravity : Gravity.CENTER;
            content.setClickable(true);
            root.addView(content, lp);
            for (Map.Entry<Integer, LayerManager.OnLayerClickListener> e : clicks.entrySet()) {
                View view = content.findViewById(e.getKey());
                if (view == null) continue;
                view.setOnClickListener(v -> {
                    if (e.getValue() != null) e.getValue().onClick(this, v);
                    if (dismissIds.contains(e.getKey())) dismiss();
                });
            }
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(root,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shown = true;
        root.requestFocus();
        if (binder != null) binder.bind(this);
        if (contentAnim != null) start(contentAnim.inAnim(content));
    }

    /**
     * The root leaves the decor view straight away, even while an out animation starts; real
     * AnyLayer waits for that animation to end before removing the layer.
     */
    public void dismiss() {
        if (!shown) return;
        shown = false;
        if (contentAnim != null) start(contentAnim.outAnim(content));
        ViewGroup parent = (ViewGroup) root.getParent();
        if (parent != null) parent.removeView(root);
    }

    private void start(Animator animator) {
        if (animator == null) return;
        if (animDuration >= 0) animator.setDuration(animDuration);
        animator.start();
    }
}
