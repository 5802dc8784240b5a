package com.fentetro.hotchefuser.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fentetro.hotchefuser.Adapter.CoinsAdapter;
import com.fentetro.hotchefuser.GetData.GetWealth;
import com.fentetro.hotchefuser.Model.UserPointsRecord;
import com.fentetro.hotchefuser.Model.UserWealth;
import com.fentetro.hotchefuser.R;
import com.fentetro.hotchefuser.View.ProcessDialogView;

import java.util.List;

/**
 * Shows the user's points total and a paged list of points records, where pulling from the end of
 * the list loads the next page.
 */
public class PersonalCoinActivity extends Activity {
    private int page;
    private Integer userId;
    private UserWealth userWealth;
    SharedPreferences sharedPreferences;
    private ProcessDialogView processDialogView;
    private TextView tvCoin,tvNoData;
    private PullToRefreshListView pullToRefreshListView;
    private List<UserPointsRecord> userPointsRecords;
    private CoinsAdapter coinAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_coins);
        initView();
    }

    private void initView() {
        processDialogView = new ProcessDialogView(this, "正在加载中。。。", R.anim.loading);
        sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        // A missing "userId" entry reads as 0, and that 0 is still sent to GetWealth.
        userId = sharedPreferences.getInt("userId", 0);
        tvCoin = (TextView) findViewById(R.id.coin);
        tvNoData=(TextView) findViewById(R.id.no_data);
        TextView tvClose = (TextView) findViewById(R.id.tips);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        updateUI();
    }

    private void updateUI() {
        try {
            // This fetch runs on the calling thread. If it throws, the points total is left as it
            // is and only the record list below loads.
            userWealth = GetWealth.getWealth(userId);
            userWealth.getUserGiftChances();
            tvCoin.setText(String.valueOf(userWealth.getUserPoints()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The record list loads in the background, separately from the points total set just
        // above.
        new GetDataTask().execute(userId);
    }

    private void initListView() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Do work to refresh the list here.
                new GetMoreDataTask().execute();
            }
        });

        // Only pulling past the end triggers a refresh, so the gesture always means "load the next
        // page", never "reload".
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ListView listView = pullToRefreshListView.getRefreshableView();
        registerForContextMenu(listView);
        // The adapter is built over the same list object that GetMoreDataTask appends to.
        // notifyDataSetChanged only shows new rows while that list is shared.
        coinAdapter=new CoinsAdapter(this, userPointsRecords);
        listView.setAdapter(coinAdapter);
        pullToRefreshListView.setVisibility(View.VISIBLE);

    }

    /**
     * Loads page 1 and builds the list view. An empty page is still non-null, so it hides the
     * no-data label; a failed load shows it.
     */
    private class GetDataTask extends AsyncTask<Integer, Integer, List<UserPointsRecord>> {
        @Override
        protected void onPreExecute() {
            processDialogView.show();
        }

        @Override
        protected void onPostExecute(List<UserPointsRecord> userPointsRecordList) {
            processDialogView.dismiss();
            if (userPointsRecordList != null) {
                tvNoData.setVisibility(View.GONE);
                // The fetched list replaces any earlier one, and initListView builds a new adapter
                // over it.
                userPointsRecords = userPointsRecordList;
                initListView();
            } else {
                tvNoData.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected List<UserPointsRecord> doInBackground(Integer... params) {
            // Resets paging, so a later pull-to-refresh asks for page 2.
            page = 1;
            List<UserPointsRecord> userPointsRecordList = null;
            try {
                // If this throws, null is returned and the no-data label shows.
                userPointsRecordList = GetWealth.getPointsRecord(page, params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return userPointsRecordList;
        }
    }

    private class GetMoreDataTask extends AsyncTask<Void, Void, List<UserPointsRecord>> {
        @Override
        protected List<UserPointsRecord> doInBackground(Void... params) {
            // The page advances before the fetch and is rolled back if the fetch fails, so the
            // next pull asks for that page again.
            page++;
            List<UserPointsRecord> userPointsRecordList = null;
            try {
                userPointsRecordList = GetWealth.getPointsRecord(page, userId);

            } catch (Exception e) {
                //这一页没取到，页数退回，下次上拉重新加载这一页
                page--;
                e.printStackTrace();
            }

            return userPointsRecordList;
        }

        @Override
        protected void onPostExecute(List<UserPointsRecord> result) {
            try {
                // A null result throws here. The catch then shows the message as the title; the
                // refresh indicator is stopped either way.
                userPointsRecords.addAll(result);
                coinAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                setTitle(e.getMessage());
            }
            pullToRefreshListView.onRefreshComplete();
            super.onPostExecute(result);
        }

    }
}
