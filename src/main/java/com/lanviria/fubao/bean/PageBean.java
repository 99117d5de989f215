/*
 * Holds one page of results and the server's total row count.
 */
package com.lanviria.fubao.bean;

import java.util.List;

/**
 * 分页数据：当前页内容与总条数（总条数为字符串）。
 */
public class PageBean<T> {

    private List<T> content;
    /**
     * Kept as text; callers must parse it, as WorkOrderActivity does with Integer.parseInt.
     */
    private String totalElements;

    public List<T> getContent() {
        return content;
    }

    public void setContent(List<T> content) {
        this.content = content;
    }

    public String getTotalElements() {
        return totalElements;
    }

    public void setTotalElements(String totalElements) {
        this.totalElements = totalElements;
    }
}
