/*
 * A TimerTask that snaps a LoopView onto an item boundary. Each run moves totalScrollY by a tenth
 * of the remaining distance and sends 1000 to redraw. When nothing remains, it cancels its timer
 * and sends 3000 so the selection is reported.
 */
package com.zalmebex.wolo.widget.picker;

import java.util.Timer;
import java.util.TimerTask;

final class SmoothScrollTask extends TimerTask {

    final LoopView loopView;
    final int      initialDistance;
    final Timer    timer;
    int            remainingDistance;
    int            step;

    SmoothScrollTask(LoopView loopView, int distance, Timer timer) {
        this.loopView = loopView;
        this.initialDistance = distance;
        this.timer = timer;
        // Integer.MAX_VALUE marks the target as not yet computed; the first run() replaces it.
        remainingDistance = 2147483647;
        step = 0;
    }

    @Override
    public final void run() {
        if(remainingDistance == 2147483647) {
            if(initialDistance < 0) {
                // With item height h = lineSpacingMultiplier × maxTextHeight, an offset beyond
                // half an item goes on to the next boundary, and a smaller one goes back. For h
                // 60: offset 40 leaves 20, offset 20 leaves -20, and offset -40 leaves -20.
                if((float)(-initialDistance) > loopView.lineSpacingMultiplier * (float)loopView.maxTextHeight / 2.0F) {
                    remainingDistance = (int)(-(loopView.lineSpacingMultiplier *(float) loopView.maxTextHeight) - (float)initialDistance);
                } else {
                    remainingDistance = -initialDistance;
                }
            } else
            if((float)initialDistance > loopView.lineSpacingMultiplier * (float)loopView.maxTextHeight / 2.0F) {
                remainingDistance = (int)((loopView.lineSpacingMultiplier * (float)loopView.maxTextHeight) - (float)initialDistance);
            } else {
                remainingDistance = -initialDistance;
            }
        }
        // Takes a tenth of the remainder, at least 1 in size: 20 gives 2 and 5 gives 1. The step
        // never exceeds the remainder, so it reaches exactly 0.
        step = (int)((float)remainingDistance * 0.1F);
        if(step == 0) {
            if(remainingDistance < 0) {
                step = -1;
            } else {
                step = 1;
            }
        }
        if(Math.abs(remainingDistance) <= 0) {
            timer.cancel();
            loopView.handler.sendEmptyMessage(3000);
        } else {
            loopView.totalScrollY += step;
            loopView.handler.sendEmptyMessage(1000);
            remainingDistance -= step;
        }
    }
}
