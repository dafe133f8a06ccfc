/*
 * Single-method callback that a caller passes in to be told when a step ends.
 */
package com.briralix.date.utils.callback;

/** 一步操作完成后的回调。 */
public interface FinishCallback {
    void onFinish();
}
