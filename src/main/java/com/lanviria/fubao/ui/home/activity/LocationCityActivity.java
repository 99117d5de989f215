/*
 * Opens the library's city list picker as soon as it is created and, when a city comes back, shows
 * its name in a short toast.
 */
package com.lanviria.fubao.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanviria.fubao.R;
import com.lanviria.fubao.common.commonutils.ToastUitl;
import com.lljjcoder.style.citylist.CityListSelectActivity;
import com.lljjcoder.style.citylist.bean.CityInfoBean;

public class LocationCityActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_city);
        Intent intent = new Intent(LocationCityActivity.this, CityListSelectActivity.class);
        // Request code 50 ties the picker's result to the check in onActivityResult.
        startActivityForResult(intent, 50);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, a null intent or a bundle without a cityinfo parcelable produces no
        // toast, and the activity stays open in every case.
        if (requestCode == 50 && resultCode == RESULT_OK) {

            if (data == null) {
                return;
            }
            Bundle mBundle = data.getExtras();
            CityInfoBean cityInfoBean = mBundle.getParcelable("cityinfo");
            if (cityInfoBean == null) {
                return;
            }

            ToastUitl.showShort("城市： " + cityInfoBean.getName());



        }


    }


    @Override
    public void finish() {
        super.finish();
    }


}
