/*
 * Wraps a response code and a nested DataBean that holds a single long anchor id.
 */
package com.briralix.date.ui.entity;

/**
 * 虚拟主播对应的真实主播（/api/voice/real/anchor）。
 */
public class ZimRealAnchorIdEntity {
    private int code;
    /**
     * Stays null if the response has no data object, so reading the id needs a null check first.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /** 真实主播ID。 */
    public static class DataBean {
        private long anchorid;

        public long getAnchorid() {
            return anchorid;
        }

        public void setAnchorid(long anchorid) {
            this.anchorid = anchorid;
        }
    }
}
