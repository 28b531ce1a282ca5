/*
 * Keeps one process-wide splash ad and its click-eye view, then shrinks that view into a corner of
 * a host container with an animation and leaves it in a new FrameLayout placed at that corner.
 * bindSplashAd must run first: it stores a soft reference to the ad, the view, the host's size and
 * the target click-eye size computed by calculateSize. show checks its inputs and hands off to
 * animateToContainer, which returns the new container at once; the view only moves into it when
 * the animation ends. clear drops the ad and view, and the shown flag is only changed by callers
 * through setShown.
 */
package unnamed;

import android.animation.Animator;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

import java.lang.ref.SoftReference;

/**
 * 开屏点睛管理：负责点睛 view 的缩放动画与放置
 */
public class ClickEyeManager {
    private static final String TAG = StringDecoder.decode("");
    // 两种停靠位置：0-左侧，1-右侧
    private static final int ALIGN_LEFT = 0;
    private static final int ALIGN_RIGHT = 1;
    // 双重校验锁式单例模式
    private static volatile ClickEyeManager sInstance;

    /**
     * Soft reference so the ad can be reclaimed under memory pressure; getSplashAd and
     * calculateSize both handle a cleared or missing reference.
     */
    private SoftReference<CSJSplashAd> splashAdRef;
    private View clickEyeView;          // 点睛 view
    /**
     * Filled by bindSplashAd; animateToContainer declares its own local array with the same name
     * and does not read this one.
     */
    private int[] location = new int[2];// 点睛 view 在屏幕上的坐标
    private boolean shown = false;      // 标志着当前点睛 view 显示的状态
    private int containerWidth;         // Splash Ad 容器的宽度
    private int containerHeight;        // Splash Ad 容器的高度
    private int clickEyeWidth;          // 点睛 view 的宽度
    private int clickEyeHeight;         // 点睛 view 的高度
    private int marginLeft;             // 点睛 view 距离左右边缘的间距
    private int marginTop;              // 点睛 view 距离底部的间距
    private int alignMode;              // 确定点睛 view 在 Splash Ad 容器中的位置
    private int animDuration;           // 点睛动画执行时长

    /**
     * Defaults: 16dp side margin, 100dp bottom margin, right-hand docking and a 300 ms animation.
     */
    private ClickEyeManager() {
        Application app = AppCore.getApplication();
        marginLeft = ScreenUtils2.dpToPx(app, 16f);
        marginTop = ScreenUtils2.dpToPx(app, 100f);
        alignMode = ALIGN_RIGHT;
        animDuration = 300;
    }

