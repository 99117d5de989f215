/*
 * Keeps a list of pop-up values in the fubao_pop_up preferences, under pop_up. Each value is
 * written as the set separator, the value, then ";". add appends a value and reports whether it
 * did, gets parses the list back, and logout wipes the whole preference file.
 */
package com.lanviria.fubao.db;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗的保存
 */
public class StorePopUpUtils {
    Context context;
    SharedPreferences preferences;
    /**
     * Process-wide instance; the first init call's context is the one kept.
     */
    private static StorePopUpUtils utils;

    private StorePopUpUtils(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("fubao_pop_up", Context.MODE_PRIVATE);
    }

    public static StorePopUpUtils init(Context context) {
        if (utils == null) {
            utils = new StorePopUpUtils(context);
        }
        return utils;
    }

    public void setParameter(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();

    }

    public String getParameter(String key) {
        return preferences.getString(key, null);
    }

    private final String sk = "pop_up"; //本地存储key

    private final String set = "\u9129"; //集合符号
    private final String end = ";";  //结束符
    /**
     * 添加
     *
     * @param value
     * @return
     */
    public boolean add(String value) {
        String ss = getParameter(sk);
        if (ss == null || ss.equals("")) {
            // The first value stored becomes the whole string.
            setParameter(sk,set + value + end);
        } else {
            if (ss.contains(value)) return false;
            setParameter(sk, ss + set + value + end);
        }
        return true;
    }

    /**
     * Returns the first entry of the pop_up list, or null when the list is empty.
     */
    public String get(String key) {
        String s = getParameter(sk);
        if (s == null || s.equals("")) return null;
        String[] ks = s.split(set);
        for (String k : ks) {
            if (k.contains(end)) {
                String[] sks = k.split(end);
                if (sks.length >= 1) {
                    return sks[0];
                }
            }
        }
        return null;
    }

    public List<String> gets() {
        String ss = getParameter(sk);
        // An empty or missing list gives null, not an empty list.
        if (ss == null || ss.equals("")) return null;
        List<String> ls = new ArrayList<String>();
        String[] vls = ss.split(set);
        for (String vl : vls) {
            if (vl.contains(end)) {
                // Text before the first ";" in each piece is taken as the value.
                String[] sks = vl.split(end);
                if (sks.length >= 1) {
                    ls.add(sks[0]);
                }
            }
        }
        return ls;
    }

    /**
     * 退出登录的时候，需要清空
     */
    public void logout() {
        // clear removes every key in this preference file, not only pop_up.
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }
}
