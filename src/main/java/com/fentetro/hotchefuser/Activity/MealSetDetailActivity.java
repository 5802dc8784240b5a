/*
 * Shows one meal set passed in the launching intent under the key "dish": its picture, name, intro
 * and extra description are bound at once, and its dishes are fetched in the background. initView
 * reads the set and fills the header views. It then starts GetDataTask with the set's id. The task
 * shows the loading dialog, loads the dishes off the main thread, and on completion hands them to
 * initListView before dismissing the dialog. The title's back action closes the screen.
 */
package com.fentetro.hotchefuser.Activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.fentetro.hotchefuser.Adapter.MealSetDishAdapter;
import com.fentetro.hotchefuser.GetData.GetDish;
import com.fentetro.hotchefuser.GetData.ListImageLoader;
import com.fentetro.hotchefuser.Model.Dish;
import com.fentetro.hotchefuser.Model.Mealset;
import com.fentetro.hotchefuser.R;
import com.fentetro.hotchefuser.View.ProcessDialogView;
import com.fentetro.hotchefuser.View.TitleMoreView;

import java.util.ArrayList;
import java.util.List;

public class MealSetDetailActivity extends Activity {


    private ProcessDialogView processDialogView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mealset_detail);
        initView();
    }

    private void initView() {
        // The extra must be a Mealset; if it is absent, getSerializableExtra returns null and the
        // first getter below throws.
        Mealset mealset = (Mealset)getIntent().getSerializableExtra("dish");
        //图片
        ImageView imageView = (ImageView) findViewById(R.id.img);
        // The stored picture path is relative, so it is appended to the server's base address
        // before loading.
        String imageUrl = "http://203.0.113.10:8080/HBChef/" + mealset.getMsPicPath();
        // Loading is asynchronous, and the SimpleImageLoadingListener does nothing on any loading
        // event.
        ImageLoader.getInstance().displayImage(imageUrl, imageView, new ListImageLoader(this).getOptions(), new SimpleImageLoadingListener());
        //标题
        TitleMoreView titleMoreView = (TitleMoreView) findViewById(R.id.title);
        titleMoreView.setTitleText(mealset.getMsName());
        titleMoreView.setTitleOnClickListener(new TitleMoreView.OnTitleViewClickListener() {
            @Override
            public void titleClick() {
                finish();
            }

            @Override
            public void moreClick() {

            }
        });
        //套餐名称
        TextView tvName = (TextView) findViewById(R.id.name);
        tvName.setText(mealset.getMsName());
        //套餐说明
        TextView tvIntro = (TextView) findViewById(R.id.intro);
        tvIntro.setText(mealset.getMsIntro());
        //其他说明
        TextView tvOther = (TextView) findViewById(R.id.explain);
        tvOther.setText(mealset.getMsDesc());

        //菜品
        processDialogView = new ProcessDialogView(this, "正在加载中。。。", R.anim.loading);
        new GetDataTask().execute(mealset.getId());
    }

    private void initListView(List<Dish> dishList){
        ListView listView = (ListView) findViewById(R.id.list);
        MealSetDishAdapter mealSetDishAdapter = new MealSetDishAdapter(this, dishList);
        listView.setAdapter(mealSetDishAdapter);
    }

    //查询套餐菜品
    private class GetDataTask extends AsyncTask<Integer, Integer, List<Dish>> {

        @Override
        protected void onPreExecute() {
            processDialogView.show();
        }

        @Override
        protected void onPostExecute(List<Dish> list) {
            // doInBackground returns an empty list when the fetch throws, so this check only skips
            // a null returned by GetDish itself; an empty list still binds an empty adapter.
            if(list != null){
                initListView(list);
            }
            processDialogView.dismiss();
        }

        @Override
        protected List<Dish> doInBackground(Integer... params) {
            List<Dish> list = new ArrayList<>();
            try{
                list = GetDish.getMealDish(params[0]);
            }catch (Exception e){
                e.printStackTrace();
            }
            return list;
        }
    }
}
