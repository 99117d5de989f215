/*
 * Keeps app settings and the logged-in user's profile in two private SharedPreferences files:
 * "fubao_store" for general parameters and location, and "fubao_user" for the user fields. A
 * single shared instance comes from init. Login writes the user through storeUser or the
 * single-field setters. getLoginUser rebuilds the User only while a token is stored, and logout
 * wipes the user file. Every write ends with commit(), so the value is on disk before the method
 * returns.
 */
package com.lanviria.fubao.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanviria.fubao.model.User;
import com.lanviria.fubao.utils.StringUtils;

public class StoreUtils {

    Context context;
    SharedPreferences preferences;  // 数据存储 偏好设置
    /**
     * Holds only current-user keys, so logout can clear the whole file without touching parameters
     * or location in preferences.
     */
    SharedPreferences userSp;
    /**
     * The one shared instance; the context passed to the first init call is the one kept, and
     * later contexts are ignored.
     */
    private static StoreUtils utils;

    private StoreUtils(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("fubao_store", Context.MODE_PRIVATE);
        userSp = context.getSharedPreferences("fubao_user", Context.MODE_PRIVATE);
    }

    /**
     * Call before any other method; it creates the instance on first use and returns the same
     * object after that.
     */
    public static StoreUtils init(Context context) {
        if (utils == null) {
            utils = new StoreUtils(context);
        }
        return utils;
    }

    /**
     * 存储 参数
     */
    public void setParameter(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 获取 参数
     */
    public String getParameter(String key) {
        return preferences.getString(key, null);
    }

    /**
     * 判断是否首次
     *
     * @param key
     * @param value
     * @return true:是；false:否
     */
    public boolean checkFirst(String key, String value) {
        // A missing key and a different value both count as a first time; the new value is stored
        // at once, so a repeat call with the same value returns false. Example: stored "1.0",
        // value "1.1" stores "1.1" and returns true, then a second call returns false.
        String str = preferences.getString(key, null);
        if (str == null || !str.equals(value)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);
            editor.commit();
            return true;
        } else {
            return false;
        }
    }

    //############################用户信息################################

    public void setHeadurl(String url) {
        // Writes the url as given, null included, unlike storeUserHead, which skips null.
        SharedPreferences.Editor editor = userSp.edit();
        editor.putString("curr_headUrl", url);
        editor.commit();
    }

    public void setUsername(String username) {
        SharedPreferences.Editor editor = userSp.edit();
        editor.putString("curr_username", username);
        editor.commit();
    }

    /**
     * A token with text here is what makes getLoginUser return a user instead of null.
     */
    public void setToken(String token) {
        SharedPreferences.Editor editor = userSp.edit();
        editor.putString("curr_token", token);
        editor.commit();
    }

    public String getToken() {
        return userSp.getString("curr_token", null);
    }

    //############################地理位置################################

