/*
 * Builds paging sources for the comics list. Each source asks CartoonApi.getCartoons for its
 * category and the requested page, six items per page, and hands the reply back to the base
 * PagingDataSource through onPageLoaded. Category 0 is what the default source uses.
 */
package com.dalneno.reader.app.cartoonpaging;

import com.dalneno.netinterface.Home.cartoon.CartoonApi;
import com.dalneno.netinterface.Home.cartoon.models.Cartoon;
import com.dalneno.netinterface.ResponseParser;
import com.dalneno.pagingrecyclerview.data.PagingDataSource;

import java.util.List;

import okhttp3.Response;

/**
 * Paging sources over the comics list (CartoonApi.getCartoons).
 */
public final class CartoonPagingFactory {

    static final int PAGE_SIZE = 6;

    /** Every comic, page by page. */
    public static PagingDataSource<Cartoon> createDefaultPaging() {
        return createCategoryPaging(0);
    }

    /** The comics of one category, page by page. */
    public static PagingDataSource<Cartoon> createCategoryPaging(int catId) {
        return new CartoonPaging(catId);
    }

    private static final class CartoonPaging extends PagingDataSource<Cartoon> {
        private final int catId;

        CartoonPaging(int catId) {
            // Every source from this factory uses the same fixed page size of six.
            super(PAGE_SIZE);
            this.catId = catId;
        }

        @Override
        protected void loadPage(final int page, int pageSize, final boolean refresh) {
            // page and refresh are final so that the callback, which runs after this method
            // returns, reports the page and flag of this very request.
            CartoonApi.getCartoons(catId, page, pageSize, new ResponseParser.ResponseCallback<List<Cartoon>>() {
                @Override
                public void onResponse(Response response, List<Cartoon> result, Exception exception) {
                    // The exception is not looked at; whatever result the callback received goes
                    // straight to onPageLoaded.
                    onPageLoaded(page, refresh, result);
                }
            });
        }
    }
}
