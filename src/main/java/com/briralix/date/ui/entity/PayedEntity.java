package com.briralix.date.ui.entity;

/**
 * 支付成功事件（EventBus）。
 */
public class PayedEntity {
}
