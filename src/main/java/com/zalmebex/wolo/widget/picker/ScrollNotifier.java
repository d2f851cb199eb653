/*
 * Runnable that passes LoopView.getSelectedItem for its view to that view's
 * onItemSelectedListener.
 */
package com.zalmebex.wolo.widget.picker;

final class ScrollNotifier implements Runnable {

    final LoopView loopView;

    ScrollNotifier(LoopView loopView) {
        this.loopView = loopView;
    }

    @Override
    public final void run() {
        loopView.onItemSelectedListener.onItemSelected(LoopView.getSelectedItem(loopView));
    }
}
