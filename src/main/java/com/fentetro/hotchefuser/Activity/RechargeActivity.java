/*
 * Lets the signed-in user top up their account balance. getUserMsg reads userId and username from
 * the "user" preferences. Tapping recharge validates the amount, builds a UserDepositsRecord with
 * getRecord and submits it through GetData; a successful submit opens setDialog with the order the
 * server created. Confirming there with AliPay selected hands the order to pay from the
 * PayDemoActivity base, and payListener then returns result 8 with the refreshed wealth and the
 * isFirst flag. The title's back action also returns result 8 once a submit has been started, but
 * with the incoming intent only.
 */
package com.fentetro.hotchefuser.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fentetro.hotchefuser.AliPaySet.PayDemoActivity;
import com.fentetro.hotchefuser.GetData.GetWealth;
import com.fentetro.hotchefuser.GetData.GiftOrders;
import com.fentetro.hotchefuser.Model.UserDepositsRecord;
import com.fentetro.hotchefuser.Model.UserWealth;
import com.fentetro.hotchefuser.R;
import com.fentetro.hotchefuser.Utils.DialogUtil;
import com.fentetro.hotchefuser.Utils.JsonUtils;
import com.fentetro.hotchefuser.View.DialogView;
import com.fentetro.hotchefuser.View.ProcessDialogView;
import com.fentetro.hotchefuser.View.TitleMoreView;

import org.json.JSONObject;

public class RechargeActivity extends PayDemoActivity {

