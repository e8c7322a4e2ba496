package com.dalneno.reader.app.loader;

/**
 * A presenter hosted by a fragment, which it reaches through its ActivityProvider.
 */
public class HostedPageLoader extends PageLoader {

    /**
     * Callbacks check its activity and drop their result once that is null.
     */
    protected final ActivityProvider provider;

    public HostedPageLoader(ActivityProvider provider) {
        this.provider = provider;
    }
}
