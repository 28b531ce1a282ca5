// Stand-in for the maker ad SDK's com.yao.guang.pack.view.banner_render.ImageStyle (marks an int as an ad image style).
package com.yao.guang.pack.view.banner_render;

public @interface ImageStyle {
}
