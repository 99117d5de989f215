/*
 * Keeps a list of push ids in the fubao_push preferences, under push, each written as "#id;". add
 * parses the current list and rejects an id equal to one already stored. delete rebuilds the list
 * without the given id by emptying it and re-adding the rest. del empties the list.
 */
package com.lanviria.fubao.db;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存 push query key
 */
public class StorePushUtils {
    Context context;
    SharedPreferences preferences;

    private StorePushUtils(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("fubao_push", Context.MODE_PRIVATE);
    }

    /**
     * Process-wide instance, created on the first init call and reused afterwards.
     */
    private static StorePushUtils utils;

    public static StorePushUtils init(Context context) {
        if (utils == null) {
            utils = new StorePushUtils(context);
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

    private final String sk = "push"; //本地存储key

    /**
     * 添加
     *
     * @param id
     * @return
     */
    public boolean add(String id) {
        String ids = getParameter(sk);
        // The duplicate test compares whole parsed ids with equals.
        List<String> list = gets();
        if (list != null && list.size() > 0) {
            for (String l : list) {
                if (l.equals(id)) {
                    return false;
                }
            }
        }
        if (ids == null || ids.equals("")) {
            // For example, add("5") then add("9") stores "#5;#9;".
            setParameter(sk, "#" + id + ";");
        } else {
            setParameter(sk, ids + "#" + id + ";");
        }
        return true;
    }

    public void delete(String id) {
        String ids = getParameter(sk);
        if (ids == null || ids.equals("")) {
            return;
        }
        List<String> list = new ArrayList<String>();
        // "#5;#9;" splits into "", "5;" and "9;"; the leading empty piece has no ";" and is
        // skipped.
        String[] ids2 = ids.split("#");
        for (String i : ids2) {
            if (i.contains(";")) {
                String[] stds = i.split(";");
                if (stds.length >= 1) {
                    list.add(stds[0]);
                }
            }
        }
        if (list.size() == 0) return;

        // Empties the list, then re-adds each other id in its old order; every add reads and
        // commits again. Deleting "5" from "#5;#9;" leaves "#9;", and an id that is absent leaves
        // the list as it was.
        setParameter(sk, "");
        for (String s : list) {
            if(s.equals(id)) {

            }else {
                add(s);
            }
        }
    }

    public void del(){
        // Stores an empty string, which the readers treat the same as a missing list.
        setParameter(sk,"");
    }

    /**
     * Returns the first stored id.
     */
    public String get(String k) {
        String ids = getParameter(sk);
        if (ids == null || ids.equals("")) return null;
        String[] ks = ids.split("#");
        for (String key : ks) {
            if (key.contains(";")) {
                String[] sks = key.split(";");
                if (sks.length >= 1) {
                    return sks[0];
                }
            }
        }
        return null;
    }

    public List<String> gets() {
        String ids = getParameter(sk);
        if (ids == null || ids.equals("")) return null;
        List<String> ls = new ArrayList<String>();
        String[] ks = ids.split("#");
        for (String key : ks) {
            if (key.contains(";")) {
                // An id containing "#" or ";" reads back split; for example, "a#b" stored as
                // "#a#b;" parses to just "b".
                String[] sks = key.split(";");
                if (sks.length >= 1) {
                    ls.add(sks[0]);
                }
            }
        }
        return ls;
    }
}
