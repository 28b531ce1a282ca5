/*
 * Links are joined through setNext and getNext, and handle takes a context and an event name.
 */
package unnamed;

import android.content.Context;

/**
 * 责任链的一环
 */
public interface ChainLink {
    void setNext(ChainLink next);

    ChainLink getNext();

    boolean handle(Context context, String eventName);
}
