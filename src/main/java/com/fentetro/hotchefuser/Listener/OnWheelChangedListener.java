package com.fentetro.hotchefuser.Listener;

import com.fentetro.hotchefuser.View.WheelView;

/**
 * Listener notified when a WheelView's selected item changes; it receives both old and new values
 * so implementers can tell the direction of the change.
 */
public interface OnWheelChangedListener {
    /**
     * Callback method to be invoked when current item changed
     * @param wheel     the wheel view whose state has changed
     * @param oldValue  the old value of current item
     * @param newValue  the new value of current item
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
