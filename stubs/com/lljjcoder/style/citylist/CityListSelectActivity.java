// Stand-in for the city picker's list screen (com.lljjcoder.style.citylist.CityListSelectActivity):
// lists CityListLoader's cities; a tap returns the chosen CityInfoBean under "cityinfo" with RESULT_OK.
package com.lljjcoder.style.citylist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanviria.fubao.R;
import com.lljjcoder.style.citylist.bean.CityInfoBean;
import com.lljjcoder.style.citylist.utils.CityListLoader;

import java.util.ArrayList;
import java.util.List;

public class CityListSelectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CityListLoader.getInstance().loadCityData(this);
        final List<CityInfoBean> cities = CityListLoader.getInstance().getCityListData();
        List<String> names = new ArrayList<>();
        for (CityInfoBean city : cities) names.add(city.getName());

        // The screen is a title over a plain list, with no search box or letter index like the
        // real city list screen.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.standin_city_select_title);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding);
        root.addView(title);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            data.putExtra("cityinfo", cities.get(position));
            setResult(RESULT_OK, data);
            finish();
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }
}
