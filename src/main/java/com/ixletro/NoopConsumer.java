/*
 * Error handler for PollingTimer's subscription that drops every error, so a failed stream ends
 * without any callback.
 */
package com.ixletro;

import io.reactivex.functions.Consumer;

final class NoopConsumer implements Consumer<Throwable> {
    final PollingTimer owner;

    NoopConsumer(PollingTimer owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Throwable value) {
    }
}
