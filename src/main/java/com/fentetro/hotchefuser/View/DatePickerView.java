package com.fentetro.hotchefuser.View;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import com.fentetro.hotchefuser.R;

import java.util.Locale;

/**
 * Base Activity of the screens that pick a birthday: a bottom popup with a date picker whose
 * OK button hands the date, as "yyyy-MM-dd", to updateDate.
 */
public abstract class DatePickerView extends Activity {

    /**
     * Runs after the popup is dismissed, with the month and day zero-padded.
     */
    public abstract void updateDate(String date);

    /**
     * A new popup content view (date picker with OK and cancel buttons) for showPopwindow.
     */
    public View getDatePicker() {
        // Inflated with a null parent, so the popup, not a parent layout, sizes the content.
        return getLayoutInflater().inflate(R.layout.view_date_picker, null);
    }

    public void showPopwindow(View view) {
        // Focusable, so the popup takes key input and the back key closes it.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        view.findViewById(R.id.date_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so updateDate runs with the popup already gone.
                popupWindow.dismiss();
                // DatePicker months are 0-based, hence +1: March gives getMonth() 2 and "-03-".
                updateDate(String.format(Locale.US, "%d-%02d-%02d", datePicker.getYear(),
                        datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
            }
        });
        view.findViewById(R.id.date_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Anchored to the decor view, full width at the bottom, with the height wrapping the
        // picker.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
