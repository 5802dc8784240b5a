/*
 * Shows a pull-to-refresh list of originators for a dish category and loads them from the server
 * one page at a time. onCreate reads the category from the launching intent and the city code from
 * the "user" preferences. GetDataTask then fetches page 1 behind a progress dialog and builds the
 * list through initListView. Each pull at the bottom starts GetMoreDataTask, which fetches the
 * next page for the same type and city, appends it to the shared originators list, and refreshes
 * the adapter. Tapping a row opens BespeakDishActivity with that originator's id, the category and
 * its order price limit.
 */
package com.fentetro.hotchefuser.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fentetro.hotchefuser.Adapter.OriginatorAdapter;
import com.fentetro.hotchefuser.GetData.GetOriginator;
import com.fentetro.hotchefuser.Model.Originator;
import com.fentetro.hotchefuser.R;
import com.fentetro.hotchefuser.View.ProcessDialogView;
import com.fentetro.hotchefuser.View.TitleRtnView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:21道家常美味，老祖宗爱的菜
 */
public class BespeakActivity extends Activity {

    /**
     * Created once in initListView around the originators list itself, so new pages appear by
     * appending to that list and calling notifyDataSetChanged.
     */
    private OriginatorAdapter originatorAdapter;  //厨师列表适配器
    private PullToRefreshListView pullToRefreshListView; //厨师列表
    private ProcessDialogView processDialogView;  //进度条
    /**
     * Must remain the same list object once the adapter exists, because assigning a new list here
     * afterwards would leave the adapter showing the old one.
     */
    List<Originator> originators; //发布该类型菜的厨师（从后台获取）
    private Integer type; //菜的分类
    /**
     * Set to 1 by the first load and raised by one on each pull-to-load, so it holds the highest
     * page requested so far.
     */
    private Integer page; //厨师列表页码
    SharedPreferences sharedPreferences;  //偏好列表
    private Integer cityCode; //所在城市


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bespeak);
        initView();
    }

    /**
     * 界面初始化
     */
    private void initView() {
        // The category defaults to 1 when the caller passes none. It picks the title below, goes
        // with every page request, and is passed on to BespeakDishActivity.
        type = getIntent().getIntExtra("type", 1);
        sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        // The city code is stored under "address" in the private "user" preferences and defaults
        // to 1.
        cityCode = sharedPreferences.getInt("address", 1);

        TitleRtnView tsvRtn = (TitleRtnView) findViewById(R.id.rtn);
        tsvRtn.setTitleOnClickListener(new TitleRtnView.OnTitleViewClickListener() {
            @Override
            public void titleClick() {
                BespeakActivity.this.finish();
            }
        });

        processDialogView = new ProcessDialogView(this, "正在加载中。。。", R.anim.loading);

        // Only categories 1 and 2 set a title; any other value keeps the title the layout already
        // has.
        switch (type) {
            case 1:
                tsvRtn.setTitleText("21道厨味");
                break;
            case 2:
                tsvRtn.setTitleText("老祖宗的菜");
                break;
            default:
                break;
        }

        // The list is wired up only in this task's onPostExecute, so its refresh and click
        // listeners exist only after the first page has returned.
        GetDataTask getDataTask = new GetDataTask();
        getDataTask.execute();
    }

    /**
     * 异步线程，获取发布某种菜的厨师，同时更新UI（ListView）
     */
    private class GetDataTask extends AsyncTask<Integer, Integer, List<Originator>> {

        @Override
        protected void onPreExecute() {
            processDialogView.show();
        }

        @Override
        protected void onPostExecute(List<Originator> result) {

            // doInBackground starts from an empty list and keeps it if the request throws, so a
            // failed first load still arrives here non-null and shows an empty list. Null arrives
            // only if getOriginator itself returns null.
            if (result != null) { //网络获取成功
                originators = result;
                initListView();
            }
            processDialogView.dismiss(); //隐藏进度条
        }

        @Override
        protected List<Originator> doInBackground(Integer... params) {
            // The first load always restarts at page 1. This runs on the worker thread, so page is
            // written off the main thread.
            page = 1;
            List<Originator> originatorList = new ArrayList<>();
            try {
                originatorList = GetOriginator.getOriginator(page, type, cityCode); //从服务器获取掌厨集合
            } catch (Exception e) {
                e.printStackTrace();
            }
            return originatorList;
        }
    }

    /**
     * 加载下一页厨师，同时更新UI
     */
    private class GetMoreDataTask extends AsyncTask<Void, Void, List<Originator>> {

        @Override
        protected List<Originator> doInBackground(Void... params) {
            // The page counter advances before the request and is rolled back if it fails, so the
            // next pull asks for the same page again.
            page = page + 1;
            List<Originator> originatorList = null;
            try {
                originatorList = GetOriginator.getOriginator(page, type, cityCode);
            } catch (Exception e) {
                //这一页没取到，页数退回，下次上拉重新加载这一页
                page--;
                e.printStackTrace();
            }
            return originatorList;
        }

        @Override
        protected void onPostExecute(List<Originator> result) {
            try {
                // If the request failed, result is null and addAll throws. The catch below shows
                // the message as the window title; the refresh is completed either way.
                originators.addAll(result);  //将后续获取到的厨师追加进去
                originatorAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                BespeakActivity.this.setTitle(e.getMessage());
            }
            // Runs on both success and failure, so the pull indicator always stops.
            pullToRefreshListView.onRefreshComplete();  //加载完毕，用于关闭刷新动画效果
            super.onPostExecute(result);
        }
    }

    /**
     * 初始化List Viewm， 同时设置事件监听
     */
    private void initListView() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        pullToRefreshListView.setVisibility(View.VISIBLE);
        pullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // The current date and time, abbreviated, becomes the "last updated" label
                        // in the pull header, and then the next page is requested.
                        String label = DateUtils.formatDateTime(getApplicationContext(),
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);

                        refreshView.getLoadingLayoutProxy()
                                .setLastUpdatedLabel(label);
                        new GetMoreDataTask().execute();
                    }
                });
        // Only a pull past the bottom triggers a refresh, and here a refresh always means loading
        // the next page, never reloading page 1.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ListView listView = pullToRefreshListView
                .getRefreshableView();
        registerForContextMenu(listView);//上下文菜单
        originatorAdapter = new OriginatorAdapter(this, originators);
        listView.setAdapter(originatorAdapter);
        listView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent();
                        intent.setClass(BespeakActivity.this, BespeakDishActivity.class);
                        // The clicked position runs one ahead of the originators index, so row
                        // position 1 reads originators.get(0).
                        intent.putExtra("originatorId", originators.get(position - 1).getId());
                        intent.putExtra("type", type);
                        intent.putExtra("price_limit", originators.get(position - 1).getOriginatorOrderPriceLimit());
                        startActivity(intent);
                    }
                });
    }
}
