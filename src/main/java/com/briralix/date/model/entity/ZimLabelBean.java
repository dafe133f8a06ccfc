/*
 * Pairs a label's text with its index; both are fixed at construction, since there are getters but
 * no setters.
 */
package com.briralix.date.model.entity;

/**
 * 标签墙上的一个标签：文字和它在列表中的位置。
 */
public class ZimLabelBean {
    private String name;
    private int index;

    public ZimLabelBean(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }
}
