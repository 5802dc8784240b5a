package com.fentetro.hotchefuser.Listener;

/**
 * Callback for a quantity button; unlike BtnClickListener the position comes first, then count, a
 * state flag and an amount.
 */
public interface BtnNumClickListener {
    public void btnClick(int position, int num, int state, double money);
}
