/*
 * Callback reporting a changed whole-number count through the numchanged method.
 */
package com.fentetro.hotchefuser.Listener;

public interface NumChangedListener {
    public void numchanged(int num);
}
