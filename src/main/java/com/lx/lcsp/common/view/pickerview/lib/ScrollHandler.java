package com.lx.lcsp.common.view.pickerview.lib;

import android.os.Handler;
import android.os.Message;

/**
 * Drives a WheelView's scroll animation by posting messages to itself. Each message advances the
 * view by one scroller step.
 */
class ScrollHandler extends Handler {
    final WheelView wheelView;

    ScrollHandler(WheelView view) {
        wheelView = view;
    }

    @Override
    public void handleMessage(Message msg) {
        wheelView.scroller.computeScrollOffset();
        int newY = wheelView.scroller.getCurrY();
        // Previous minus current Y, so the sign is reversed from the scroller's direction.
        // lastScrollY must be stored each tick, or the next delta would re-apply this movement.
        int dy = wheelView.lastScrollY - newY;
        wheelView.lastScrollY = newY;

        if (dy != 0) {
            wheelView.doScroll(dy);
        }

        // Stop the scroller once it is within a pixel of its target
        int distance = Math.abs(newY - wheelView.scroller.getFinalY());
        if (distance < 1) {
            wheelView.scroller.forceFinished(true);
        }

        // Re-posts the same what code, about once a frame, until the scroller finishes. Then what 0
        // ends a scroll, and any other value ends a justify pass.
        if (!wheelView.scroller.isFinished()) {
            wheelView.handler.sendEmptyMessageDelayed(msg.what, 16);
        } else if (msg.what == 0) {
            wheelView.onScrollFinished();
        } else {
            wheelView.onJustifyFinished();
        }
    }

}
