/*
 * Parses the catalogue of the controller's open book on its own thread, so openBook returns
 * without waiting for it.
 */
package com.dalneno.reader.page.paginate;

final class InitThread extends Thread {

    final PageController owner;

    InitThread(PageController controller) {
        owner = controller;
    }

    @Override
    public final void run() {
        owner.source.parseCatalogues();
    }
}
