/*
 * Extends StyledNativeAdView with a TextView accessor and a text-style setter.
 */
package unnamed;

import android.widget.TextView;

public interface AlipayView extends StyledNativeAdView {
    TextView getTextView();

    void setTextStyle(int arrowStyle);
}
