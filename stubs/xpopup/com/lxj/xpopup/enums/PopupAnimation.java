// Stand-in for XPopup's com.lxj.xpopup.enums.PopupAnimation (the animations the app names).
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    NoAnimation,
    ScrollAlphaFromBottom
}
