package unnamed;

import android.content.Context;
import android.view.ViewGroup;

public interface AdViewFactory {

    AdRenderer createView(int layoutResId, Context context, ViewGroup container, NativeAd<?> ad);
}
