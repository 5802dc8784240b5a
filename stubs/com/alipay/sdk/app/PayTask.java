// Stand-in for the Alipay SDK's PayTask (its jar is served by no reachable registry). It takes the
// order text and answers in the SDK's result form; every payment answers "not paid"
// (resultStatus 6001, user cancelled) unless a test has set the next status itself.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile String nextResultStatus = "6001";

    /**
     * Test hook: the next pay call answers this resultStatus ("9000" = paid), then 6001 again.
     */
    public static void setNextResultStatusForTest(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    public PayTask(Activity activity) {
    }

    /**
     * Answers at once with no screen and ignores showLoading, unlike the SDK's pay, which blocks
     * while the user pays and must not run on the main thread.
     */
    public String pay(String orderInfo, boolean showLoading) {
        String status = nextResultStatus;
        nextResultStatus = "6001";
        boolean paid = "9000".equals(status);
        return "resultStatus={" + status + "};memo={" + ("6001".equals(status) ? "操作已经取消。" : "")
                + "};result={" + (paid ? orderInfo + "&success=\"true\"" : "") + "}";
    }
}
