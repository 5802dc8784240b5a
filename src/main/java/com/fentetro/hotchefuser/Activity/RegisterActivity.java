/*
 * Collects a new username and password, checks them locally with validate, and then asks the
 * server through checkName whether the name is free. Only when both pass does it open
 * PersonalAddActivity with the trimmed username and password as extras and close itself. The login
 * link switches to LoginActivity instead. Each failed check shows one dialog that names the first
 * problem found.
 */
package com.fentetro.hotchefuser.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fentetro.hotchefuser.GetData.GetUser;
import com.fentetro.hotchefuser.R;
import com.fentetro.hotchefuser.Utils.DialogUtil;
import com.fentetro.hotchefuser.Utils.EvaluateUtils;

public class RegisterActivity extends Activity {

    private EditText etName, etPass, etConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
    }

    private void initView() {
        etName = (EditText) findViewById(R.id.user_name);
        etPass = (EditText) findViewById(R.id.password);
        etConfirm = (EditText) findViewById(R.id.confirm_pass);
        TextView tvRegister = (TextView) findViewById(R.id.register);
        tvRegister.setOnClickListener(onClickListener);
        findViewById(R.id.login).setOnClickListener(onClickListener);
    }

    /**
     * Returns true only when the server answers with "success" true. Network or parse errors count
     * as "name taken", which produces a misleading dialog. The name is sent trimmed, as it is
     * registered.
     */
    private boolean checkName() {
        String userName = etName.getText().toString().trim();
        try {
            Boolean success = GetUser.check(userName).getBoolean("success");
            if (success)
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Checks run in a fixed order and stop at the first failure: empty name, name format, empty
     * password, password format, then the confirmation match. For example, a valid name with an
     * empty password shows only the password prompt. Both passwords are trimmed before they are
     * compared, so surrounding spaces do not break the match.
     */
    private boolean validate() {
        boolean isValidate = false;
        String name = etName.getText().toString().trim();
        if (name.equals("")) {
            DialogUtil.showDialog(this, "请填写用户名", false);
        } else {
            if (EvaluateUtils.isUsername(name)) {
                String pass = etPass.getText().toString().trim();
                if (pass.equals("")) {
                    DialogUtil.showDialog(this, "请填写密码", false);
                } else {
                    if (EvaluateUtils.isPassword(pass)) {
                        String passCon = etConfirm.getText().toString().trim();
                        if (pass.equals(passCon)) {
                            isValidate = true;
                        } else {
                            DialogUtil.showDialog(this, "密码不一致", false);
                        }
                    } else {
                        DialogUtil.showDialog(this, getResources().getString(R.string.password_tip), false);
                    }
                }
            } else {
                DialogUtil.showDialog(this, getResources().getString(R.string.username_tip), false);
            }
        }
        return isValidate;
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.register:
                    if (validate()) {
                        // validate runs first, so the server is asked only about names that passed
                        // the local checks.
                        if (checkName()) {
                            intent.setClass(RegisterActivity.this, PersonalAddActivity.class);
                            intent.putExtra("username", etName.getText().toString().trim());
                            // The password is passed on trimmed, the same value validate checked.
                            intent.putExtra("password", etPass.getText().toString().trim());
                            startActivity(intent);
                            finish();
                        } else {
                            DialogUtil.showDialog(RegisterActivity.this, "用户名已被使用，请重新填写！", false);
                        }
                    }
                    break;
                case R.id.login:
                    intent.setClass(RegisterActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    };

}
