package cn.norrovia.events;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Delivers events to the listeners of their name, lower priority first; listeners of the same
 * priority run in the order they were added.
 */
public class ULEventDispatcher {
    private static final ULEventDispatcher instance = new ULEventDispatcher();
    public final HashMap<String, ArrayList<Listener>> eventsMap = new HashMap<>();

    public static ULEventDispatcher getInstance() {
        return instance;
    }

    public static class Listener {
        final int priority;
        final ULEvent.EventCallBack callBack;

        Listener(int priority, ULEvent.EventCallBack callBack) {
            this.priority = priority;
            this.callBack = callBack;
        }
    }

    public void addEventListener(String name, int priority, ULEvent.EventCallBack callBack) {
        ArrayList<Listener> listeners = eventsMap.get(name);
        if (listeners == null) {
            listeners = new ArrayList<>();
            eventsMap.put(name, listeners);
        }
        int index = 0;
        while (index < listeners.size() && listeners.get(index).priority <= priority) {
            index++;
        }
        listeners.add(index, new Listener(priority, callBack));
    }

    /**
     * Returns false when nothing listens under the name.
     */
    public boolean dispatchEventWith(String name, Object data) {
        ArrayList<Listener> registered = eventsMap.get(name);
        if (registered == null || registered.isEmpty()) {
            return false;
        }
        // a copy, as a listener may add or remove listeners while the event is delivered
        ArrayList<Listener> listeners = new ArrayList<>(registered);
        ULEvent event = new ULEvent(name, data);
        for (Listener listener : listeners) {
            listener.callBack.callEvent(event);
            if (event.stopped) {
                break;
            }
        }
        return true;
    }
}
