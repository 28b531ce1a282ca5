/*
 * Declares an ARouter-provided service that returns a list of FragmentState tabs.
 */
package com.dalritro.pipi.route.service

import com.alibaba.android.arouter.facade.template.IProvider
import unnamed.FragmentState

interface INatureTabHelper : IProvider {
    fun getTabs(): ArrayList<FragmentState>
}
