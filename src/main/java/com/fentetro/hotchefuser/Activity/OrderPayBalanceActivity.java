/*
 * Shows the remaining-balance payment screen for the order passed in the intent, lets the user put
 * part of their stored balance and points toward it, records the payment on the server, and then
 * hands the payable amount to the inherited pay flow. initView fills the order details, reads the
 * user's holdings, wires the checkboxes, payment options and pay button, and starts two background
 * loads for the dish list and extra services. On pay, a confirmation dialog runs validate, which
 * parses the entry fields into the deposit and point fields. setOrder builds the payment record
 * from those values, and isSubmitSuccess sends it and keeps the server's returned record for
 * pay(). The order matters: setOrder reads values that validate has just parsed.
 */
package com.fentetro.hotchefuser.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fentetro.hotchefuser.Adapter.OrderDishAdapter;
import com.fentetro.hotchefuser.AliPaySet.PayDemoActivity;
import com.fentetro.hotchefuser.GetData.GetWealth;
import com.fentetro.hotchefuser.GetData.Orders;
import com.fentetro.hotchefuser.Model.ChefAccount;
import com.fentetro.hotchefuser.Model.Order;
import com.fentetro.hotchefuser.Model.OrderExtraService;
import com.fentetro.hotchefuser.Model.OrderItems;
import com.fentetro.hotchefuser.Model.OrderPaymentRecord;
import com.fentetro.hotchefuser.Model.UserWealth;
import com.fentetro.hotchefuser.R;
import com.fentetro.hotchefuser.Utils.DialogUtil;
import com.fentetro.hotchefuser.Utils.JsonUtils;
import com.fentetro.hotchefuser.View.DialogView;
import com.fentetro.hotchefuser.View.ProcessDialogView;
import com.fentetro.hotchefuser.View.TitleRtnView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderPayBalanceActivity extends PayDemoActivity {
    /**
     * Starts at 2, the value the AliPay option also sets, so the payment switch takes the pay()
     * branch unless another option is picked.
     */
    private Integer payType = 2;
    private ProcessDialogView processDialogView;
    private Order order;
    private TextView tvCurDeposit;
    private TextView tvCurPoint;
    private EditText etDeposit;
    private EditText etPoint;
    private CheckBox chkDeposit;
    private CheckBox chkPoint;
    /**
     * Amounts entered for this payment. validate parses them from the text fields, and setOrder
     * reads them and zeroes each one whose box is unticked.
     */
    private Double deposit;
    private Double point;
    /**
     * Holdings read by updateUserWealth, used by validate as upper limits. Both become 0.0 when
     * the read fails, so any positive entry is then rejected.
     */
    private Double curDeposit;
    private Double curPoint;
    /**
     * Balance still due on the order, the base for the 80% cap in validate.
     */
    private Double payMoney;
    /**
     * The record built locally and sent to the server. The next field holds the record the server
     * returns, whose number and amount are used for payment.
     */
    private OrderPaymentRecord submitOrder;
    private OrderPaymentRecord record;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay_balance);
        initView();
    }

    private void initView(){
        Intent intent = getIntent();
        // The order must be present in the intent, because every later step reads from it.
        order = (Order) intent.getSerializableExtra("Order");
        processDialogView = new ProcessDialogView(this, "正在加载中。。。", R.anim.loading);
        TitleRtnView tvRtn = (TitleRtnView) findViewById(R.id.rtn);
        tvRtn.setTitleText(getString(R.string.order_detail));
        // Tapping the title asks for confirmation before leaving, rather than closing the screen
        // at once.
        tvRtn.setTitleOnClickListener(new TitleRtnView.OnTitleViewClickListener() {
            @Override
            public void titleClick() {
                setDialog();
            }
        });
        TextView tvOrderNo = (TextView)findViewById(R.id.orderNo);
        tvOrderNo.setText(order.getOrderNo());
        TextView tvOrderDate = (TextView)findViewById(R.id.orderDate);
        tvOrderDate.setText(order.getOrderSubmitTime());
        TextView tvAddress = (TextView)findViewById(R.id.address);
        tvAddress.setText(order.getOrderDiningAddress());
        TextView tvContact = (TextView)findViewById(R.id.contact);
        tvContact.setText(order.getOrderContactName());
        TextView tvTel = (TextView)findViewById(R.id.tel);
        tvTel.setText(order.getOrderContactTel());
        TextView tvPS = (TextView)findViewById(R.id.ps);
        tvPS.setText(order.getOrderDesc());
        ChefAccount chefAccount = order.getOrderChefAccount();
        TextView tvChef = (TextView)findViewById(R.id.chef_name);
        tvChef.setText(chefAccount.getName());
        TextView tvTime = (TextView)findViewById(R.id.time);
        tvTime.setText(order.getOrderDiningTime());
        TextView tvPrice = (TextView)findViewById(R.id.dish_price);
        tvPrice.setText(String.valueOf(order.getOrderPrice()));
        TextView tvPart = (TextView)findViewById(R.id.part);
        tvPart.setText(String.valueOf(order.getOrderBalanceMoney()));
        // Kept separately so validate can compute the cap. For example, a balance of 100 allows a
        // combined use below 80.
        payMoney = order.getOrderBalanceMoney();

        LinearLayout llDeposit = (LinearLayout)findViewById(R.id.deposit_detail);
        LinearLayout llCoin = (LinearLayout)findViewById(R.id.coin_detail);
        tvCurDeposit = (TextView)findViewById(R.id.cur_deposit);
        tvCurPoint =(TextView)findViewById(R.id.cur_coin);
        etDeposit = (EditText)findViewById(R.id.deposit);
        etPoint = (EditText)findViewById(R.id.coin);
        chkDeposit = (CheckBox)findViewById(R.id.is_deposit);
        // These listeners only show or hide the detail rows. Whether an amount is used is read
        // from isChecked later, in validate and setOrder.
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
        // Runs after the labels and inputs are found, because it writes to them. It prefills each
        // input with the full amount held.
        updateUserWealth();

        RadioGroup radioGroup = (RadioGroup)findViewById(R.id.radio);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only records the choice. The two options that are not open show a notice, and
                // their payType values later fall to the default branch of the submit switch.
                switch (checkedId){
                    case R.id.AliPay:
                        payType = 2;
                        break;
                    case R.id.WeiXinPay:
                        DialogUtil.showDialog(OrderPayBalanceActivity.this, "此支付方式尚未开通，请选择其他支付方式！", false);
                        payType = 3;
                        break;
                    case R.id.UnionPay:
                        payType = 1;
                        DialogUtil.showDialog(OrderPayBalanceActivity.this, "此支付方式尚未开通，请选择其他支付方式！", false);
                        break;
                    default:
                        break;
                }
            }
        });

        TextView tvPay = (TextView)findViewById(R.id.pay);
        tvPay.setOnClickListener(onClickListener);

        // Both tasks use the order number as their only parameter and share one progress dialog,
        // which each task shows before loading and dismisses afterwards.
        new GetItemDataTask().execute(order.getOrderNo());
        new GetServiceDataTask().execute(order.getOrderNo());
    }

    /**
     * Reads the user's balance and points, shows them as labels and as editable defaults, and
     * keeps them as the limits that validate enforces.
     */
    private void updateUserWealth(){
        try {
            UserWealth userWealth = GetWealth.getWealth(order.getOrderUserId());
            tvCurDeposit.setText(String.valueOf(userWealth.getUserDepositsBanlace()));
            tvCurPoint.setText(String.valueOf(userWealth.getUserPoints()));
            etDeposit.setText(String.valueOf(userWealth.getUserDepositsBanlace()));
            etPoint.setText(String.valueOf(userWealth.getUserPoints()));
            curDeposit = userWealth.getUserDepositsBanlace();
            curPoint = userWealth.getUserPoints();
        } catch (Exception e) {
            // nothing could be read, so nothing is available to use
            curDeposit = 0.0;
            curPoint = 0.0;
            e.printStackTrace();
        }
    }

    /**
     * Loads the order's dish items off the main thread and binds them to the list when the load is
     * done.
     */
    private class GetItemDataTask extends AsyncTask<String, Integer, List<OrderItems>> {
        @Override
        protected void onPreExecute() {
            processDialogView.show();
        }

        @Override
        protected void onPostExecute(List<OrderItems> orderItemsList) {
            processDialogView.dismiss();
            if(orderItemsList != null){
                initListView(orderItemsList);
            }
        }

        @Override
        protected List<OrderItems> doInBackground(String... params) {
            // Starts as an empty list, so a failed fetch returns an empty list. The null check in
            // onPostExecute only matters if the fetch itself returns null.
            List<OrderItems> orderItemsList = new ArrayList<>();
            try{
                orderItemsList = Orders.getOrderItems(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return orderItemsList;
        }
    }

    /**
     * Loads the order's extra services off the main thread, then marks the matching labels through
     * updateUI.
     */
    private class GetServiceDataTask extends AsyncTask<String, Integer, List<OrderExtraService>> {
        @Override
        protected void onPreExecute() {
            processDialogView.show();
        }

        @Override
        protected void onPostExecute(List<OrderExtraService> orderExtraServiceList) {
            processDialogView.dismiss();
            if(orderExtraServiceList != null){
                updateUI(orderExtraServiceList);
            }
        }

        @Override
        protected List<OrderExtraService> doInBackground(String... params) {
            List<OrderExtraService> orderExtraServiceList = new ArrayList<>();
            try {
                orderExtraServiceList = Orders.getService(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return orderExtraServiceList;
        }
    }


    /**
     * Binds the dish items to the list through OrderDishAdapter. A later call would replace the
     * adapter.
     */
    private void initListView(List<OrderItems> orderItems){
        ListView listView = (ListView)findViewById(R.id.list);
        OrderDishAdapter orderDishAdapter = new OrderDishAdapter(OrderPayBalanceActivity.this, orderItems);
        listView.setAdapter(orderDishAdapter);
    }

    /**
     * Only service ids 1 and 2 change a label, and any other id is ignored. A label whose service
     * is absent keeps the text it had before.
     */
    private void updateUI(List<OrderExtraService> orderExtraServiceList){
        TextView tvClean = (TextView)findViewById(R.id.is_clean);
        TextView tvProcess = (TextView)findViewById(R.id.is_process);
        for(OrderExtraService orderExtraService:orderExtraServiceList){
            if(orderExtraService.getOrderExtraServiceId() == 1)
                tvProcess.setText(getString(R.string.process));
            if(orderExtraService.getOrderExtraServiceId() == 2)
                tvClean.setText(getString(R.string.clean));
        }
    }

    /**
     * Confirms leaving the payment. Choosing yes finishes the activity, and choosing no only
     * closes the dialog.
     */
    private void setDialog(){
        DialogView.Builder builder = new DialogView.Builder(OrderPayBalanceActivity.this);
        builder.setMessage("您是否确定要退出此次付款？");
        builder.setTitle("提醒");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }
        );
        builder.setNegativeButton("否",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Handles only the pay button. Other ids fall through to the default branch and do nothing.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pay:
                    setOrderDialog();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds the payment record from the order and the amounts parsed by validate, which must run
     * just before. Unticked amounts are forced to 0.0 both in the record and in the fields.
     */
    private OrderPaymentRecord setOrder(){
        OrderPaymentRecord orderPaymentRecord = new OrderPaymentRecord();
        orderPaymentRecord.setPayOrderNo(order.getOrderNo());
        orderPaymentRecord.setPayRecordMoney(order.getOrderBalanceMoney());
        orderPaymentRecord.setPayRecordSubmitterId(order.getOrderUserId());
        if(chkDeposit.isChecked()){
            orderPaymentRecord.setPayRecordUseBalance(deposit);
        }else{
            deposit = 0.0;
            orderPaymentRecord.setPayRecordUseBalance(deposit);
        }
        if(chkPoint.isChecked()){
            orderPaymentRecord.setPayRecordUsePoints(point);
        }else{
            point = 0.0;
            orderPaymentRecord.setPayRecordUsePoints(point);
        }
        // The amount left to pay is the balance minus both amounts. For example, with a balance of
        // 100, a ticked deposit of 30 and unticked points, the point value becomes 0 and the
        // result is 100 − 0 − 30 = 70.
        orderPaymentRecord.setPayRecordRealMoney(order.getOrderBalanceMoney()-point-deposit);
        orderPaymentRecord.setPayRecordTitle("火爆订餐余额支付");
        orderPaymentRecord.setPayRecordDesc("火爆订餐余额支付");
        return orderPaymentRecord;
    }

    /**
     * Parses points first and then deposit, and stops at the first problem with a dialog. Each
     * ticked amount must not exceed what is held and must not be blank, and together the ticked
     * amounts must stay under 80% of payMoney.
     */
    private boolean validate(){
        // An empty field, or one that is not a number, counts as zero; it is only rejected when
        // the amount is in use
        String pointText = etPoint.getText().toString().trim();
        try{
            point = pointText.isEmpty() ? 0.0 : Double.valueOf(pointText);
        }catch (NumberFormatException e){
            point = 0.0;
            // Clearing the text makes an unparseable ticked entry fall into the empty-input
            // message below, instead of passing as zero.
            pointText = "";
        }
        if(chkPoint.isChecked()){
            // The limit check comes first. A blank entry parses to 0 and can never exceed the
            // limit, so it reaches the empty-input branch.
            if(point > curPoint){
                DialogUtil.showDialog(OrderPayBalanceActivity.this, "您输入的点菜币超过可使用点菜币数量，请重新输入！", false);
                return false;
            }else if(pointText.isEmpty()){
                DialogUtil.showDialog(OrderPayBalanceActivity.this, "请输入使用的点菜币数量！", false);
                return false;
            }
        }
        String depositText = etDeposit.getText().toString().trim();
        try{
            deposit = depositText.isEmpty() ? 0.0 : Double.valueOf(depositText);
        }catch (NumberFormatException e){
            deposit = 0.0;
            depositText = "";
        }
        if(chkDeposit.isChecked()){
            if(deposit > curDeposit){
                DialogUtil.showDialog(OrderPayBalanceActivity.this, "您输入的数目超过可使用余额，请重新输入！", false);
                return false;
            }else if(depositText.isEmpty()){
                DialogUtil.showDialog(OrderPayBalanceActivity.this, "请输入使用的余额金额！", false);
                return false;
            }
        }
        // Only the amounts whose boxes are ticked are used (setOrder zeroes the others)
        if(((chkPoint.isChecked() ? point : 0) + (chkDeposit.isChecked() ? deposit : 0)) >= (payMoney*0.80)){
            DialogUtil.showDialog(OrderPayBalanceActivity.this, "使用余额和点菜币总数不可超过应付款金额的80%！", false);
            return false;
        }
        return true;
    }

    /**
     * Sends submitOrder and returns true only when the reply's "success" flag is true, after
     * storing the parsed "object" as record. If the flag is false or an exception occurs, it
     * returns false. An exception also shows its own text in a dialog before the caller shows its
     * failure message.
     */
    private boolean isSubmitSuccess(){
        try{
            JSONObject jsonObject = Orders.submitBalanceOrder(submitOrder);
            if (jsonObject.getBoolean("success")) {
                String jsonStr = jsonObject.getString("object");
                record = JsonUtils.readObject(jsonStr, OrderPaymentRecord.class);
                return true;
            }
        } catch (Exception e) {
            DialogUtil.showDialog(OrderPayBalanceActivity.this, e.toString(), false);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Asks the user to confirm, then validates, builds and submits the record. It starts payment
     * only when the submission succeeds and payType is 2; otherwise it shows a failure or
     * not-available message.
     */
    private void setOrderDialog(){
        DialogView.Builder builder = new DialogView.Builder(OrderPayBalanceActivity.this);
        builder.setMessage("您是否要继续付款？");
        builder.setTitle("提醒");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if(validate()) {
                    // Must follow a validate that returned true, so deposit and point hold the
                    // values just entered.
                    submitOrder = setOrder();
                    if(isSubmitSuccess()){
                        switch (payType){
                            case 2:
                                if(validate()) {
                                    // The title, amount and number sent to pay() come from the
                                    // server's returned record, not from the amount computed
                                    // locally in setOrder.
                                    pay(record.getPayRecordTitle(),"balanceOrder",record.getPayRecordRealMoney(),record.getPayRecordNo(),payListener);
                                }
                                break;
                            default:
                                DialogUtil.showDialog(OrderPayBalanceActivity.this, "此支付方式尚未开通，请选择其他支付方式！", false);
                                break;
                        }
                    }else{
                        DialogUtil.showDialog(OrderPayBalanceActivity.this, "支付失败请重新支付", false);
                    }
                }
            }
        }
        );
        builder.setNegativeButton("否",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Receives the payment result. Success closes the screen, while failure shows a message and
     * keeps the screen open so the user can pay again.
     */
    private PayListener payListener=new PayListener(){

        @Override
        public void payComplete(Boolean isSuccess) {
            if(isSuccess){
                finish();
            }
            else{
                DialogUtil.showDialog(OrderPayBalanceActivity.this,"支付失败，请重新支付！",false);
            }
        }
    };
}
