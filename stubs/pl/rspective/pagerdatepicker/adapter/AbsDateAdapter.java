// Stand-in for pagerdatepicker's AbsDateAdapter (library not served here; it was a RecyclerView
// adapter): holds the days from start to end and the selected one; subclasses make and fill each
// day's view for DateRecyclerView.
package pl.rspective.pagerdatepicker.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pl.rspective.pagerdatepicker.model.DateItem;

public abstract class AbsDateAdapter {
    protected List<DateItem> dateItems = new ArrayList<DateItem>();
    protected int selectedDate;

    public AbsDateAdapter(Date start, Date end, Date defaultSelected) {
        Calendar c = Calendar.getInstance();
        c.setTime(start);
        while (!c.getTime().after(end)) {
            // the last day not after defaultSelected
            if (!c.getTime().after(defaultSelected)) {
                selectedDate = dateItems.size();
            }
            dateItems.add(new DateItem(c.getTime()));
            c.add(Calendar.DATE, 1);
        }
    }

    public int getItemCount() {
        return dateItems.size();
    }

    public DateItem getItem(int position) {
        return dateItems.get(position);
    }

    public int getSelectedPosition() {
        return selectedDate;
    }

    public void setSelectedPosition(int position) {
        selectedDate = position;
    }

    public abstract View onCreateView(ViewGroup parent);

    public abstract void onBindView(View view, DateItem dateItem, boolean selected);
}
