/*
 * Shows and edits the signed-in user's profile: name, phone, email, gender and birthday. initView
 * reads the stored username from the "user" preferences, loads the User for the intent's userId
 * into the field user, wires the click listener, and then starts GetDataTask, whose onPostExecute
 * fills the form through updateUI. The birthday text is set by updateDate, an override of the
 * DatePickerView base, after the picker popup is opened. Saving runs validate and then isSave,
 * which writes the form onto user and sends it with GetUser.edit; the screen closes only when the
 * server reports success.
 */
package com.fentetro.hotchefuser.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fentetro.hotchefuser.GetData.GetUser;
import com.fentetro.hotchefuser.Model.User;
import com.fentetro.hotchefuser.R;
import com.fentetro.hotchefuser.Utils.DialogUtil;
import com.fentetro.hotchefuser.Utils.EvaluateUtils;
import com.fentetro.hotchefuser.View.DatePickerView;
import com.fentetro.hotchefuser.View.ProcessDialogView;
import com.fentetro.hotchefuser.View.TextEditView;
import com.fentetro.hotchefuser.View.TitleRtnView;

public class PersonalMsgActivity extends DatePickerView {
    private TextEditView tevName, tevTel, tevEmail;
    private RadioButton rbMale, rbFemale;
    private TextView tvBirthday;
    /**
     * Holds the record loaded in initView, which isSave edits and sends. It stays null if that
     * load throws, and a save then reports failure.
     */
    private User user;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private ProcessDialogView processDialogView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_msg);
        initView();
    }

    @Override
    public void updateDate(String date) {
        // The date string is shown as it comes, and isSave later saves that same text as the
        // birthday.
        tvBirthday.setText(date);
    }

    private void initView() {
        sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        // May be null when nothing is stored, and the username label then stays empty.
        String username = sharedPreferences.getString("username", null);
        processDialogView = new ProcessDialogView(this,"正在加载中。。。",R.anim.loading);
        // 获取用户id，加载数据
        Integer userId = getIntent().getIntExtra("userId", 0);
        // This first load only fills the field user, which isSave needs; the form itself is filled
        // later by GetDataTask. If the load throws, user stays null.
        try {
            user = GetUser.getUser(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tevName = (TextEditView) findViewById(R.id.name);
        tevName.setOnClickListener(onClickListener);
        tevTel = (TextEditView) findViewById(R.id.tel);
        tevTel.setOnClickListener(onClickListener);
        tevEmail = (TextEditView) findViewById(R.id.email);
        tevEmail.setOnClickListener(onClickListener);
        rbMale = (RadioButton) findViewById(R.id.male);
        rbFemale = (RadioButton) findViewById(R.id.female);
        TextView tvUserName = (TextView) findViewById(R.id.username);
        tvUserName.setText(username);
        tevName.setTvIntro(getString(R.string.personal_name));
        tevTel.setTvIntro(getString(R.string.tel));
        tevEmail.setTvIntro(getString(R.string.personal_email));
        tvBirthday = (TextView) findViewById(R.id.birthday);
        LinearLayout llBirthday = (LinearLayout) findViewById(R.id.edit_birthday);
        llBirthday.setOnClickListener(onClickListener);
        TitleRtnView title = (TitleRtnView) findViewById(R.id.titleView);
        title.setTitleText(getString(R.string.personal_msg));
        title.setTitleOnClickListener(new TitleRtnView.OnTitleViewClickListener() {
            @Override
            public void titleClick() {
                finish();
            }
        });
        Button button = (Button) findViewById(R.id.save);
        button.setOnClickListener(onClickListener);
        // Fetches the same user again in the background; the loading dialog stays up until
        // onPostExecute has filled the form.
        new GetDataTask().execute(userId);
    }

    /**
     * A null name or phone shows a placeholder string resource instead, while email and birthday
     * are shown as they come. Any gender value other than "男" checks the female button.
     */
    private void updateUI(User user){
        if (user.getName() == null) {
            tevName.setTvText(getString(R.string.name));
        } else {
            tevName.setTvText(user.getName());
        }
        if (user.getTel() == null) {
            tevTel.setTvText(getString(R.string.tel_add));
        } else {
            tevTel.setTvText(user.getTel());
        }
        tevEmail.setTvText(user.getEmail());
        if (user.getGender().equals("男")) {
            rbMale.setChecked(true);
        } else {
            rbFemale.setChecked(true);
        }
        tvBirthday.setText(user.getBirthday());
    }

    private boolean isSave() {
        boolean isSave = false;
        // This is the same object as the field user, not a copy, so the field changes even when
        // the save fails. If the user could not be loaded, there is nothing to save onto.
        User user_new = user;
        if (user_new == null) {
            return isSave;
        }
        // Gender is taken from the radio buttons in the same two values that updateUI reads.
        if (rbMale.isChecked()) {
            user_new.setGender("男");
        } else {
            user_new.setGender("女");
        }
        user_new.setEmail(tevEmail.getTvText());
        user_new.setName(tevName.getTvText());
        user_new.setTel(tevTel.getTvText());
        user_new.setBirthday(tvBirthday.getText().toString());
        try {
            // Only a "success" value of true counts as saved. Any exception from the call or the
            // lookup shows the server-error dialog and returns false, so the caller then also
            // shows its save-failed dialog.
            Boolean success = GetUser.edit(user_new).getBoolean("success");
            if (success)
                isSave = true;
        } catch (Exception e) {
            DialogUtil.showDialog(this, "服务器响应异常，请稍后再试！", false);
            e.printStackTrace();
        }
        return isSave;
    }

    /**
     * An empty email shows a prompt, and so does a non-empty email that fails isEmail.
     */
    private boolean validate() {
        boolean isValidate = false;
        String email = tevEmail.getTvText();
        if (email.equals("")) {
            DialogUtil.showDialog(this, "请填写邮箱", false);
        } else if (EvaluateUtils.isEmail(email)) {
            isValidate = true;
        } else {
            DialogUtil.showDialog(this, "邮箱格式不正确！", false);
        }
        return isValidate;
    }

    /**
     * One listener serves every clickable view. Clicking a field highlights it with setClick and
     * resets the other two with setNormal, so at most one field is highlighted; birthday and save
     * reset all three.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.name:
                    tevName.setClick();
                    tevEmail.setNormal();
                    tevTel.setNormal();
                    break;
                case R.id.tel:
                    tevTel.setClick();
                    tevEmail.setNormal();
                    tevName.setNormal();
                    break;
                case R.id.email:
                    tevEmail.setClick();
                    tevName.setNormal();
                    tevTel.setNormal();
                    break;
                case R.id.edit_birthday:
                    tevEmail.setNormal();
                    tevName.setNormal();
                    tevTel.setNormal();
                    // Opens the date picker popup from the base class.
                    showPopwindow(getDatePicker());
                    break;
                case R.id.save:
                    tevEmail.setNormal();
                    tevName.setNormal();
                    tevTel.setNormal();
                    // validate runs first, so nothing is sent with an empty or badly formed email;
                    // the screen finishes only on a confirmed save.
                    if (validate()) {
                        if (isSave()) {
                            finish();
                        }else {
                            DialogUtil.showDialog(PersonalMsgActivity.this, "保存失败，请重新保存！", false);
                        }
                    }
                    break;
            }
        }
    };

    private class GetDataTask extends AsyncTask<Integer, Integer, User> {
        @Override
        protected void onPreExecute() {
            processDialogView.show();
        }

        @Override
        protected void onPostExecute(User fetchedUser) {
            // A null result skips updateUI, and the dialog is dismissed either way.
            if (fetchedUser != null) {
                updateUI(fetchedUser);
            }
            processDialogView.dismiss();
        }

        @Override
        protected User doInBackground(Integer... params) {
            // If the fetch throws, null is returned and onPostExecute leaves the form as it is.
            User user = null;
            try {
                user = GetUser.getUser(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return user;
        }
    }
}
