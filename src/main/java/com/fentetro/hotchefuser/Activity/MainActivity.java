/*
 * Main screen holding three tab panels in one layout, switched by a bottom radio group, with a
 * shared click listener that routes each entry to its screen. initView finds the panels, gives
 * every entry id one listener and sets the tab listener; showTab then picks the order tab when an
 * intent asks for it, on creation or on a new intent. The order list fragment is added lazily the
 * first time that tab is chosen. The logged-in state is the "userId" key in the "user"
 * preferences: a value above 0 means logged in, and it is read again on each resume and each
 * click.
 */
package com.fentetro.hotchefuser.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioGroup;

import com.fentetro.hotchefuser.Fragment.FragmentOrder;
import com.fentetro.hotchefuser.R;

/**
 * Home screen with three tabs picked by the radio group at the bottom: the catalogues, the orders
 * and the user's own pages. The extra "fragment" = 1 (sent by the pay screens) opens the orders.
 */
public class MainActivity extends FragmentActivity {
    /**
     * home, orderContent and mine are the three tab panels, of which the tab listener keeps
     * exactly one visible; tvLogin is the login entry on the user's page.
     */
    private View home, orderContent, mine, tvLogin;
    private RadioGroup radioGroup;
    /**
     * Preferences file "user"; only its "userId" int is read here, with 0 when the key is absent.
     */
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        // Must follow initView, because showTab checks a radio button and relies on radioGroup and
        // its listener already being set, so that the order fragment gets added.
        showTab(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that a later getIntent returns it rather than the one that
        // first created the activity.
        setIntent(intent);
        showTab(intent);
    }

    private void initView() {
        sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        home = findViewById(R.id.home);
        orderContent = findViewById(R.id.order_content);
        mine = findViewById(R.id.mine);
        tvLogin = findViewById(R.id.login);
        // Every id here gets the same listener, and the switch in onClick has a case for each of
        // them, so each one starts some screen.
        int[] entries = {R.id.search_left, R.id.search_right, R.id.advert, R.id.bespeak, R.id.grandma,
                R.id.hotpot, R.id.hot_bespeak, R.id.recharge_detail, R.id.login, R.id.personal_msg,
                R.id.address, R.id.coin, R.id.deposit, R.id.gift, R.id.shop_chef, R.id.setting};
        for (int id : entries) {
            findViewById(id).setOnClickListener(onClickListener);
        }
        radioGroup = (RadioGroup) findViewById(R.id.tab);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The three comparisons against one checkedId leave exactly one panel visible and
                // hide the other two.
                home.setVisibility(checkedId == R.id.tab_home ? View.VISIBLE : View.GONE);
                orderContent.setVisibility(checkedId == R.id.tab_order ? View.VISIBLE : View.GONE);
                mine.setVisibility(checkedId == R.id.tab_mine ? View.VISIBLE : View.GONE);
                // The order list is added the first time its tab is shown (possibly from
                // onNewIntent, after the state was saved); it reloads itself on every resume.
                if (checkedId == R.id.tab_order && getSupportFragmentManager().findFragmentById(R.id.order_content) == null) {
                    getSupportFragmentManager().beginTransaction().add(R.id.order_content, new FragmentOrder()).commitAllowingStateLoss();
                }
            }
        });
    }

    private void showTab(Intent intent) {
        // A missing extra reads as 0, which leaves the current tab as it is.
        if (intent.getIntExtra("fragment", 0) == 1) {
            // RadioGroup only calls the change listener when the checked id actually changes, so
            // asking again for an order tab that is already shown does nothing more.
            radioGroup.check(R.id.tab_order);
        }
    }

    /**
     * The login entry shows only while nobody is logged in.
     */
    private void updateLogin() {
        tvLogin.setVisibility(sharedPreferences.getInt("userId", 0) > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A login, a registration or a logout may have happened on another screen meanwhile.
        updateLogin();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // Read at each click, so a login or logout made on another screen takes effect without
            // a reload.
            int userId = sharedPreferences.getInt("userId", 0);
            // Pages that need a user open the login screen instead while nobody is logged in.
            Class<?> login = LoginActivity.class;
            switch (v.getId()) {
                case R.id.search_left:
                    intent.setClass(MainActivity.this, SearchLeftActivity.class);
                    // The two search entries and the advert open the same screen and are told
                    // apart only by "position" 1, 2 or 3.
                    intent.putExtra("position", 1);
                    break;
                case R.id.search_right:
                    intent.setClass(MainActivity.this, SearchLeftActivity.class);
                    intent.putExtra("position", 2);
                    break;
                case R.id.advert:
                    intent.setClass(MainActivity.this, SearchLeftActivity.class);
                    intent.putExtra("position", 3);
                    break;
                case R.id.bespeak:
                    intent.setClass(MainActivity.this, BespeakActivity.class);
                    // The four catalogue entries send "type" 1 to 4, one per catalogue.
                    intent.putExtra("type", 1);
                    break;
                case R.id.grandma:
                    intent.setClass(MainActivity.this, GrandmaActivity.class);
                    intent.putExtra("type", 2);
                    break;
                case R.id.hotpot:
                    intent.setClass(MainActivity.this, HotpotActivity.class);
                    intent.putExtra("type", 3);
                    break;
                case R.id.hot_bespeak:
                    intent.setClass(MainActivity.this, HotBespeakActivity.class);
                    intent.putExtra("type", 4);
                    break;
                case R.id.recharge_detail:
                    intent.setClass(MainActivity.this, RechargeDetailActivity.class);
                    break;
                case R.id.login:
                    intent.setClass(MainActivity.this, login);
                    break;
                case R.id.personal_msg:
                    // With no user, the login screen opens instead, and the extra carries 0.
                    intent.setClass(MainActivity.this, userId > 0 ? PersonalMsgActivity.class : login);
                    intent.putExtra("userId", userId);
                    break;
                case R.id.address:
                    intent.setClass(MainActivity.this, userId > 0 ? AddressManagerActivity.class : login);
                    intent.putExtra("userId", userId);
                    break;
                case R.id.coin:
                    intent.setClass(MainActivity.this, userId > 0 ? PersonalCoinActivity.class : login);
                    break;
                case R.id.deposit:
                    intent.setClass(MainActivity.this, userId > 0 ? PersonalDepositActivity.class : login);
                    break;
                case R.id.gift:
                    intent.setClass(MainActivity.this, userId > 0 ? PersonalGiftActivity.class : login);
                    break;
                case R.id.shop_chef:
                    intent.setClass(MainActivity.this, UserShopChefActivity.class);
                    break;
                case R.id.setting:
                    intent.setClass(MainActivity.this, UserSettingActivity.class);
                    // The settings screen opens either way and is told through a boolean whether a
                    // user is logged in.
                    intent.putExtra("isLogin", userId > 0);
                    break;
            }
            // Because each registered id has a case, the intent always has a target class by this
            // point.
            startActivity(intent);
        }
    };
}
