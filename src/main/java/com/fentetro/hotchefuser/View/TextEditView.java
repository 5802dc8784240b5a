/*
 * A form row with two modes: a display mode showing the intro label, the text and the "more" area,
 * and an edit mode showing only the EditText. setClick copies the label text into the editor and
 * setNormal copies the edited text back, so the value carries across each switch. The children are
 * looked up in onFinishInflate and need the ids edit, text, intro and more.
 */
package com.fentetro.hotchefuser.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentetro.hotchefuser.R;

@SuppressLint("NewApi")
public class TextEditView extends LinearLayout {

    private TextView tvIntro;
    private TextView tvText;
    private EditText editText;
    private RelativeLayout rlMore;
    public TextEditView(Context context) {
        super(context);
    }

    public TextEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView(){
        editText=(EditText) findViewById(R.id.edit);
        tvText=(TextView) findViewById(R.id.text);
        tvIntro=(TextView)findViewById(R.id.intro);
        rlMore=(RelativeLayout) findViewById(R.id.more);
    }
    public void setTvIntro(String intro){
        tvIntro.setText(intro);
    }
    /**
     * Sets both views so that either mode shows the same starting value.
     */
    public void setTvText(String text){
        tvText.setText(text);
        editText.setText(text);
    }
    /**
     * Reads the display label, not the editor, so text typed in edit mode is returned only after
     * setNormal has copied it over; surrounding whitespace is trimmed.
     */
    public String getTvText(){
        return tvText.getText().toString().trim();
    }
    public void setNormal(){
        tvText.setText(editText.getText().toString());
        editText.setVisibility(GONE);
        tvIntro.setVisibility(VISIBLE);
        tvText.setVisibility(VISIBLE);
        rlMore.setVisibility(VISIBLE);
    }
    public void setClick(){
        editText.setText(tvText.getText());
        editText.setVisibility(VISIBLE);
        tvIntro.setVisibility(GONE);
        tvText.setVisibility(GONE);
        rlMore.setVisibility(GONE);
    }
}
