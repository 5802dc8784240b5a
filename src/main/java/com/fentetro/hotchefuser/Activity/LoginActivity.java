/*
 * Login screen that checks both fields are non-blank, then sends the username and password to
 * GetUser.login in a background task. When the response has success true, it stores the returned
 * id and the trimmed username in the "user" preferences, opens MainActivity and closes itself. A
 * null response, a false flag or a malformed response each show a dialog and leave the screen
 * open. Register closes this screen, while password recovery opens on top of it.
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
public class LoginActivity extends Activity {

    // 用户输入的用户名和密码
    private EditText etName;
    private EditText etPass;
    // 用户的id
    private Integer userId;
    // 自定义loading对话框
    private ProcessDialogView processDialogView;

    /**
     * Opens the "user" preferences, which the hotpot screen reads to decide whether a user is
     * logged in.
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
        findViewById(R.id.pwd_forgot).setOnClickListener(onClickListener);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.login:
                    // The values are sent exactly as typed, but the username that is stored is
                    // trimmed.
                    if(validate()) {
                        String username = etName.getText().toString();
                        String pwd = etPass.getText().toString();
                        new GetDataTask().execute(username,pwd);
                    }
                    break;
                case R.id.register:
                    Intent intent = new Intent();
                    intent.setClass(LoginActivity.this, RegisterActivity.class);
                    startActivity(intent);
                    // Finishing here means going back from the register screen does not return to
                    // this login screen.
                    finish();
                    break;
                case R.id.pwd_forgot:
                    startActivity(new Intent(LoginActivity.this, PasswordForgotActivity.class));
                    break;
            }
        }
    };

    private boolean validate(){
        boolean validate = false;
        // trim makes a field that holds only spaces count as empty, and the first empty field
        // found is the one reported.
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
     * Runs the login request off the main thread and shows the loading dialog until a response or
     * a null comes back.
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
                DialogUtil.showDialog(LoginActivity.this,"服务器响应异常，请稍后再试！",false);
                return;
            }
            try {
                Boolean success = jsonObj.getBoolean("success");
                if(success){
                    // On success, resultMsg holds the numeric user id; a missing or non-numeric
                    // value throws JSONException and ends in the catch below.
                    userId = jsonObj.getInt("resultMsg");
                    sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
                    editor = sharedPreferences.edit();
                    editor.putInt("userId",userId);
                    editor.putString("username",etName.getText().toString().trim());
                    // apply writes to disk in the background, but later getSharedPreferences reads
                    // in this process see the new values at once.
                    editor.apply();
                    Intent intent = new Intent(LoginActivity.this,MainActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    DialogUtil.showDialog(LoginActivity.this,"用户名称或者密码错误，请重新输入！",false);
                }
            } catch (JSONException e) {
                DialogUtil.showDialog(LoginActivity.this,"服务器响应异常，请稍后再试！",false);
                e.printStackTrace();
            }
        }

        @Override
        protected JSONObject doInBackground(String... data) {
            // Stays null if the call throws, and onPostExecute treats that as a failed request.
            JSONObject jsonObj = null;
            try {
                jsonObj = GetUser.login(data[0],data[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObj;
        }
    }
}
