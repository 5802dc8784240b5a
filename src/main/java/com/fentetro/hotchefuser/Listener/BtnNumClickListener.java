package com.fentetro.hotchefuser.Listener;

/**
 * Callback for a quantity button: the row's position, which button it was, then the count and
 * amount now in the cart.
 */
public interface BtnNumClickListener {
    public void btnClick(int position, int type, int number, double price);
}
