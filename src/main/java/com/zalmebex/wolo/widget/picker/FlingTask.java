/*
 * A TimerTask that animates a LoopView fling. Each run moves totalScrollY by a velocity that
 * decays toward zero and sends handler message 1000 to redraw. Once the speed is 20 or less, it
 * cancels its timer and sends 2000 so the wheel snaps onto an item.
 */
package com.zalmebex.wolo.widget.picker;

import java.util.Timer;
import java.util.TimerTask;

final class FlingTask extends TimerTask {

    final LoopView loopView;
    final float    initialVelocity;
    final Timer    timer;
    float          velocity;

    FlingTask(LoopView looperview, float velocity, Timer timer) {
        this.loopView = looperview;
        this.initialVelocity = velocity;
        this.timer = timer;
        // Sentinel meaning the starting velocity has not been taken up yet; the first run()
        // replaces it.
        this.velocity = 2.147484E+09F;
    }

    @Override
    public final void run() {
        if(velocity == 2.147484E+09F) {
            // Caps the speed at 2000 in either direction, keeping the sign.
            if(Math.abs(initialVelocity) > 2000F) {
                if(initialVelocity > 0.0F) {
                    velocity = 2000F;
                } else {
                    velocity = -2000F;
                }
            } else {
                velocity = initialVelocity;
            }
        }
        if(Math.abs(velocity) >= 0.0F && Math.abs(velocity) <= 20F) {
            timer.cancel();
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        // Distance per tick is velocity / 100, truncated, so 2000 moves 20 pixels and 150 moves 1.
        int offset = (int)((velocity * 10F) / 1000F);
        loopView.totalScrollY -= offset;
        if(!loopView.isLoop) {
            float lineSpacing = loopView.lineSpacingMultiplier;
            int minY = (int)(-loopView.initPosition * (lineSpacing * loopView.maxTextHeight));
            int maxY = (int)((loopView.items.size() - 1 - loopView.initPosition) * (lineSpacing * loopView.maxTextHeight));
            if(loopView.totalScrollY <= minY) {
                // At either bound the scroll is clamped and velocity set to 40 pointing back
                // inward. After the decrement below it is 20, so the next run ends the fling.
                velocity = 40F;
                loopView.totalScrollY = (int)(-loopView.initPosition * (lineSpacing * loopView.maxTextHeight));
            } else
            if(loopView.totalScrollY >= maxY) {
                loopView.totalScrollY = (int)((loopView.items.size() - 1 - loopView.initPosition) * (lineSpacing * loopView.maxTextHeight));
                velocity = -40F;
            }
        }
        if(velocity < 0.0F) {
            velocity += 20F;
        } else {
            velocity -= 20F;
        }
        loopView.handler.sendEmptyMessage(1000);
    }
}
