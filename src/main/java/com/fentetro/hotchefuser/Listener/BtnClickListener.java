package com.fentetro.hotchefuser.Listener;

/**
 * Callback for a button press that reports a count and the list position it came from; the order
 * is count first, then position.
 */
public interface BtnClickListener {
    public void btnClick(int num, int position);
}
