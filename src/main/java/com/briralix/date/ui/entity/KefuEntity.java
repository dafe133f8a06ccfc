package com.briralix.date.ui.entity;

/**
 * 客服新消息事件（EventBus），首页收到后客服角标加一。
 */
public class KefuEntity {
}
