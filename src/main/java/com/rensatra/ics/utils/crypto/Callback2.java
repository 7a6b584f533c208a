/*
 * Declares an empty callback interface with no methods.
 */
package com.rensatra.ics.utils.crypto;

public interface Callback2 {
}
