/*
 * Holds one anchor id as a primitive long, which is 0 until set.
 */
package com.briralix.date.ui.entity;

/**
 * 虚拟主播对应的真实主播。
 */
public class ZimRealAnchorEntity {
    private long anchorid;

    public long getAnchorid() {
        return anchorid;
    }

    public void setAnchorid(long anchorid) {
        this.anchorid = anchorid;
    }
}
