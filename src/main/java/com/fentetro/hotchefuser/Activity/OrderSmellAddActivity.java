/*
 * Collects what is needed to place an order that arrives as a serialized Order: dining address,
 * contact, a chef with a time, optional extra services, and how much of the user's points and
 * deposit to spend. On creation it reads the user's wealth on the calling thread and starts
 * GetDataTask, which loads the chef list for the originator id into a horizontal list. Tapping a
 * chef opens ChefDetailActivity for a result, and that result fills in the chosen chef and time.
 * Submitting runs validate, then a confirmation dialog, then setOrder copies the screen into the
 * order, and isSubmitSuccess sends it; the server's returned order goes on to
 * OrderSmellPayActivity. validate writes point and deposit and setOrder reads them, so validate
 * has to run first.
 */
package com.fentetro.hotchefuser.Activity;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.fentetro.hotchefuser.Adapter.ChefAdapter;
import com.fentetro.hotchefuser.GetData.GetChef;
import com.fentetro.hotchefuser.GetData.GetWealth;
import com.fentetro.hotchefuser.GetData.ListImageLoader;
import com.fentetro.hotchefuser.GetData.Orders;
import com.fentetro.hotchefuser.Model.ChefAccount;
import com.fentetro.hotchefuser.Model.ChefDetail;
import com.fentetro.hotchefuser.Model.Order;
import com.fentetro.hotchefuser.Model.OrderExtraService;
import com.fentetro.hotchefuser.Model.UserWealth;
import com.fentetro.hotchefuser.R;
import com.fentetro.hotchefuser.Utils.DialogUtil;
import com.fentetro.hotchefuser.Utils.EvaluateUtils;
import com.fentetro.hotchefuser.Utils.JsonUtils;
import com.fentetro.hotchefuser.View.AddressSpinnerView;
import com.fentetro.hotchefuser.View.DialogView;
import com.fentetro.hotchefuser.View.HorizontalListView;
import com.fentetro.hotchefuser.View.ProcessDialogView;
import com.fentetro.hotchefuser.View.TitleRtnView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderSmellAddActivity extends FragmentActivity {
    private TextView tvName, tvTime, tvClean, tvProcess, tvCurDeposit, tvCurPoint, tvPrice;
    private EditText etAddress, etContact, etTel, etPS, etDeposit, etPoint;
    private ImageView imageView;
    private AddressSpinnerView addressSpinnerView;
    private CheckBox chkDeposit, chkPoint;
    private LinearLayout llChef;
    /**
     * order is the cart passed in, and setOrder changes it in place before submission; serverOrder
     * is set only when the server reports success.
     */
    private Order order, serverOrder;
    private ProcessDialogView processDialogView;
    /**
     * chefId stays null until onActivityResult handles a chef; validate refuses to continue while
     * isChef is false, so setOrder only runs once a chef has been chosen.
     */
    private Integer chefId;
    /**
     * curDeposit and curPoint are the available amounts from updateUserWealth, or 0.0 when that
     * fails; point and deposit are the amounts validate parsed, and setOrder reads them
     * afterwards.
     */
    private Double curDeposit, curPoint, point, deposit, payMoney;
    /**
     * Each popup is built on its first opening and then reused.
     */
    private PopupWindow pwClean, pwProcess;
    /**
     * isClean and isProcess record the last confirm or cancel in the extra-service popups; isChef
     * turns true once a chef result arrives.
     */
    private Boolean isClean = false, isProcess = false, isChef = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN keeps the window size and pans it so the focused field stays visible above
        // the soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_order_add);
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        Intent intent = getIntent();
        // originatorId falls back to -1 when the extra is absent, and is then passed unchanged to
        // GetChef.
        Integer originator = intent.getIntExtra("originatorId", -1);
        // Every later step reads and writes this one object, and the next lines call its getters,
        // so the "shoppingCart" extra has to be present.
        order = (Order) intent.getSerializableExtra("shoppingCart");

        TitleRtnView titleRtnView = (TitleRtnView) findViewById(R.id.rtn);
        titleRtnView.setTitleText(getString(R.string.add_order_detail));
        titleRtnView.setTitleOnClickListener(new TitleRtnView.OnTitleViewClickListener() {
            @Override
            public void titleClick() {
                OrderSmellAddActivity.this.finish();
            }
        });

        // payMoney is fixed when the screen opens and is the base for the 80% limit in validate:
        // the advance, the amount that points and deposit are taken off.
        payMoney = order.getOrderAdvanceMoney();

        addressSpinnerView = (AddressSpinnerView) findViewById(R.id.spinner_address);
        etAddress = (EditText) findViewById(R.id.address);
        etContact = (EditText) findViewById(R.id.contact);
        etTel = (EditText) findViewById(R.id.tel);
        etPS = (EditText) findViewById(R.id.ps);

        TextView tvDishPrice = (TextView) findViewById(R.id.total);
        // The total view shows the full order price, while order_price shows only the advance
        // money.
        tvDishPrice.setText(String.valueOf(order.getOrderPrice()));
        tvPrice = (TextView) findViewById(R.id.order_price);
        tvPrice.setText(String.valueOf(order.getOrderAdvanceMoney()));

        TextView tvSubmitOrder = (TextView) findViewById(R.id.submit_order);
        tvSubmitOrder.setOnClickListener(onClickListener);

        final LinearLayout llDeposit = (LinearLayout) findViewById(R.id.deposit_detail);
        final LinearLayout llCoin = (LinearLayout) findViewById(R.id.coin_detail);

        tvCurDeposit = (TextView) findViewById(R.id.cur_deposit);
        tvCurPoint = (TextView) findViewById(R.id.cur_coin);
        etDeposit = (EditText) findViewById(R.id.deposit);
        etPoint = (EditText) findViewById(R.id.coin);

        // Each checkbox only shows or hides its input row; the amount typed there counts only
        // while the box is ticked.
        chkDeposit = (CheckBox)findViewById(R.id.is_deposit);
        chkDeposit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                    llDeposit.setVisibility(View.VISIBLE);
                else
                    llDeposit.setVisibility(View.GONE);
            }
        });

        chkPoint = (CheckBox)findViewById(R.id.is_coin);
        chkPoint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                    llCoin.setVisibility(View.VISIBLE);
                else
                    llCoin.setVisibility(View.GONE);
            }
        });

        llChef = (LinearLayout) findViewById(R.id.chef_detail);
        // The chef details stay hidden until onActivityResult fills them in and makes them
        // visible.
        llChef.setVisibility(View.GONE);
        tvName = (TextView) findViewById(R.id.chef_name);
        imageView = (ImageView) findViewById(R.id.img);
        tvTime = (TextView) findViewById(R.id.time);

        tvClean = (TextView) findViewById(R.id.clean);
        tvClean.setOnClickListener(onClickListener);
        tvProcess = (TextView) findViewById(R.id.process);
        tvProcess.setOnClickListener(onClickListener);

        // The loading dialog is shown and dismissed by GetDataTask around the chef fetch.
        processDialogView = new ProcessDialogView(OrderSmellAddActivity.this,
                "\u6b63\u5728\u52a0\u8f7d\u4e2d\u3002\u3002\u3002", R.anim.loading);

        // Wealth is read before the task starts, so curDeposit and curPoint are set before the
        // user can submit.
        updateUserWealth();
        new GetDataTask().execute(originator);
    }

    private void updateUserWealth() {
        try {
            // Wealth is fetched directly in onCreate. If it fails, nothing counts as available and
            // the text fields keep their layout defaults.
            UserWealth userWealth = GetWealth.getWealth(order.getOrderUserId());
            // Both input fields are prefilled with the full available balance, so ticking a box
            // without editing offers everything, and validate then holds that against the 80% cap.
            tvCurDeposit.setText(String.valueOf(userWealth.getUserDepositsBanlace()));
            tvCurPoint.setText(String.valueOf(userWealth.getUserPoints()));
            etDeposit.setText(String.valueOf(userWealth.getUserDepositsBanlace()));
            etPoint.setText(String.valueOf(userWealth.getUserPoints()));
            curDeposit = userWealth.getUserDepositsBanlace();
            curPoint = userWealth.getUserPoints();
        } catch (Exception ex) {
            // With zero available, any positive amount typed in fails validate's greater-than
            // check.
            curDeposit = 0.0;
            curPoint = 0.0;
            ex.printStackTrace();
        }
    }

    private void setDialog() {
        DialogView.Builder builder = new DialogView.Builder(OrderSmellAddActivity.this);
        builder.setMessage("\u786e\u8ba4\u8ba2\u5355\u540e\uff0c\u5927\u53a8\u4f1a\u7b2c\u4e00\u65f6\u95f4\u51c6\u5907\u7528\u9910\u7684\u539f\u6599\u53ca\u98df\u6750\u3002\u4e3a\u907f\u514d\u4e0d\u5fc5\u8981\u7684\u6d6a\u8d39\uff0c\u82e5\u65e0\u7279\u6b8a\u539f\u56e0\uff0c\u5b9a\u91d1\u652f\u4ed8\u540e\uff0c\u5c06\u4e0d\u4e88\u9000\u8fd8\uff0c\u4e3a\u60a8\u9020\u6210\u7684\u4e0d\u4fbf\uff0c\u656c\u8bf7\u8c05\u89e3\uff01\u82e5\u6709\u7591\u95ee\u8bf7\u54a8\u8be2\u5ba2\u670d\u3002 \n\u5ba2\u670d\u7535\u8bdd\uff1a4000123456");
        builder.setTitle("\u63d0\u9192");
        // The positive button only closes the dialog; continuing to submit is on the negative
        // button.
        builder.setPositiveButton("\u53d6\u6d88",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("\u7ee7\u7eed\u4ed8\u6b3e",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // setOrder must come first, because Orders.submitOrder sends this.order
                        // exactly as it stands at that moment.
                        setOrder();
                        // On success, serverOrder holds the server's version of the order, and that copy is
                        // passed on to payment instead of the local one.
                        if (isSubmitSuccess()) {
                            Intent intent = new Intent();
                            intent.setClass(OrderSmellAddActivity.this, OrderSmellPayActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("Order", serverOrder);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // Finishing removes this form, so going back from payment does not
                            // return to an already submitted order.
                            finish();
                        } else
                            DialogUtil.showDialog(OrderSmellAddActivity.this,
                                    "\u60a8\u4e0b\u624b\u592a\u6162\uff0c\u8be5\u53a8\u5e08\u5df2\u88ab\u9884\u8ba2\uff0c\u8bf7\u9009\u62e9\u5176\u4ed6\u53a8\u5e08\uff01", false);
                    }
                });
        builder.create().show();
    }


    /**
     * Sends the order and expects JSON with a boolean "success" and a string "object"; when
     * success is true, "object" is parsed into an Order and kept in serverOrder. It returns false
     * when success is false or when any step throws, including a missing key. In the throwing case
     * it first shows the exception text, and the caller then shows its own failure dialog as well.
     */
    private boolean isSubmitSuccess() {

        try {
            JSONObject jsonObject = Orders.submitOrder(order);
            if (jsonObject.getBoolean("success")) {
                String JsonStr = jsonObject.getString("object");
                serverOrder = JsonUtils.readObject(JsonStr, Order.class);
                return true;
            }
        } catch (Exception ex) {
            DialogUtil.showDialog(OrderSmellAddActivity.this,
                    ex.toString(), false);
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Copies the form into this.order; it relies on validate having just set point and deposit and
     * on a chef having been chosen.
     */
    private void setOrder() {
        String strProvince = addressSpinnerView.getStrProvince();
        String strCity = addressSpinnerView.getStrCity();
        String strArea = addressSpinnerView.getStrArea();
        // The parts are joined with no separator: the province, city and area from the spinner,
        // followed by the trimmed street text.
        String address = strProvince + strCity + strArea + etAddress.getText().toString().trim();
        this.order.setOrderDiningAddress(address);
        this.order.setOrderContactName(etContact.getText().toString().trim());
        this.order.setOrderContactTel(etTel.getText().toString().trim());
        // tvTime holds the date and time text that onActivityResult joined, and ":00" is appended
        // to it before it is stored.
        this.order.setOrderDiningTime(tvTime.getText().toString().trim() + ":00");
        // The balance owed is the price less the advance money.
        this.order.setOrderBalanceMoney(order.getOrderPrice() - order.getOrderAdvanceMoney());
        this.order.setOrderChefId(chefId);
        // A new ChefAccount carries only the chef name shown on screen; the chef itself is
        // identified by chefId.
        ChefAccount chefAccount = new ChefAccount();
        chefAccount.setName(tvName.getText().toString().trim());
        this.order.setOrderChefAccount(chefAccount);
        this.order.setOrderDesc(etPS.getText().toString().trim());
        // A ticked box uses the value validate parsed; an unticked one resets the field to zero so
        // the real price below subtracts nothing for it.
        if (this.chkPoint.isChecked())
            this.order.setOrderUseUserPoints(this.point);
        else {
            this.point = 0.00;
            this.order.setOrderUseUserPoints(this.point);
        }
        if (this.chkDeposit.isChecked())
            this.order.setOrderUseBalanceMoney(this.deposit);
        else {
            this.deposit = 0.00;
            this.order.setOrderUseBalanceMoney(this.deposit);
        }
        // The real price is the advance less points and deposit, e.g. advance 100, points 30,
        // deposit 20 gives 50. validate's cap keeps it above 20% of the advance: 100 less 79.9
        // used leaves 20.1.
        this.order.setOrderRealPrice(order.getOrderAdvanceMoney() - point - deposit);
        // The clean choice adds service id 2 and the process choice adds id 1, each as a new
        // OrderExtraService holding only its id.
        List<OrderExtraService> orderExtraServices = new ArrayList<>();
        if (isClean) {
            OrderExtraService orderExtraService = new OrderExtraService();
            orderExtraService.setOrderExtraServiceId(2);
            orderExtraServices.add(orderExtraService);
        }
        if (isProcess) {
            OrderExtraService orderExtraService = new OrderExtraService();
            orderExtraService.setOrderExtraServiceId(1);
            orderExtraServices.add(orderExtraService);
        }
        // The list and service type 1 are set only when at least one service was chosen; otherwise
        // those order fields keep the values they arrived with.
        if (orderExtraServices.size() > 0) {
            order.setOrderExtraServices(orderExtraServices);
            order.setOrderExtraServiceType(1);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows one dialog: address,
     * contact, phone present, chef chosen, points, deposit, the 80% cap, and finally phone format.
     * It returns true only when every check passes. Along the way it sets point and deposit, which
     * setOrder uses.
     */
    private boolean validate() {
        boolean valid = false;
        if (etAddress.getText().toString().trim().equals(""))
            DialogUtil.showDialog(OrderSmellAddActivity.this, "\u8bf7\u586b\u5199\u8be6\u7ec6\u8857\u9053\u5730\u5740", false);
        else if (etContact.getText().toString().trim().equals(""))
            DialogUtil.showDialog(OrderSmellAddActivity.this, "\u8bf7\u586b\u5199\u8054\u7cfb\u4eba", false);
        else {
            String tel = etTel.getText().toString().trim();
            if (tel.equals(""))
                DialogUtil.showDialog(OrderSmellAddActivity.this, "\u8bf7\u586b\u5199\u8054\u7cfb\u7535\u8bdd", false);
            else if (!isChef)
                DialogUtil.showDialog(OrderSmellAddActivity.this, "\u8bf7\u9009\u62e9\u5927\u53a8", false);
            else {
                // The points field is parsed and checked against curPoint only when its box is
                // checked; an unchecked one counts as 0.
                point = 0.0;
                if (this.chkPoint.isChecked()) {
                    try {
                        // Double.valueOf on the trimmed text throws NumberFormatException for
                        // empty or non-numeric input, which ends validation with a prompt dialog.
                        point = Double.valueOf(etPoint.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        DialogUtil.showDialog(OrderSmellAddActivity.this,
                                "\u8bf7\u8f93\u5165\u4f7f\u7528\u7684\u70b9\u83dc\u5e01\u6570\u91cf\uff01", false);
                        return valid;
                    }
                    // The test is strictly greater, so with curPoint 50, entering 60 is rejected
                    // and entering exactly 50 passes.
                    if (point > curPoint) {
                        DialogUtil.showDialog(OrderSmellAddActivity.this,
                                "\u60a8\u8f93\u5165\u7684\u70b9\u83dc\u5e01\u8d85\u8fc7\u53ef\u4f7f\u7528\u70b9\u83dc\u5e01\u6570\u91cf\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\uff01", false);
                        return valid;
                    } else if (etPoint.getText() == null) {
                        DialogUtil.showDialog(OrderSmellAddActivity.this,
                                "\u8bf7\u8f93\u5165\u4f7f\u7528\u7684\u70b9\u83dc\u5e01\u6570\u91cf\uff01", false);
                        return valid;
                    }
                }
                // The deposit field follows the same rule as points.
                deposit = 0.0;
                if (this.chkDeposit.isChecked()) {
                    try {
                        // Parsed the same way as points, so an empty field fails here with its own
                        // prompt.
                        deposit = Double.valueOf(etDeposit.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        DialogUtil.showDialog(OrderSmellAddActivity.this,
                                "\u8bf7\u8f93\u5165\u4f7f\u7528\u7684\u4f59\u989d\u91d1\u989d\uff01", false);
                        return valid;
                    }
                    // With curDeposit 30, entering 30.5 is rejected and entering 30 passes.
                    if (deposit > curDeposit) {
                        DialogUtil.showDialog(OrderSmellAddActivity.this,
                                "\u60a8\u8f93\u5165\u7684\u6570\u76ee\u8d85\u8fc7\u53ef\u4f7f\u7528\u4f59\u989d\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\uff01", false);
                        return valid;
                    } else if (etDeposit.getText() == null) {
                        DialogUtil.showDialog(OrderSmellAddActivity.this,
                                "\u8bf7\u8f93\u5165\u4f7f\u7528\u7684\u4f59\u989d\u91d1\u989d\uff01", false);
                        return valid;
                    }
                }
                // payMoney is the advance money, so the cap is 80% of the advance. For example,
                // an advance of 100 gives a cap of 80. Points plus deposit must stay strictly
                // below 80, since reaching 80 is rejected. Unticked amounts count as zero, as in
                // setOrder.
                if (((chkPoint.isChecked() ? point : 0) + (chkDeposit.isChecked() ? deposit : 0)) >= payMoney * 0.8) {
                    DialogUtil.showDialog(OrderSmellAddActivity.this,
                            "\u4f7f\u7528\u4f59\u989d\u548c\u70b9\u83dc\u5e01\u603b\u6570\u4e0d\u53ef\u8d85\u8fc7\u5e94\u4ed8\u6b3e\u91d1\u989d\u768480%\uff01", false);
                } else {
                    // The phone format is checked only after all the amounts pass; the rule itself
                    // lives in EvaluateUtils.isMobileNO.
                    if (EvaluateUtils.isMobileNO(tel))
                        valid = true;
                    else
                        DialogUtil.showDialog(OrderSmellAddActivity.this,
                                "\u8054\u7cfb\u7535\u8bdd\u683c\u5f0f\u4e0d\u6b63\u786e", false);
                }
            }
        }
        return valid;
    }

    /**
     * Shows the process-service popup, first dismissing the clean popup so only one is open at a
     * time. Its confirm button highlights tvProcess with btn_focus and sets isProcess, and its
     * cancel button restores btn_normal and clears it; either button closes the popup.
     */
    private void Process() {
        View vProcess = getLayoutInflater().inflate(R.layout.view_process_detail, null);
        TextView tvSure = (TextView) vProcess.findViewById(R.id.sure);
        TextView tvCancel = (TextView) vProcess.findViewById(R.id.cancel);
        if (pwProcess == null)
            pwProcess = new PopupWindow(vProcess, ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.WRAP_CONTENT);
        if (pwClean != null)
            pwClean.dismiss();
        // showAtLocation with Gravity.CENTER positions the popup near the centre of tvProcess's
        // window, shifted by 20 pixels in x and in y.
        pwProcess.showAtLocation(tvProcess, Gravity.CENTER, 20, 20);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvProcess.setBackgroundResource(R.drawable.btn_focus);
                isProcess = true;
                pwProcess.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvProcess.setBackgroundResource(R.drawable.btn_normal);
                isProcess = false;
                pwProcess.dismiss();
            }
        });
    }

    /**
     * Mirror of Process for the clean service: it dismisses the process popup, and its buttons set
     * or clear isClean and the tvClean background.
     */
    private void Clean() {
        View vClean = getLayoutInflater().inflate(R.layout.view_clean_detail, null);
        TextView tvSure = (TextView) vClean.findViewById(R.id.sure);
        TextView tvCancel = (TextView) vClean.findViewById(R.id.cancel);
        if (pwClean == null)
            pwClean = new PopupWindow(vClean, ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.WRAP_CONTENT);
        if (pwProcess != null)
            pwProcess.dismiss();
        pwClean.showAtLocation(tvClean, Gravity.CENTER, 20, 20);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvClean.setBackgroundResource(R.drawable.btn_focus);
                isClean = true;
                pwClean.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvClean.setBackgroundResource(R.drawable.btn_normal);
                isClean = false;
                pwClean.dismiss();
            }
        });
    }

    /**
     * One listener serves three views and branches on the clicked view's id; submit shows the
     * confirmation dialog only after validate returns true.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.clean:
                    Clean();
                    break;
                case R.id.process:
                    Process();
                    break;
                case R.id.submit_order:
                    if (validate())
                        setDialog();
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 8 is the one btnListener passes to startActivityForResult, and only result
        // code 9 is acted on; any other result leaves the chef selection unchanged.
        if (requestCode == 8) {
            if (resultCode == 9) {
                String strTime = data.getStringExtra("time");
                String strDate = data.getStringExtra("date");
                // The date and time are joined with one space; setOrder later appends ":00" to
                // this text.
                String dateTime = strDate + " " + strTime;
                ChefDetail chefDetail = (ChefDetail) data.getSerializableExtra("chef");
                // The picture is loaded from the chef's picpath appended to a fixed server base,
                // using ListImageLoader's display options.
                String imageUrl = "http://203.0.113.10:8080/HBChef/" + chefDetail.getChefPicpath();
                ImageLoader.getInstance().displayImage(imageUrl, imageView, new ListImageLoader(OrderSmellAddActivity.this).getOptions(), new SimpleImageLoadingListener());
                tvName.setText(chefDetail.getChefRealName());
                tvTime.setText(dateTime);
                llChef.setVisibility(View.VISIBLE);
                // Setting chefId together with isChef is what lets validate and setOrder go ahead;
                // a later chef result overwrites both the id and the view.
                chefId = chefDetail.getChefaccountId();
                isChef = true;
            }
        }
    }

    /**
     * GetDataTask fills chefs, and btnListener indexes into it; positions line up because the
     * adapter is built from this same list.
     */
    private List<ChefDetail> chefs;

    /**
     * 初始化chef ListView的adapter
     */
    private void initListView() {
        // The adapter is given the chef list and btnListener, so a tap on a row comes back to
        // btnClick with that row's position.
        HorizontalListView listView = (HorizontalListView) findViewById(R.id.chef_list_view);
        ChefAdapter chefAdapter =
                new ChefAdapter(OrderSmellAddActivity.this, chefs, btnListener);
        listView.setAdapter(chefAdapter);
    }

    /**
     * Takes the originator id and fetches chefs in doInBackground; onPreExecute and onPostExecute
     * run on the main thread and show and dismiss the loading dialog.
     */
    private class GetDataTask extends AsyncTask<Integer, Integer, List<ChefDetail>> {

        @Override
        protected void onPreExecute() {
            processDialogView.show();
        }

        @Override
        protected void onPostExecute(List<ChefDetail> chefList) {
            // A non-null list replaces chefs and rebuilds the adapter; a null list shows the
            // network error dialog instead.
            if (chefList != null) {
                chefs = chefList;
                initListView();
            } else
                DialogUtil.showDialog(OrderSmellAddActivity.this,
                        "\u7f51\u7edc\u8fde\u63a5\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5", false);
            // The loading dialog is dismissed on both branches.
            processDialogView.dismiss();
        }

        @Override
        protected List<ChefDetail> doInBackground(Integer... params) {
            // The result starts as an empty list, so when GetChef throws, the empty list is what
            // reaches onPostExecute.
            List<ChefDetail> chefList = new ArrayList<>();
            try {
                chefList = GetChef.getChef(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return chefList;
        }

    }

    /**
     * Ignores type and opens ChefDetailActivity for the chef at the tapped position, passing it as
     * the "chef" extra with request code 8 so that onActivityResult can pick up the choice.
     */
    private ChefAdapter.BtnListener btnListener = new ChefAdapter.BtnListener() {
        @Override
        public void btnClick(int position, int type) {
            Intent intent = new Intent();
            intent.setClass(OrderSmellAddActivity.this, ChefDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("chef", chefs.get(position));
            intent.putExtras(bundle);
            startActivityForResult(intent, 8);
        }
    };

}
