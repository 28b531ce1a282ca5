package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.provider.Settings;

/** Debug builds' device-id override: a value under the SDK's storage key, from the clipboard, system settings or the SDK's preferences. */
public final class ClipboardStore {
    private ClipboardStore() {
    }

    /** The clipboard's text when it starts with the key: the rest of it. */
    public static String readFromClipboard(Context context, String key) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard != null ? clipboard.getPrimaryClip() : null;
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        String text = clip.getItemAt(0).getText().toString();
        return key != null && !key.isEmpty() && text.startsWith(key) ? text.substring(key.length()) : "";
    }

    public static String readFromProvider(Context context, String key) {
        if (key == null || key.isEmpty()) {
            return "";
        }
        String value = Settings.System.getString(context.getContentResolver(), key);
        return value != null ? value : "";
    }

    public static String getToken(Context context, String key) {
        return context.getSharedPreferences("sdk_device", Context.MODE_PRIVATE).getString(key, "");
    }
}
