/*
 * Maps each ad constant to a code string, a short description string and an AdType, so callers get
 * those three values straight from the constant without a separate table.
 */
package com.brimelor.base.ad

/**
 * 广告位：编号、描述、类型
 * 11xxx/99991 开屏，22xxx 插屏，33xxx 信息流，44xxx 激励/全屏，55001 制作页
 */
enum class AdTag(val adCode: String, val adDes: String, val adType: AdType) {
    /**
     * Each adCode repeats the digits in its constant's name, while descriptions repeat within a
     * type, so adDes alone does not identify a constant.
     */
    AD_11001("11001", "splash", AdType.SPLASH),
    AD_11002("11002", "splash", AdType.SPLASH),
    AD_99991("99991", "splash", AdType.SPLASH),
    AD_22001("22001", "interstitial", AdType.INSERT),
    AD_22002("22002", "interstitial", AdType.INSERT),
    AD_22003("22003", "interstitial", AdType.INSERT),
    AD_22004("22004", "interstitial", AdType.INSERT),
    AD_22005("22005", "interstitial", AdType.INSERT),
    AD_22006("22006", "interstitial", AdType.INSERT),
    AD_22007("22007", "interstitial", AdType.INSERT),
    AD_22008("22008", "interstitial", AdType.INSERT),
    AD_22009("22009", "interstitial", AdType.INSERT),
    AD_22010("22010", "interstitial", AdType.INSERT),
    AD_33001("33001", "native", AdType.NATIVE),
    AD_33002("33002", "native", AdType.NATIVE),
    AD_33003("33003", "native", AdType.NATIVE),
    AD_33004("33004", "native", AdType.NATIVE),
    AD_33005("33005", "native", AdType.NATIVE),
    /**
     * The reward description goes with AdType.MOTIVATIONAL for all sixteen 44xxx constants.
     */
    AD_44001("44001", "reward", AdType.MOTIVATIONAL),
    AD_44002("44002", "reward", AdType.MOTIVATIONAL),
    AD_44003("44003", "reward", AdType.MOTIVATIONAL),
    AD_44004("44004", "reward", AdType.MOTIVATIONAL),
    AD_44005("44005", "reward", AdType.MOTIVATIONAL),
    AD_44006("44006", "reward", AdType.MOTIVATIONAL),
    AD_44007("44007", "reward", AdType.MOTIVATIONAL),
    AD_44008("44008", "reward", AdType.MOTIVATIONAL),
    AD_44009("44009", "reward", AdType.MOTIVATIONAL),
    AD_44010("44010", "reward", AdType.MOTIVATIONAL),
    AD_44011("44011", "reward", AdType.MOTIVATIONAL),
    AD_44012("44012", "reward", AdType.MOTIVATIONAL),
    AD_44013("44013", "reward", AdType.MOTIVATIONAL),
    AD_44014("44014", "reward", AdType.MOTIVATIONAL),
    AD_44015("44015", "reward", AdType.MOTIVATIONAL),
    AD_44016("44016", "reward", AdType.MOTIVATIONAL),
    /**
     * AD_55001 has its own description, making, but the NATIVE type, so any code that branches on
     * adType treats it like the 33xxx constants.
     */
    AD_55001("55001", "making", AdType.NATIVE)
}
