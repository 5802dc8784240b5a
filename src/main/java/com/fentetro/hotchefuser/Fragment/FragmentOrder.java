package com.fentetro.hotchefuser.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fentetro.hotchefuser.Activity.OrderDetailActivity;
import com.fentetro.hotchefuser.Activity.OrderListPayActivity;
import com.fentetro.hotchefuser.Activity.OrderPayBalanceActivity;
import com.fentetro.hotchefuser.Adapter.OrderAdapter;
import com.fentetro.hotchefuser.GetData.Orders;
import com.fentetro.hotchefuser.Model.Order;
import com.fentetro.hotchefuser.R;
import com.fentetro.hotchefuser.Utils.DialogUtil;

import java.util.List;

/**
 * The logged-in user's orders, a page at a time; pulling from the end loads the next page. The
 * header's edit control swaps each row's buttons for its delete button.
 */
public class FragmentOrder extends Fragment {
    /**
     * Read by OrderAdapter: edit set shows the delete rows, cancel set shows the normal buttons.
     */
    public static boolean isClickedEdit;
    public static boolean isClickedCancel;
    private View view;
    private int page;
    private Integer userId;
    private TextView tvNoData;
    private PullToRefreshListView pullToRefreshListView;
    private List<Order> orders;
    private OrderAdapter orderAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order, container, false);
        initView();
        return view;
    }

    private void initView() {
        tvNoData = (TextView) view.findViewById(R.id.no_data);
        isClickedEdit = false;
        isClickedCancel = true;
        final TextView tvEdit = (TextView) view.findViewById(R.id.edit);
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClickedEdit = !isClickedEdit;
                isClickedCancel = !isClickedEdit;
                tvEdit.setText(isClickedEdit ? R.string.main_cancel : R.string.main_edit);
                if (orderAdapter != null) {
                    orderAdapter.notifyDataSetChanged();
                }
            }
        });

        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(view.getContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                new GetMoreDataTask().execute();
            }
        });
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    /**
     * Reloads page 1 whenever the tab comes back into view, e.g. after an order screen or a login.
     */
    @Override
    public void onResume() {
        super.onResume();
        userId = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).getInt("userId", 0);
        if (userId > 0) {
            new GetDataTask().execute(userId);
        } else {
            pullToRefreshListView.setVisibility(View.GONE);
            tvNoData.setText(R.string.main_not_login);
            tvNoData.setVisibility(View.VISIBLE);
        }
    }

    private OrderAdapter.BtnListener btnListener = new OrderAdapter.BtnListener() {
        @Override
        public void btnClick(int position, int cancelOrPayState) {
            Order order = orders.get(position);
            Intent intent = new Intent();
            switch (cancelOrPayState) {
                case 1:
                    intent.setClass(view.getContext(), OrderDetailActivity.class);
                    break;
                case 2:
                case 4:
                    // Delete and cancel both use the server's one order operation.
                    new DeleteTask().execute(order.getId());
                    return;
                case 5:
                    intent.setClass(view.getContext(), OrderListPayActivity.class);
                    break;
                case 6:
                    intent.setClass(view.getContext(), OrderPayBalanceActivity.class);
                    break;
                default:
                    return;
            }
            intent.putExtra("Order", order);
            startActivity(intent);
        }
    };

    private class GetDataTask extends AsyncTask<Integer, Integer, List<Order>> {
        @Override
        protected List<Order> doInBackground(Integer... params) {
            page = 1;
            try {
                return Orders.getOrders(params[0], page);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<Order> result) {
            if (result != null && !result.isEmpty()) {
                tvNoData.setVisibility(View.GONE);
                // Later pages are appended to this same list, which the adapter keeps.
                orders = result;
                orderAdapter = new OrderAdapter(view.getContext(), orders, btnListener);
                pullToRefreshListView.getRefreshableView().setAdapter(orderAdapter);
                pullToRefreshListView.setVisibility(View.VISIBLE);
            } else {
                pullToRefreshListView.setVisibility(View.GONE);
                tvNoData.setText(R.string.main_no_order);
                tvNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    private class GetMoreDataTask extends AsyncTask<Void, Void, List<Order>> {
        @Override
        protected List<Order> doInBackground(Void... params) {
            try {
                List<Order> result = Orders.getOrders(userId, page + 1);
                page++;
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<Order> result) {
            if (result != null) {
                orders.addAll(result);
                orderAdapter.notifyDataSetChanged();
            }
            pullToRefreshListView.onRefreshComplete();
        }
    }

    private class DeleteTask extends AsyncTask<Integer, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Integer... params) {
            try {
                return Orders.deleteOrder(params[0]).getBoolean("success");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (success) {
                new GetDataTask().execute(userId);
            } else {
                DialogUtil.showDialog(view.getContext(), "操作失败，请稍后重试！", false);
            }
        }
    }
}
