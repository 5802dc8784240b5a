package com.fentetro.hotchefuser.Listener;

/**
 * Callback for a button press in a list row: the row's position first, then which button it was.
 */
public interface BtnClickListener {
    public void btnClick(int position, int type);
}
