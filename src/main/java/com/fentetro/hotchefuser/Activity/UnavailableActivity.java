/*
 * Shows a placeholder screen titled with the unavailable string, under a title bar whose back
 * action finishes the activity.
 */
package com.fentetro.hotchefuser.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.fentetro.hotchefuser.R;
import com.fentetro.hotchefuser.View.TitleMoreView;

public class UnavailableActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unavailable);
        TitleMoreView tvRtn = (TitleMoreView) findViewById(R.id.rtn);
        tvRtn.setTitleText(getString(R.string.unavailable));
        tvRtn.setTitleOnClickListener(new TitleMoreView.OnTitleViewClickListener() {
            @Override
            public void titleClick() {
                finish();
            }

            @Override
            public void moreClick() {

            }
        });
    }
}
