// Stand-in for XPopup's com.lxj.xpopup.core.BasePopupView: a view shown over the activity's decor view.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows itself by adding a full-window frame to the activity's decor view, inflating the
 * getImplLayoutId() layout once on the first show. Dismissing removes that frame again. Unlike
 * XPopup, nothing is animated, so show and dismiss complete within the same call.
 */
public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {
    public PopupInfo popupInfo = new PopupInfo();

    protected View contentView;
    /** The view inflated from getImplLayoutId(). */
    protected View popupImplView;
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private boolean created = false;
    private boolean showing = false;
    private final List<Runnable> afterDismiss = new ArrayList<>();

    public BasePopupView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
        setOnClickListener(v -> {
            if (popupInfo.dismissOnTouchOutside) dismiss();
        });
        setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                if (!onBackPressed() && popupInfo.dismissOnBackPressed) dismiss();
                return true;
            }
            return false;
        });
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Gravity of the content inside the full-window popup. */
    protected int getContentGravity() {
        return Gravity.CENTER;
    }

    /** Full-screen popups draw no dim layer unless asked to. */
    protected boolean defaultShadowBg() {
        return true;
    }

    private boolean hasShadowBg() {
        return popupInfo.hasShadowBg != null ? popupInfo.hasShadowBg : defaultShadowBg();
    }

    protected int getMaxWidth() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /** Runs once the popup is on screen. */
    protected void doAfterShow() {
    }

    /** Runs when dismiss starts, before the popup leaves the screen. */
    protected void beforeDismiss() {
    }

    protected void onDestroy() {
    }

    protected boolean onBackPressed() {
        return false;
    }

    public View getPopupContentView() {
        return contentView;
    }

    public boolean isShow() {
        return showing;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public BasePopupView show() {
        if (showing) return this;
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing()) return this;
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                contentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
                contentView.setClickable(true);
                LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
                lp.gravity = getContentGravity();
                lp.topMargin = popupInfo.offsetY;
                int maxWidth = getMaxWidth();
                if (maxWidth > 0 && (lp.width < 0 || lp.width > maxWidth)) lp.width = maxWidth;
                addView(contentView, lp);
                popupImplView = contentView;
            }
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
            onCreate();
        }
        setBackgroundColor(hasShadowBg() ? Color.parseColor("#80000000") : Color.TRANSPARENT);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        requestFocus();
        if (lifecycleRegistry.getCurrentState() != Lifecycle.State.DESTROYED) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        }
        onShow();
        // Runs right after onShow, since there is no show animation to wait for as in XPopup.
        doAfterShow();
        return this;
    }

    public void dismiss() {
        if (!showing) return;
        beforeDismiss();
        showing = false;
        // The view is removed at once and the after-dismiss tasks run in this same call, where
        // XPopup waits for its dismiss animation first.
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        onDismiss();
        if (popupInfo.destroyOnDismiss) {
            onDestroy();
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        }
        List<Runnable> tasks = new ArrayList<>(afterDismiss);
        afterDismiss.clear();
        for (Runnable task : tasks) task.run();
    }

    public void dismissWith(Runnable runnable) {
        if (runnable != null) afterDismiss.add(runnable);
        dismiss();
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
}
