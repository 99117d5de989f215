/*
 * Keeps a set of notice keys in one SharedPreferences string. Each entry is written as the set
 * separator, then the key, then ";". add appends a key only when that whole entry is not already
 * there and reports whether it was new. gets splits the string back into keys in the order they
 * were added. getKey strips both delimiters from a notice's title so the key cannot break the
 * format.
 */
package com.lanviria.fubao.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanviria.fubao.ui.message.entity.Notice;
import com.lanviria.fubao.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存 消息到本地
 */
public class StoreNoticeUtils {

    Context context;
    SharedPreferences preferences;
    /**
     * Preference key that holds the whole encoded list.
     */
    private final String name = "fubao_notices";

    /**
     * Process-wide instance; it keeps the context from the first init call, and later contexts are
     * ignored.
     */
    private static StoreNoticeUtils utils;

    private StoreNoticeUtils(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("fubao_notice", Context.MODE_PRIVATE);
    }

    public static StoreNoticeUtils init(Context context) {
        if (utils == null) {
            utils = new StoreNoticeUtils(context);
        }
        return utils;
    }

    public void setParameter(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes to disk synchronously before returning.
        editor.commit();
    }

    public String getParameter(String key) {
        return preferences.getString(key, null);
    }

    /**
     * 获取 解析键值
     * @param notice
     * @return
     */
    public static String getKey(Notice notice) {
        // Joins the id and the title with the separator and ";" removed; for example, id 7 and
        // title "a;b" give "7ab". A null title throws NullPointerException.
        return notice.getId() + notice.getTitle().replaceAll("\u9129","").replaceAll(";","");
    }

    /**
     * 添加缓存
     * 返回 true 表示第一次添加，之前没有添加过
     * 返回 false 表示在之前已经添加过，第二次以上
     *
     * @param key
     * @return
     */
    public boolean add(String key) {
        // A missing or empty list starts fresh with this single entry.
        String sk = getParameter(name);
        if (sk == null || sk.equals("")) {
            setParameter(name, set + key + end);
            return true;
        }
        // Whole-entry test, so a key that is only part of a stored key (1a in 11a) is still added.
        if (sk.contains(set + key + end)) {
            //说明key 在sk中存在过
            return false;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(sk).append(set).append(key).append(end);
            setParameter(name, sb.toString());
            return true;
        }
    }

    private final String set = "\u9129"; //集合符号
    private final String end = ";";  //结束符

    /**
     * 获取到键的值
     *
     * @param key
     * @return
     */
    public String get(String key) {
        // Reads the preference named by the argument and returns only its first entry's key; for
        // example, <sep>a;<sep>b; splits into "", "a;" and "b;", and the result is "a".
        String sk = getParameter(key);
        if (!StringUtils.hasText(sk)) return null;
        String[] ks = sk.split(set);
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

    /**
     * 获取到多个键值
     *
     * @return
     */
    public List<String> gets() {
        String sk = getParameter(name);
        // Returns null rather than an empty list when nothing is stored.
        if (!StringUtils.hasText(sk)) return null;
        List<String> ls = new ArrayList<String>();
        String[] ks = sk.split(set);
        for (String k : ks) {
            if (k.contains(end)) {
                // Splitting at ";" keeps the text before it, so an entry "k;" yields "k".
                String[] sks = k.split(end);
                if (sks.length >= 1) {
                    ls.add(sks[0]);
                }
            }
        }
        return ls;
    }

}
