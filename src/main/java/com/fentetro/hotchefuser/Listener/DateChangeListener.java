/*
 * Callback that receives a new date, passed as a String.
 */
package com.fentetro.hotchefuser.Listener;

public interface DateChangeListener {
    public void dateChange(String date);
}
