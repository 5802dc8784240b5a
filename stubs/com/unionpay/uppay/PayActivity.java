// Stand-in for the UnionPay plugin's pay screen (its jar is served by no reachable registry). It
// returns at once with extra "pay_result" = "fail" (not paid) unless a test has set the next result.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
    private static volatile String nextPayResult = "fail";

    /**
     * Test hook: the next payment returns this pay_result ("success", "cancel"), then "fail" again.
     */
    public static void setNextPayResultForTest(String payResult) {
        nextPayResult = payResult;
    }

    /**
     * Finishes at once with no payment screen, unlike the plugin.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", nextPayResult);
        nextPayResult = "fail";
        setResult(RESULT_OK, data);
        finish();
    }
}
