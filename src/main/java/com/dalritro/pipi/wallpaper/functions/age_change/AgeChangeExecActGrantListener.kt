/*
 * Adapts a plain function to GrantDialogListener, running it when the dialog is confirmed.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import unnamed.GrantDialogListener

class AgeChangeExecActGrantListener(private val callback: () -> Unit) : GrantDialogListener {
    override fun onConfirm() {
        callback.invoke()
    }

}
