package com.briralix.date.entity.model;

/**
 * 定位权限已给事件（EventBus），首页据此刷新。
 */
public class Placeholder {
}
