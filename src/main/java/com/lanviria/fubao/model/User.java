/*
 * Serializable user profile with token, invitation codes, grade, third-party login names and ids,
 * and a nested list of lower-level users. Lombok's @Data generates the other accessors. Its
 * toString, equals and hashCode read fields through the getters by default, so they see the
 * translated sex from getSex.
 */
package com.lanviria.fubao.model;

import com.lanviria.fubao.enums.SexEnum;
import com.lanviria.fubao.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class User implements Serializable {

    /**
     * 身份凭证：token
     */
    private String token;

    /**
     * 用户名
     */
    private String username;

    /**
     * 手机号码
     */
    private String phone;

    /**
     * 注册邀请码
     */
    private String registerInvitationCode;

    /**
     * 邀请码
     */
    private String invitationCode;

    /**
     * 用户头像地址
     */
    private String headUrl;

    /**
     * 用户等级
     */
    private String grade;

    /**
     * 用户等级汉字
     */
    private String gradeText;

    /**
     * 等级到期时间
     */
    private String gradeMaturityDateTime;

    /**
     * 上一次登录时间
     */
    private String lastLoginDateTime;

    /**
     * 出生日期
     */
    private String birthday;

    /**
     * 性别
     */
    private String sex;

    /**
     * qq三方登录时，qq昵称
     */
    protected String qqUsername;

    /**
     * wx三方登录时，wx昵称
     */
    private String wxUsername;

    /**
     * ali三方登录时，ali昵称
     */
    private String aliUsername;

    /**
     * qq三方登录时，qq生成的id标识
     */
    protected String qqUid;

    /**
     * wx三方登录时，wx生成的id标识
     */
    private String wxUid;

    /**
     * ali三方登录时，ali生成的id标识
     */
    private String aliUid;

    /**
     * 注册时间
     */
    private String createDateTime;

    /**
     * 直推会员数
     */
    private Integer directNumber;

    /**
     * 下级会员
     */
    private List<User> childrenList;

    /**
     * Because this getter is written by hand, Lombok does not generate one for sex.
     */
    public String getSex() {
        if (StringUtils.hasText(sex)) {
            // A stored value equal to MAN's string form returns MAN's getValue() instead.
            if (sex.equals(SexEnum.MAN.toString())) {
                return SexEnum.MAN.getValue();
            }
            if (sex.equals(SexEnum.WOMAN.toString())) {
                return SexEnum.WOMAN.getValue();
            }
        }
        // Null, blank or unmatched values are returned unchanged.
        return sex;
    }
}
