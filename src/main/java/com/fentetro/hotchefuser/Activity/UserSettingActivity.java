/*
 * Runs the settings screen, which has an about entry and an exit entry; exit is shown only when
 * the caller passes isLogin true. Both entries share one click listener that dispatches on view
 * id: about opens UserAboutActivity, and exit asks for confirmation in a dialog. Confirming
 * overwrites the stored user id and name in the "user" preferences, then finishes with result code
 * 2 and the original intent.
 */
package com.fentetro.hotchefuser.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fentetro.hotchefuser.R;
import com.fentetro.hotchefuser.View.DialogView;
import com.fentetro.hotchefuser.View.TitleRtnView;

public class UserSettingActivity extends Activity {
    /**
     * The preferences handle and its editor are assigned only when logout is confirmed.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
    }
    private void initView(){
        Intent intent = getIntent();
        // A missing extra counts as logged out, which hides the exit entry.
        Boolean isLogin = intent.getBooleanExtra("isLogin",false);
        TitleRtnView tvRtn = (TitleRtnView) findViewById(R.id.rtn);
        tvRtn.setTitleText(getString(R.string.setting));
        tvRtn.setTitleOnClickListener(new TitleRtnView.OnTitleViewClickListener() {
            @Override
            public void titleClick() {
                finish();
            }
        });
        TextView tvAbout = (TextView) findViewById(R.id.about);
        tvAbout.setOnClickListener(onClickListener);
        TextView tvExit = (TextView) findViewById(R.id.exit);
        if (isLogin) {
            tvExit.setVisibility(View.VISIBLE);
        }
        else{
            tvExit.setVisibility(View.GONE);
        }
        // The listener is attached even when the entry is hidden; a GONE view receives no taps.
        tvExit.setOnClickListener(onClickListener);
    }
    private View.OnClickListener onClickListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // Ids other than about and exit do nothing.
            switch (v.getId()){
                case R.id.about:
                    intent.setClass(UserSettingActivity.this, UserAboutActivity.class);
                    startActivity(intent);
                    break;
                case R.id.exit:
                    setDialog();
                    break;
            }
        }
    };

    private void setDialog(){
        DialogView.Builder builder = new DialogView.Builder(this);
        builder.setMessage("您是否确定退出？");
        builder.setTitle("提醒");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
                editor = sharedPreferences.edit();
                // The keys are overwritten with 0 and null rather than removed.
                editor.putInt("userId",0);
                editor.putString("username",null);
                editor.apply();
                Intent intent = getIntent();
                // Code 2 reaches the caller's onActivityResult only if the caller started this
                // screen for a result.
                setResult(2, intent);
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
}
