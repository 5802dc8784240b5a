/*
 * Shows the signed-in user's deposit balance and a paged list of balance records, with a button
 * that opens a recharge screen. The user id is read from the "user" preferences. updateUI fetches
 * the balance synchronously and then starts GetDataTask, which loads page 1 and, on a non-null
 * result, builds the pull-to-refresh list through initListView. Pulling up from the end runs
 * GetMoreDataTask, which appends the next page to the same list the adapter holds, and the shared
 * page field tracks the last page loaded. A recharge result with code 8 clears the records and
 * runs updateUI again.
 */
package com.fentetro.hotchefuser.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fentetro.hotchefuser.Adapter.BalanceAdapter;
import com.fentetro.hotchefuser.GetData.GetWealth;
import com.fentetro.hotchefuser.Model.UserBalanceRecord;
import com.fentetro.hotchefuser.Model.UserWealth;
import com.fentetro.hotchefuser.R;
import com.fentetro.hotchefuser.View.DialogView;
import com.fentetro.hotchefuser.View.ProcessDialogView;

import java.util.ArrayList;
import java.util.List;

public class PersonalDepositActivity extends Activity {
    /**
     * Last page loaded. GetDataTask resets it to 1 and GetMoreDataTask advances it, both from
     * their background threads.
     */
    private int page;
    private Integer userId;
    private UserWealth userWealth;
    SharedPreferences sharedPreferences;
    private ProcessDialogView processDialogView;
    private TextView tvRemainder, tvNoData;
    private PullToRefreshListView pullToRefreshListView;
    /**
     * The list the adapter wraps. Each page-1 load replaces it and later pages extend it in place,
     * so the adapter has to be rebuilt through initListView whenever this reference changes.
     */
    private List<UserBalanceRecord> userDepositsRecords;
    private BalanceAdapter depositsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_deposit);
        initView();
    }

    private void initView() {
        processDialogView = new ProcessDialogView(this, "正在加载中。。。", R.anim.loading);
        sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        // Falls back to 0 when no user id is stored, and that value is still passed to the
        // fetches.
        userId = sharedPreferences.getInt("userId", 0);
        tvRemainder = (TextView) findViewById(R.id.remainder);
        tvNoData = (TextView) findViewById(R.id.remainder_records);
        TextView tvRecharge = (TextView) findViewById(R.id.recharge);
        tvRecharge.setOnClickListener(onClickListener);
        TextView tvClose = (TextView) findViewById(R.id.tips);
        tvClose.setOnClickListener(onClickListener);
        updateUI();
    }

    /**
     * Shared by the close and recharge views. Closing returns result code 2 to the caller.
     * Recharge starts RechargeActivity with request code 8, which onActivityResult matches.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tips:
                    setResult(2);
                    finish();
                    break;
                case R.id.recharge:
                    Intent intent = new Intent();
                    intent.setClass(PersonalDepositActivity.this, RechargeActivity.class);
                    startActivityForResult(intent, 8);
                    break;
            }

        }
    };

    private void updateUI() {
        try {
            // This fetch runs on the calling thread. If it throws, the balance text is left as it
            // is.
            userWealth = GetWealth.getWealth(userId);
            userWealth.getUserGiftChances();// 获取礼品机会
            tvRemainder.setText(String.valueOf(userWealth.getUserDepositsBanlace()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The balance comes from the synchronous fetch above, not from this task.
        new GetDataTask().execute(userId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a recharge result with code 8 reloads; any other result leaves the screen as it is.
        // The old records are dropped before updateUI fetches the balance and page 1 again.
        if (requestCode == 8 && resultCode == 8) {
            userDepositsRecords.clear();
            updateUI();
            // The extra defaults to false, so the dialog appears only when the recharge screen
            // sets isFirst to true.
            if (data.getBooleanExtra("isFirst", false))
                setDialog();
        }
    }

    private void setDialog() {
        // The positive button only closes the dialog; the negative one closes it and opens
        // OrderRechargeActivity.
        DialogView.Builder builder = new DialogView.Builder(this);
        builder.setMessage("您已获得一次领取茅台集团出品的茅乡玉液贵宾级一箱的机会");
        builder.setTitle("恭喜");
        builder.setPositiveButton("暂不领取",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("前去领取",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setClass(PersonalDepositActivity.this, OrderRechargeActivity.class);
                        startActivity(intent);
                    }
                });

        builder.create().show();
    }

    private void initListView() {
        // Runs after each successful page-1 load and sets a fresh listener and a fresh adapter
        // over the current userDepositsRecords.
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

        // PULL_FROM_END makes the refresh gesture a pull up past the last row, which is why the
        // listener loads the next page instead of reloading the first.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ListView listView = pullToRefreshListView.getRefreshableView();
        registerForContextMenu(listView);
        depositsAdapter = new BalanceAdapter(this, userDepositsRecords);
        listView.setAdapter(depositsAdapter);
        pullToRefreshListView.setVisibility(View.VISIBLE);

    }

    private class GetDataTask extends AsyncTask<Integer, Integer, List<UserBalanceRecord>> {
        @Override
        protected void onPreExecute() {
            processDialogView.show();
        }

        @Override
        protected void onPostExecute(List<UserBalanceRecord> userDepositsRecordList) {
            processDialogView.dismiss();
            if (userDepositsRecordList != null) {
                tvNoData.setVisibility(View.GONE);
                userDepositsRecords = userDepositsRecordList;
                initListView();
            } else {
                tvNoData.setVisibility(View.VISIBLE);
            }

        }

        @Override
        protected List<UserBalanceRecord> doInBackground(Integer... params) {
            // Resets paging so that later pulls continue from page 2.
            page = 1;
            // Because this starts as an empty list, a failed fetch still returns non-null. The
            // no-data label is then hidden and an empty list is shown instead.
            List<UserBalanceRecord> userDepositsRecordList = new ArrayList<>();
            try {
                userDepositsRecordList = GetWealth.getDepositsRecord(page, params[0]);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return userDepositsRecordList;
        }
    }

    private class GetMoreDataTask extends AsyncTask<Void, Void, List<UserBalanceRecord>> {
        @Override
        protected List<UserBalanceRecord> doInBackground(Void... params) {
            // The page is incremented before the fetch and restored on failure, so the next pull
            // asks for the failed page again.
            page++;
            List<UserBalanceRecord> userDepositsRecordList = null;
            try {
                // Example: after pages 1 and 2 have loaded, page is 2. A pull asks for page 3; if
                // that throws, page goes back to 2 and null reaches onPostExecute.
                userDepositsRecordList = GetWealth.getDepositsRecord(page, userId);

            } catch (Exception e) {
                //这一页没取到，页数退回，下次上拉重新加载这一页
                page--;
                e.printStackTrace();
            }

            return userDepositsRecordList;
        }

        @Override
        protected void onPostExecute(List<UserBalanceRecord> result) {
            try {
                // A null result throws here. The catch puts the message in the title; the
                // indicator is stopped either way.
                userDepositsRecords.addAll(result);
                depositsAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                setTitle(e.getMessage());
            }
            pullToRefreshListView.onRefreshComplete();
            super.onPostExecute(result);
        }

    }
}
