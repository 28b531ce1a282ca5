/*
 * Abstract banner view that, on construction, wraps the TextView from getTextView in a
 * ProgressTextView and keeps it as its BannerCallback. setTextStyle then forwards its value to
 * that callback's onCountChanged. initShakeLayer builds an ImageLoaderView over the banner
 * container, applies a non-zero style from getImageStyle, and installs it with setListener.
 * setClickable ignores its argument.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yao.guang.pack.view.banner_render.ImageStyle;

public abstract class NativeBannerView extends NativeBannerView2 implements AlipayView {
    
    private BannerCallback callback;
    
    public NativeBannerView(Context context, ViewGroup container) {
        super(context, container);
        // initTitle runs after the superclass constructor has finished; if getTextView returns
        // null then, callback stays null and setTextStyle does nothing.
        initTitle();
    }
    
    @Override
    public void setNativeDate(AdDisplay<?> adapter) {
        long startTime = System.currentTimeMillis();
        super.setNativeDate(adapter);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006991L) {
            System.out.println(elapsed + "ms)");
        }
    }
    
    @Override
    public void initShakeLayer() {
        long startTime = System.currentTimeMillis();
        ImageLoaderView imageLoaderView = new ImageLoaderView(getBannerContainer());
        // 获取 imageStyle
        int style = getImageStyle();
        // Zero means no style, so the loader keeps its own default; getImageStyle here returns 0,
        // so only subclasses overriding it apply a style.
        if (style != 0) imageLoaderView.setImageStyle(style);
        // 加载图片
        setListener(imageLoaderView);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006991L) {
            System.out.println(elapsed + "ms)");
        }
    }
    
    public void setCallback(BannerCallback callback) {
        long startTime = System.currentTimeMillis();
        this.callback = callback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006991L) {
            System.out.println(elapsed + "ms)");
        }
    }
    
    /**
     * 初始化自定义的显示
     */
    public void initTitle() {
        long startTime = System.currentTimeMillis();
        TextView tv = getTextView();
        // Without a TextView no callback is created, and a callback set earlier through
        // setCallback is kept.
        if (tv != null) {
            // 使用 TextView 实现 一个自己的 BannerCallback
            setCallback(new ProgressTextView(tv));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006991L) {
            System.out.println(elapsed + "ms)");
        }
    }
    
    @Override
    public void setClickable(boolean clickable) {
        long startTime = System.currentTimeMillis();
        // The clickable flag is dropped: neither a field nor the superclass receives it.
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006991L) {
            System.out.println(elapsed + "ms)");
        }
    }
    
    @Override
    public void setTextStyle(int imageStyle) {
        long startTime = System.currentTimeMillis();
        // Read into a local once, so the null check and the call use the same reference.
        BannerCallback cb = this.callback;
        if (cb != null) {
            cb.onCountChanged(imageStyle);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006991L) {
            System.out.println(elapsed + "ms)");
        }
    }
    
    /**
     * 获取 imageStyle 样式
     */
    @ImageStyle
    public int getImageStyle() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006991L) {
            System.out.println(elapsed + "ms)");
        }
        // Always 0, which initShakeLayer treats as no style.
        return 0;
    }
}
