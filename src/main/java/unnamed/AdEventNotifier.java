/*
 * Calls setChanged before every notify, so each notifyObservers call reaches all observers.
 */
package unnamed;

import java.util.Observable;

/**
 * 瀑布流把自己的事件（AdEvent）通知给观察它的竞价链
 */
public class AdEventNotifier extends Observable {

    @Override
    public void notifyObservers(Object event) {
        setChanged();
        super.notifyObservers(event);
    }
}
