/*
 * Carries out LoopView updates requested by its timer tasks on the handler's own thread: 1000
 * redraws, 2000 starts the snap scroll and 3000 reports the selection.
 */
package com.zalmebex.wolo.widget.picker;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {

    final LoopView loopView;

    MessageHandler(LoopView LoopView) {
        this.loopView = LoopView;
    }

    @Override
    public final void handleMessage(Message message) {
        if(message.what == 1000) {
            loopView.invalidate();
        }
        if(message.what == 2000) {
            LoopView.smoothScroll(loopView);
        } else
        if(message.what == 3000) {
            loopView.onItemSelected();
        }
        super.handleMessage(message);
    }
}
