/*
 * Runnable that finishes the activity held by a FinishHandler, read from its activity field at run
 * time.
 */
package com.briralix.date.ui.activity;

class FinishActivityRunnable implements Runnable {

    final ZimVideoChatViewActivity.FinishHandler activityHolder;

    FinishActivityRunnable(ZimVideoChatViewActivity.FinishHandler activityHolder) {
        this.activityHolder = activityHolder;

    }

    @Override
    public void run() {
        activityHolder.activity.finish();
    }
}
