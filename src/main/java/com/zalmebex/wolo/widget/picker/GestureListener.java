/*
 * Links touch gestures to a LoopView: a new touch cancels any running timer, and a fling starts a
 * new one with the vertical velocity.
 */
package com.zalmebex.wolo.widget.picker;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GestureListener extends GestureDetector.SimpleOnGestureListener {

    final LoopView loopView;

    GestureListener(LoopView loopView) {
        this.loopView = loopView;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        if(loopView.timer != null) {
            loopView.timer.cancel();
        }
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        loopView.startFling(f1);
        return true;
    }
}
