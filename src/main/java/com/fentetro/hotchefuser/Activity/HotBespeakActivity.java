/*
 * Lists originators for one category and city in pages, and hands the whole tapped originator to
 * HotBespeakDishActivity. initView reads the city code from the "user" preferences and the type
 * from the intent, then GetDataTask fetches page 1 in the background. The list view, adapter and
 * pull-to-load listener are set up only after that page returns non-null. From then on, each pull
 * from the end starts GetMoreDataTask, which advances the shared page counter and appends the
 * result to the same originators list.
 */
package com.fentetro.hotchefuser.Activity;

import android.app.Activity;
import android.content.Context;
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
 * 火爆订餐
 */
public class HotBespeakActivity extends Activity {

    SharedPreferences sharedPreferences;
    private PullToRefreshListView pullToRefreshListView;
    private OriginatorAdapter originatorAdapter;
    //判断是第几页,点击加载更多时page++
    private Integer page;
    /**
     * Taken from the "address" preference, default 1; part of every page request.
     */
    private Integer cityCode;
    /**
     * Backing rows for the adapter; page 1 replaces it, later pages are appended.
     */
    List<Originator> originators;
    private Integer type;
    private ProcessDialogView processDialogView;   //提示框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bespeak);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        cityCode = sharedPreferences.getInt("address", 1);
        // Falls back to 4 when the launching intent carries no "type" extra.
        type = getIntent().getIntExtra("type",4);
        //返回按钮
        final TitleRtnView tsvRtn = (TitleRtnView) findViewById(R.id.rtn);
        tsvRtn.setTitleOnClickListener(new TitleRtnView.OnTitleViewClickListener() {
            @Override
            public void titleClick() {
                finish();
            }
        });

        //提示框
        processDialogView = new ProcessDialogView(this, "正在加载中。。。",
                R.anim.loading);
        tsvRtn.setTitleText("火爆订餐");
        //先刷新第一页数据
        new GetDataTask().execute();
    }

    /**
     * Called once, after the first page is in originators; the pull listener installed here is the
     * only path to GetMoreDataTask.
     */
    private void initListView() {
        //初始化listView
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        pullToRefreshListView.setVisibility(View.VISIBLE);
        //设置滚动更新监听器
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Do work to refresh the list here.
                String label = DateUtils.formatDateTime(getApplicationContext(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // 利用异步任务,去拉下一页的数据
                new GetMoreDataTask().execute();
            }
        });
        //设置更新模式
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        //实际包含的ListView
        ListView listView = pullToRefreshListView.getRefreshableView();

        //注册一个list item长时间的点击
        registerForContextMenu(listView);
        // Built on the same originators list that later pages are appended to before
        // notifyDataSetChanged.
        originatorAdapter = new OriginatorAdapter(this, originators);
        listView.setAdapter(originatorAdapter);

        // For a tap at position 1 the originator at index 0 is sent both as a Serializable under
        // "originator" and as separate id, price limit and name extras, along with the type.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(HotBespeakActivity.this, HotBespeakDishActivity.class);

                // HotBespeakDishActivity reads this serialized originator to fill its header and
                // sets its static address from it.
                Bundle bundle = new Bundle();
                //position-1 是因为列表首部有下拉刷新的header
                bundle.putSerializable("originator", originators.get(position - 1));
                intent.putExtras(bundle);

                intent.putExtra("originatorId", originators.get(position - 1).getId());
                intent.putExtra("price_limit", originators.get(position - 1).getOriginatorOrderPriceLimit());
                intent.putExtra("name", originators.get(position - 1).getOriginatorTeamName());
                intent.putExtra("type",type);

                startActivity(intent);
            }
        });

    }

    /**
     * First-page load, with the loading dialog shown from onPreExecute until onPostExecute.
     */
    private class GetDataTask extends AsyncTask<Integer, Integer, List<Originator>> {

        @Override
        protected void onPreExecute() {
            processDialogView.show();
        }

        @Override
        protected void onPostExecute(List<Originator> result) {
            // Only a null list skips setup; an empty list from a failed request still builds the
            // list with no rows.
            if (result != null) {
                originators = result;
                initListView();
            }
            processDialogView.dismiss();
        }

        @Override
        protected List<Originator> doInBackground(Integer... params) {
            //初始化页数
            page = 1;
            List<Originator> originatorList = new ArrayList<Originator>();
            try {
                // On an exception the empty ArrayList above is returned.
                originatorList = GetOriginator.getOriginator(page, type, cityCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return originatorList;
        }
    }

    /**
     * Next-page load triggered by pulling up from the end.
     */
    private class GetMoreDataTask extends AsyncTask<Void, Void, List<Originator>> {

        @Override
        protected List<Originator> doInBackground(Void... params) {
            //页数加1
            page++;
            // Returned as null when the request throws, after page has been decremented.
            List<Originator> updatedCookMenu = null;
            try {
                updatedCookMenu = GetOriginator.getOriginator(page, type, cityCode);
            } catch (Exception e) {
                //这一页没取到，页数退回，下次上拉重新加载这一页
                page--;
                e.printStackTrace();
            }
            return updatedCookMenu;
        }

        @Override
        protected void onPostExecute(List<Originator> result) {
            try {
                // A null result or a failing append ends up in the catch, which puts the message
                // in the window title instead of adding rows.
                originators.addAll(result);
                originatorAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                setTitle(e.getMessage());
            }
            // Always stops the pull indicator, whether or not rows were added.
            pullToRefreshListView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

}
