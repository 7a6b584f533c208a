package com.rensatra.ics.ui.callback;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A click listener that calls a method named in a layout attribute, as android:onClick does: the
 * public method methodName(View) of the host view's context (the activity), looked up on the first
 * click. A missing method throws IllegalStateException naming the method and the view.
 */
public class MethodClickListener implements View.OnClickListener {

    private final View hostView;
    private final String methodName;
    /**
     * Found on the first click and reused afterwards; methodContext is the context the method was
     * found on.
     */
    private Method method;
    private Context methodContext;

    public MethodClickListener(View hostView, String methodName) {
        this.hostView = hostView;
        this.methodName = methodName;
    }

    @Override
    public void onClick(View v) {
        // Looked up lazily, so the context needs the method only when the view is first clicked.
        if (method == null) {
            resolveMethod(hostView.getContext());
        }
        try {
            // Invoked on the context that declared the method. With a wrapped context, that may
            // not be hostView.getContext() itself.
            method.invoke(methodContext, v);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Could not execute non-public method " + methodName, e);
        } catch (InvocationTargetException e) {
            // Whatever the called method throws reaches the caller wrapped, with its cause kept.
            throw new IllegalStateException("Could not execute method " + methodName, e);
        }
    }

    private void resolveMethod(Context context) {
        while (context != null) {
            try {
                // Restricted contexts are skipped, even when they declare the method.
                if (!context.isRestricted()) {
                    // getMethod finds public methods only, inherited ones included.
                    Method found = context.getClass().getMethod(methodName, View.class);
                    method = found;
                    methodContext = context;
                    return;
                }
            } catch (NoSuchMethodException e) {
                // Tries the wrapped context next.
            }
            // Walks down the chain of ContextWrappers and stops at the first context that is not
            // one.
            context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
        }
        // Reached only when no context in the chain has a public methodName(View).
        throw new IllegalStateException("Could not find method " + methodName
                + "(View) in a parent or ancestor Context for the view " + hostView.getClass());
    }
}