    public void setLocation(String location) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("fubao_location", location);
        editor.commit();
    }

    public String getLocation() {
        return preferences.getString("fubao_location", null);
    }

    /**
     * 存储用户
     */
    public void storeUser(User user) {
        // Each field is rewritten on every call: a value that hasText rejects is written as null,
        // which removes the key, so no field from an earlier user survives.
        SharedPreferences.Editor editor = userSp.edit();
        if (StringUtils.hasText(user.getPhone())) {
            editor.putString("curr_phone", user.getPhone());
        } else {
            editor.putString("curr_phone", null);
        }
        if (StringUtils.hasText(user.getUsername())) {
            editor.putString("curr_username", user.getUsername());
        } else {
            editor.putString("curr_username", null);
        }
        if (StringUtils.hasText(user.getRegisterInvitationCode())) {
            editor.putString("curr_registerInvitationCode", user.getRegisterInvitationCode());
        } else {
            editor.putString("curr_registerInvitationCode", null);
        }
        if (StringUtils.hasText(user.getInvitationCode())) {
            editor.putString("curr_invitationCode", user.getInvitationCode());
        } else {
            editor.putString("curr_invitationCode", null);
        }
        if (StringUtils.hasText(user.getHeadUrl())) {
            editor.putString("curr_headUrl", user.getHeadUrl());
        } else {
            editor.putString("curr_headUrl", null);
        }
        if (StringUtils.hasText(user.getGrade())) {
            editor.putString("curr_grade", user.getGrade());
        } else {
            editor.putString("curr_grade", null);
        }
        if (StringUtils.hasText(user.getGradeText())) {
            editor.putString("curr_gradeText", user.getGradeText());
        } else {
            editor.putString("curr_gradeText", null);
        }
        if (StringUtils.hasText(user.getGradeMaturityDateTime())) {
            editor.putString("curr_gradeMaturityDateTime", user.getGradeMaturityDateTime());
        } else {
            editor.putString("curr_gradeMaturityDateTime", null);
        }
        if (StringUtils.hasText(user.getLastLoginDateTime())) {
            editor.putString("curr_lastLoginDateTime", user.getLastLoginDateTime());
        } else {
            editor.putString("curr_lastLoginDateTime", null);
        }
        if (StringUtils.hasText(user.getBirthday())) {
            editor.putString("curr_birthday", user.getBirthday());
        } else {
            editor.putString("curr_birthday", null);
        }
        if (StringUtils.hasText(user.getSex())) {
            editor.putString("curr_sex", user.getSex());
        } else {
            editor.putString("curr_sex", null);
        }
        if (StringUtils.hasText(user.getQqUsername())) {
            editor.putString("curr_qqUsername", user.getQqUsername());
        } else {
            editor.putString("curr_qqUsername", null);
        }
        if (StringUtils.hasText(user.getWxUsername())) {
            editor.putString("curr_wxUsername", user.getWxUsername());
        } else {
            editor.putString("curr_wxUsername", null);
        }
        if (StringUtils.hasText(user.getAliUsername())) {
            editor.putString("curr_aliUsername", user.getAliUsername());
        } else {
            editor.putString("curr_aliUsername", null);
        }
        if (StringUtils.hasText(user.getQqUid())) {
            editor.putString("curr_qqUId", user.getQqUid());
        } else {
            editor.putString("curr_qqUId", null);
        }
        if (StringUtils.hasText(user.getWxUid())) {
            editor.putString("curr_wxUId", user.getWxUid());
        } else {
            editor.putString("curr_wxUId", null);
        }
        if (StringUtils.hasText(user.getAliUid())) {
            editor.putString("curr_aliUId", user.getAliUid());
        } else {
            editor.putString("curr_aliUId", null);
        }
        if (StringUtils.hasText(user.getCreateDateTime())) {
            editor.putString("curr_createDateTime", user.getCreateDateTime());
        } else {
            editor.putString("curr_createDateTime", null);
        }
        // Stored as an int when present; the null branch removes the key, so getLoginUser reads
        // the default 0 back.
        if (user.getDirectNumber() != null) {
            editor.putInt("curr_directNumber", user.getDirectNumber());
        } else {
            editor.putString("curr_directNumber", null);
        }

        // The token is written last but commits with the rest in one commit, so the other fields
        // and the token land together.
        if (StringUtils.hasText(user.getToken())) {
            editor.putString("curr_token", user.getToken());
        } else {
            editor.putString("curr_token", null);
        }
        editor.commit();
    }

    /**
     * 存储用户的头像
     * @param url
     */
    public void storeUserHead(String url) {
        // An empty string is still written here; only null is skipped, whereas storeUsername also
        // skips empty names.
        if (url != null) {
            SharedPreferences.Editor editor = userSp.edit();
            editor.putString("curr_headUrl", url);
            editor.commit();
        }
    }

    /**
     * 存储用户的帐号姓名
     * @param username
     */
    public void storeUsername(String username) {
        if (username != null && !username.equals("")) {
            SharedPreferences.Editor editor = userSp.edit();
            editor.putString("curr_username", username);
            editor.commit();
        }
    }

    /**
     * 获取当前登录用户
     */
    public User getLoginUser() {
        // The token is the login marker: without text in it no user is built, even if other curr_
        // fields are still stored.
        String token = userSp.getString("curr_token", null);
        if (!StringUtils.hasText(token)) {
            return null;
        } else {
            User user = new User();
            user.setToken(userSp.getString("curr_token", null));
            user.setUsername(userSp.getString("curr_username", null));
            user.setPhone(userSp.getString("curr_phone", null));
            user.setRegisterInvitationCode(userSp.getString("curr_registerInvitationCode", null));
            user.setInvitationCode(userSp.getString("curr_invitationCode", null));
            user.setHeadUrl(userSp.getString("curr_headUrl", null));
            user.setGrade(userSp.getString("curr_grade", null));
            user.setGradeText(userSp.getString("curr_gradeText", null));
            user.setGradeMaturityDateTime(userSp.getString("curr_gradeMaturityDateTime", null));
            user.setLastLoginDateTime(userSp.getString("curr_lastLoginDateTime", null));
            user.setBirthday(userSp.getString("curr_birthday", null));
            user.setSex(userSp.getString("curr_sex", null));
            user.setQqUsername(userSp.getString("curr_qqUsername", null));
            user.setWxUsername(userSp.getString("curr_wxUsername", null));
            user.setAliUsername(userSp.getString("curr_aliUsername", null));
            user.setQqUid(userSp.getString("curr_qqUId", null));
            user.setWxUid(userSp.getString("curr_wxUId", null));
            user.setAliUid(userSp.getString("curr_aliUId", null));
            user.setCreateDateTime(userSp.getString("curr_createDateTime", null));
            // getInt returns 0 when the key was removed because directNumber was null, so a stored
            // 0 and a missing value read back the same.
            user.setDirectNumber(userSp.getInt("curr_directNumber", 0));
            return user;
        }
    }

    /**
     * 用户登出
     * 清除存储在SharedPreference中的全部用户信息
     */
    public void logout() {
        // Clears every key in the user file, token included, so getLoginUser returns null
        // afterwards; parameters and location in preferences stay.
        SharedPreferences.Editor editor = userSp.edit();
        editor.clear();
        editor.commit();
    }

}
