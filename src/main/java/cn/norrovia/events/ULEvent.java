package cn.norrovia.events;

/**
 * An event under dispatch: its name, its data, and whether a listener ended the dispatch.
 */
public class ULEvent {
    public final String type;
    public final Object data;
    boolean stopped = false;

    public ULEvent(String type, Object data) {
        this.type = type;
        this.data = data;
    }

    /**
     * No listener after the current one receives this event.
     */
    public void stopImmediatePropagation() {
        stopped = true;
    }

    public interface EventCallBack {
        void callEvent(ULEvent event);
    }
}
