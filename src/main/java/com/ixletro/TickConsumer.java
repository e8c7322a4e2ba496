/*
 * Passes each remaining count to the owning PollingTimer's TickListener on the observing thread,
 * doing nothing when no listener is set.
 */
package com.ixletro;

import io.reactivex.functions.Consumer;

final class TickConsumer implements Consumer<Long> {
    final PollingTimer owner;

    TickConsumer(PollingTimer owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Long remaining) {
        if (this.owner.tickListener != null) {
            this.owner.tickListener.onTick(remaining);
        }
    }
}
