/*
 * The callbacks CarePresenterImpl makes on the main thread to show, update and hide the recording
 * tip.
 */
package com.briralix.date.ui.weight.record;

/**
 * 录音界面，由 CarePresenter 驱动。
 */
public interface CareView {
    void showNormalTipView();

    void updateTime(int time);

    void updateMaxNum(int maxNum);

    void dismissTipView();

    void showRecordingTip();

    void showCancelTip();

    void showTooShortTip();
}
