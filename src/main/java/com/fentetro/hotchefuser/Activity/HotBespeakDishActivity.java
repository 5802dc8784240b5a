/*
 * Shows one originator's details and a two-page pager of dish lists. initView takes the serialized
 * originator and the name from the intent, fills the header views from the originator and loads
 * its picture through the ImageLoader singleton. The pager and the two radio buttons are linked
 * both ways: a button click selects its page, and a page change checks its button. MyAdapter
 * creates the DIY fragment for page 0 and the set-menu fragment for page 1, and empties four
 * static cart and dish collections each time it creates one.
 */
package com.fentetro.hotchefuser.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.fentetro.hotchefuser.Adapter.DishDIYAdapter;
import com.fentetro.hotchefuser.Adapter.DishSetAdapter;
import com.fentetro.hotchefuser.Adapter.ShoppingCartDishDIYAdapter;
import com.fentetro.hotchefuser.Adapter.ShoppingCartDishSetAdapter;
import com.fentetro.hotchefuser.Fragment.DishDIYFragment;
import com.fentetro.hotchefuser.Fragment.DishSetFragment;
import com.fentetro.hotchefuser.GetData.ListImageLoader;
import com.fentetro.hotchefuser.Model.Originator;
import com.fentetro.hotchefuser.R;
import com.fentetro.hotchefuser.View.TitleRtnView;

/**
 * 点击火爆订餐的主厨名房list的dishes
 */
public class HotBespeakDishActivity extends FragmentActivity {

    private ViewPager viewPager;
    /**
     * Public static, set to the opened originator's service region each time this screen
     * initializes, so it holds the value from the most recently opened originator.
     */
    public static String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotbespeak_dish);
        initView();
    }

    private void initView() {
        //接收上一页传递过来的值
        Intent intent = getIntent();
        // Used as the title bar text.
        String name = intent.getStringExtra("name");

        // The caller must put an Originator under "originator", because its fields are read right
        // away.
        Originator originator = (Originator) intent.getSerializableExtra("originator");
        address = originator.getServiceRegion();

        //返回按钮
        final TitleRtnView titleRtnView = (TitleRtnView) findViewById(R.id.rtn);
        titleRtnView.setTitleText(name);
        titleRtnView.setTitleOnClickListener(new TitleRtnView.OnTitleViewClickListener() {
            @Override
            public void titleClick() {
                finish();
            }
        });

        TextView textView = (TextView) findViewById(R.id.name);
        textView.setText(originator.getOriginatorTeamName());

        TextView textViewIntro = (TextView) findViewById(R.id.intro);
        textViewIntro.setText(originator.getOriginatorTeamIntro());

        RatingBar ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        // getOriginatorLevel is converted with Float.valueOf to set the star rating.
        ratingBar.setRating(Float.valueOf(originator.getOriginatorLevel()));

        TextView textViewCount = (TextView) findViewById(R.id.count);
        textViewCount.setText(String.valueOf(originator.getOriginatorOrderCount()));

        TextView textViewAddress = (TextView) findViewById(R.id.address);
        textViewAddress.setText(originator.getServiceRegion());

        //最上面大图的加载
        String source = "http://203.0.113.10:8080/HBChef/" + originator.getOriginatorTeamPic();
        ImageView pic = (ImageView) findViewById(R.id.img);
        // The picture path is appended to a fixed server base and loaded asynchronously into the
        // header image, with display options from ListImageLoader.
        ImageLoader.getInstance().displayImage(source, pic
                , new ListImageLoader(this).getOptions()
                , new SimpleImageLoadingListener()
        );
        //点击后隐藏详情
        final LinearLayout llDetail = (LinearLayout) findViewById(R.id.detail);
        TextView textViewClick = (TextView) findViewById(R.id.click_me);
        // Hides the detail block on tap; nothing here shows it again.
        textViewClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llDetail.setVisibility(View.GONE);
            }
        });
        //加载viewpager
        MyAdapter mAdapter = new MyAdapter(getSupportFragmentManager());

        // Page 0 holds DishDIYFragment and page 1 holds DishSetFragment, matching the indices used
        // by the radio buttons below.
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(mAdapter);
        //radioButton设置一些方法
        final RadioButton rbDIY = (RadioButton) findViewById(R.id.diy);
        // The DIY button selects page 0 and the set button selects page 1.
        rbDIY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        final RadioButton rbSet = (RadioButton) findViewById(R.id.set);
        rbSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        // Keeps the radio buttons in step with swipes, so a swipe to page 1 checks rbSet.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 exist because getCount returns 2.
                switch (position) {
                    case 0:
                        rbDIY.setChecked(true);
                        break;
                    case 1:
                        rbSet.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Static adapter; FragmentPagerAdapter calls getItem only when the fragment for a position is
     * not already held by the FragmentManager.
     */
    public static class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The two pages are the DIY and set-menu fragments.
            return 2;
        }

        /**
         * Each fragment creation first empties both shopping-cart bags and both dish lists, so
         * creating either page clears what had been collected on the other as well.
         */
        @Override
        public Fragment getItem(int position) {
            //清空setmenu和diydish的集合
            ShoppingCartDishSetAdapter.bag.clear();
            ShoppingCartDishDIYAdapter.bag.clear();
            DishDIYAdapter.dishList.clear();
            DishSetAdapter.dishList.clear();
            Fragment fragment = null;
            // Any position other than 0 or 1 would return null, which getCount's value of 2 rules
            // out.
            switch (position) {
                case 0:
                    fragment = new DishDIYFragment();
                    break;
                case 1:
                    fragment = new DishSetFragment();
                    break;
            }
            return fragment;
        }
    }

}
