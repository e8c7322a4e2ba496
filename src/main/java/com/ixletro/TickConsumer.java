package com.ixletro;

final class TickConsumer implements b.a.d.e {
    final PollingTimer owner;

    TickConsumer(PollingTimer owner) {
        this.owner = owner;
    }

    /**
     * Ticks arriving while no TickListener is set are dropped, not queued.
     */
    @Override
    public final void a(Object value) {
        Long remaining = (Long) value;
        if (this.owner.tickListener != null) {
            this.owner.tickListener.onTick(remaining);
        }
    }
}
