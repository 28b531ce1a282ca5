// Stand-in for the maker ad SDK's com.yao.guang.adcore.global.AdSourceType (ad format of a source).
package com.yao.guang.adcore.global;

public enum AdSourceType {
    ERROR, OTHER, SPLASH, INTERACTION, FEED, BANNER, REWARD_VIDEO, FULL_VIDEO
}
