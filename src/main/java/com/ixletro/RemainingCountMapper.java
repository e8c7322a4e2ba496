/*
 * Turns a tick index into its PollingTimer's remaining count (tick 2 of 60 gives 58) and stores
 * the tick in lastTick.
 */
package com.ixletro;

import io.reactivex.functions.Function;

final class RemainingCountMapper implements Function<Long, Long> {
    final PollingTimer owner;

    RemainingCountMapper(PollingTimer owner) {
        this.owner = owner;
    }

    @Override
    public final Long apply(Long tick) {
        this.owner.lastTick = tick;
        return this.owner.totalCount - tick;
    }

}
