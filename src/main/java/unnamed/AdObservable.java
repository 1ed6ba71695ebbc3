/*
 * Sets the changed flag before each notify, since Observable otherwise skips its observers.
 */
package unnamed;

import java.util.Observable;

/**
 * 广告链的观察对象：每次通知都送达观察者
 */
public class AdObservable extends Observable {

    @Override
    public void notifyObservers(Object arg) {
        setChanged();
        super.notifyObservers(arg);
    }
}
