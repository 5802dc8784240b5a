// Stand-in for pagerdatepicker's DateRecyclerView (library and RecyclerView not served here): a
// horizontal strip of the adapter's days. A tap selects a day and moves the pager; a pager page
// change selects its day; the listener hears both.
package pl.rspective.pagerdatepicker.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import pl.rspective.pagerdatepicker.adapter.AbsDateAdapter;
import pl.rspective.pagerdatepicker.model.DateItem;

public class DateRecyclerView extends HorizontalScrollView {

    public interface DatePickerListener {
        void onDatePickerItemClick(DateItem dateItem, int position);

        void onDatePickerPageSelected(int position);

        void onDatePickerPageStateChanged(int state);

        void onDatePickerPageScrolled(int position, float positionOffset, int positionOffsetPixels);
    }

    private final LinearLayout strip;
    private AbsDateAdapter adapter;
    private ViewPager pager;
    private DatePickerListener listener;
    private int insets;

    public DateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip);
    }

    /**
     * Unlike RecyclerView's addItemDecoration, this stub only stores the inset: it reaches only
     * the day views built by a later setAdapter, so it must be called before setAdapter, and a
     * second call replaces the stored inset instead of adding another decoration.
     */
    public void addItemDecoration(RecyclerViewInsetDecoration decoration) {
        insets = decoration.getInsets();
    }

    public void setAdapter(final AbsDateAdapter adapter) {
        this.adapter = adapter;
        strip.removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            final int position = i;
            View view = adapter.onCreateView(strip);
            ((MarginLayoutParams) view.getLayoutParams()).setMargins(insets, insets, insets, insets);
            adapter.onBindView(view, adapter.getItem(i), false);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                    if (pager != null) {
                        pager.setCurrentItem(position);
                    }
                    if (listener != null) {
                        listener.onDatePickerItemClick(adapter.getItem(position), position);
                    }
                }
            });
            strip.addView(view);
        }
        select(adapter.getSelectedPosition());
    }

    public AbsDateAdapter getDateAdapter() {
        return adapter;
    }

    public void setPager(ViewPager pager) {
        this.pager = pager;
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (listener != null) {
                    listener.onDatePickerPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
                if (listener != null) {
                    listener.onDatePickerPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (listener != null) {
                    listener.onDatePickerPageStateChanged(state);
                }
            }
        });
        pager.setCurrentItem(adapter.getSelectedPosition(), false);
    }

    public void setDatePickerListener(DatePickerListener listener) {
        this.listener = listener;
    }

    // Marks the day at position as selected and scrolls it to the middle of the strip.
    private void select(int position) {
        int old = adapter.getSelectedPosition();
        adapter.onBindView(strip.getChildAt(old), adapter.getItem(old), false);
        adapter.setSelectedPosition(position);
        final View view = strip.getChildAt(position);
        adapter.onBindView(view, adapter.getItem(position), true);
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(view.getLeft() - (getWidth() - view.getWidth()) / 2, 0);
            }
        });
    }
}
