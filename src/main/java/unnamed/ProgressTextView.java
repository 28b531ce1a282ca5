/*
 * Writes each count change as plain text and skips the update once getView returns null.
 */
package unnamed;

import android.widget.TextView;

/**
 * 把倒计时显示在文字视图上
 */
public class ProgressTextView extends WeakTextViewHolder {
    public ProgressTextView(TextView view) {
        super(view);
    }

    @Override
    public void onCountChanged(int count) {
        TextView view = getView();
        if (view != null) {
            view.setText(String.valueOf(count));
        }
    }
}
