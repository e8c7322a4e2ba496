package com.ixletro;

final class NoopConsumer implements b.a.d.e {
    final PollingTimer owner;

    NoopConsumer(PollingTimer owner) {
        this.owner = owner;
    }

    /**
     * Error callback passed in start(); errors end up ignored here.
     */
    @Override
    public final void a(Object value) {
    }
}
