/*
 * Shows the user's gift chances as a count above a two-page pager of unreceived and received gift
 * fragments, with two radio buttons kept in step with the selected page. GetData fetches the
 * user's wealth on a background thread, and updateUI writes the sum of the two chance counts into
 * the header. It runs on creation and again after any activity result. At that point
 * notifyDataSetChanged on the adapter also makes the pager rebuild its pages.
 */
package com.fentetro.hotchefuser.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fentetro.hotchefuser.Fragment.GiftReceiveFragment;
import com.fentetro.hotchefuser.Fragment.GiftUnReceiveFragment;
import com.fentetro.hotchefuser.GetData.GetWealth;
import com.fentetro.hotchefuser.Model.UserWealth;
import com.fentetro.hotchefuser.R;
import com.fentetro.hotchefuser.View.ProcessDialogView;

public class PersonalGiftActivity extends FragmentActivity {
    private Integer userId;
    SharedPreferences sharedPreferences;
    private ProcessDialogView processDialogView;
    private TextView tvGift;
    private MyAdapter myAdapter;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_gifts);
        initView();
    }

    private void initView() {
        sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = sharedPreferences.getInt("userId", 0);
        // The "received" extra picks the starting page; without it the pager opens on page 0.
        Boolean isReceived = getIntent().getBooleanExtra("received", false);
        tvGift = (TextView) findViewById(R.id.gift_chance);
        processDialogView = new ProcessDialogView(this, "正在加载中。。。", R.anim.loading);
        myAdapter = new MyAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.pager);
        // With only two pages, a limit of 1 keeps both fragments alive at once.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(myAdapter);
        final RadioButton rbUn = (RadioButton) findViewById(R.id.un_receive);
        rbUn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        final RadioButton rbReceived = (RadioButton) findViewById(R.id.received);
        rbReceived.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });

        // Swipes update the radio buttons here, while button clicks move the pager, so the two
        // stay in step whichever the user touches.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        rbUn.setChecked(true);
                        break;
                    case 1:
                        rbReceived.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        TextView tvClose = (TextView) findViewById(R.id.tips);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns result code 2 to the caller before closing.
                setResult(2);
                finish();
            }
        });
        // Opens on the received page with its radio button checked.
        if (isReceived) {
            rbReceived.setChecked(true);
            viewPager.setCurrentItem(1);
        }
        // First load of the chance count; the loading dialog stays up until it finishes.
        new GetData().execute(userId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every request and result code. It refreshes the count and asks the pager to
        // rebuild both pages.
        new GetData().execute(userId);
        myAdapter.notifyDataSetChanged();
    }

    private void updateUI(UserWealth userWealth) {
        // Shows the two counts added together, for example 1 and 2 give 3.
        tvGift.setText(String.valueOf(userWealth.getUserGiftChances() + userWealth.getUserGiftChancesNew()));
    }

    public static class MyAdapter extends FragmentPagerAdapter {
        FragmentManager fm;

        public MyAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            // getCount is 2, so only positions 0 (unreceived) and 1 (received) are requested; any
            // other position would yield null.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new GiftUnReceiveFragment();
                    break;
                case 1:
                    fragment = new GiftReceiveFragment();
                    break;
            }
            return fragment;
        }

        /**
         * 覆盖此方法，使得刷新fragment成为可能
         */
        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every page as gone on
            // notifyDataSetChanged. It then detaches and reattaches each fragment, so their views
            // are rebuilt.
            return POSITION_NONE;
        }

        /**
         * 获取指定位置的fragment
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }

    private class GetData extends AsyncTask<Integer, Integer, UserWealth> {
        @Override
        protected void onPreExecute() {
            // The loading dialog covers the fetch and is dismissed before the header is written.
            processDialogView.show();
        }

        @Override
        protected void onPostExecute(UserWealth userWealth) {
            processDialogView.dismiss();
            updateUI(userWealth);
        }

        @Override
        protected UserWealth doInBackground(Integer... params) {
            // If the fetch throws, this freshly constructed UserWealth is returned, so updateUI
            // still runs on its default counts.
            UserWealth userWealth = new UserWealth();
            try {
                userWealth = GetWealth.getWealth(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return userWealth;
        }
    }
}
