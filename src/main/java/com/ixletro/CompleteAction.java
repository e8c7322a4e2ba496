package com.ixletro;

import io.reactivex.functions.Action;

/**
 * Completion callback passed in start(); it keeps a reference to its timer.
 */
final class CompleteAction implements Action {
    final PollingTimer owner;

    CompleteAction(PollingTimer owner) {
        this.owner = owner;
    }

    /**
     * Runs once, after the last tick; nothing happens when no CompletionListener is set.
     */
    @Override
    public final void run() {
        if (this.owner.completionListener != null) {
            this.owner.completionListener.onComplete();
        }
    }
}
