package com.dalneno.reader.app.loader;

/**
 * A tab's presenter, which loads its data page by page and hands itself to the host activity
 * (BaseFragment.ActivityCallback.setPresenter); reset starts it over from the first page.
 */
public abstract class PageLoader {

    /**
     * Pages count from 1, and this is always the next page to ask for.
     */
    protected int pageIndex = 1;

    public void reset() {
        pageIndex = 1;
    }
}
