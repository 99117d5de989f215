/*
 * Keeps a list of work-order keys in the private "fubao_workOrder" preferences file, under one
 * index string stored at the name key. Each entry in the index is the separator character, then
 * the key, then ";". add appends an entry unless the same whole entry is there already. gets
 * splits the index back into keys in the order they were added. getKey builds keys with both
 * delimiters removed, so a key cannot break the format.
 */
package com.lanviria.fubao.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanviria.fubao.ui.me.entity.WorkOrder;
import com.lanviria.fubao.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class StoreWorkOrderUtils {

    Context context;
    SharedPreferences preferences;  // 数据存储 偏好设置
    private static StoreWorkOrderUtils utils;
    /**
     * Preferences key of the index string that add appends to and gets reads.
     */
    private final String name = "fubaoworkOrders";//所有工单集合

    private StoreWorkOrderUtils(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("fubao_workOrder", Context.MODE_PRIVATE);
    }

    public static StoreWorkOrderUtils init(Context context) {
        if (utils == null) {
            utils = new StoreWorkOrderUtils(context);
        }
        return utils;
    }

    /**
     * 存储参数
     */
    public void setParameter(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 获取参数
     */
    public String getParameter(String key) {
        return preferences.getString(key, null);
    }


    /**
     * 生成工单的存储键：工单id加去掉分隔符的标题
     */
    public static String getKey(WorkOrder order) {
        // Example: id 12 with title "a;b" gives "12ab"; stripping the separator and ";" keeps the
        // key from splitting into extra entries.
        return order.getId() + order.getTitle().replaceAll("\u9129", "").replaceAll(";", "");
    }

    /**
     * 添加工单
     */
    public boolean add(String key) {
        // A missing or empty index starts a new one holding just this key.
        String value = getParameter(name);
        if (value == null || value.equals("")) {
            value = "\u9129" + key + ";";
            setParameter(name, value);
            return true;
        }

        // Whole-entry test, so a key that is only part of a stored key ("1" in "12ab") is still added.
        if (value.contains("\u9129" + key + ";")) {
            return false;
        }

        value += "\u9129" + key + ";";
        setParameter(name, value);
        return true;
    }

    /**
     * 获取工单
     */
    public String get(String key) {
        // Reads the string stored under the given key itself, not the index. It returns the text
        // before the first ";" of the first separator-split piece that contains ";". Example:
        // "S7x;S9y;" with S as the separator splits into "", "7x;" and "9y;", and the result is
        // "7x".
        String value = getParameter(key);
        if (!StringUtils.hasText(value)) {
            return null;
        }

        for (String str : value.split("\u9129")) {
            if (str.contains(";")) {
                String[] orders = str.split(";");
                if (orders.length >= 1) {
                    return orders[0];
                }
            }
        }

        return null;
    }

    /**
     * 获取所有工单集合
     */
    public List<String> gets() {
        // Returns null, not an empty list, when no index has been stored yet.
        String value = getParameter(name);
        if (!StringUtils.hasText(value)) {
            return null;
        }

        List<String> orders = new ArrayList<>();
        // The leading empty piece before the first separator has no ";" and is skipped.
        for (String str : value.split("\u9129")) {
            if (str.contains(";")) {
                String[] order = str.split(";");
                // An entry with an empty key is a lone ";", whose split gives a zero-length array,
                // so it is dropped here.
                if (order.length >= 1) {
                    orders.add(order[0]);
                }
            }
        }

        return orders;
    }


}
