/*
 * Pays the freight of a claimed gift order by UnionPay or Alipay after showing the same order
 * fields as the detail screen. The chosen radio button sets payType, and the pay button then
 * branches on it. For UnionPay, a worker thread (run) fetches a transaction number over HTTP and
 * posts it through mHandler to handleMessage, which starts the UnionPay plugin. The plugin's
 * result comes back in onActivityResult. For Alipay, the inherited pay method is called and
 * payListener receives the outcome. Both success paths can end in setSuccessDialog, which returns
 * result code 3 and closes the screen.
 */
package com.fentetro.hotchefuser.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.fentetro.hotchefuser.AliPaySet.PayDemoActivity;
import com.fentetro.hotchefuser.Model.GiftOrder;
import com.fentetro.hotchefuser.R;
import com.fentetro.hotchefuser.Utils.DialogUtil;
import com.fentetro.hotchefuser.Utils.JsonUtils;
import com.fentetro.hotchefuser.View.DialogView;
import com.fentetro.hotchefuser.View.TitleRtnView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;

/**
 * 我的礼包 - 已领取  立即支付，
 * <p>
 *     1、初始化界面控件，动态设置界面内容；
 *     2、选择支付方式（支付宝、银联），从服务器端获取流水号，并完成支付；
 */

public class OrderGiftPayActivity extends PayDemoActivity implements Handler.Callback, Runnable {

    /**
     * The order being paid, read from the "giftOrder" extra in initView and used by both payment
     * paths.
     */
    private GiftOrder giftOrder;
    private Context mContext = null;
    /**
     * Request address for the transaction number, built once in initView. If the submit time
     * cannot be parsed it stays null, and run() then posts a null result that shows the network
     * error dialog.
     */
    private String URL;
    /**
     * 1 = UnionPay, 2 = Alipay, 3 = WeChat. It stays 1 until the radio group reports a change.
     */
    private Integer payType = 1;
    /**
     * Becomes 0 unless the caller passes "orderType". It decides where a successful UnionPay
     * result leads.
     */
    private Integer orderType;
    /**
     * Passed unchanged as the mode argument of every UnionPay plugin start.
     */
    private final String mMode = "01"; //设置是测试还是生产环境
    private int mGoodsIdx = 0;
    /**
     * Created in onCreate with this activity as callback, so results posted from run() on the
     * worker thread are handled on the main thread.
     */
    private Handler mHandler = null;
    /**
     * Set just before the worker thread starts and dismissed in handleMessage.
     */
    private ProgressDialog mLoadingDialog = null;
    public static final String LOG_TAG = "PayDemo";
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_INSTALLED = -1;

    public static final int PLUGIN_NEED_UPGRADE = 2;

    public OrderGiftPayActivity() {
        super();
    }

