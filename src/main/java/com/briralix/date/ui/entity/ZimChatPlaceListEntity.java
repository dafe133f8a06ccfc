/*
 * Holds one place from the item list: a photo address, an item name and a serial name, all strings
 * with plain accessors.
 */
package com.briralix.date.ui.entity;

/**
 * 心愿单地点（/api/item/list 的一项）。
 */
public class ZimChatPlaceListEntity {
    /**
     * Null until set; nothing here checks or loads the address.
     */
    private String photo;
    private String itemName;
    private String serialName;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }
}
