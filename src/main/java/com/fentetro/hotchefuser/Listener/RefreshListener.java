/*
 * Callback named btnClick passing a boxed Boolean isRefresh flag, possibly null.
 */
package com.fentetro.hotchefuser.Listener;

public interface RefreshListener {
    public void btnClick(Boolean isRefresh);
}
