/*
 * Ends the double-back window: clears its owner's exitPending flag and hides the hint toast if one
 * was made.
 */
package com.lx.lcsp.common.util;

class ExitFlagResetTask implements Runnable {

    final DoubleBackExitHelper owner;

    ExitFlagResetTask(final DoubleBackExitHelper owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.exitPending = false;
        if (this.owner.toast != null) {
            this.owner.toast.cancel();
        }
    }

}
