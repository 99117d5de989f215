// Stand-in for the city picker's data loader (com.lljjcoder.style.citylist.utils.CityListLoader):
// reads the small city file res/raw/standin_cities.txt ("id,name" a line) once.
package com.lljjcoder.style.citylist.utils;

import android.content.Context;

import com.lanviria.fubao.R;
import com.lljjcoder.style.citylist.bean.CityInfoBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class CityListLoader {

    private static final CityListLoader INSTANCE = new CityListLoader();
    private final List<CityInfoBean> cityListData = new ArrayList<>();

    public static CityListLoader getInstance() {
        return INSTANCE;
    }

    public synchronized void loadCityData(Context context) {
        if (!cityListData.isEmpty()) return;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.standin_cities), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split(",", 2);
                if (parts.length < 2) continue;
                CityInfoBean city = new CityInfoBean();
                city.setId(parts[0]);
                city.setName(parts[1]);
                cityListData.add(city);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized List<CityInfoBean> getCityListData() {
        return new ArrayList<>(cityListData);
    }
}
