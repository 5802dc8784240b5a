/*
 * Shows which gifts the signed-in user can still claim. On creation, and again on each resume, it
 * reads the stored user id and fetches the user's wealth record on a background task. When the
 * fetch finishes, two gift-chance counts decide whether the no-data text and the register,
 * recharge and order gift rows are shown. Tapping a claim label opens the register or recharge
 * order screen for a result, and returning to this fragment runs onResume, which fetches again.
 */
package com.fentetro.hotchefuser.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentetro.hotchefuser.Activity.OrderRechargeActivity;
import com.fentetro.hotchefuser.Activity.OrderRegisterActivity;
import com.fentetro.hotchefuser.GetData.GetWealth;
import com.fentetro.hotchefuser.Model.UserWealth;
import com.fentetro.hotchefuser.R;

/**
 * GiftUnReceiveFragment
 */

public class GiftUnReceiveFragment extends Fragment {
    private View view;
    private Integer userId;
    private LinearLayout registerGift, rechargeGift, orderGift;
    SharedPreferences sharedPreferences;
    private TextView tvNoData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_gift_un_receive, container, false);

        initView();
        return view;
    }

    private void initView() {
        sharedPreferences = getActivity().getSharedPreferences("user",Context.MODE_PRIVATE);
        // Falls back to 0 when no id has been stored, and that 0 is then sent to the server as the
        // user id.
        userId = sharedPreferences.getInt("userId", 0);

        registerGift = (LinearLayout) view.findViewById(R.id.register_gift);
        rechargeGift = (LinearLayout) view.findViewById(R.id.recharge_gift);
        orderGift = (LinearLayout) view.findViewById(R.id.order_gift);

        TextView tvRegister = (TextView) view.findViewById(R.id.register_receive);
        tvRegister.setOnClickListener(onClickListener);

        TextView tvRecharge = (TextView) view.findViewById(R.id.recharge_receive);
        tvRecharge.setOnClickListener(onClickListener);

        TextView tvOrder = (TextView) view.findViewById(R.id.order_receive);
        tvOrder.setOnClickListener(onClickListener);

        tvNoData = (TextView) view.findViewById(R.id.no_data);

        // The fetch runs off the main thread, so the rows keep their layout visibility until
        // onPostExecute calls updateUI.
        new GetData().execute(userId);
    }

    /**
     * The new-user count drives only the register row, and the other count drives both the
     * recharge and order rows: 1 shows recharge alone, 2 shows both, and any other value hides
     * both. For example, register 0 and recharge 2 hides the no-data text and the register row and
     * shows the recharge and order rows.
     */
    private void updateUI(UserWealth userWealth) {
        Integer register_gift = userWealth.getUserGiftChancesNew();
        Integer recharge_gift = userWealth.getUserGiftChances();
        // The no-data text shows only when both counts are zero, so a count such as 3 hides it yet
        // shows no row.
        if (register_gift == 0 && recharge_gift == 0) {
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
        }
        if (register_gift == 1) {
            registerGift.setVisibility(View.VISIBLE);
        } else {
            registerGift.setVisibility(View.GONE);
        }

        if (recharge_gift == 1) {
            rechargeGift.setVisibility(View.VISIBLE);
            orderGift.setVisibility(View.GONE);
        } else if (recharge_gift == 2) {
            rechargeGift.setVisibility(View.VISIBLE);
            orderGift.setVisibility(View.VISIBLE);
        } else {
            rechargeGift.setVisibility(View.GONE);
            orderGift.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        // Fetching again here makes the counts reflect any gift claimed in the screen opened from
        // this fragment.
        new GetData().execute(userId);
        super.onResume();
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();

            switch (v.getId()) {
                case R.id.register_receive:
                    intent.setClass(getActivity(), OrderRegisterActivity.class);
                    startActivityForResult(intent, 1);
                    break;

                case R.id.recharge_receive:
                // The recharge and order labels share this fall-through and open the same recharge
                // order screen.
                case R.id.order_receive:
                    intent.setClass(getActivity(), OrderRechargeActivity.class);
                    startActivityForResult(intent, 1);
                    break;
            }
        }
    };

    /**
     * Takes the user id in and gives a UserWealth out; doInBackground runs on a worker thread and
     * onPostExecute on the main thread, where views may be changed.
     */
    private class GetData extends AsyncTask<Integer, Integer, UserWealth> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(UserWealth userWealth) {
            updateUI(userWealth);
        }

        @Override
        protected UserWealth doInBackground(Integer... params) {
            // Starts with an empty UserWealth, so a failed request still hands updateUI an object
            // instead of null; the exception is only printed.
            UserWealth wealth = new UserWealth();
            try {
                wealth = GetWealth.getWealth(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return wealth;
        }
    }
}
