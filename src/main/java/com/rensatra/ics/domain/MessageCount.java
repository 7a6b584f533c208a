/*
 * Holds a single count readable only through getCount; it stays 0 until filled.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * Number of unread messages.
 */
public class MessageCount implements Serializable {
    private int count;

    public int getCount() {
        return count;
    }
}
