/*
 * Recording steps a view calls in gesture order; init must come before startRecord.
 */
package com.briralix.date.ui.weight.record;

/**
 * 按住录音：按下开始，移出按钮为待取消，移回为继续，松开结束。
 */
public interface CarePresenter {
    void init();

    void startRecord();

    void continueRecord();

    void finishRecord();

    void cancelRecord();
}