    /*** 银联支付接口 ***/
    public void doStartUnionPayPlugin(Activity activity, String tn, String mode) {
        UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tn, mode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The handler must exist before any pay click starts the worker thread, because run()
        // posts through it.
        mHandler = new Handler(this);
        setContentView(R.layout.activity_order_gift_pay);

        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        giftOrder = (GiftOrder) intent.getSerializableExtra("giftOrder");
        orderType = intent.getIntExtra("orderType", 0);
        try {
            // The money parameter is the order's freight, and orderTime is the submit time
            // reformatted by JsonUtils.StringToDateStr.
            URL = "http://203.0.113.10:8080/ACPSample_Server/DcjConsume?orderNo="
                    +giftOrder.getGiftOrderNo()+"&money="+giftOrder.getGiftOrderGiftFreight()+"&orderTime="
                    +JsonUtils.StringToDateStr(giftOrder.getGiftOrderSubmitTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 商品信息
        TextView orderNo = (TextView) findViewById(R.id.orderNo);
        orderNo.setText(giftOrder.getGiftOrderNo());
        TextView orderDate = (TextView) findViewById(R.id.orderDate);
        orderDate.setText(giftOrder.getGiftOrderSubmitTime());
        TextView giftName = (TextView) findViewById(R.id.giftName);
        giftName.setText(giftOrder.getGiftOrderGiftName());

        char times = '\u00d7';
        TextView perNum = (TextView) findViewById(R.id.giftNum);
        perNum.setText(String.valueOf(times)+ giftOrder.getGiftOrderGiftCount().toString().trim() + "瓶");
        char yuan = '\u00A5';
        SpannableString spanText = new SpannableString(String.valueOf(yuan)+ giftOrder.getGiftOrderGiftWorth().toString().trim());
        try {
            spanText.setSpan(new StrikethroughSpan(), 0, spanText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView originPrice = (TextView) findViewById(R.id.gift_price);
        originPrice.append(spanText);
        TextView preferPrice = (TextView) findViewById(R.id.preferential_price);
        preferPrice.setText(giftOrder.getGiftOrderGiftWorth().toString().trim());
        TextView sendPrice = (TextView) findViewById(R.id.gift_freight);
        sendPrice.setText(String.valueOf(yuan)+ giftOrder.getGiftOrderGiftFreight().toString().trim());
        TextView dishPrice = (TextView) findViewById(R.id.dish_price);
        dishPrice.setText(giftOrder.getGiftOrderGiftFreight().toString().trim());

        TextView address = (TextView) findViewById(R.id.address);
        address.setText(giftOrder.getGiftOrderConsigneeAddr());
        TextView contactName = (TextView) findViewById(R.id.contact);
        contactName.setText(giftOrder.getGiftOrderConsignee());
        TextView contactTel = (TextView) findViewById(R.id.tel);
        contactTel.setText(giftOrder.getGiftOrderConsigneeTel());
        TextView ps = (TextView) findViewById(R.id.ps);
        ps.setText(giftOrder.getGiftOrderDesc());

        RadioGroup group = (RadioGroup) findViewById(R.id.radio);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only records the choice; nothing is paid until the pay button is clicked.
                switch (checkedId) {
                    case R.id.UnionPay:
                        payType = 1;
                        break;
                    case R.id.AliPay:
                        payType = 2;
                        break;
                    case R.id.WeiXinPay:
                        payType = 3;
                        // Choosing WeChat warns at once; a later pay click with payType 3 shows
                        // the same warning through the default branch.
                        DialogUtil.showDialog(OrderGiftPayActivity.this, "此支付方式尚未开通，请选择其他支付方式！", false);
                        break;
                }
            }
        });

        TextView pay = (TextView) findViewById(R.id.pay);
        pay.setOnClickListener(onClickListener);

        TitleRtnView tv = (TitleRtnView) findViewById(R.id.rtn);
        tv.setTitleText(getString(R.string.add_order_detail));
        tv.setTitleOnClickListener(new TitleRtnView.OnTitleViewClickListener() {
            @Override
            public void titleClick() {
                setDialog();
            }
        });

    }

    /**
     * Shared click listener that acts only on the pay button and branches on the current payType.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pay:
                    switch (payType) {
                        case 1: //银联支付
                            // The dialog is shown before the thread starts, so handleMessage
                            // always finds mLoadingDialog set when the result arrives.
                            mLoadingDialog = ProgressDialog.show(mContext, // context
                                    "", // title
                                    "正在努力的获取tn中,请稍候...", // message
                                    true); // 进度是否是不确定的，这只和创建进度条有关
                            new Thread(OrderGiftPayActivity.this).start();
                            break;
                        case 2: //支付宝支付
                            // The Alipay path uses the inherited pay method with the gift name,
                            // the subject "gift", the freight as amount and the order number. It
                            // reports back through payListener.
                            OrderGiftPayActivity.this.pay(giftOrder.getGiftOrderGiftName(),
                                    "gift", giftOrder.getGiftOrderGiftFreight(),
                                    giftOrder.getGiftOrderNo(), payListener);
                            break;
                        default:
                            DialogUtil.showDialog(OrderGiftPayActivity.this, "此支付方式尚未开通，请选择其他支付方式！", false);
                    }
                    break;
            }
        }
    };

    /**
     * Receives the Alipay outcome: success shows the completion dialog, and failure asks the user
     * to pay again.
     */
    private PayListener payListener = new PayListener() {
        @Override
        public void payComplete(Boolean isSuccess) {
            if (isSuccess) {
                setSuccessDialog();
            } else {
                DialogUtil.showDialog(OrderGiftPayActivity.this, "支付失败，请重新支付！", false);
            }
        }
    };

    /**
     * Confirming sets result code 3 for the caller and closes this screen. Any exception there is
     * only printed, and the dialog is still dismissed.
     */
    private void setSuccessDialog(){
        DialogView.Builder builder = new DialogView.Builder(this);
        builder.setMessage("请在我的礼包-已领取中查看订单详情");
        builder.setTitle("支付完成");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    getIntent().putExtra("received", true);
                    OrderGiftPayActivity.this.setResult(3);
                    OrderGiftPayActivity.this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Shown when the title is tapped. "Yes" opens MainActivity and closes this screen; "No" just
     * dismisses the dialog.
     */
    private void setDialog(){
        DialogView.Builder builder = new DialogView.Builder(this);
        builder.setMessage("您是否确定要退出此次付款？");
        builder.setTitle("提醒");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(OrderGiftPayActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public boolean handleMessage(Message msg) {
        Log.e(LOG_TAG, " " + msg.obj);
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }

        // A null body (any fetch failure) or an empty body is treated as a network failure.
        // Anything else is passed to the plugin as the transaction number, untrimmed.
        if (msg.obj == null || ((String) msg.obj).length() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("错误提示");
            builder.setMessage("网络连接失败,请重试!");
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            String tn = "";
            tn = (String) msg.obj;
            doStartUnionPayPlugin(this, tn, mMode);
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    int startpay(Activity act, String tn, int serverIdentifier) {
        return 0;
    }

    /**
     * 支付结果处理，CallBack from UPPayAssistEx's startPay
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            Intent intent = new Intent();
            String msg = "";
            String str = data.getExtras().getString("pay_result");
            if (str.equalsIgnoreCase("success")) {
                // With orderType 1 a success goes straight to MainActivity. Every other value,
                // including the default 0, shows the completion dialog that returns result code 3.
                switch (orderType){
                    case 1: //支付成功后返回主界面
                        intent.setClass(this, MainActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                    default: //其他入口：告知用户并返回礼包列表
                        setSuccessDialog();
                }
            } else if (str.equalsIgnoreCase("fail")) {
                msg = "支付失败！";
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("支付结果通知");
                builder.setMessage(msg);
                builder.setInverseBackgroundForced(true);
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            } else if (str.equalsIgnoreCase("cancel")) {
                // A cancelled payment also leaves for MainActivity and closes this screen.
                intent.setClass(this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void run() {
        String tn = null;
        InputStream is;
        try {
            String url = URL; //获取流水号的接口URL
            URL myURL = new URL(url);
            URLConnection connection = myURL.openConnection();
            // Only the connect timeout is set: 120000 ms, which is two minutes.
            connection.setConnectTimeout(120000);
            is = connection.getInputStream();
            int i = -1;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // The body is copied one byte at a time and decoded with the platform's default
            // charset by toString().
            while ((i = is.read()) != -1) {
                byteArrayOutputStream.write(i);
            }
            tn = byteArrayOutputStream.toString();
            is.close();
            byteArrayOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The message is sent even after an exception, with obj still null, so handleMessage
        // always runs and dismisses the loading dialog.
        Message msg = mHandler.obtainMessage();
        msg.obj = tn;
        mHandler.sendMessage(msg);
    }
}
