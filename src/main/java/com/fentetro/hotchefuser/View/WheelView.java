package com.fentetro.hotchefuser.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Placeholder for the wheel picker named by Listener/OnWheelChangedListener and
 * OnWheelScrollListener; the birthday popup of DatePickerView uses the platform DatePicker.
 */
public class WheelView extends View {

    /**
     * Draws nothing; this constructor lets it be inflated from XML.
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
