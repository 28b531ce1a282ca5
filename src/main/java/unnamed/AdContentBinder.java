/*
 * Abstract hook with a single step: onBind receives the ad display whose content is to be filled
 * in.
 */
package unnamed;

/**
 * 把一条广告的内容（图片、视频等）绑定到样式视图上
 */
public abstract class AdContentBinder {
    public abstract void onBind(AdDisplay<?> adDisplay);
}
