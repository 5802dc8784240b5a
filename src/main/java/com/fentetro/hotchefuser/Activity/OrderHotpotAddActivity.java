/*
 * Collects dining details and optional use of points and deposit balance for an order passed in
 * from the previous screen, then submits the order and opens the payment screen. initView reads
 * the Order from the "shoppingCart" extra, wires the widgets and loads the user's balance and
 * points through updateUserWealth. Pressing submit runs validate, which parses the chosen amounts
 * into point and deposit, and the confirmation dialog appears only if every check passes.
 * Continuing in that dialog calls setOrder to copy the form into the order, then isSubmitSuccess
 * sends it; on success the returned order goes to OrderHotpotPayActivity and this screen closes.
 * The dining time comes back from DateTimeActiviey through onActivityResult.
 */
package com.fentetro.hotchefuser.Activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentetro.hotchefuser.GetData.GetWealth;
import com.fentetro.hotchefuser.GetData.Orders;
import com.fentetro.hotchefuser.Model.Order;
import com.fentetro.hotchefuser.Model.UserWealth;
import com.fentetro.hotchefuser.R;
import com.fentetro.hotchefuser.Utils.DialogUtil;
import com.fentetro.hotchefuser.Utils.EvaluateUtils;
import com.fentetro.hotchefuser.View.DialogView;
import com.fentetro.hotchefuser.View.TitleRtnView;

import org.json.JSONObject;

