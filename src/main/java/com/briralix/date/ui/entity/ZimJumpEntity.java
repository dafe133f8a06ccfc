/*
 * Carries one boolean flag, false by default, with a getter and a setter.
 */
package com.briralix.date.ui.entity;

/**
 * 要求启动页重新登录的事件（EventBus）。
 */
public class ZimJumpEntity {
    private boolean jump;

    public boolean isJump() {
        return jump;
    }

    public void setJump(boolean jump) {
        this.jump = jump;
    }
}
