/*
 * Clears a given EditText by setting its text to the empty string.
 */
package unnamed

import android.widget.EditText

/**
 * 输入框小工具
 */
object EditTextUtils {
    fun clearText(editText: EditText) {
        editText.setText("")
    }
}
