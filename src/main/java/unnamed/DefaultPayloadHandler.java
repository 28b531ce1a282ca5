package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/** Default handling of a payload nothing else took: opens the page it names. */
public class DefaultPayloadHandler {

    public static void handle(Context ctx, String payload) {
        if (TextUtils.isEmpty(payload)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payload));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(ctx.getPackageManager()) != null) ctx.startActivity(intent);
    }
}
