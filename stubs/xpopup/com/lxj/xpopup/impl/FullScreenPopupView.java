// Stand-in for XPopup's com.lxj.xpopup.impl.FullScreenPopupView: content filling the whole window.
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class FullScreenPopupView extends BasePopupView {
    public FullScreenPopupView(Context context) {
        super(context);
    }

    @Override
    protected boolean defaultShadowBg() {
        return false;
    }
}
