package com.fentetro.hotchefuser.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fentetro.hotchefuser.Activity.OrderGiftDetailActivity;
import com.fentetro.hotchefuser.Activity.OrderGiftPayActivity;
import com.fentetro.hotchefuser.Adapter.OrderGiftsAdapter;
import com.fentetro.hotchefuser.GetData.GiftOrders;
import com.fentetro.hotchefuser.Model.GiftOrder;
import com.fentetro.hotchefuser.R;

import java.util.List;

/**
 * GiftReceiveFragment: the user's gift orders. The host rebuilds this page on any result, so the
 * screens opened here are started for a result.
 */
public class GiftReceiveFragment extends Fragment {
    private View view;
    private Integer userId;
    SharedPreferences sharedPreferences;
    private ListView listView;
    private TextView tvNoData;
    private List<GiftOrder> giftOrders;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_gift_receive, container, false);
        sharedPreferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = sharedPreferences.getInt("userId", 0);
        listView = (ListView) view.findViewById(R.id.list);
        tvNoData = (TextView) view.findViewById(R.id.no_data);
        new GetData().execute(userId);
        return view;
    }

    private OrderGiftsAdapter.BtnListener btnListener = new OrderGiftsAdapter.BtnListener() {
        @Override
        public void btnClick(int position, int cancelOrPayState) {
            Intent intent = new Intent();
            intent.putExtra("giftOrder", giftOrders.get(position));
            switch (cancelOrPayState) {
                case 1:
                case 2:
                    // Send shows once the gift is shipped; the detail screen then shows the
                    // shipping information.
                    intent.setClass(view.getContext(), OrderGiftDetailActivity.class);
                    break;
                case 3:
                    intent.setClass(view.getContext(), OrderGiftPayActivity.class);
                    // Not 1: that is for a gift just ordered, which goes home after paying.
                    intent.putExtra("orderType", 0);
                    break;
                default:
                    return;
            }
            startActivityForResult(intent, 1);
        }
    };

    private class GetData extends AsyncTask<Integer, Integer, List<GiftOrder>> {
        @Override
        protected void onPostExecute(List<GiftOrder> result) {
            if (result != null && !result.isEmpty()) {
                tvNoData.setVisibility(View.GONE);
                giftOrders = result;
                listView.setAdapter(new OrderGiftsAdapter(view.getContext(), giftOrders, btnListener));
            } else {
                tvNoData.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected List<GiftOrder> doInBackground(Integer... params) {
            try {
                return GiftOrders.getGiftOrders(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
