/*
 * Collects a delivery address, contact, phone and note for a gift order, lets the user pick one of
 * two gifts, and submits the order. The gift spinner's listener stores the chosen gift's name,
 * freight and price in fields. A tap on the submit view runs validate and then isSubmitSuccess.
 * isSubmitSuccess builds a GiftOrder from the form and those fields and sends it through
 * GiftOrders.submitGiftOrder with type 2. On success the server's order number, submit time and
 * state are copied into the giftOrder field, which is passed with orderType 1 to
 * OrderGiftPayActivity before this screen closes.
 */
package com.fentetro.hotchefuser.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fentetro.hotchefuser.Adapter.SpinnerAddressAdapter;
import com.fentetro.hotchefuser.GetData.GiftOrders;
import com.fentetro.hotchefuser.Model.GiftOrder;
import com.fentetro.hotchefuser.R;
import com.fentetro.hotchefuser.Utils.DialogUtil;
import com.fentetro.hotchefuser.Utils.EvaluateUtils;
import com.fentetro.hotchefuser.View.AddressSpinnerView;
import com.fentetro.hotchefuser.View.TitleMoreView;

import org.json.JSONObject;

public class OrderRechargeActivity extends Activity
{
    private EditText etAddress, etContact, etTel, etPS;
    private AddressSpinnerView addressSpinnerView;

