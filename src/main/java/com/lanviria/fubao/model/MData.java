/*
 * Generic serializable message holding a target user or group id, a type code and a payload of any
 * type.
 */
package com.lanviria.fubao.model;

import java.io.Serializable;

public class MData<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;   //对应用户id或群组id
    public int type;    //消息类型
    public T data;      //消息内容

}
