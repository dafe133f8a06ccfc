package com.briralix.date.entity.model;

/**
 * 关闭首页事件（EventBus）。
 */
public class Tag {
}