public class OrderHotpotAddActivity extends Activity {
    /*变量*/
    private Order order;
    /**
     * Once the server accepts the order, this is the same object as order with the server's order
     * number and submit time set on it, and it is what the pay screen receives.
     */
    private Order submittedOrder;
    /**
     * point and deposit are the amounts the user chose to spend. validate writes them and setOrder
     * reads them, and setOrder resets either one to 0 when its box is unticked.
     */
    private Double point;
    /**
     * curPoint and curDeposit are the available amounts loaded by updateUserWealth, or 0.0 if
     * loading failed. validate rejects any entered amount above them.
     */
    private Double curPoint;
    private Double deposit;
    private Double curDeposit;
    private Double payMoney;
    /*控件*/
    private EditText etAddress;
    private EditText etContact;
    private EditText etTel;
    private TextView tvTime;
    private EditText etPS;
    private CheckBox chkDeposit;
    private CheckBox chkPoint;
    private TextView tvCurDeposit;
    private TextView tvCurPoint;
    private EditText etDeposit;
    private EditText etPoint;
    /*重写*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window pans instead of resizing when the keyboard opens, which keeps the focused
        // field in view without laying out the long form again.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_order_hotpot_add);
        initView();
    }
    /*自定义*/
    private void initView()
    {
        //获取订单
        order=(Order)getIntent().getSerializableExtra("shoppingCart");
        // The advance, which points and deposit are taken off. It is the base for the 80% cap in
        // validate(). Example: an advance of 150 means points plus deposit must stay below 120.
        payMoney=order.getOrderAdvanceMoney();
        //控件
        TitleRtnView titleRtnView=(TitleRtnView)findViewById(R.id.rtn);
        titleRtnView.setTitleText(this.getString(R.string.add_order_detail));
        titleRtnView.setTitleOnClickListener(new TitleRtnView.OnTitleViewClickListener() {
            @Override
            public void titleClick() {
                OrderHotpotAddActivity.this.finish();
            }
        });
        etAddress=(EditText)findViewById(R.id.address);
        etContact=(EditText)findViewById(R.id.contact);
        etTel=(EditText)findViewById(R.id.tel);
        etPS=(EditText)findViewById(R.id.ps);
        // These rows are final so the checkbox listeners below can show or hide them. Ticking a
        // box only changes visibility, and the amounts are read later in validate.
        final LinearLayout llDeposit=(LinearLayout)findViewById(R.id.deposit_detail);
        final LinearLayout llCoin=(LinearLayout)findViewById(R.id.coin_detail);
        tvCurDeposit=(TextView)findViewById(R.id.cur_deposit);
        tvCurPoint =(TextView)findViewById(R.id.cur_coin);
        etDeposit=(EditText)findViewById(R.id.deposit);
        etPoint =(EditText)findViewById(R.id.coin);
        chkDeposit=(CheckBox)findViewById(R.id.is_deposit) ;
        chkDeposit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    llDeposit.setVisibility(View.VISIBLE);
                }else {
                    llDeposit.setVisibility(View.GONE);
                }
            }
        });
        chkPoint=(CheckBox)findViewById(R.id.is_coin);
        chkPoint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    llCoin.setVisibility(View.VISIBLE);
                }else {
                    llCoin.setVisibility(View.GONE);
                }
            }
        });
        TextView tvDishPrice=(TextView)findViewById(R.id.total);
        // Shows the full dish price and the advance. Only the advance is charged on the next
        // screen, after points and deposit are taken off.
        tvDishPrice.setText(String.valueOf(order.getOrderPrice()));
        TextView tvPrice=(TextView)findViewById(R.id.order_price);
        tvPrice.setText(String.valueOf(order.getOrderAdvanceMoney()));
        TextView tvSubmitOrder=(TextView)findViewById(R.id.submit_order);
        tvSubmitOrder.setOnClickListener(onClickListener);
        tvTime=(TextView)findViewById(R.id.add_time);
        tvTime.setOnClickListener(onClickListener);
        // This call must come after the views are bound, because it writes into tvCurDeposit,
        // etDeposit and the matching point widgets.
        updateUserWealth();
    }
    //更新用户余额和点菜币
    private void updateUserWealth() {
        try {
            // Runs during onCreate on the calling thread. On any failure the edit boxes stay empty
            // and nothing counts as available in validate().
            UserWealth userWealth= GetWealth.getWealth(order.getOrderUserId());
            tvCurDeposit.setText(String.valueOf(userWealth.getUserDepositsBanlace()));
            tvCurPoint.setText(String.valueOf(userWealth.getUserPoints()));
            // Each edit box starts at the full available amount. Ticking a box without editing it
            // therefore tries to spend everything, which the 80% cap may still reject.
            etDeposit.setText(String.valueOf(userWealth.getUserDepositsBanlace()));
            etPoint.setText(String.valueOf(userWealth.getUserPoints()));
            curDeposit=userWealth.getUserDepositsBanlace();
            curPoint=userWealth.getUserPoints();
        } catch (Exception e) {
            curDeposit=0.0;
            curPoint=0.0;
            e.printStackTrace();
        }
    }
    //提示信息
    private void setDialog()
    {
        DialogView.Builder dialogBuilder = new DialogView.Builder(OrderHotpotAddActivity.this);
        dialogBuilder.setMessage("确认订单后，大厨会第一时间准备用餐的原料及食材。为避免不必要的浪费，若无特殊原因，定金支付后，将不予退还，为您造成的不便，敬请谅解！" +
                "若有疑问请咨询客服。 \n客服电话：4000000000");
        dialogBuilder.setTitle("提醒");
        // The positive button only closes the dialog. The negative button is the path that
        // actually submits the order.
        dialogBuilder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialogBuilder.setNegativeButton("继续付款", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // setOrder must run before the submit so the order carries the form data and the
                // point and deposit values that validate just parsed.
                setOrder();
                Intent intent=new Intent();
                if(isSubmitSuccess())
                {
                    intent.setClass(OrderHotpotAddActivity.this,OrderHotpotPayActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("Order",submittedOrder);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // This screen finishes after the pay screen starts, so pressing back from
                    // payment does not return to the form.
                    finish();
                }
                else
                {
                    DialogUtil.showDialog(OrderHotpotAddActivity.this,"订单提交失败，请重新提交",false);
                }
            }
        });
        dialogBuilder.create().show();
    }
    /*监听器*/
    private  View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent=new Intent();
            switch (v.getId())
            {
                case R.id.add_time:
                    intent.setClass(OrderHotpotAddActivity.this,DateTimeActiviey.class);
                    // Request code 8 is the value onActivityResult matches to recognise the
                    // date-time picker.
                    startActivityForResult(intent,8);
                    break;
                case R.id.submit_order:
                    if(validate())
                    {
                        setDialog();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /*处理返回信息*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 8 together with result code 9 is handled. Any other pair leaves the
        // time text as it was.
        if(requestCode==8&&resultCode==9)
        {
            String strTime=data.getStringExtra("time");
            String strDate=data.getStringExtra("date");
            // The text is the date, then a space, then the time. setOrder later appends ":00" to
            // it.
            String dateTime=strDate+" "+strTime;
            tvTime.setText(dateTime);//将时间显示到文本框内
        }
    }
    /*提交订单信息*/
    private boolean isSubmitSuccess()
    {
        boolean success=false;
        try{
            // The request runs on the calling thread, which is the UI thread here. A response
            // whose success field is false returns false with no message from this method. A
            // thrown exception shows its text in a dialog and also returns false.
            JSONObject jsonObject=Orders.submitOrder(order);
            if( jsonObject.getBoolean("success"))
            {
                JSONObject object=jsonObject.getJSONObject("object");
                // submittedOrder refers to order itself, so the server's order number and submit
                // time are written onto the same object the form filled in.
                submittedOrder=order;
                submittedOrder.setOrderNo(object.getString("orderNo"));
                submittedOrder.setOrderSubmitTime(object.getString("orderSubmitTime"));
                success=true;
            }
        }catch (Exception e)
        {
            DialogUtil.showDialog(this,e.toString(),false);
            e.printStackTrace();
        }
        return success;
    }
    /*插入部分信息*/
    private void setOrder()
    {
        // The chef id is taken from the order's originator id.
        order.setOrderChefId(order.getOrderOriginatorId());
        order.setOrderExtraServiceType(0);
        order.setOrderContactName(etContact.getText().toString().trim());
        order.setOrderContactTel(etTel.getText().toString().trim());
        order.setOrderDiningAddress(etAddress.getText().toString().trim());
        order.setOrderDiningTime(tvTime.getText().toString().trim()+":00");
        // The balance is the part of the price not covered by the advance. Example: a price of 500
        // with an advance of 150 gives a balance of 350.
        order.setOrderBalanceMoney(order.getOrderPrice()-order.getOrderAdvanceMoney());
        order.setOrderDesc(etPS.getText().toString().trim());
        if(chkPoint.isChecked()) {
            order.setOrderUseUserPoints(point);
        }else{
            point=0.0;
            order.setOrderUseUserPoints(point);
        }
        if(chkDeposit.isChecked()) {
            order.setOrderUseBalanceMoney(deposit);
        }else{
            deposit=0.0;
            order.setOrderUseBalanceMoney(deposit);
        }
        // The real price is what the pay screen charges: the advance minus points minus deposit.
        // Example: an advance of 150 with 20 points and 30 deposit gives 100. Because validate
        // keeps the sum below 120, this value stays above 30.
        order.setOrderRealPrice(order.getOrderAdvanceMoney()-point-deposit);
    }
    /*对用户输入数据的正确性进行判断*/
    private boolean validate()
    {
        // The checks run in a fixed order and stop at the first failure, each with its own
        // message. The order is address, contact, phone present, time chosen, points, deposit, the
        // 80% cap, and finally phone format through EvaluateUtils.isMobileNO.
        boolean isValidate=false;
        if(etAddress.getText().toString().trim().equals("")) {
            DialogUtil.showDialog(this, "请填写详细街道地址", false);
        }else if(etContact.getText().toString().trim().equals("")){
            DialogUtil.showDialog(this, "请填写联系人", false);
        }else {
            String tel=etTel.getText().toString().trim();
            if (tel.equals("")){
                DialogUtil.showDialog(this, "请填写联系电话", false);
            }else if(tvTime.getText().toString().trim().equals("")){
                DialogUtil.showDialog(this,"请选择用餐时间",false);
            }else {
                // Parsed only when the box is checked; an unchecked one counts as 0.
                point=0.0;
                if(chkPoint.isChecked()) {
                    try {
                        point=Double.valueOf(etPoint.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        DialogUtil.showDialog(this, "请输入使用的点菜币数量！", false);
                        return isValidate;
                    }
                    // An amount equal to curPoint is allowed, and only a larger one fails. If
                    // loading failed, curPoint is 0, so any positive amount fails.
                    if (point > curPoint) {
                        DialogUtil.showDialog(this, "您输入的点菜币超过可使用点菜币数量，请重新输入！", false);
                        return isValidate;
                    }else if(etPoint.getText()==null){
                        DialogUtil.showDialog(this, "请输入使用的点菜币数量！", false);
                        return isValidate;
                    }
                }
                deposit=0.0;
                if(chkDeposit.isChecked()) {
                    try {
                        deposit=Double.valueOf(etDeposit.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        DialogUtil.showDialog(this, "请输入使用的余额金额！", false);
                        return isValidate;
                    }
                    // As with points, an amount equal to curDeposit passes. If the balance could
                    // not be loaded, any positive deposit is rejected.
                    if (deposit > curDeposit) {
                        DialogUtil.showDialog(this, "您输入的数目超过可使用余额，请重新输入！", false);
                        return isValidate;
                    }else if(etDeposit.getText()==null){
                        DialogUtil.showDialog(this, "请输入使用的余额金额！", false);
                        return isValidate;
                    }
                }
                // The cap uses >=, so a total exactly at 80% of payMoney is also rejected. Unticked
                // amounts count as zero.
                if((chkPoint.isChecked()?point:0)+(chkDeposit.isChecked()?deposit:0)>=payMoney*0.8){
                    DialogUtil.showDialog(this, "使用余额和点菜币总数不可超过应付款金额的80%！", false);
                }else if (EvaluateUtils.isMobileNO(tel)) {
                    isValidate = true;
                }else{
                    DialogUtil.showDialog(this, "联系电话格式不正确", false);
                }
            }
        }
        return isValidate;
    }
}
