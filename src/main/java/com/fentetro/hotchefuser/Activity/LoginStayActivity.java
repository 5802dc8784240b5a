/*
 * Login screen used as a detour: it runs the same blank-field checks and background login as the
 * main login screen, but on success it stores the id and trimmed username in the "user"
 * preferences, sets result code 2 with its launching intent and finishes, which returns the user
 * to the screen underneath. A null response, a false flag or a malformed response each show a
 * dialog and keep this screen open. Register and forgot-password open on top of it without closing
 * it.
 */
package com.fentetro.hotchefuser.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fentetro.hotchefuser.GetData.GetUser;
import com.fentetro.hotchefuser.R;
import com.fentetro.hotchefuser.Utils.DialogUtil;
import com.fentetro.hotchefuser.View.ProcessDialogView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginStayActivity extends Activity {

    // 用户输入的用户名和密码
    private EditText etName;
    private EditText etPass;
    // 自定义loading对话框
    private ProcessDialogView processDialogView;

    /**
     * Opens the same "user" preferences that the other login screen writes and the hotpot screen
     * reads.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
    }

    private void initView(){
        // 自定义loading对话框
        processDialogView = new ProcessDialogView(this,"正在登录。。。",R.anim.loading);
        // 用户名控件
        etName = (EditText) findViewById(R.id.user_name);
        // 密码控件
        etPass = (EditText) findViewById(R.id.password);
        // 登录按钮
        TextView tvLogin = (TextView) findViewById(R.id.login);
        tvLogin.setOnClickListener(onClickListener);

        // 注册按钮
        TextView tvRegister = (TextView) findViewById(R.id.register);
        tvRegister.setOnClickListener(onClickListener);
        // 忘记密码
        TextView tvForgot = (TextView) findViewById(R.id.pwd_forgot);
        tvForgot.setOnClickListener(onClickListener);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // One intent serves the register and forgot-password cases; the login case never uses
            // it.
            Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.login:
                    if(validate()) {
                        String username = etName.getText().toString();
                        String pwd = etPass.getText().toString();
                        // The username and password are sent untrimmed, as typed.
                        new GetDataTask().execute(username,pwd);
                    }
                    break;
                case R.id.register:
                    intent.setClass(LoginStayActivity.this, RegisterActivity.class);
                    startActivity(intent);
                    // This screen stays open, so going back from the register screen returns here.
                    break;
                case R.id.pwd_forgot:
                    intent.setClass(LoginStayActivity.this,PasswordForgotActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    private boolean validate(){
        boolean validate = false;
        // A field holding only spaces counts as empty, and the username field is checked first.
        if(etName.getText().toString().trim().equals("")){
            DialogUtil.showDialog(this,"请填写用户名",false);
        }else if(etPass.getText().toString().trim().equals("")){
            DialogUtil.showDialog(this,"请填写密码",false);
        }else {
            validate = true;
        }
        return validate;
    }

    /**
     * Runs the login request off the main thread with the loading dialog shown until it returns.
     */
    private class GetDataTask extends AsyncTask<String,Integer,JSONObject> {

        @Override
        protected void onPreExecute() {
            processDialogView.show();
        }

        @Override
        protected void onPostExecute(JSONObject jsonObj) {
            processDialogView.dismiss();
            // 请求失败时没有响应数据
            if (jsonObj == null) {
                // Reached when GetUser.login threw and doInBackground returned null.
                DialogUtil.showDialog(LoginStayActivity.this,"服务器响应异常，请稍后再试！",false);
                return;
            }
            try {
                Boolean success = jsonObj.getBoolean("success");
                if(success){
                    // On success, resultMsg carries the user id; a missing or non-numeric value
                    // throws JSONException and is caught below.
                    Integer userId = jsonObj.getInt("resultMsg");
                    sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
                    editor = sharedPreferences.edit();
                    editor.putInt("userId",userId);
                    editor.putString("username",etName.getText().toString().trim());
                    editor.apply();
                    Intent intent = getIntent();
                    // Sends result code 2 with the original intent back. Only a caller that used
                    // startActivityForResult receives it, and the buy button in the hotpot screen
                    // uses a plain startActivity.
                    LoginStayActivity.this.setResult(2, intent);
                    LoginStayActivity.this.finish();
                }else {
                    DialogUtil.showDialog(LoginStayActivity.this,"用户名称或者密码错误，请重新输入！",false);
                }
            } catch (JSONException e) {
                // Also reached when the response lacks the "success" key.
                DialogUtil.showDialog(LoginStayActivity.this,"服务器响应异常，请稍后再试！",false);
                e.printStackTrace();
            }
        }

        @Override
        protected JSONObject doInBackground(String... data) {
            JSONObject jsonObj = null;
            try {
                // An exception here leaves jsonObj null, which onPostExecute reports as a server
                // error.
                jsonObj = GetUser.login(data[0],data[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObj;
        }
    }
}
