/*
 * Shows the shop-chef layout under a title bar carrying the shop_chef string; the title bar's back
 * action finishes the activity.
 */
package com.fentetro.hotchefuser.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.fentetro.hotchefuser.R;
import com.fentetro.hotchefuser.View.TitleRtnView;

public class UserShopChefActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_chef);
        TitleRtnView tvRtn = (TitleRtnView) findViewById(R.id.rtn);
        tvRtn.setTitleText(getString(R.string.shop_chef));
        tvRtn.setTitleOnClickListener(new TitleRtnView.OnTitleViewClickListener() {
            @Override
            public void titleClick() {
                finish();
            }
        });
    }
}
