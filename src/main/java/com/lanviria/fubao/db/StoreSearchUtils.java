/*
 * Keeps search keywords in the fubao_problem_search preferences, under searchs, each written as
 * "#query;". add skips a query equal to one already stored. delete rebuilds the list without the
 * query by emptying it and re-adding the others. del clears the whole preference file. get and
 * gets parse the string back in insertion order.
 */
package com.lanviria.fubao.db;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存搜索的关键字
 */
public class StoreSearchUtils {
    Context context;
    SharedPreferences preferences;

    private StoreSearchUtils(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences( "fubao_problem_search", Context.MODE_PRIVATE);
    }

    /**
     * Process-wide instance; only the first init call's context is kept.
     */
    private static StoreSearchUtils utils;

    public static StoreSearchUtils init(Context context) {
        if (utils == null) {
            utils = new StoreSearchUtils(context);
        }
        return utils;
    }

    public void setParameter( String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString( key, value);
        editor.commit();
    }

    public String getParameter(String key) {
        return preferences.getString(key, null);
    }

    private final String sk = "searchs"; //本地存储key

    /**
     * 添加
     *
     * @param query
     * @return
     */
    public boolean add(String query) {
        String queries = getParameter( sk);
        // Parses the stored list first so that duplicates are caught by exact equality.
        List<String> list = gets();
        if (list != null && list.size() >0){
            for (String l : list) {
                if (l.equals(query)){
                    return false;
                }
            }
        }
        if (queries == null || queries.equals("")) {
            setParameter(sk,"#" + query + ";");
        } else {
            // New queries go at the end, so gets returns the oldest first; for example, "#tv;"
            // plus "radio" becomes "#tv;#radio;".
            setParameter(sk, queries  +  "#" + query + ";");
        }
        return true;
    }

    public void delete(String query) {
        String queries = getParameter(sk);
        if (queries == null || queries.equals("")) {
            return;
        }
        List<String> list = new ArrayList<String>();
        // Leading empty pieces from the split are dropped by the ";" check below.
        String[] entries = queries.split("#");
        for (String entry : entries) {
            if (entry.contains(";")) {
                String[] stds = entry.split(";");
                if (stds.length >= 1) {
                    list.add(stds[0]);
                }
            }
        }
        if (list.size() == 0) return;

        // Empties the list and re-adds the remaining queries through add, keeping their order; a
        // query not in the list leaves the contents unchanged.
        setParameter(sk,"");
        for (String s : list) {
            if(s.equals(query)) {
            }else {
                add(s);
            }
        }
    }

    /**
     * 清空全部
     */
    public void del(){
        // Clears every key in this preference file.
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Returns the first stored query.
     */
    public String get( String k) {
        String queries = getParameter(sk);
        if (queries == null || queries.equals("")) return null;
        String[] ks = queries.split("#");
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
        String queries = getParameter(sk);
        // Returns null rather than an empty list when nothing is saved.
        if (queries == null || queries.equals("")) return null;
        List<String> ls = new ArrayList<String>();
        String[] ks = queries.split("#");
        for (String key : ks) {
            if (key.contains(";")) {
                // Keeps the text before ";", so a query containing "#" or ";" comes back cut at
                // that character.
                String[] sks = key.split(";");
                if (sks.length >= 1) {
                    ls.add(sks[0]);
                }
            }
        }
        return ls;
    }
}
