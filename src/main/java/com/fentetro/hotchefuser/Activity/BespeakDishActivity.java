package com.fentetro.hotchefuser.Activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.fentetro.hotchefuser.Adapter.DishDIYAdapter;
import com.fentetro.hotchefuser.Adapter.ShoppingCartDishDIYAdapter;
import com.fentetro.hotchefuser.Fragment.DishDIYFragment;
import com.fentetro.hotchefuser.R;
import com.fentetro.hotchefuser.View.TitleRtnView;

/**
 * Dishes of one originator from the 21-flavour or grandma list. The DIY dish page reads
 * "originatorId" and "price_limit" from this screen's intent.
 */
public class BespeakDishActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bespeak_dish);

        // A tap on the title closes this screen and returns to whatever opened it.
        TitleRtnView titleRtnView = (TitleRtnView) findViewById(R.id.rtn);
        titleRtnView.setTitleOnClickListener(new TitleRtnView.OnTitleViewClickListener() {
            @Override
            public void titleClick() {
                finish();
            }
        });
        // Same titles as BespeakActivity gives types 1 and 2.
        switch (getIntent().getIntExtra("type", 1)) {
            // A missing "type" counts as 1. Any other value keeps the title the layout sets.
            case 1:
                titleRtnView.setTitleText("21道厨味");
                break;
            case 2:
                titleRtnView.setTitleText("老祖宗的菜");
                break;
        }

        // A recreated activity gets its page back from the fragment manager.
        if (savedInstanceState == null) {
            // Empty the carts left by an earlier dish page, as HotBespeakDishActivity does.
            DishDIYAdapter.dishList.clear();
            // This is cleared on its own as well, since setBag may have pointed the static cart at
            // a bag other than dishList.
            ShoppingCartDishDIYAdapter.bag.clear();
            getSupportFragmentManager().beginTransaction().add(R.id.container, new DishDIYFragment()).commit();
        }
    }
}
