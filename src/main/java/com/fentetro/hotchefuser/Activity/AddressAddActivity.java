/*
 * Collects a new delivery address from a form and submits it through Address.addAddress. A save
 * click runs validate first, which stops at the first empty or malformed field and shows a dialog.
 * Only a passing form reaches addAddress, which builds the model in setUserAddress. On a success
 * response the activity finishes with result code 5 so the caller can reload; any other outcome
 * leaves the form open with an error dialog.
 */
package com.fentetro.hotchefuser.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fentetro.hotchefuser.GetData.Address;
import com.fentetro.hotchefuser.Model.UContactAddress;
import com.fentetro.hotchefuser.R;
import com.fentetro.hotchefuser.Utils.DialogUtil;
import com.fentetro.hotchefuser.Utils.EvaluateUtils;
import com.fentetro.hotchefuser.View.AddressSpinnerView;
import com.fentetro.hotchefuser.View.TitleMoreView;

import org.json.JSONObject;

public class AddressAddActivity extends Activity {
    private AddressSpinnerView addressSpinnerView;
    private EditText etAddress;
    private EditText etContact;
    private EditText etTel;
    private CheckBox chkDefault;
    /**
     * Owner of the new address, read from the "userId" extra; it is 0 when the extra is absent.
     */
    private Integer userId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_add);
        initView();
    }

    private void initView() {
        userId = getIntent().getIntExtra("userId",0);
        addressSpinnerView = (AddressSpinnerView) findViewById(R.id.spinner_address);
        etAddress = (EditText) findViewById(R.id.address);
        etContact = (EditText) findViewById(R.id.contact);
        etTel = (EditText) findViewById(R.id.tel);
        chkDefault = (CheckBox) findViewById(R.id.is_default);
        TextView tvSave = (TextView) findViewById(R.id.save);
        // Only the save view is wired to onClickListener. The title bar's back action finishes
        // without saving.
        tvSave.setOnClickListener(onClickListener);
        TitleMoreView tvRtn = (TitleMoreView) findViewById(R.id.rtn);
        tvRtn.setTitleText(getString(R.string.add_new_address));
        tvRtn.setTitleOnClickListener(new TitleMoreView.OnTitleViewClickListener() {
            @Override
            public void titleClick() {
                finish();
            }

            @Override
            public void moreClick() {
            }
        });

    }

    /**
     * Dispatches by view id. Save is the only case, so any other view given this listener does
     * nothing.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.save:
                    if(validate()){
                        addAddress();
                    }
                    break;
            }
        }
    };

    private void addAddress() {
        try {
            // The returned text must be JSON with a boolean "success". If parsing or the request
            // throws, the screen stays open with the failure message.
            JSONObject resultJson = new JSONObject(Address.addAddress(setUserAddress()));
            boolean isSuccess = resultJson.getBoolean("success");
            if (isSuccess) {
                Intent intent = getIntent();
                // AddressManagerActivity reloads its list on result code 5. The launching intent
                // is handed back as the result data.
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
     * Builds the model from the current form. Text fields are trimmed, and the spinner's province,
     * city and area are joined with the street text into one pipe-separated string.
     */
    private UContactAddress setUserAddress() {
        UContactAddress ucontactAddress = new UContactAddress();
        String strProvince = addressSpinnerView.getStrProvince();
        String strCity = addressSpinnerView.getStrCity();
        String strArea = addressSpinnerView.getStrArea();
        ucontactAddress.setUserId(userId);
        ucontactAddress.setContactName(etContact.getText().toString().trim());
        ucontactAddress.setContactTel(etTel.getText().toString().trim());
        // Example: province A, city B, area C and street "No. 1" give "A|B|C|No. 1".
        // AddressEditActivity reads the split parts back by index 0 to 3, so the order must stay
        // province, city, area, street.
        String strAddress = strProvince + "|" + strCity + "|" + strArea + "|" + etAddress.getText().toString().trim();
        ucontactAddress.setAddress(strAddress);
        // isDefault is stored as 1 when the box is checked and 0 otherwise.
        if (chkDefault.isChecked()) {
            ucontactAddress.setIsDefault(1);
        } else {
            ucontactAddress.setIsDefault(0);
        }
        return ucontactAddress;
    }

    /**
     * Checks the trimmed street, contact and phone in that order and shows a dialog for the first
     * problem only. It returns true only when all three are non-empty and EvaluateUtils.isMobileNO
     * accepts the phone. Example: if the street is filled but the contact is blank, only the
     * contact prompt appears and the result is false, whatever the phone holds.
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
