package com.briralix.date.eventbus.event;

/**
 * 机器人聊天应开始的事件（EventBus）。
 */
public class RobotRunEvent {
}
