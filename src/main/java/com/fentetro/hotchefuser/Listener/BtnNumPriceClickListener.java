package com.fentetro.hotchefuser.Listener;

/**
 * Callback with both a count and a second count plus an amount; the parameter order starts with
 * state, so callers must match it exactly.
 */
public interface BtnNumPriceClickListener {
    public void btnClick(int state, int position, int num, int nums, double money);
}
