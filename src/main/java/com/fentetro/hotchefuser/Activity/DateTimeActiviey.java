/*
 * Lets the user pick a dining date and time from a date strip linked to a pager of
 * SimplePageFragment pages. The strip runs from today to a day in the following month and opens on
 * today. Pages report the choice through onItemSelected. OK returns the time and date on the
 * launching intent with result code 9 once a time has been picked, and otherwise shows a dialog
 * asking for one. Cancel just finishes.
 */
package com.fentetro.hotchefuser.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.fentetro.hotchefuser.Adapter.CustomDateAdapter;
import com.fentetro.hotchefuser.Adapter.SimplePageFragment;
import com.fentetro.hotchefuser.R;
import com.fentetro.hotchefuser.Utils.DialogUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import pl.rspective.pagerdatepicker.PagerDatePickerDateFormat;
import pl.rspective.pagerdatepicker.adapter.DatePagerFragmentAdapter;
import pl.rspective.pagerdatepicker.model.DateItem;
import pl.rspective.pagerdatepicker.view.DateRecyclerView;
import pl.rspective.pagerdatepicker.view.RecyclerViewInsetDecoration;

/**
 * description: 选择预约时间界面
 */
public class DateTimeActiviey extends FragmentActivity implements SimplePageFragment.Callbacks {

    /**
     * Stays null until a page fragment reports a choice, and OK will not finish while it is null.
     */
    private String strTime; //具体到达时间
    /**
     * Starts as today's year-month-day without zero padding and is replaced by the date a fragment
     * reports.
     */
    private String date; //到达日期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_date_time);
        initView();
    }

    @Override
    public void onItemSelected(String strTime, String date) {
        this.strTime = strTime;
        this.date = date;
    }

    /**
     * 界面初始化操作
     */
    private void initView() {

        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        DateRecyclerView dateList = (DateRecyclerView) findViewById(R.id.date_list);

        RecyclerViewInsetDecoration insetDecoration = new RecyclerViewInsetDecoration(this,
                R.dimen.date_card_insets);
        dateList.addItemDecoration(insetDecoration);

        Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        // Calendar months are zero-based, so adding 1 gives 1 to 12.
        int curMonth = c.get(Calendar.MONTH) + 1;
        int curDate = c.get(Calendar.DATE);
        // Stores today in the field before the local int date below shadows it for the rest of
        // this method.
        date = curYear + "-" + curMonth + "-" + curDate;

        Date startDate = null, endDate = null, defaultDate = null;

        // Moves the calendar three days ahead. Only its day of month is used, for the end date.
        c.add(Calendar.DATE, 3);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int date = c.get(Calendar.DATE);
        int anotherMonth;
        int anotherYear;
        // Works out the month after the current one, so December wraps to January of the next
        // year.
        if (curMonth == 12) {
            anotherMonth = 1;
            anotherYear = curYear + 1;
        } else {
            anotherMonth = curMonth + 1;
            anotherYear = curYear;
        }

        try {
            startDate = PagerDatePickerDateFormat.DATE_PICKER_DD_MM_YYYY_FORMAT.parse(curDate + "-" + curMonth + "-" + curYear);
            // The end date takes the day of month three days from now, placed in the following
            // month. On the 10th it is the 13th of next month; on the 30th of a 30-day month the
            // day becomes the 3rd, giving the 3rd of next month.
            endDate = PagerDatePickerDateFormat.DATE_PICKER_DD_MM_YYYY_FORMAT.parse(date + "-" + anotherMonth + "-" + anotherYear);

            defaultDate = PagerDatePickerDateFormat.DATE_PICKER_DD_MM_YYYY_FORMAT.parse(curDate + "-" + curMonth + "-" + curYear);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Today is both the first item and the default selection.
        dateList.setAdapter(new CustomDateAdapter(startDate, endDate, defaultDate));

        //fragment适配器
        DatePagerFragmentAdapter fragmentAdapter = new DatePagerFragmentAdapter(getSupportFragmentManager(), dateList.getDateAdapter()) {
            @Override
            protected Fragment getFragment(int position, long date) {
                return SimplePageFragment.newInstance(position, date);
            }
        };

        //Setting DateRecyclerView and ViewPager
        pager.setAdapter(fragmentAdapter);
        dateList.setPager(pager);

        // All four callbacks are empty, so a picked time reaches this activity only through
        // onItemSelected.
        dateList.setDatePickerListener(new DateRecyclerView.DatePickerListener() {
            @Override
            public void onDatePickerItemClick(DateItem dateItem, int position) {

            }

            @Override
            public void onDatePickerPageSelected(int position) {

            }

            @Override
            public void onDatePickerPageStateChanged(int state) {

            }

            @Override
            public void onDatePickerPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        TextView tvCancel = (TextView) findViewById(R.id.cancel);
        tvCancel.setOnClickListener(onClickListener);
        TextView tvSure = (TextView) findViewById(R.id.ok);
        tvSure.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ok:
                    if (strTime != null && date != null) {
                        // The time and date are put back on the launching intent itself, which the
                        // caller receives with result code 9.
                        Intent intent = getIntent();
                        intent.putExtra("time", strTime);
                        intent.putExtra("date", date);
                        setResult(9, intent);
                        finish();
                    } else {
                        DialogUtil.showDialog(DateTimeActiviey.this, "请选择具体用餐时间", false);
                    }
                    break;
                case R.id.cancel:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
}
