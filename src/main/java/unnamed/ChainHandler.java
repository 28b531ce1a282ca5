package unnamed;

import android.content.Context;

public abstract class ChainHandler implements ChainLink {
    /**
     * Next handler in the chain.
     */
    public ChainLink next;

    @Override
    public void setNext(ChainLink next) {
        this.next = next;
    }

    @Override
    public ChainLink getNext() {
        return next;
    }

    @Override
    public boolean handle(Context context, String eventName) {
        if (canHandle(context, eventName)) {
            return true;
        } else if (next != null) {
            return next.handle(context, eventName);
        }
        return false;
    }

    /**
     * Specific handlers implement their own logic to determine if they can handle the request.
     */
    public abstract boolean canHandle(Context context, String eventName);
}
