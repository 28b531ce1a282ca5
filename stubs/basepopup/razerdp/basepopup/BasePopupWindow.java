// Stand-in for BasePopup's razerdp.basepopup.BasePopupWindow, built on android.widget.PopupWindow.
package razerdp.basepopup;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    private final Context context;
    private View contentView;
    private PopupWindow popupWindow;
    private int popupGravity = Gravity.CENTER;
    private boolean outSideDismiss = true;
    private boolean backPressEnable = true;
    private boolean outSideTouchable = false;
    private OnDismissListener onDismissListener;

    public BasePopupWindow(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    public void setContentView(int layoutId) {
        setContentView(createPopupById(layoutId));
    }

    public void setContentView(View view) {
        contentView = view;
        onViewCreated(view);
    }

    public View getContentView() {
        return contentView;
    }

    public void onViewCreated(View contentView) {
    }

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    protected Animator onCreateShowAnimator(int width, int height) {
        return null;
    }

    protected Animator onCreateDismissAnimator() {
        return null;
    }

    /** Called before each show; false cancels it. */
    public boolean onBeforeShow() {
        return true;
    }

    /** Back key while showing: true when handled (the popup closes if back press is enabled). */
    public boolean onBackPressed() {
        if (backPressEnable) {
            dismiss();
            return true;
        }
        return false;
    }

    public int getPopupGravity() {
        return popupGravity;
    }

    public void setPopupGravity(int gravity) {
        popupGravity = gravity;
    }

    public boolean isOutSideDismiss() {
        return outSideDismiss;
    }

    public void setOutSideDismiss(boolean enable) {
        outSideDismiss = enable;
    }

    public void setBackPressEnable(boolean enable) {
        backPressEnable = enable;
    }

    public void setOutSideTouchable(boolean touchable) {
        outSideTouchable = touchable;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void showPopupWindow() {
        Activity activity = findActivity(context);
        if (contentView == null || activity == null || activity.isFinishing() || isShowing()) return;
        if (!onBeforeShow()) return;
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(outSideTouchable ? Color.TRANSPARENT : Color.parseColor("#80000000"));
        root.setOnClickListener(v -> {
            if (outSideDismiss) dismiss();
        });
        root.setFocusableInTouchMode(true);
        root.setOnKeyListener((v, keyCode, event) -> keyCode == android.view.KeyEvent.KEYCODE_BACK
                && event.getAction() == android.view.KeyEvent.ACTION_UP && onBackPressed());
        if (contentView.getParent() instanceof ViewGroup) ((ViewGroup) contentView.getParent()).removeView(contentView);
        contentView.setClickable(true);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, popupGravity);
        if (contentView.getLayoutParams() != null) {
            lp.width = contentView.getLayoutParams().width;
            lp.height = contentView.getLayoutParams().height;
        }
        root.addView(contentView, lp);
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(outSideTouchable);
        popupWindow.setOnDismissListener(() -> {
            if (onDismissListener != null) onDismissListener.onDismiss();
        });
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        root.requestFocus();
        Animation animation = onCreateShowAnimation();
        if (animation != null) contentView.startAnimation(animation);
        Animator animator = onCreateShowAnimator(contentView.getWidth(), contentView.getHeight());
        if (animator != null) {
            animator.setTarget(contentView);
            animator.start();
        }
    }

    /**
     * Closes at once, and onCreateDismissAnimation and onCreateDismissAnimator are never called in
     * this stub, unlike BasePopup, which plays the dismiss animation before the popup closes.
     */
    public void dismiss() {
        if (isShowing()) popupWindow.dismiss();
    }

    /** Called when the popup has closed. */
    public abstract static class OnDismissListener {
        public abstract void onDismiss();
    }
}
