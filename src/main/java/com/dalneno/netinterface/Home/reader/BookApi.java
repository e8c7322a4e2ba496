/*
 * Sends book-data requests to fixed reader-service endpoints, one endpoint per public method. Each
 * method fills a fresh HashMap with named parameters and hands the URL, the map and a wrapper
 * callback to the inherited sendRequest. The wrapper later turns the raw response string into a
 * model object through parseJson and passes it to the caller's callback. The class keeps no state,
 * so the methods can be called in any order.
 */
package com.dalneno.netinterface.Home.reader;

import com.alibaba.fastjson.JSON;
import com.dalneno.netinterface.Home.BaseApi;
import com.dalneno.netinterface.Home.reader.models.BookCategoryList;
import com.dalneno.netinterface.Home.reader.models.BookChapterList;
import com.dalneno.netinterface.Home.reader.models.BookDetail;
import com.dalneno.netinterface.Home.reader.models.BookList;
import com.dalneno.netinterface.Home.reader.models.BookRecommendList;
import com.dalneno.netinterface.Home.reader.models.RecommendTagBooksList;
import com.dalneno.netinterface.ResponseParser.ResponseCallback;

import java.util.HashMap;

public final class BookApi extends BaseApi {
    /**
     * Shared by the package's callback wrappers: a null string gives null, and anything else gives
     * whatever fastjson's parseObject builds for the given class.
     */
    static <T> T parseJson(String content, Class<T> classObject) {
        if (content != null && String.class.isInstance(content)) {
            return JSON.parseObject(content, classObject);
        } else {
            return null;
        }
    }

    /**
     * The book id goes into the request and also into the wrapper, which writes it onto the parsed
     * BookDetail.
     */
    public static void getBookDetail(int bookId, ResponseCallback<BookDetail> callback) {

        final String interfaceUrl = "http://reader.example/action.ashx/soonaction/3009";

        final HashMap<String, Object> parameterMap = new HashMap<String, Object>();
        parameterMap.put("BookId", bookId);

        sendRequest(interfaceUrl, parameterMap, new BookDetailCallback(callback, bookId));
    }

    /**
     * Sends the same single BookId parameter as the detail request, but to a different endpoint,
     * and parses the reply as a BookRecommendList.
     */
    public static void getBookRecommendList(int bookId, ResponseCallback<BookRecommendList> callback) {

        final String interfaceUrl = "http://reader.example/action.ashx/soonaction/3010";

        final HashMap<String, Object> parameterMap = new HashMap<String, Object>();
        parameterMap.put("BookId", bookId);

        sendRequest(interfaceUrl, parameterMap, new BookRecommendListCallback(callback));
    }

    /**
     * Page-based chapter listing that sends BookId, PageIndex and PageSize.
     */
    public static void getBookChapters(int bookId, int pageIndex, int pageSize,
                                       ResponseCallback<BookChapterList> callback) {

        final String interfaceUrl = "http://reader.example/action.ashx/soonaction/3011";

        final HashMap<String, Object> parameterMap = new HashMap<String, Object>();
        parameterMap.put("BookId", bookId);
        parameterMap.put("PageIndex", pageIndex);
        parameterMap.put("PageSize", pageSize);

        sendRequest(interfaceUrl, parameterMap, new BookChapterListCallback(callback));
    }

    /**
     * Passes bookType 0 so that fetchBookList leaves BookType out; for example tag 5, page 1, size
     * 20 sends only TagId=5, PageIndex=1 and PageSize=20.
     */
    public static void getBooksByTag(int tagId, int pageIndex, int pageSize,
                                     ResponseCallback<BookList> callback) {
        fetchBookList(tagId, 0, pageIndex, pageSize, callback);
    }

    /**
     * Tag id 0 keeps TagId out, so the request filters by book type alone.
     */
    public static void getBooksByType(int bookType, int pageIndex, int pageSize,
                                      ResponseCallback<BookList> callback) {
        fetchBookList(0, bookType, pageIndex, pageSize, callback);
    }

    /**
     * Both list queries share this endpoint, and which filter is sent depends on which id is
     * positive.
     */
    private static void fetchBookList(int tagId, int bookType, int pageIndex,
                                      int pageSize, ResponseCallback<BookList> callback) {

        final String interfaceUrl = "http://reader.example/action.ashx/soonaction/3012";

        final HashMap<String, Object> parameterMap = new HashMap<String, Object>();

        // Zero or negative ids add no key. If both ids are positive, both keys are sent; if
        // neither is, only the paging values go out.
        if (tagId > 0) {
            parameterMap.put("TagId", tagId);
        }
        if (bookType > 0) {
            parameterMap.put("BookType", bookType);
        }

        parameterMap.put("PageIndex", pageIndex);
        parameterMap.put("PageSize", pageSize);

        sendRequest(interfaceUrl, parameterMap, new BookListCallback(callback));
    }

    /**
     * Selects chapters by position rather than by page, using StartOrder and Count, and parses
     * them into the same BookChapterList model as getBookChapters.
     */
    public static void getBookChapterRange(int bookId, int startOrder, int count,
                                           ResponseCallback<BookChapterList> callback) {

        final String interfaceUrl = "http://reader.example/action.ashx/soonaction/3013";

        final HashMap<String, Object> parameterMap = new HashMap<String, Object>();
        parameterMap.put("BookId", bookId);
        parameterMap.put("StartOrder", startOrder);
        parameterMap.put("Count", count);

        sendRequest(interfaceUrl, parameterMap, new BookChapterRangeCallback(callback));
    }

    /**
     * Sends only paging parameters, with no book or tag filter.
     */
    public static void getBookCategories(int pageIndex, int pageSize, ResponseCallback<BookCategoryList> callback) {

        final String interfaceUrl = "http://reader.example/action.ashx/soonaction/3014";

        final HashMap<String, Object> parameterMap = new HashMap<String, Object>();
        parameterMap.put("PageIndex", pageIndex);
        parameterMap.put("PageSize", pageSize);

        sendRequest(interfaceUrl, parameterMap, new BookCategoryListCallback(callback));
    }

    /**
     * Count is sent alongside the paging values.
     */
    public static void getRecommendTagBooks(int count, int pageIndex, int pageSize,
                                            ResponseCallback<RecommendTagBooksList> callback) {

        final String interfaceUrl = "http://reader.example/action.ashx/soonaction/3015";

        final HashMap<String, Object> parameterMap = new HashMap<String, Object>();
        parameterMap.put("Count", count);
        parameterMap.put("PageIndex", pageIndex);
        parameterMap.put("PageSize", pageSize);

        sendRequest(interfaceUrl, parameterMap, new RecommendTagBooksCallback(callback));
    }

    /**
     * The search key is put in the map as given, and the results share the BookList model with the
     * tag and type listings.
     */
    public static void searchBooks(String searchKey, int pageIndex, int pageSize,
                                   ResponseCallback<BookList> callback) {

        final String interfaceUrl = "http://reader.example/action.ashx/soonaction/3016";

        final HashMap<String, Object> parameterMap = new HashMap<String, Object>();
        parameterMap.put("SearchKey", searchKey);
        parameterMap.put("PageIndex", pageIndex);
        parameterMap.put("PageSize", pageSize);

        sendRequest(interfaceUrl, parameterMap, new SearchBooksCallback(callback));
    }
}
