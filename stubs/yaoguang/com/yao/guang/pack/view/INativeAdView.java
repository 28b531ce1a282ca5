// Stand-in for the maker ad SDK's com.yao.guang.pack.view.INativeAdView (a native ad view that shows one ad's data).
package com.yao.guang.pack.view;

import unnamed.AdDisplay;

public interface INativeAdView {
    void setNativeDate(AdDisplay<?> data);
}
