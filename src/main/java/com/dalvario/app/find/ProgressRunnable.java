package com.dalvario.app.find;

/**
 * One step of an arc's fill, on the UI thread: the arc grows by one percent until it reaches its
 * target, then the task's timer stops.
 */
class ProgressRunnable implements Runnable {
    private final FinddataSummaryActivity.ProgressTask task;

    ProgressRunnable(FinddataSummaryActivity.ProgressTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.tickCount >= task.targetPercent) {
            task.timer.cancel();
            return;
        }
        task.tickCount++;
        task.progressView.setProgress(task.tickCount);
    }
}