    private EditText etMoney;
    private TextView tvUserName;
    private Integer userId;
    private String money;
    /**
     * Chosen pay channel code: 2 for AliPay, the default, 1 for UnionPay and 3 for WeiXinPay. Only
     * 2 leads to a payment in setDialog.
     */
    private Integer payType = 2;
    SharedPreferences sharedPreferences;
    private ProcessDialogView processDialogView;
    /**
     * Set as soon as an order is submitted, before the server answers; it makes the back action
     * return result 8.
     */
    private Boolean isRecharge = false;
    /**
     * Set when the submit response has errorMsg 1, and sent back as the "isFirst" extra after a
     * successful payment.
     */
    private Boolean isFirst = false;
    private String depositRecordNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        initView();
    }

    private void initView() {
        processDialogView = new ProcessDialogView(this, "正在加载中。。。", R.anim.loading);
        TitleMoreView tvRtn = (TitleMoreView) findViewById(R.id.rtn);
        tvRtn.setTitleText(getString(R.string.recharge));
        tvRtn.setTitleOnClickListener(new TitleMoreView.OnTitleViewClickListener() {
            @Override
            public void titleClick() {
                if (isRecharge) {
                    Intent intent = RechargeActivity.this.getIntent();
                    setResult(8, intent);
                }
                RechargeActivity.this.finish();
            }

            @Override
            public void moreClick() {

            }
        });
        etMoney = (EditText) findViewById(R.id.recharge_money);
        tvUserName = (TextView) findViewById(R.id.username);
        TextView tvRecharge = (TextView) findViewById(R.id.recharge);
        tvRecharge.setOnClickListener(onClickListener);
        RadioGroup radioGroup = (RadioGroup)findViewById(R.id.radio);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Picking UnionPay or WeiXinPay still stores its code but warns at once; setDialog
                // checks the code again on confirm.
                switch (checkedId){
                    case R.id.AliPay:
                        payType = 2;
                        break;
                    case R.id.UnionPay:
                        payType = 1;
                        DialogUtil.showDialog(RechargeActivity.this,"此支付方式尚未开通，请选择其他支付方式！",false);
                        break;
                    case R.id.WeiXinPay:
                        DialogUtil.showDialog(RechargeActivity.this,"此支付方式尚未开通，请选择其他支付方式！",false);
                        payType = 3;
                        break;
                }
            }
        });
        getUserMsg();
    }

    private boolean validate() {
        boolean isValidate = false;
        // Kept in the field money, which getRecord reads right after validation.
        money = etMoney.getText().toString().trim();
        // The amount must be filled in and be a number, which getRecord then parses.
        if (money.equals("")) {
            DialogUtil.showDialog(this, "请填写充值金额", false);
        } else if (!money.matches("\\d+(\\.\\d+)?")) {
            DialogUtil.showDialog(this, "充值金额格式不正确", false);
        } else {
            isValidate = true;
        }
        return isValidate;
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.recharge:
                    if (validate()) {
                        // getRecord relies on money having just been set by validate, so the two
                        // must run in this order.
                        UserDepositsRecord userDepositsRecord = getRecord();
                        new GetData().execute(userDepositsRecord);
                        isRecharge = true;
                    }
                    break;
            }
        }
    };

    /**
     * The positive button only closes the dialog; the negative button confirms and starts payment.
     */
    private void setDialog(UserDepositsRecord depositsRecord){
        depositRecordNo = depositsRecord.getDepositRecordNo();
        DialogView.Builder builder = new DialogView.Builder(this);
        builder.setMessage("充值单号：" + depositsRecord.getDepositRecordNo() + "\n" +
                "充值时间：" + depositsRecord.getDepositRecordSubmitTime() + "\n" +
                "充值金额：" + depositsRecord.getDepositMoney());
        builder.setTitle("充值订单详情");
        builder.setPositiveButton("暂不充值",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("确认充值",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // only AliPay (2) is supported
                        switch (payType){
                            case 2:
                                // pay gets the amount and order number from the record the server
                                // returned, not the typed text.
                                pay("火爆私厨账户充值","recharge",depositsRecord.getDepositMoney(),depositsRecord.getDepositRecordNo(),payListener);
                                break;
                            default:
                                DialogUtil.showDialog(RechargeActivity.this, "此支付方式尚未开通，请选择其他支付方式！", false);
                                break;
                        }
                    }
                });
        builder.create().show();
    }

    /**
     * Builds the request from the validated amount, for example "12.5" becomes 12.5, plus the
     * description resource and userId. The order number and submit time are not set here;
     * setDialog reads them from the record the server returns.
     */
    private UserDepositsRecord getRecord() {
        UserDepositsRecord userDepositsRecord = new UserDepositsRecord();
        userDepositsRecord.setDepositDesc(getResources().getString(R.string.recharge_text));
        userDepositsRecord.setDepositMoney(Double.valueOf(money));
        userDepositsRecord.setUserId(userId);
        return userDepositsRecord;
    }

    private void getUserMsg() {
        sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        // A missing key reads as 0; the username label is then left as laid out, and getRecord
        // still sends 0 as the userId.
        userId = sharedPreferences.getInt("userId", 0);
        if (userId > 0) {
            String userName = sharedPreferences.getString("username", null);
            tvUserName.setText(userName);
        }
    }

    private PayListener payListener = new PayListener(){
        @Override
        public void payComplete(Boolean isSuccess) {
            if(isSuccess){
                Intent intent = getIntent();
                try {
                    // On success, the wealth is fetched again so the caller gets the new balance
                    // and gift chances with result 8. If that fetch throws, result 8 is still
                    // reported, without them.
                    UserWealth userWealth = GetWealth.getWealth(userId);
                    intent.putExtra("deposit",userWealth.getUserDepositsBanlace());
                    intent.putExtra("recharge_gift",userWealth.getUserGiftChances());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent.putExtra("isFirst",isFirst);
                setResult(8,intent);
                finish();
            }else {
                DialogUtil.showDialog(RechargeActivity.this,"充值失败，请重新充值！",false);
            }
        }
    };

    private class GetData extends AsyncTask<UserDepositsRecord, Integer, JSONObject> {
        @Override
        protected void onPreExecute() {
            processDialogView.show();
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            processDialogView.dismiss();
            try {
                // A failed request gives a null jsonObject here; the catch below reports it.
                if (jsonObject.getBoolean("success")) {
                    String jsonStr = jsonObject.getString("object");
                    // The "object" field holds the created deposit record as a JSON string, parsed
                    // into the model that setDialog shows.
                    UserDepositsRecord userDepositsRecord = JsonUtils.readObject(jsonStr,UserDepositsRecord.class);
                    // getInt throws if "errorMsg" is missing or not numeric. The order dialog is
                    // then skipped and the failure shown, even after a successful submit.
                    if(jsonObject.getInt("errorMsg")==1){
                        isFirst = true;
                    }
                    setDialog(userDepositsRecord);
                } else {
                    // When "success" is false, the server's resultMsg is shown as the message.
                    DialogUtil.showDialog(RechargeActivity.this, jsonObject.getString("resultMsg"), false);
                }
            } catch (Exception e) {
                DialogUtil.showDialog(RechargeActivity.this, "充值失败，请重新充值！", false);
                e.printStackTrace();
            }
        }

        @Override
        protected JSONObject doInBackground(UserDepositsRecord... params) {
            JSONObject jsonObject = null;
            try {
                // Runs in the background; an exception is only printed here and leaves jsonObject
                // null.
                jsonObject = GiftOrders.submitRechargeOrder(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        }
    }
}
