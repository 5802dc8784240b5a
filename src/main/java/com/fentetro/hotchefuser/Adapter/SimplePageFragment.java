/*
 * Shows one day's list of bookable times and passes the chosen time and that day's date to the
 * host activity, which must implement Callbacks. newInstance stores the date in the fragment
 * arguments, and onCreateView formats it and builds the fixed time list each time the view is
 * created. A tap casts the activity to Callbacks and calls onItemSelected.
 */
package com.fentetro.hotchefuser.Adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fentetro.hotchefuser.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期页：列出一天中可预约的时间（10:00 - 20:00，每半小时），点选后回调宿主 Activity。
 */
public class SimplePageFragment extends Fragment {

    /**
     * The host activity must implement this; otherwise the cast in the click handler throws
     * ClassCastException.
     */
    public interface Callbacks {
        void onItemSelected(String strTime, String date);
    }

    /**
     * Values go into the arguments Bundle so they are still there when the system recreates the
     * fragment.
     */
    public static Fragment newInstance(int position, long dateMillis) {
        SimplePageFragment fragment = new SimplePageFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putLong("date", dateMillis);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_simple_page, container, false);
        // 日期格式与宿主默认值一致，如 "2016-3-10"
        final String date = new SimpleDateFormat("yyyy-M-d", Locale.CHINA)
                .format(new Date(getArguments().getLong("date")));
        // Minutes from 600 to 1200 in steps of 30 give 21 entries, 10:00 through 20:00 inclusive.
        final List<String> times = new ArrayList<String>();
        for (int minutes = 10 * 60; minutes <= 20 * 60; minutes += 30) {
            // For example 630 gives "10:30"; Locale.US keeps the digits ASCII.
            times.add(String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60));
        }
        ListView listView = (ListView) view.findViewById(R.id.time_list);
        listView.setAdapter(new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_single_choice, times));
        // Single-choice mode keeps the tapped time checked in the list.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ((Callbacks) getActivity()).onItemSelected(times.get(position), date);
            }
        });
        return view;
    }
}
