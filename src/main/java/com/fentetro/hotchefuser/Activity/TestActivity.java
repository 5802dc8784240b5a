/*
 * Inflates the testactity layout and calls initView; both init methods have empty bodies, and
 * initListView is never called.
 */
package com.fentetro.hotchefuser.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.fentetro.hotchefuser.R;

public class TestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testactity);
        initView();
    }

    private void initView() {
    }

    private void initListView() {
    }
}