    /**
     * Assigned only inside isSubmitSuccess after a successful response, so when the click handler
     * reads it the order already carries the server's number, time and state.
     */
    private GiftOrder giftOrder;
    SharedPreferences sharedPreferences;
    private String giftName;
    /**
     * Written by the gift spinner's selection listener and read by getGiftOrder, so they describe
     * the last selected gift; they stay null until that listener first runs.
     */
    private Integer giftPrice, giftFreight;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_order);
        initView();
    }

    private void initView()
    {
        addressSpinnerView = (AddressSpinnerView) findViewById(R.id.spinner_address);

        TextView tvSubmitOrder = (TextView) findViewById(R.id.submit_order);
        // One listener object serves the submit view; its switch acts only on the submit_order id,
        // so other views given it would be ignored.
        tvSubmitOrder.setOnClickListener(onClickListener);

        TitleMoreView tvRtn = (TitleMoreView) findViewById(R.id.rtn);
        tvRtn.setTitleText(getString(R.string.add_order_detail));
        // Tapping the title closes the screen without submitting; the "more" action is left empty.
        tvRtn.setTitleOnClickListener(new TitleMoreView.OnTitleViewClickListener()
        {
            @Override
            public void titleClick()
            {
                finish();
            }

            @Override
            public void moreClick()
            {

            }
        });

        etAddress = (EditText) findViewById(R.id.address);
        etContact = (EditText) findViewById(R.id.contact);
        etTel = (EditText) findViewById(R.id.tel);
        etPS = (EditText) findViewById(R.id.ps);
        final TextView tvPrice = (TextView) findViewById(R.id.gift_price);
        final TextView tvFreight = (TextView) findViewById(R.id.gift_freight);
        final TextView tvPreferentialPrice = (TextView) findViewById(R.id.preferential_price);
        final TextView tvTotalPrice = (TextView) findViewById(R.id.dish_price);
        Spinner sprGift = (Spinner) findViewById(R.id.gift_chance);
        // giftType, freights and prices are parallel arrays: index i of each describes the same
        // gift, so all three must keep the same length and order. For example, position 1 gives
        // freight 228 and price 2988.
        final String[] giftType = {"茅乡玉液-贵宾酒", "贵州老窖-品鉴级"};
        final int[] freights = {528, 228};
        SpinnerAddressAdapter spinnerAdapter = new SpinnerAddressAdapter(this, android.R.layout.simple_list_item_multiple_choice, giftType);
        sprGift.setAdapter(spinnerAdapter);
        final int[] prices = {4188, 2988};
        // On each selection the chosen values go into the fields that getGiftOrder reads, and the
        // labels are refreshed. The price and preferential-price labels both show the list price,
        // and the total label shows the freight value.
        sprGift.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                giftName = giftType[i];
                giftFreight = freights[i];
                giftPrice = prices[i];
                tvFreight.setText(String.valueOf(freights[i]));
                tvPrice.setText(String.valueOf(prices[i]));
                tvPreferentialPrice.setText(String.valueOf(prices[i]));
                tvTotalPrice.setText(String.valueOf(freights[i]));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });
    }

    View.OnClickListener onClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            switch (view.getId())
            {
                case R.id.submit_order:
                    // validate shows its own dialog when it fails, so nothing more is shown here
                    // when it returns false.
                    if (validate())
                    {
                        if (isSubmitSuccess())
                        {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("giftOrder", giftOrder);

                            Intent intent = new Intent();
                            intent.setClass(OrderRechargeActivity.this, OrderGiftPayActivity.class);
                            intent.putExtras(bundle);
                            intent.putExtra("orderType", 1);
                            startActivity(intent);
                            // Finishing removes the filled form from the back stack, so going back
                            // from the payment screen does not return to it.
                            finish();
                        }
                        else
                        {
                            DialogUtil.showDialog(OrderRechargeActivity.this, "下单失败", false);
                        }
                    }
            }
        }
    };

    /**
     * Returns true only when the response's success flag is true. Any exception, including a
     * missing key in the response, is shown as a dialog with its text and gives false. In that
     * case the caller also shows its failure dialog, so two dialogs can appear.
     */
    private boolean isSubmitSuccess()
    {
        boolean result = false;
        GiftOrder order = getGiftOrder();
        try
        {
            JSONObject jsonObject = GiftOrders.submitGiftOrder(order, 2);
            if (jsonObject.getBoolean("success"))
            {
                JSONObject jsonObjectResult = jsonObject.getJSONObject("object");
                giftOrder = order;
                giftOrder.setGiftOrderNo(jsonObjectResult.getString("giftOrderNo"));
                giftOrder.setGiftOrderSubmitTime(jsonObjectResult.getString("giftOrderSubmitTime"));
                giftOrder.setGiftOrderState(jsonObjectResult.getInt("giftOrderState"));
                result = true;
            }
        }
        catch (Exception e)
        {
            DialogUtil.showDialog(OrderRechargeActivity.this, e.toString(), false);
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds a fresh order on each call from the current form and the selected gift. The address
     * joins province, city and area from the spinner view with no separator, followed by the
     * trimmed street text. Gift id 2 and count 6 are fixed here; position 0, for example, gives
     * freight 528.0 and worth 4188.0.
     */
    private GiftOrder getGiftOrder()
    {
        GiftOrder giftOrder = new GiftOrder();
        Integer userId = getLoginUserId();
        giftOrder.setGiftOrderUserId(userId);
        String address = addressSpinnerView.getStrProvince() + addressSpinnerView.getStrCity() + addressSpinnerView.getStrArea() + etAddress.getText().toString().trim();
        giftOrder.setGiftOrderConsigneeAddr(address);
        giftOrder.setGiftOrderConsigneeTel(etTel.getText().toString().trim());
        giftOrder.setGiftOrderConsignee(etContact.getText().toString().trim());
        giftOrder.setGiftOrderDesc(etPS.getText().toString().trim());
        giftOrder.setGiftOrderGiftName(giftName);
        giftOrder.setGiftOrderGiftFreight((double)giftFreight);
        giftOrder.setGiftOrderGiftId(2);
        giftOrder.setGiftOrderGiftCount(6);
        giftOrder.setGiftOrderGiftWorth((double)giftPrice);
        return giftOrder;
    }

    /**
     * Reads the logged-in user's id from the private "user" preferences, giving 0 when no id is
     * stored.
     */
    private Integer getLoginUserId()
    {
        sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("userId", 0);
    }

    /**
     * Checks the street address, the contact and the phone in that order, stopping at the first
     * problem and showing one dialog for it. A non-empty phone must also pass
     * EvaluateUtils.isMobileNO; the etPS note is not checked.
     */
    private boolean validate()
    {
        boolean result = false;

        if (etAddress.getText().toString().trim().equals(""))
        {
            DialogUtil.showDialog(this, "请填写详细街道地址", false);
        }
        else if (etContact.getText().toString().trim().equals(""))
        {
            DialogUtil.showDialog(this, "请填写联系人", false);
        }
        else
        {
            String tel = etTel.getText().toString().trim();
            if (tel.equals(""))
            {
                DialogUtil.showDialog(this, "请填写联系电话", false);
            }
            else
            {
                if (EvaluateUtils.isMobileNO(tel))
                {
                    result = true;
                }
                else
                {
                    DialogUtil.showDialog(this, "联系电话格式不正确", false);
                }
            }
        }
        return result;
    }
}
