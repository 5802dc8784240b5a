/*
 * Completes a registration from the username and password handed over by the launching Intent,
 * plus the email, name, phone, gender and birthday entered here. The complete button runs
 * `validate`, then `isRegister`, then `isLogin`, each calling `GetUser` directly from the click
 * handler. After a successful login it stores `userId` and the username in the "user"
 * SharedPreferences and opens MainActivity with `register=1`. If the automatic login fails, it
 * opens LoginActivity instead. The birthday comes from the date popup of the DatePickerView base
 * class, which reports back through `updateDate`.
 */
package com.fentetro.hotchefuser.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fentetro.hotchefuser.GetData.GetUser;
import com.fentetro.hotchefuser.Model.User;
import com.fentetro.hotchefuser.R;
import com.fentetro.hotchefuser.Utils.DialogUtil;
import com.fentetro.hotchefuser.Utils.EvaluateUtils;
import com.fentetro.hotchefuser.Utils.MD5Util;
import com.fentetro.hotchefuser.View.DatePickerView;
import com.fentetro.hotchefuser.View.TitleMoreView;

import org.json.JSONObject;

//完善注册信息，注册
public class PersonalAddActivity extends DatePickerView {
    /**
     * Kept as received. `isRegister` sends it through `MD5Util.md5`, while `isLogin` passes it to
     * `GetUser.login` unchanged.
     */
    private String password;
    private String username;
    private EditText etName;
    private EditText etEmail;
    private EditText etTel;
    private RadioButton rbMale;
    private RadioButton rbFemale;
    private TextView tvBirthday;
    /**
     * Set only on the success path of `isLogin`, from the "resultMsg" value, and read when the
     * login data is saved.
     */
    private Integer userId;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_add);

        initView();
    }

    private void initView() {
        //获取传递过来的用户名和密码
        Intent intent=getIntent();
        password=intent.getStringExtra("password");
        username=intent.getStringExtra("username");

        etEmail= (EditText) findViewById(R.id.email);
        etName= (EditText) findViewById(R.id.name);
        etTel= (EditText) findViewById(R.id.tel);
        rbMale= (RadioButton) findViewById(R.id.male);
        rbFemale= (RadioButton) findViewById(R.id.female);
        TextView tvComplete= (TextView) findViewById(R.id.complete);
        tvComplete.setOnClickListener(onClickListener);
        LinearLayout llBirthday= (LinearLayout) findViewById(R.id.edit_birthday);
        llBirthday.setOnClickListener(onClickListener);
        tvBirthday= (TextView) findViewById(R.id.birthday);

        TitleMoreView title= (TitleMoreView) findViewById(R.id.titleView);
        title.setTitleText(getString(R.string.personal_msg));
        title.setTitleOnClickListener(new TitleMoreView.OnTitleViewClickListener() {
            @Override
            public void moreClick() {

            }

            @Override
            public void titleClick() {
                finish();
            }
        });

    }

    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.edit_birthday://日期控件
                    // The popup comes from the base class, and the picked date returns through
                    // `updateDate`.
                    showPopwindow(getDatePicker());
                    break;

                case R.id.complete:
                    if (validate()){
                        // `isRegister` may already have shown a server-error dialog before this
                        // message appears, since it also returns false when an exception is
                        // caught.
                        if (!isRegister()){//注册失败
                            DialogUtil.showDialog(PersonalAddActivity.this,"注册失败，请重新注册！",false);
                            break;
                        }
                        else {//注册成功
                            // Login is attempted only after registration reported success, using
                            // the same username and password.
                            if (isLogin()) {//再次自动登录
                                //登录成功获取用户id进行本地存储
                                sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
                                editor = sharedPreferences.edit();
                                // `userId` is unboxed here. It is non-null on this path because
                                // `isLogin` returned true only after setting it.
                                editor.putInt("userId", userId);
                                editor.putString("username", username);
                                // `apply` writes to disk in the background, while the new values
                                // are visible at once to readers of the same preferences in this
                                // process.
                                editor.apply();
                                Intent intent = new Intent(PersonalAddActivity.this, MainActivity.class);
                                intent.putExtra("register", 1);
                                startActivity(intent);
                                finish();
                            }else {//自动登录失败，回到登录页面手动登录
                                Intent intent=new Intent(PersonalAddActivity.this,LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                    break;

            }

        }
    };

    @Override
    public void updateDate(String string) {
        //自定义dialog返回Birthday
        tvBirthday.setText(string);
    }
    //重新登录
    private boolean isLogin() {
        boolean isSuccess=false;
        try {
            JSONObject jsonObject= GetUser.login(username,password);
            // Expects a boolean "success" and an int user id under "resultMsg". If either is
            // missing, the exception is caught and the method returns false.
            if (jsonObject.getBoolean("success")){
                userId=jsonObject.getInt("resultMsg");
                isSuccess=true;
            }
        } catch (Exception e) {
            DialogUtil.showDialog(this,"服务器响应异常，请稍后再试！",false);
            e.printStackTrace();
        }
        return isSuccess;
    }
    //将信息注册
    private boolean isRegister() {
        boolean isSuccess=false;
        User user=new User();
        user.setUsername(username);
        user.setPassword(MD5Util.md5(password));
        user.setEmail(etEmail.getText().toString().trim());
        user.setName(etName.getText().toString().trim());
        user.setTel(etTel.getText().toString().trim());
        // Any state other than "male" checked, including neither button checked, registers the
        // gender "女".
        if (rbMale.isChecked()){
            user.setGender("男");
        }else {
            user.setGender("女");
        }
        // Sends whatever text `tvBirthday` currently shows, which is its layout text if no date
        // was picked.
        user.setBirthday(tvBirthday.getText().toString().trim());
        //注册
        try {
            JSONObject json=GetUser.register(user);
            if (json.getBoolean("success")) {
                isSuccess=true;
            }
        } catch (Exception e) {
            DialogUtil.showDialog(this,"服务器响应异常，请稍后再试！",false);
            e.printStackTrace();
        }
        return isSuccess;
    }
    //验证必填字段与邮箱是否合法
    private boolean validate() {
        // The email is required and must pass `EvaluateUtils.isEmail`. The phone is optional, but
        // when non-empty it must pass `isMobileNO`. Name and birthday are not checked. For
        // example, a valid email with an empty phone returns true.
        boolean isSuccess=false;
        String email=etEmail.getText().toString().trim();
        if (email.equals("")){
            DialogUtil.showDialog(this,"请填写邮箱！",false);
        }else if (!EvaluateUtils.isEmail(email)){
            DialogUtil.showDialog(this,"邮箱格式不正确！",false);
        }else {
            String tel=etTel.getText().toString().trim();
            if (!tel.equals("")){
                if (!EvaluateUtils.isMobileNO(tel)){
                    DialogUtil.showDialog(this,"联系方式格式不正确！",false);
                }else isSuccess=true;
            }else isSuccess=true;//可为空
        }
        return isSuccess;
    }
}
