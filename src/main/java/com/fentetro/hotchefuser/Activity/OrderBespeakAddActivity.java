/*
 * Collects contact details, dining time and optional use of stored balance and points for a
 * booking order passed in under "shoppingCart", then submits it. initView binds the views and
 * loads the user's available balance and points. Tapping the time field opens a picker whose
 * result arrives in onActivityResult. Tapping submit runs validate, which fills point and deposit,
 * and then a confirmation dialog. Continuing runs setOrder, which copies the form into the order;
 * isSubmitSuccess then posts it, adds the returned number and submit time, and on success the pay
 * screen opens with the order. validate must run before setOrder, since setOrder reads the amounts
 * validate parsed.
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

public class OrderBespeakAddActivity extends Activity {

    private EditText etContact, etTel, etPS, etDeposit, etPoint;
    private TextView tvCurDeposit, tvCurPoint, tvTime;
    private CheckBox chkDeposit, chkPoint;

    /**
     * submittedOrder is set only by a successful submit and refers to the same object as order,
     * not a copy.
     */
    private Order order, submittedOrder;
    /**
     * point and deposit hold the amounts parsed by validate; curDeposit and curPoint are the
     * available amounts set by updateUserWealth.
     */
    private Double point, deposit, curDeposit, curPoint, payMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window so the focused input stays visible when the keyboard opens, instead of
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_order_hot_bespeak_add);
        initView();
    }

    private void initView() {
        order = (Order)getIntent().getSerializableExtra("shoppingCart");
        // The advance, which points and balance are taken off, is the base of the 80% limit.
        payMoney = order.getOrderAdvanceMoney();
        TitleRtnView titleRtnView = (TitleRtnView) findViewById(R.id.rtn);
        titleRtnView.setTitleText(getString(R.string.add_order_detail));
        titleRtnView.setTitleOnClickListener(new TitleRtnView.OnTitleViewClickListener() {
            @Override
            public void titleClick() {
                finish();
            }
        });


        etContact = (EditText) findViewById(R.id.contact);
        etTel = (EditText) findViewById(R.id.tel);
        etPS = (EditText) findViewById(R.id.ps);

        final LinearLayout llDeposit = (LinearLayout)findViewById(R.id.deposit_detail);
        final LinearLayout llCoin = (LinearLayout)findViewById(R.id.coin_detail);

        tvCurDeposit = (TextView)findViewById(R.id.cur_deposit);
        tvCurPoint = (TextView)findViewById(R.id.cur_coin);
        etDeposit = (EditText)findViewById(R.id.deposit);
        etPoint = (EditText)findViewById(R.id.coin);
        chkDeposit = (CheckBox)findViewById(R.id.is_deposit);
        // Only toggles the detail row's visibility; validate and setOrder read the checkbox
        // itself, so an amount typed while unticked counts as zero.
        chkDeposit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    llDeposit.setVisibility(View.VISIBLE);
                }else{
                    llDeposit.setVisibility(View.GONE);
                }
            }
        });
        chkPoint = (CheckBox)findViewById(R.id.is_coin);
        chkPoint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    llCoin.setVisibility(View.VISIBLE);
                }else{
                    llCoin.setVisibility(View.GONE);
                }
            }
        });
        TextView tvDishPrice = (TextView) findViewById(R.id.total);
        // Shows the full dish total; the figure below is the advance that balance and points are
        // taken from.
        tvDishPrice.setText(String.valueOf(order.getOrderPrice()));

        TextView tvPrice = (TextView) findViewById(R.id.order_price);
        tvPrice.setText(String.valueOf(order.getOrderAdvanceMoney()));

        TextView tvSubmitOrder = (TextView) findViewById(R.id.submit_order);
        // onClickListener is a field initializer, so it already exists when this runs inside
        // onCreate.
        tvSubmitOrder.setOnClickListener(onClickListener);

        tvTime = (TextView) findViewById(R.id.add_time);
        tvTime.setOnClickListener(onClickListener);

        updateUserWealth();
    }

    private void updateUserWealth(){
        try{
            // Both the read-only labels and the editable amount fields start at the full available
            // figures, so ticking a box proposes spending all of it.
            UserWealth wealth = GetWealth.getWealth(order.getOrderUserId());
            tvCurDeposit.setText(String.valueOf(wealth.getUserDepositsBanlace()));
            tvCurPoint.setText(String.valueOf(wealth.getUserPoints()));
            etDeposit.setText(String.valueOf(wealth.getUserDepositsBanlace()));
            etPoint.setText(String.valueOf(wealth.getUserPoints()));

            // validate compares against these; if the wealth lookup throws, nothing is available.
            curDeposit = wealth.getUserDepositsBanlace();
            curPoint = wealth.getUserPoints();
        }catch (Exception e){
            curDeposit = 0.0;
            curPoint = 0.0;
            e.printStackTrace();
        }
    }

    private void setDialog(){
        DialogView.Builder builder = new DialogView.Builder(OrderBespeakAddActivity.this);
        builder.setMessage("确认订单后，大厨会第一时间准备用餐的原料及食材。为避免不必要的浪费，" +
                "若无特殊原因，定金支付后，将不予退还，为您造成的不便，敬请谅解！若有疑问请咨询客服。" +
                " \n客服电话：4000000000");
        builder.setTitle("提醒");
        // The positive slot carries the cancel label and only closes the dialog; the negative slot
        // carries the continue-payment label and does the submit.
        builder.setPositiveButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("继续付款",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        // setOrder must run before the submit so the posted order carries the form
                        // values.
                        setOrder();
                        Intent intent = new Intent();
                        // When the submit throws, isSubmitSuccess has already shown the exception
                        // text, so a second failure dialog follows it.
                        if(isSubmitSuccess()){
                            intent.setClass(OrderBespeakAddActivity.this, OrderHotpotPayActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("Order", submittedOrder);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        }else{
                            DialogUtil.showDialog(OrderBespeakAddActivity.this, "订单提交失败，请重新提交", false);
                        }
                    }
                });
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 8, the time picker, with result code 9 is applied; any other result,
        // including a cancelled picker, leaves the time text unchanged.
        if(requestCode == 8 && resultCode == 9){
            String strTime = data.getStringExtra("time");
            String strDate = data.getStringExtra("date");
            // Date and time are joined with a space; setOrder later appends ":00" to this text.
            String dateTime = strDate + " " + strTime;
            tvTime.setText(dateTime);
        }
    }

    private boolean isSubmitSuccess(){
        boolean submitted = false;
        try{
            JSONObject jsonObject = Orders.submitOrder(order);
            // A false success flag leaves submitted false with no message here; a missing key
            // throws a JSONException, which is caught and shown.
            if (jsonObject.getBoolean("success")){
                JSONObject obj = jsonObject.getJSONObject("object");
                // Both fields point to one Order, so order also gains the number and submit time.
                submittedOrder = order;
                submittedOrder.setOrderNo(obj.getString("orderNo"));
                submittedOrder.setOrderSubmitTime(obj.getString("orderSubmitTime"));
                submitted = true;
            }
        }catch (Exception e){
            DialogUtil.showDialog(this, e.toString(), false);
            e.printStackTrace();
        }
        return submitted;
    }

    private void setOrder(){

        //大厨id
        order.setOrderChefId(order.getOrderOriginatorId());

        //服务类型
        order.setOrderExtraServiceType(0);

        //联系人
        order.setOrderContactName(etContact.getText().toString().trim());

        //联系电话
        order.setOrderContactTel(etTel.getText().toString().trim());

        //用餐时间
        order.setOrderDiningTime(tvTime.getText().toString().trim() + ":00");

        // The balance due after the advance: a price of 500 with an advance of 150 leaves 350.
        order.setOrderBalanceMoney(order.getOrderPrice() - order.getOrderAdvanceMoney());

        //备注
        order.setOrderDesc(etPS.getText().toString().trim());

        // point keeps the value validate parsed; an unticked box forces it to 0, so the real price
        // below ignores any typed amount.
        if(chkPoint.isChecked()){
            order.setOrderUseUserPoints(point);
        }else{
            point = 0.0;
            order.setOrderUseUserPoints(point);
        }

        if(chkDeposit.isChecked()){
            order.setOrderUseBalanceMoney(deposit);
        }else{
            deposit = 0.0;
            order.setOrderUseBalanceMoney(deposit);
        }

        //实际支付金额
        order.setOrderRealPrice(order.getOrderAdvanceMoney() - point - deposit);

    }

    private boolean validate(){
        // Each check shows a message and returns false at the first failure, in the order contact,
        // phone, time, points, balance, the 80% cap, then phone format.
        boolean valid = false;
        //--联系人
        String contact = etContact.getText().toString().trim();
        if (contact.equals("")) {
            DialogUtil.showDialog(this, "请填写联系人", false);
            return valid;
        }
        //--联系方式
        String tel = etTel.getText().toString().trim();
        if (tel.equals("")) {
            DialogUtil.showDialog(this, "请填写联系电话", false);
            return valid;
        }

        //--用餐时间
        String date = tvTime.getText().toString().trim();
        if (date.equals("")) {
            DialogUtil.showDialog(this, "请选择用餐时间", false);
            return valid;
        }

        // A field is parsed and checked against the available amount only when its box is
        // checked; an unchecked one counts as 0.
        point = 0.0;
        if(chkPoint.isChecked()){
            try{
                // Empty or non-numeric text throws NumberFormatException, which is reported as a
                // missing amount.
                point = Double.valueOf(etPoint.getText().toString().trim());
            }catch (NumberFormatException e){
                DialogUtil.showDialog(this, "请输入使用的点菜币数量！", false);
                return valid;
            }
            // An amount equal to the available points passes; only more than that is refused.
            if(point > curPoint){
                DialogUtil.showDialog(this, "您输入的点菜币超过可使用点菜币数量，请重新输入！", false);
                return valid;
            }else if(etPoint.getText() == null){
                DialogUtil.showDialog(this, "请输入使用的点菜币数量！", false);
                return valid;
            }
        }


        deposit = 0.0;
        if(chkDeposit.isChecked()){
            try{
                deposit = Double.valueOf(etDeposit.getText().toString().trim());
            }catch (NumberFormatException e){
                DialogUtil.showDialog(this, "请输入使用的余额金额！", false);
                return valid;
            }
            // As with points, spending exactly the available balance is allowed.
            if(deposit > curDeposit){
                DialogUtil.showDialog(this, "您输入的数目超过可使用余额，请重新输入！", false);
                return valid;
            }else if(etDeposit.getText() == null){
                DialogUtil.showDialog(this, "请输入使用的余额金额！", false);
                return valid;
            }
        }

        // Points plus balance must stay below 80% of the advance; with an advance of 150 the sum
        // must be under 120, and exactly 120 is refused. Unticked amounts count as zero.
        if(((chkPoint.isChecked() ? point : 0) + (chkDeposit.isChecked() ? deposit : 0)) >= (payMoney * 0.8)){
            DialogUtil.showDialog(this, "使用余额和点菜币总数不可超过应付款金额的80%！", false);
            return valid;
        }

        //--电话正则
        if (!EvaluateUtils.isMobileNO(tel)) {
            DialogUtil.showDialog(this, "联系电话格式不正确", false);
            return valid;
        }

        valid = true;

        return valid;

    }


    /**
     * Serves both the time field and the submit button, told apart by view id; submit reaches the
     * confirmation dialog only when validate passes.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.add_time:
                    intent.setClass(OrderBespeakAddActivity.this, DateTimeActiviey.class);
                    // Request code 8 is the one onActivityResult checks for.
                    startActivityForResult(intent, 8);
                    break;
                case R.id.submit_order:
                    if(validate()){
                        setDialog();
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
