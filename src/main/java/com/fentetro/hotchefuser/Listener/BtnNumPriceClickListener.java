package com.fentetro.hotchefuser.Listener;

/**
 * Callback for a quantity button: the row's position, which button it was, that dish's count, then
 * the count and amount now in the cart.
 */
public interface BtnNumPriceClickListener {
    public void btnClick(int position, int type, int dishNum, int num, double price);
}
