/*
 * Describes one block of a place description for a multi-type list. getItemType satisfies
 * MultiItemEntity, so the adapter can pick a layout for each block, and contentText holds either
 * text or an image address depending on that type.
 */
package com.briralix.date.ui.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 地点介绍的一段：itemType 1 是文字，2 是图片（contentText 为图片地址）。
 */
public class ZimPlaceDescEntity implements MultiItemEntity {
    private int itemType;
    private String contentText;

    public ZimPlaceDescEntity() {
    }

    public ZimPlaceDescEntity(int itemType, String contentText) {
        this.itemType = itemType;
        this.contentText = contentText;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }
}
