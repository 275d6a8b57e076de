/*
 * Observable that marks itself changed before each notify, so every publish reaches observers.
 */
package app.observable;

import java.util.Observable;

public class ObservableNotifier extends Observable {
    public void publish(Object data) {
        setChanged(); //消息发生变化
        notifyObservers(data);
    }
}
