/*
 * Lists a user's saved addresses and launches the add and edit screens. onCreate fetches the list
 * once through getData. If that returns null, the no-data label is shown and the list view is not
 * set up. Both child screens are started with request code 4 and return result code 5 on success,
 * which triggers reloadAddresses. The adapter is built over the uContactAddresses list itself, so
 * a reload refills that same list in place before notifying the adapter.
 */
package com.fentetro.hotchefuser.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fentetro.hotchefuser.Adapter.UserAddressAdapter;
import com.fentetro.hotchefuser.GetData.Address;
import com.fentetro.hotchefuser.Model.UContactAddress;
import com.fentetro.hotchefuser.R;
import com.fentetro.hotchefuser.View.TitleMoreView;

import java.util.List;

public class AddressManagerActivity extends Activity {
    private UserAddressAdapter userAddressAdapter;
    TextView tvNoData;
    private PullToRefreshListView pullToRefreshListView;
    /**
     * Read from the "userId" extra (0 when absent) and forwarded to AddressAddActivity.
     */
    private Integer userId;
    /**
     * Shared with the adapter once initListView runs. It stays null when the first fetch returned
     * null.
     */
    private List<UContactAddress> uContactAddresses;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manager);
        initView();
        uContactAddresses = getData();
        if (uContactAddresses != null) {
            tvNoData.setVisibility(View.GONE);
            initListView();
        } else {
            tvNoData.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        userId = getIntent().getIntExtra("userId",0);
        TitleMoreView tvRtn = (TitleMoreView) findViewById(R.id.rtn);
        tvRtn.setTitleText(getString(R.string.address_manager));
        tvRtn.setTitleOnClickListener(new TitleMoreView.OnTitleViewClickListener() {
            @Override
            public void titleClick() {
                finish();
            }

            @Override
            public void moreClick() {
            }
        });
        TextView tvAdd = (TextView) findViewById(R.id.add_address);
        tvAdd.setOnClickListener(onClickListener);
        tvNoData = (TextView) findViewById(R.id.no_data);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rtn:
                    finish();
                    break;
                case R.id.add_address:
                    Intent intent = new Intent();
                    intent.setClass(AddressManagerActivity.this, AddressAddActivity.class);
                    intent.putExtra("userId",userId);
                    startActivityForResult(intent, 4);
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked. A child closed without setResult returns
        // RESULT_CANCELED, which is ignored and leaves the list as is.
        switch (resultCode) {
            case 5:
                reloadAddresses();
                break;
        }
    }

    private void reloadAddresses(){
        List<UContactAddress> newAddresses = getData();
        if (uContactAddresses == null) {
            // no list was shown yet because there were no addresses at start
            uContactAddresses = newAddresses;
            if (uContactAddresses != null) {
                tvNoData.setVisibility(View.GONE);
                initListView();
            }
            return;
        }
        // Clears and refills rather than replacing the reference, because the adapter holds this
        // same list. A null fetch leaves the list empty.
        uContactAddresses.clear();
        if (newAddresses != null) {
            uContactAddresses.addAll(newAddresses);
        }
        userAddressAdapter.notifyDataSetChanged();
        pullToRefreshListView.onRefreshComplete();
    }

    /**
     * Returns null when the fetch throws, which is the same value callers treat as no data.
     */
    private List<UContactAddress> getData() {
        List<UContactAddress> uContactAddresses = null;
        try {
            uContactAddresses = Address.getAddress(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uContactAddresses;

    }

    private void initListView() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        ListView listView = pullToRefreshListView.getRefreshableView();
        registerForContextMenu(listView);
        userAddressAdapter = new UserAddressAdapter(this, uContactAddresses);
        listView.setAdapter(userAddressAdapter);
        pullToRefreshListView.setVisibility(View.VISIBLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The clicked position is reduced by one before indexing, so the first data row is
                // taken to sit at position 1 of the refreshable list.
                bundle.putSerializable("userAddress", uContactAddresses.get(position - 1));
                intent.setClass(AddressManagerActivity.this, AddressEditActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 4);
            }
        });

    }
}
