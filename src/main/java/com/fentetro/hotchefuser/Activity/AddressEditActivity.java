/*
 * Edits or deletes one saved address passed in as the serializable "userAddress" extra. initView
 * splits the stored pipe-separated address to preload the region spinner and a read-only region
 * summary, then fills the street, contact, phone and default flag. The region area switches
 * between the summary row and the spinner row. The summary text is refreshed from the spinner
 * whenever a text field is tapped. Save validates, then sends a model that keeps the original id
 * and user id; delete asks for confirmation first. Success on either path finishes with result
 * code 5 so the caller can reload.
 */
package com.fentetro.hotchefuser.Activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentetro.hotchefuser.GetData.Address;
import com.fentetro.hotchefuser.Model.UContactAddress;
import com.fentetro.hotchefuser.R;
import com.fentetro.hotchefuser.Utils.DialogUtil;
import com.fentetro.hotchefuser.Utils.EvaluateUtils;
import com.fentetro.hotchefuser.View.AddressSpinnerView;
import com.fentetro.hotchefuser.View.DialogView;
import com.fentetro.hotchefuser.View.TitleMoreView;

import org.json.JSONObject;

public class AddressEditActivity extends Activity {
    /**
     * Address as received from the launcher. Its id and userId are reused so that edit and delete
     * target the same record.
     */
    private UContactAddress uContactAddress;
    private TextView tvAddress;
    private AddressSpinnerView addressSpinnerView;
    private EditText etAddress;
    private EditText etContact;
    private EditText etTel;
    private CheckBox chkDefault;
    private LinearLayout llAddAddress, llEditAddress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
        initView();
    }

    private void initView() {
        // The extra must be present, since a null here fails at the first getter call below.
        uContactAddress = (UContactAddress) getIntent().getSerializableExtra("userAddress");
        TitleMoreView tvRtn = (TitleMoreView) findViewById(R.id.rtn);
        tvRtn.setTitleText(getString(R.string.edit_address));
        tvRtn.setTitleOnClickListener(new TitleMoreView.OnTitleViewClickListener() {
            @Override
            public void titleClick() {
                finish();
            }

            @Override
            public void moreClick() {
            }
        });
        llAddAddress = (LinearLayout) findViewById(R.id.address_add);
        // Starts in summary mode: the summary row is visible and the spinner row is hidden a few
        // lines below.
        llAddAddress.setVisibility(View.VISIBLE);
        llAddAddress.setOnClickListener(onClickListener);
        llEditAddress = (LinearLayout) findViewById(R.id.address_edit);
        addressSpinnerView = (AddressSpinnerView) findViewById(R.id.spinner_address);
        // Indexes 0 to 3 are read below, in the order province, city, area, street that both
        // activities write when saving.
        String[] strAddress = Address.spiltAddressToArry(uContactAddress.getAddress());
        addressSpinnerView.setStrProvince(strAddress[0]);
        addressSpinnerView.setStrCity(strAddress[1]);
        addressSpinnerView.setStrArea(strAddress[2]);
        llEditAddress.setVisibility(View.GONE);
        tvAddress = (TextView) findViewById(R.id.address);
        // The summary joins the three region parts with no separator.
        tvAddress.setText(strAddress[0] + strAddress[1] + strAddress[2]);
        etAddress = (EditText) findViewById(R.id.area_detail);
        etAddress.setText(strAddress[3]);
        // Tapping any of the three text fields switches the region area back to summary mode; see
        // the listener.
        etAddress.setOnClickListener(onClickListener);
        etContact = (EditText) findViewById(R.id.name);
        etContact.setText(uContactAddress.getContactName());
        etContact.setOnClickListener(onClickListener);
        etTel = (EditText) findViewById(R.id.tel);
        etTel.setText(uContactAddress.getContactTel());
        etTel.setOnClickListener(onClickListener);
        TextView tvSave = (TextView) findViewById(R.id.save);
        tvSave.setOnClickListener(onClickListener);
        TextView tvDelete = (TextView) findViewById(R.id.delete);
        tvDelete.setOnClickListener(onClickListener);
        chkDefault = (CheckBox) findViewById(R.id.is_default);
        // A value of 1 means default; any other value leaves the box unchecked.
        if (uContactAddress.getIsDefault() == 1) {
            chkDefault.setChecked(true);
        } else {
            chkDefault.setChecked(false);
        }

    }

    /**
     * Handles save, delete and the region-mode toggling for every view wired in initView.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.save:
                    if (validate()) {
                        editAddress();
                    }
                    break;
                case R.id.delete:
                    setDialog();
                    break;
                // Tapping the summary row opens the spinner so the region can be changed.
                case R.id.address_add:
                    llAddAddress.setVisibility(View.GONE);
                    llEditAddress.setVisibility(View.VISIBLE);
                    break;
                // The three text fields fall through to one branch. It closes the spinner and
                // rewrites the summary from the spinner's current selection, so a changed region
                // shows in the summary once editing moves on.
                case R.id.tel:
                case R.id.area_detail:
                case R.id.name:
                    llEditAddress.setVisibility(View.GONE);
                    tvAddress.setText(addressSpinnerView.getStrProvince() + addressSpinnerView.getStrCity() + addressSpinnerView.getStrArea());
                    llAddAddress.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Builds a two-button confirmation. Only the positive button calls deleteAddress, and both
     * buttons dismiss the dialog first.
     */
    private void setDialog() {
        DialogView.Builder builder = new DialogView.Builder(this);
        builder.setMessage("你是否要删除此收货地址？");
        builder.setTitle("提醒");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteAddress();
            }
        });
        builder.setNegativeButton("否",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    private void deleteAddress() {
        try {
            // Deletes by the id of the received address. The response is parsed like the save
            // response, as JSON with a boolean "success" field.
            JSONObject resultJson = new JSONObject(Address.deleteAddress(uContactAddress.getId()));
            boolean isSuccess = resultJson.getBoolean("success");
            if (isSuccess) {
                Intent intent = getIntent();
                // Uses the same result code 5 as after saving, so the manager reloads in either
                // case.
                setResult(5, intent);
                finish();
            } else {
                DialogUtil.showDialog(this, "保存地址失败，请重试！", false);
            }
        } catch (Exception e) {
            DialogUtil.showDialog(this, "保存地址失败，请重试！", false);
            e.printStackTrace();
        }
    }

    private void editAddress() {
        try {
            // Same response contract as in AddressAddActivity: JSON with a boolean "success".
            JSONObject resultJson = new JSONObject(Address.editAddress(getEditAddress()));
            boolean isSuccess = resultJson.getBoolean("success");
            if (isSuccess) {
                Intent intent = getIntent();
                setResult(5, intent);
                finish();
            } else {
                DialogUtil.showDialog(this, "保存地址失败，请重试！", false);
            }
        } catch (Exception e) {
            DialogUtil.showDialog(this, "保存地址失败，请重试！", false);
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh model rather than changing the received one. Only id and userId are copied;
     * every other field comes from the form. The address uses the same province|city|area|street
     * layout that initView splits on load.
     */
    private UContactAddress getEditAddress() {
        UContactAddress contactAddress = new UContactAddress();
        contactAddress.setId(uContactAddress.getId());
        contactAddress.setUserId(uContactAddress.getUserId());
        contactAddress.setAddress(addressSpinnerView.getStrProvince() + "|" + addressSpinnerView.getStrCity() + "|" + addressSpinnerView.getStrArea() + "|" + etAddress.getText().toString().trim());
        contactAddress.setContactName(etContact.getText().toString());
        contactAddress.setContactTel(etTel.getText().toString().trim());
        if (chkDefault.isChecked()) {
            contactAddress.setIsDefault(1);
        } else {
            contactAddress.setIsDefault(0);
        }
        return contactAddress;
    }

    /**
     * Same rules and check order as AddressAddActivity.validate: the first failing field shows its
     * dialog and the method returns false.
     */
    private boolean validate() {
        boolean isTrue = false;
        String address = etAddress.getText().toString().trim(), contact = etContact.getText().toString().trim(), tel = etTel.getText().toString().trim();
        if (address.equals("")) {
            DialogUtil.showDialog(this, "请填写详细街道地址", false);
        } else if (contact.equals("")) {
            DialogUtil.showDialog(this, "请填写联系人", false);
        } else if (tel.equals("")) {
            DialogUtil.showDialog(this, "请填写联系电话", false);
        } else {
            if (EvaluateUtils.isMobileNO(tel)) {
                isTrue = true;
            } else {
                DialogUtil.showDialog(this, "联系电话格式不正确", false);
            }
        }
        return isTrue;
    }

}
