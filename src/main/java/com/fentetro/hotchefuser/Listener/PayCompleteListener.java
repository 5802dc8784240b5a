/*
 * Callback with a boxed Boolean success flag, so it may be null.
 */
package com.fentetro.hotchefuser.Listener;

public interface PayCompleteListener {
    public void payComplete(Boolean isSuccess);
}
