/*
 * Serializable account entry whose accessors come from Lombok. The four-argument constructor sets
 * type, image, name and username and leaves nickname and uid null.
 */
package com.lanviria.fubao.ui.me.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class AccountPlatfrom implements Serializable {

    private String nickname;
    private String uid;
    private Integer type;
    private Object imageUrl;//用户头像
    private String name;//用户名
    private String username;

    public AccountPlatfrom(Integer type, Object imageUrl, String name, String username) {
        this.type = type;
        this.imageUrl = imageUrl;
        this.name = name;
        this.username = username;
    }

}
