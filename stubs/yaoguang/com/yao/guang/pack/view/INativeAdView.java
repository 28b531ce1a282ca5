// Stand-in for the maker ad SDK's com.yao.guang.pack.view.INativeAdView (marker of native ad views).
package com.yao.guang.pack.view;

public interface INativeAdView {
}
