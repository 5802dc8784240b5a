/*
 * Collects a username and checks it against a locally drawn verification code before asking the
 * server to reset the password. The `Code` singleton both draws the code image and keeps its text,
 * and `strCode` holds the text of the image currently shown, which `evaluate` compares with the
 * user's input. When that passes, `GetDataTask` calls `GetUser.findPwd` off the UI thread while a
 * progress dialog is shown. On a successful reply `setDownTime` swaps the form for a countdown
 * panel that closes the activity after 50 seconds.
 */
package com.fentetro.hotchefuser.Activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentetro.hotchefuser.GetData.Code;
import com.fentetro.hotchefuser.GetData.GetUser;
import com.fentetro.hotchefuser.R;
import com.fentetro.hotchefuser.Utils.DialogUtil;
import com.fentetro.hotchefuser.View.ProcessDialogView;
import com.fentetro.hotchefuser.View.TitleMoreView;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordForgotActivity extends Activity {

    private EditText etName;
    private EditText etCode;
    /**
     * Must be re-read after every `createBitmap` call, because `evaluate` compares the input
     * against this value and not against the image.
     */
    private String strCode;
    private ImageView ivCode;
    private ProcessDialogView processDialogView;
    private LinearLayout llDownTime;
    private LinearLayout llPwd;
    private TextView tvResult;
    private TextView tvTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_forgot);

        initView();
    }

    private void initView() {
        // Shown by `GetDataTask` in `onPreExecute` and dismissed in `onPostExecute`.
        processDialogView=new ProcessDialogView(this, "正在验证。。。", R.anim.loading);

        llDownTime= (LinearLayout) findViewById(R.id.down_time);
        // Starts with the form visible and the countdown panel hidden; `setDownTime` reverses
        // this.
        llDownTime.setVisibility(View.GONE);
        llPwd= (LinearLayout) findViewById(R.id.find_pwd);
        llPwd.setVisibility(View.VISIBLE);
        tvResult= (TextView) findViewById(R.id.resultMsg);
        tvTime= (TextView) findViewById(R.id.downTime);
        etName= (EditText) findViewById(R.id.username);
        etCode= (EditText) findViewById(R.id.identify);
        ivCode= (ImageView) findViewById(R.id.code);
        ImageView ivRefresh= (ImageView) findViewById(R.id.refresh);
        ivRefresh.setOnClickListener(onClickListener);

        TextView tvSure= (TextView) findViewById(R.id.ok);
        tvSure.setOnClickListener(onClickListener);
        //生成随机验证码
        ivCode.setImageBitmap(Code.getInstance().createBitmap());
        // Read right after `createBitmap` so the stored text matches the freshly drawn image.
        strCode=Code.getInstance().getCode();

        TitleMoreView tvRtn= (TitleMoreView) findViewById(R.id.rtn);
        tvRtn.setTitleText(getString(R.string.forget_pwd));
        tvRtn.setTitleOnClickListener(new TitleMoreView.OnTitleViewClickListener() {
            @Override
            public void moreClick() {

            }

            @Override
            public void titleClick() {
                finish();
            }
        });
    }

    View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()){
                case R.id.ok:
                    if (evaluate()){
                        //发送信息申请重置密码
                        new GetDataTask().execute(etName.getText().toString().trim());
                    }
                    break;

                case R.id.refresh://刷新验证码
                    ivCode.setImageBitmap(Code.getInstance().createBitmap());
                    strCode = Code.getInstance().getCode();
                    break;
            }

        }
    };
    /**
     * Returns false and shows a message on an empty username or a wrong code, and true otherwise.
     * Only the first failing check is reported.
     */
    private Boolean evaluate(){
        Boolean flag=true;

        if(etName.getText().toString().equals("")){
            DialogUtil.showDialog(this,"请输入用户名",false);
            flag=false;
            return flag;
        }
        //验证码填写错误
        if(!etCode.getText().toString().equals(strCode)){
            flag=false;
            DialogUtil.showDialog(this,"验证码不正确",false);
            ivCode.setImageBitmap(Code.getInstance().createBitmap());
            strCode=Code.getInstance().getCode();
            return flag;
        }
        return flag;
    }

    private void setDownTime(String result) {
        llDownTime.setVisibility(View.VISIBLE);
        llPwd.setVisibility(View.GONE);
        tvResult.setText(result);

        // Counts 50,000 ms in 1,000 ms ticks. Integer division gives the seconds shown, so 49,800
        // ms remaining displays 49; `onFinish` closes the activity.
        CountDownTimer countDownTimer=new CountDownTimer(50*1000,1*1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvTime.setText(String.valueOf(millisUntilFinished/1000));
            }

            @Override
            public void onFinish() {
                finish();
            }
        };
        countDownTimer.start();
    }

    private class GetDataTask extends AsyncTask<String, Integer, JSONObject> {
        @Override
        protected void onPreExecute() {
            processDialogView.show();
        }

        @Override
        protected void onPostExecute(JSONObject jsonObj) {
            processDialogView.dismiss();
            // A null reply means `findPwd` threw, since that exception is caught in
            // `doInBackground`, or that it returned null.
            if (jsonObj == null) {
                DialogUtil.showDialog(PasswordForgotActivity.this,"服务器响应异常，请稍后再试！",false);
                return;
            }
            try {
                // Expects a boolean "success" and, on failure, a string "resultMsg" holding the
                // message to show. A missing key throws `JSONException`, which is handled below.
                if(!jsonObj.getBoolean("success")){
                    DialogUtil.showDialog(PasswordForgotActivity.this,jsonObj.getString("resultMsg"),false);
                }else {
                    setDownTime("您的申请已递交成功");

                }
            } catch (JSONException e) {
                DialogUtil.showDialog(PasswordForgotActivity.this,"服务器响应异常，请稍后再试！",false);
                e.printStackTrace();
            }

        }
        @Override
        protected JSONObject doInBackground(String... param) {
            JSONObject jsonObject=null;
            try {
                // Any exception is printed and swallowed, and null is returned for `onPostExecute`
                // to report.
                jsonObject=GetUser.findPwd(param[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return jsonObject;
        }
    }
}
