/*
 * Base activity that starts an Alipay payment and reports the outcome. pay builds the order
 * string, runs the blocking PayTask on a new thread, checks the result for the success status, and
 * for a recharge or a balance payment confirms it with the server through GetWealth or Orders. It
 * then calls the listener on the main thread with whether the payment succeeded.
 */
package com.fentetro.hotchefuser.AliPaySet;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.fentetro.hotchefuser.GetData.GetWealth;
import com.fentetro.hotchefuser.GetData.Orders;
import com.fentetro.hotchefuser.Listener.PayCompleteListener;

import java.util.Locale;

/**
 * 支付宝支付基类：pay() 组装订单信息，在子线程调用支付宝 SDK，在主线程回调支付结果。
 */
public class PayDemoActivity extends Activity {

    /**
     * Same callback as PayCompleteListener under a name local to this class.
     */
    public interface PayListener extends PayCompleteListener {
    }

    /**
     * Pays amount for tradeNo through Alipay; body is the order kind ("order", "gift", "recharge",
     * "balanceOrder"). A paid recharge or balance payment is then confirmed with the server.
     */
    public void pay(String subject, final String body, Double amount, final String tradeNo,
                    final PayListener listener) {
        // Quoted key=value pairs joined by &, with total_fee at two decimals, so 12.5 becomes
        // "12.50"; Locale.US keeps the decimal point a dot.
        final String orderInfo = "out_trade_no=\"" + tradeNo + "\"&subject=\"" + subject
                + "\"&body=\"" + body + "\"&total_fee=\"" + String.format(Locale.US, "%.2f", amount)
                + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
        // PayTask.pay blocks until the payment flow ends, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(PayDemoActivity.this).pay(orderInfo, true);
                // 9000 = 支付成功
                final boolean paid = result != null && result.contains("resultStatus={9000}");
                if (paid) {
                    // A failed server confirmation is only logged; the listener is still told the
                    // payment succeeded.
                    try {
                        if ("recharge".equals(body)) {
                            GetWealth.getTempWealth(tradeNo);
                        } else if ("balanceOrder".equals(body)) {
                            Orders.payBalanceSuccess(tradeNo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The callback goes back to the main thread, so the listener can update views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.payComplete(paid);
                    }
                });
            }
        }).start();
    }
}
