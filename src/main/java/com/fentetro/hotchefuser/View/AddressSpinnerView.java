/*
 * Three linked spinners let the user pick a province, a city and an area from AddressUtil's
 * arrays, which line up by index. Picking a province rebuilds the city adapter, and picking a city
 * rebuilds the area adapter. The chosen names are kept in strProvince, strCity and strArea, and
 * the chosen indexes in provinceId and cityId, which later listeners use to index the nested
 * arrays. The spinners are looked up only in onFinishInflate, so the layout must contain children
 * with the ids province, city and area, and no other method may run before inflation finishes.
 */
package com.fentetro.hotchefuser.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.fentetro.hotchefuser.Adapter.SpinnerAddressAdapter;
import com.fentetro.hotchefuser.R;
import com.fentetro.hotchefuser.Utils.AddressUtil;

import java.util.Arrays;

@SuppressLint("NewApi")
public class AddressSpinnerView extends LinearLayout {

    private Spinner sprProvince;
    private Spinner sprCity;
    private Spinner sprArea;
    private String strProvince;
    private String strCity;
    private String strArea;
    private Context context;
    /**
     * Indexes of the current province and city within the nested arrays; they start at 0, so the
     * first lists are used before any selection is made.
     */
    private Integer provinceId=0;
    private Integer cityId=0;


    public AddressSpinnerView(Context context) {
        super(context);
        this.context=context;
    }

    public AddressSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public AddressSpinnerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
    private void initView(){
        sprProvince=(Spinner) findViewById(R.id.province);
        sprCity=(Spinner) findViewById(R.id.city);
        sprArea=(Spinner)findViewById(R.id.area);
        // sprCities[p] lists the cities of province p, and sprAreas[p][c] lists the areas of city
        // c in province p; each position taken from a spinner indexes one of these.
        final String[] sprProvinces=AddressUtil.provinces;
        final String[][] sprCities=AddressUtil.cities;
        final String[][][] sprAreas=AddressUtil.areas;
        final SpinnerAddressAdapter adapterProvince=new SpinnerAddressAdapter(context,
                android.R.layout.simple_list_item_multiple_choice,sprProvinces);
        adapterProvince.setDropDownViewResource(R.layout.spinner_items);
        sprProvince.setAdapter(adapterProvince);
        sprProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
                    String[] cities=sprCities[position];
                    strProvince=sprProvinces[position];
                    // Gives the city spinner a new adapter with the stored city selected (the first
                    // one if the list lacks it), which then refreshes the area list in turn.
                    setCity(cities,position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sprCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
                // The position is only meaningful inside the current province's city list, so
                // provinceId, which setCity sets, picks that list first.
                String[] areas=sprAreas[provinceId][position];
                strCity=sprCities[provinceId][position];
                setArea(areas,position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sprArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
                // Both stored indexes are used, so the name comes from the same area list that
                // setArea last installed.
                strArea=sprAreas[provinceId][cityId][position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * provinceId is stored before the adapter is replaced, because the city listener that the new
     * adapter triggers indexes sprAreas and sprCities with it.
     */
    private void setCity(String[] cities,int position){
        provinceId=position;
        SpinnerAddressAdapter adapterCity= new SpinnerAddressAdapter(context,
                android.R.layout.simple_list_item_multiple_choice,cities);
        sprCity.setAdapter(adapterCity);
        // The city chosen earlier stays selected when the new list contains it; otherwise indexOf
        // returns -1 and Math.max turns that into 0. For example, with cities {"A","B"}, a strCity
        // of "B" selects 1 and a strCity of "C" selects 0.
        sprCity.setSelection(Math.max(0, Arrays.asList(cities).indexOf(strCity)));
    }
    private void setArea(String[] areas,int position){
        // cityId is stored before the adapter is replaced, so the area listener reads from the
        // list for this city.
        cityId=position;
        SpinnerAddressAdapter adapterArea= new SpinnerAddressAdapter(context,
                android.R.layout.simple_list_item_multiple_choice,areas);
        sprArea.setAdapter(adapterArea);
        sprArea.setSelection(Math.max(0, Arrays.asList(areas).indexOf(strArea)));
    }
    public String getStrProvince(){
        return strProvince;
    }
    public String getStrCity(){
        return strCity;
    }
    public String getStrArea(){
        return strArea;
    }
    /**
     * Selects the province whose name matches exactly and notes its index. If nothing matches, the
     * name is still stored but the selection and provinceId do not change. The argument must be
     * non-null because equals is called on it.
     */
    public void setStrProvince(String string){
        strProvince=string;
        String[] strings=AddressUtil.provinces;
        for(int i=0;i<strings.length;i++){
            if(strProvince.equals(strings[i])){
                sprProvince.setSelection(i,true);
                provinceId=i;
                break;
            }
        }
    }
    /**
     * The search covers only the cities of provinceId, so setStrProvince must be called first.
     * cityId is set directly so that setStrArea can search the right list at once, and the stored
     * strCity lets setCity select this city again when the province listener rebuilds the city
     * adapter.
     */
    public void setStrCity(String string){
        strCity=string;
        String[][] strings=AddressUtil.cities;
        String[] cities=strings[provinceId];
        for(int i=0;i<cities.length;i++){
            if(strCity.equals(cities[i])){
                sprCity.setSelection(i,true);
                cityId=i;
                break;
            }
        }
    }
    /**
     * Searches the areas of provinceId and cityId. The stored strArea is also what setArea selects
     * again when the area adapter is rebuilt.
     */
    public void setStrArea(String string){
        strArea=string;
        String[][][] strings=AddressUtil.areas;
        String[] areas=strings[provinceId][cityId];
        for(int i=0;i<areas.length;i++){
            if(strArea.equals(areas[i])){
                sprArea.setSelection(i,true);
                break;
            }
        }
    }
}
