package com.rensatra.ics.utils.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method that asks for a runtime permission with this request code: when the user
 * grants every permission of that request, PermissionHelper.onRequestPermissionsResult calls the
 * method again (it must take no arguments).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionRequestCode {
    /**
     * The request code of the permission request. It must equal the code that reaches
     * onRequestPermissionsResult for the method to run again.
     */
    int value();
}