    /**
     * Double-checked locking; sInstance is volatile so other threads never see a partly built
     * instance.
     */
    public static ClickEyeManager getInstance() {
        if (sInstance == null) {
            synchronized (ClickEyeManager.class) {
                if (sInstance == null) {
                    sInstance = new ClickEyeManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 根据广告下发的尺寸或屏幕尺寸计算点睛view的大小
     */
    private void calculateSize(Context context) {
        // 取出较小的值
        int parentSize = Math.min(ScreenUtils2.getScreenHeight(context), ScreenUtils2.getScreenWidth(context));
        // 判断能否直接拿到广告设置的值
        if (splashAdRef != null && splashAdRef.get() != null && splashAdRef.get().getSplashClickEyeSizeToDp() != null) {
            // Uses the ad's own size in dp, converted to pixels.
            clickEyeWidth = ScreenUtils2.dpToPx(context, splashAdRef.get().getSplashClickEyeSizeToDp()[0]);
            clickEyeHeight = ScreenUtils2.dpToPx(context, splashAdRef.get().getSplashClickEyeSizeToDp()[1]);
        } else {
            // Fallback is 30% of the shorter screen side at 9:16; for a 1080x2340 screen, width
            // round(324.0)=324 and height round(324*16/9f)=576.
            float v = 0.3f;
            clickEyeWidth = Math.round(parentSize * v);
            clickEyeHeight = Math.round(clickEyeWidth * 16 / 9f);
        }
    }

    /**
     * Static accessors that the anonymous animator listener reads through ClickEyeManager.this.
     */
    public static int getClickEyeWidth(ClickEyeManager manager) { return manager.clickEyeWidth; }

    public static int getClickEyeHeight(ClickEyeManager manager) { return manager.clickEyeHeight; }

    public static int getAnimDuration(ClickEyeManager manager) { return manager.animDuration; }

    /**
     * 将已绑定的点睛view移动到指定容器中并启动动画
     * @param parent 放置点睛view的容器
     * @param listener 点睛动画的监听器
     * @return 承载点睛view的容器，出错时返回null
     */
    public ViewGroup show(ViewGroup parent, ClickEyeListener listener) {
        if (parent == null) {
            return null;
        }
        // 校验点睛view是否为空
        if (clickEyeView == null) {
            return null;
        }
        // Animates the view stored by bindSplashAd, so show returns null until a bind has happened
        // or after clear.
        return animateToContainer(clickEyeView, parent, listener);
    }

    public CSJSplashAd getSplashAd() {
        return splashAdRef != null ? splashAdRef.get() : null;
    }

    /**
     * 点睛退出后需要调用到此处
     */
    public void clear() {
        // 清理广告对象
        splashAdRef = null;
        clickEyeView = null;
    }

    public boolean isShown() { return shown; }

    /**
     * 完成点睛view的缩放动画
     *      动画开始前，将点睛view加入用户的容器
     *      动画结束后，将点睛view放入新建的容器，再将该容器加入用户的容器
     * @param clickEyeView  点睛view
     * @param parent 用户自定义的容器
     * @param listener 点睛动画开始和结束的监听器
     */
    public ViewGroup animateToContainer(View clickEyeView, ViewGroup parent, ClickEyeListener listener) {
        if (clickEyeView == null || parent == null) {
            return null;
        }

        int[] location = new int[2];
        clickEyeView.getLocationOnScreen(location);

        float scaleX, scaleY, startX, startY;

        Context context = parent.getContext();
        int width = clickEyeView.getWidth();
        int height = clickEyeView.getHeight();
        // Falls back to the size recorded at bind time when the host has not been laid out yet and
        // reports 0.
        int parentWidth = parent.getWidth() != 0 ? parent.getWidth() : this.containerWidth;
        int parentHeight = parent.getHeight() != 0 ? parent.getHeight() : this.containerHeight;

        // 计算缩放比例
        scaleX = clickEyeWidth / (float) width;
        // Scales the full-size view down to the target; a 1080x2340 view shrunk to 324x576 gives
        // scaleX 0.3 and scaleY about 0.246.
        scaleY = clickEyeHeight / (float) height;

        // 根据对齐规则，计算实际的目标位置
        if (alignMode == ALIGN_LEFT) {
            startX = marginLeft;
        } else {
            // Right docking, for example a 1080px host with a 48px margin and 324px width gives x
            // = 1080-48-324 = 708; with a 2340px host, 300px margin and 576px height, y = 1464.
            startX = parentWidth - marginLeft - clickEyeWidth;
        }
        startY = parentHeight - marginTop - clickEyeHeight;
        // 从原父容器中移除点睛view
        ScreenUtils2.removeFromParent(clickEyeView);
        // 将其加到用户自定义容器中
        parent.addView(clickEyeView, new FrameLayout.LayoutParams(width, height));

        // 动画结束后用于承载点睛 view 的容器
        FrameLayout container = new FrameLayout(context);

        // 设置缩放的初始位置  设置为0的话，缩放会以 view 左上角为圆点进行缩放
        clickEyeView.setPivotX(0f);
        // With a top-left pivot, the animated x/y become the top-left corner of the scaled view,
        // which matches the target position.
        clickEyeView.setPivotY(0f);
        // 执行动画
        clickEyeView.animate()
                .scaleX(scaleX)
                .scaleY(scaleY)
                .x(startX)
                .y(startY)
                .setInterpolator(new OvershootInterpolator(0.0f))
                .setDuration(animDuration)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (listener != null) {
                            // The listener receives the duration so it can match its own animation
                            // to this one.
                            listener.onStart(ClickEyeManager.getAnimDuration(ClickEyeManager.this));
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // 从自定义容器中移除 view
                        ScreenUtils2.removeFromParent(clickEyeView);
                        // 恢复 view 的视觉状态
                        clickEyeView.setScaleX(1f);
                        clickEyeView.setScaleY(1f);
                        clickEyeView.setX(0);
                        clickEyeView.setY(0);

                        // 真正放置容器的位置
                        int[] parentLocation = new int[2];
                        parent.getLocationOnScreen(parentLocation);
                        // Converts the target into host coordinates using the host's screen
                        // position and the view's screen position captured before the move; with
                        // both at (0,0) the translation is simply (708, 1464).
                        float startXinContainer = startX - parentLocation[0] + location[0];
                        float startYinContainer = startY - parentLocation[1] + location[1];
                        // 将创建的容器加入用户的容器中
                        container.addView(clickEyeView, -1, -1);
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                                ClickEyeManager.getClickEyeWidth(ClickEyeManager.this),
                                ClickEyeManager.getClickEyeHeight(ClickEyeManager.this));
                        parent.addView(container, lp);
                        container.setTranslationX(startXinContainer);
                        container.setTranslationY(startYinContainer);
                        // 通知动画结束
                        if (listener != null) {
                            listener.onEnd();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
        // Returned before the animation runs; the container stays empty until onAnimationEnd fills
        // it.
        return container;
    }

    // 更改是否正在显示的标签
    public void setShown(boolean shown) { this.shown = shown; }

    /**
     * 绑定开屏广告与点睛 view，完成点睛的初始化
     */
    public void bindSplashAd(CSJSplashAd splashAd, View clickEyeView, View parent) {
        // 记录被缓存的广告对象
        splashAdRef = new SoftReference<>(splashAd);
        // 记录点睛 view
        this.clickEyeView = clickEyeView;
        // Expects non-null view and parent; sizes read here are 0 if the parent is not laid out
        // yet.
        clickEyeView.getLocationOnScreen(location);
        // 获取容器的宽高
        containerWidth = parent.getWidth();
        containerHeight = parent.getHeight();
        // 计算点睛的大小
        calculateSize(AppCore.getApplication());
    }

    /**
     * onStart fires when the animation begins; onEnd fires after the view has been moved into its
     * container.
     */
    public interface ClickEyeListener {
        void onStart(int animDuration);
        void onEnd();
    }
}
