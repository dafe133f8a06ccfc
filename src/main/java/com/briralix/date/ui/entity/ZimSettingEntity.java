/*
 * Wraps a status code and a list of key and value string pairs.
 */
package com.briralix.date.ui.entity;

import java.util.List;

/**
 * 系统设置（/api/sys/setting/list）：每项一个 keys/values。
 */
public class ZimSettingEntity {
    private int code;
    /**
     * The settings are a list rather than a map, so finding one key means scanning it, and
     * duplicate keys stay as separate entries.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** 一项设置。 */
    public static class DataBean {
        /**
         * Both halves are strings, so any number or flag held in values must be parsed by the
         * reader.
         */
        private String keys;
        private String values;

        public String getKeys() {
            return keys;
        }

        public void setKeys(String keys) {
            this.keys = keys;
        }

        public String getValues() {
            return values;
        }

        public void setValues(String values) {
            this.values = values;
        }
    }
}
