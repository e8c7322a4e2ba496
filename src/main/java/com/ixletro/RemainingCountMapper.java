package com.ixletro;

import b.a.d.f;

final class RemainingCountMapper implements f {
    final PollingTimer owner;

    RemainingCountMapper(PollingTimer owner) {
        this.owner = owner;
    }

    @Override
    public final Object a(Object value) {
        Long tick = (Long) value;
        // Records the raw tick first; with totalCount 60, tick 0 maps to 60.
        this.owner.lastTick = tick;
        return this.owner.totalCount - tick;
    }

}
