// Stand-in for XPopup's com.lxj.xpopup.core.PopupInfo: the options a builder sets on a popup.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupAnimation;

public class PopupInfo {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public Boolean hasShadowBg = null;
    public boolean destroyOnDismiss = false;
    public PopupAnimation popupAnimation = null;
    public int animationDuration = 0;
    public int offsetY = 0;
}
