/*
 * Shows the Dish passed in the intent under "dish": its name as the title bar text and heading,
 * its main picture loaded from the server, its price and its nutrition text. Tapping the title bar
 * closes the screen.
 */
package com.fentetro.hotchefuser.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.fentetro.hotchefuser.GetData.ListImageLoader;
import com.fentetro.hotchefuser.Model.Dish;
import com.fentetro.hotchefuser.R;
import com.fentetro.hotchefuser.View.TitleRtnView;

/**
 * description: 菜详情界面
 */
public class DishDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dish_detail);

        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        // This extra must be present, because every view below reads from it.
        Dish dish = (Dish) intent.getSerializableExtra("dish");
        TitleRtnView titleRtnView = (TitleRtnView) findViewById(R.id.rtn);
        titleRtnView.setTitleText(dish.getDishName());
        titleRtnView.setTitleOnClickListener(new TitleRtnView.OnTitleViewClickListener() {
            @Override
            public void titleClick() {
                finish();
            }
        });

        // The main picture path is appended to the fixed server base path and loaded
        // asynchronously with the shared list image options.
        String imageUrl = "http://203.0.113.10:8080/HBChef/" + dish.getDishMainPic();
        ImageView imageView = (ImageView) findViewById(R.id.img);
        ImageLoader.getInstance().displayImage(imageUrl, imageView,
                new ListImageLoader(this).getOptions(), new SimpleImageLoadingListener());

        TextView tvName = (TextView) findViewById(R.id.name);
        tvName.setText(dish.getDishName());

        TextView tvDishPrice = (TextView) findViewById(R.id.dish_price);
        // The price is shown in its toString form, trimmed, with no currency formatting.
        tvDishPrice.setText(dish.getDishPrice().toString().trim());

        TextView tvIntro = (TextView) findViewById(R.id.intro);
        tvIntro.setText(dish.getDishNutrition());
    }
}
