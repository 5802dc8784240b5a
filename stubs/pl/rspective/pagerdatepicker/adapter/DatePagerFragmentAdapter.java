// Stand-in for pagerdatepicker's DatePagerFragmentAdapter (library not served here): one pager page
// per day of the date adapter, made by getFragment.
package pl.rspective.pagerdatepicker.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public abstract class DatePagerFragmentAdapter extends FragmentStatePagerAdapter {
    private final AbsDateAdapter dateAdapter;

    public DatePagerFragmentAdapter(FragmentManager fm, AbsDateAdapter dateAdapter) {
        super(fm);
        this.dateAdapter = dateAdapter;
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position, dateAdapter.getItem(position).getDate().getTime());
    }

    @Override
    public int getCount() {
        return dateAdapter.getItemCount();
    }

    protected abstract Fragment getFragment(int position, long date);
}
