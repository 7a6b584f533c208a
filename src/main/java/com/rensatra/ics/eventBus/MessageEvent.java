package com.rensatra.ics.eventBus;

/**
 * Posted after a comment or reply was published, so that the lists showing it reload.
 */
public class MessageEvent {
    /**
     * update has a setter, so a subscriber can change a posted event.
     */
    private boolean update;

    public MessageEvent(boolean update) {
        this.update = update;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
