/*
 * Supplies the day cards for the pager date picker: its AbsDateAdapter base holds the start, end
 * and default dates and calls onCreateView to inflate a card and onBindView to fill one. Each card
 * shows the month, day of month and weekday formatted for the China locale, in colours that depend
 * on whether the day is selected.
 */
package com.fentetro.hotchefuser.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentetro.hotchefuser.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import pl.rspective.pagerdatepicker.adapter.AbsDateAdapter;
import pl.rspective.pagerdatepicker.model.DateItem;

/**
 * 日期选择条的适配器：每天一张卡片（月份、日、星期），选中的一天高亮。
 */
public class CustomDateAdapter extends AbsDateAdapter {

    /**
     * Formatters are created once per adapter and reused on every bind; SimpleDateFormat is not
     * thread-safe, so they are only suited to the main thread that binds views.
     */
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("M月", Locale.CHINA);
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("d", Locale.CHINA);
    private final SimpleDateFormat dayNameFormat = new SimpleDateFormat("EEE", Locale.CHINA);

    /**
     * The range and the default selection go to the picker base unchanged.
     */
    public CustomDateAdapter(Date start, Date end, Date defaultSelected) {
        super(start, end, defaultSelected);
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date_card, parent, false);
    }

    @Override
    public void onBindView(View view, DateItem dateItem, boolean selected) {
        Date date = dateItem.getDate();
        // Selected cards get white text on the price_color background, and the rest get dark grey
        // text on white; all three labels share this colour.
        int textColor = selected ? Color.WHITE : Color.DKGRAY;
        TextView tvMonth = (TextView) view.findViewById(R.id.date_month);
        tvMonth.setText(monthFormat.format(date));
        tvMonth.setTextColor(textColor);
        TextView tvDay = (TextView) view.findViewById(R.id.date_day);
        tvDay.setText(dayFormat.format(date));
        tvDay.setTextColor(textColor);
        TextView tvDayName = (TextView) view.findViewById(R.id.date_day_name);
        tvDayName.setText(dayNameFormat.format(date));
        tvDayName.setTextColor(textColor);
        // The background is set for both states, so a recycled card never keeps a stale highlight.
        view.setBackgroundColor(selected ? view.getResources().getColor(R.color.price_color) : Color.WHITE);
    }
}
