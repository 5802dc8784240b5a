package com.fentetro.hotchefuser.Listener;

import com.fentetro.hotchefuser.View.WheelView;

/**
 * Listener for the start and end of a WheelView scroll; implementers can rely on the started
 * callback coming before the finished callback for one gesture.
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * 滚动开始时的回调函数
     * @param wheel
     *     the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     * 滚动结束时的回调函数
     * @param wheel
     *         the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
