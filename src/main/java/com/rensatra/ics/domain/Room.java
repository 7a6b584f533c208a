/*
 * Holds a room's id and name with getters and setters, so a room can be built or edited in code as
 * well as filled.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * 房间
 */
public class Room implements Serializable {
    private Long id;
    private String roomName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
