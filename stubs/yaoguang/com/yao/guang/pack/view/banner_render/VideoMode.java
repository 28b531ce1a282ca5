// Stand-in for the maker ad SDK's com.yao.guang.pack.view.banner_render.VideoMode (marks an int as an ad video fit mode).
package com.yao.guang.pack.view.banner_render;

public @interface VideoMode {
}
