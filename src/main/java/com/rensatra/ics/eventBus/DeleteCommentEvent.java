/*
 * Event for a deleted comment: position holds an index, and target holds one of the four byte
 * codes below.
 */
package com.rensatra.ics.eventBus;

public class DeleteCommentEvent {
    /**
     * The four codes are distinct bytes and widen to int, so target compares with them directly.
     */
    public static final byte COMMUNITY_ITEM = 0x40;
    public static final byte CONTENT_ITEM = 0x41;
    public static final byte SQUARE_DETAIL = 8;
    public static final byte COMMENT_REPLAY = 9;
    public int position;
    public int target;
    public DeleteCommentEvent(int position,int target){
        this.position = position;
        this.target = target;
    }
    public void update(){}
}
