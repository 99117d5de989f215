/*
 * Response bean extending BaseBean whose payload is one User.
 */
package com.lanviria.fubao.model;

import com.lanviria.fubao.bean.BaseBean;

import java.io.Serializable;

public class UserBean extends BaseBean implements Serializable {

    private User data;

    public void setData(User data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Builds the text through getData, so the User part comes from its Lombok toString.
        return "UserBean(data=" + this.getData() + ")";
    }

    public User getData() {
        return this.data;
    }
}
