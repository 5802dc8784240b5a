/*
 * Shows a recharge promotion page whose image opens RechargeActivity, going through
 * LoginStayActivity first when no login is stored. Login is judged by a positive userId in the
 * "user" preferences. When the login screen returns result 2 for request 3, onActivityResult opens
 * the recharge screen. Either way this page finishes once the recharge screen starts.
 */
package com.fentetro.hotchefuser.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fentetro.hotchefuser.R;
import com.fentetro.hotchefuser.View.TitleRtnView;

public class RechargeDetailActivity extends Activity {

    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_detail);
        initView();
    }

    private void initView() {
        TitleRtnView titleRtnView = (TitleRtnView) findViewById(R.id.rtn);
        titleRtnView.setTitleText("活动详情");
        titleRtnView.setTitleOnClickListener(new TitleRtnView.OnTitleViewClickListener() {
            @Override
            public void titleClick() {
                finish();
            }
        });
        ImageView imageView = (ImageView) findViewById(R.id.recharge);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (isLogin()) {
                    intent.setClass(RechargeDetailActivity.this,RechargeActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    intent.setClass(RechargeDetailActivity.this, LoginStayActivity.class);
                    // Request code 3 is the one onActivityResult matches.
                    startActivityForResult(intent,3);
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result 2 for request 3 acts; any other result, such as a cancelled login, leaves
        // this page open.
        Intent intent = new Intent();
        switch (resultCode) {
            case 2:
                switch (requestCode) {
                    case 3:
                        intent.setClass(RechargeDetailActivity.this, RechargeActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                }
                break;
        }
    }

    private boolean isLogin() {
        sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        // A missing key reads as 0, which counts as logged out.
        Integer userId = sharedPreferences.getInt("userId", 0);
        if (userId > 0) {
            return true;
        }
        return false;
    }
}
