package com.ixletro;

/**
 * Completion callback passed in start(); it keeps a reference to its timer.
 */
final class CompleteAction implements b.a.d.a_2 {
    final PollingTimer owner;

    CompleteAction(PollingTimer owner) {
        this.owner = owner;
    }
}
