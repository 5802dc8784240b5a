// Stand-in for the UnionPay plugin's UPPayAssistEx (JAR mode; its jar is served by no reachable
// registry). It starts the given pay activity for a result with the transaction number and mode.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
    public static int startPayByJAR(Activity activity, Class payActivityClass, String spId,
                                    String sysProvider, String tn, String mode) {
        Intent intent = new Intent(activity, payActivityClass);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, 10);
        return 0;
    }
}
