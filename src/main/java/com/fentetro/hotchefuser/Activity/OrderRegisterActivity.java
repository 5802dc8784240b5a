/*
 * Collects a delivery address, contact, phone and note for an order of one fixed gift, and submits
 * it. A tap on the submit view runs validate and then isSubmitSuccess. isSubmitSuccess builds a
 * GiftOrder, sends it through GiftOrders.submitGiftOrder with type 1, and on success copies the
 * server's order number, submit time and state into the giftOrder field. That order is then passed
 * with orderType 1 to OrderGiftPayActivity and this screen finishes; otherwise a failure dialog is
 * shown.
 */
package com.fentetro.hotchefuser.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fentetro.hotchefuser.GetData.GiftOrders;
import com.fentetro.hotchefuser.Model.GiftOrder;
import com.fentetro.hotchefuser.R;
import com.fentetro.hotchefuser.Utils.DialogUtil;
import com.fentetro.hotchefuser.Utils.EvaluateUtils;
import com.fentetro.hotchefuser.View.AddressSpinnerView;
import com.fentetro.hotchefuser.View.TitleMoreView;

import org.json.JSONObject;

public class OrderRegisterActivity extends Activity
{
    private EditText etAddress, etContact, etTel, etPS;
    private AddressSpinnerView addressSpinnerView;

    /**
     * Assigned only after a successful submit and read by the click handler right after
     * isSubmitSuccess returns true.
     */
    private GiftOrder giftOrder;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_order);
        initView();
    }

    private void initView()
    {
        addressSpinnerView = (AddressSpinnerView) findViewById(R.id.spinner_address);

        TextView tvSubmitOrder = (TextView) findViewById(R.id.submit_order);
        // The shared listener acts only when the clicked view has the submit_order id.
        tvSubmitOrder.setOnClickListener(onClickListener);

        TitleMoreView tvRtn = (TitleMoreView) findViewById(R.id.rtn);
        tvRtn.setTitleText(getString(R.string.add_order_detail));
        // Tapping the title closes the screen without submitting; the "more" action does nothing.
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
    }

    View.OnClickListener onClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            switch (view.getId())
            {
                case R.id.submit_order:
                    // validate has already shown a dialog when it returns false, so no further
                    // message is needed here.
                    if (validate())
                    {
                        if (isSubmitSuccess())
                        {
                            Bundle bundle = new Bundle();

                            bundle.putSerializable("giftOrder", giftOrder);

                            Intent intent = new Intent();
                            intent.setClass(OrderRegisterActivity.this, OrderGiftPayActivity.class);
                            intent.putExtras(bundle);
                            intent.putExtra("orderType", 1);
                            startActivity(intent);
                            // Finishing keeps the submitted form out of the back stack once
                            // payment starts.
                            finish();
                        }
                        else
                        {
                            DialogUtil.showDialog(OrderRegisterActivity.this, "下单失败", false);
                        }
                    }
            }
        }
    };

    /**
     * True only when the response's success flag is true. An exception, such as a missing response
     * key, is shown in a dialog with its text and gives false. The caller then shows its failure
     * dialog too.
     */
    private boolean isSubmitSuccess()
    {
        boolean result = false;
        GiftOrder order = getGiftOrder();
        try
        {
            JSONObject jsonObject = GiftOrders.submitGiftOrder(order, 1);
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
            DialogUtil.showDialog(OrderRegisterActivity.this, e.toString(), false);
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Makes a new order on each call. The address is province, city and area from the spinner view
     * joined with no separator, then the trimmed street text. The gift name comes from the drink1
     * string resource, with fixed id 1, count 1, freight 48.0 and worth 498.0.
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
        giftOrder.setGiftOrderGiftName(getResources().getString(R.string.drink1));
        giftOrder.setGiftOrderGiftFreight(48.0);
        giftOrder.setGiftOrderGiftId(1);
        giftOrder.setGiftOrderGiftCount(1);
        giftOrder.setGiftOrderGiftWorth((double)498);
        return giftOrder;
    }

    /**
     * Returns the user id stored in the private "user" preferences, or 0 when none is stored.
     */
    private Integer getLoginUserId()
    {
        sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("userId", 0);
    }

    /**
     * Checks street address, contact and phone in that order, stopping at the first failure with
     * one dialog. The phone must also pass EvaluateUtils.isMobileNO; the etPS note is optional.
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
