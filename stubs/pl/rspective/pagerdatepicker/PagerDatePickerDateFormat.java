// Stand-in for pagerdatepicker's date formats (library not served here): the day format of its dates.
package pl.rspective.pagerdatepicker;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class PagerDatePickerDateFormat {
    public static final SimpleDateFormat DATE_PICKER_DD_MM_YYYY_FORMAT = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
}
