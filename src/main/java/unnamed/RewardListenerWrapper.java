/*
 * The constructor makes a new wrapper around the wrapped one's textView.
 */
package unnamed;

/**
 * 广点通广告包的一层文字控件：还是同一个控件
 */
public class RewardListenerWrapper extends TextViewWrapper {

    public RewardListenerWrapper(TextViewWrapper wrapped) {
        super(wrapped.textView);
    }
}
