/*
 * Main-thread task that turns loaded tag groups into list rows. For each non-empty tag it appends
 * a header row and then up to pageLimit book rows, then marks the adapter's load-more as complete
 * or ended.
 */
package com.dalneno.reader.app.Fragment;

import com.dalneno.netinterface.Home.reader.models.BookBaseInfo;
import com.dalneno.netinterface.Home.reader.models.RecommendTagBooks;
import com.dalneno.reader.app.module.RecommendContentSection;

import java.util.List;

final class UpdateContentTask implements Runnable {
    final RecommendFragment owner;
    final List books;
    final int pageLimit;
    final boolean isEnd;

    UpdateContentTask(RecommendFragment recommendFragment, List list, int pageLimit, boolean isEnd) {
        this.owner = recommendFragment;
        this.books = list;
        this.pageLimit = pageLimit;
        this.isEnd = isEnd;
    }

    @Override
    public final void run() {
        if (this.books != null && this.books.size() > 0) {
            int limit = this.pageLimit;
            for (int i = 0; i < this.books.size(); i++) {
                RecommendTagBooks tagBooks = (RecommendTagBooks) this.books.get(i);
                int size = tagBooks.getBookList().size();
                if (size != 0) {
                    // The header's last flag is true when the tag has at least pageLimit books;
                    // with pageLimit 3, a tag of 3 or 5 books gets true and one of 2 gets false.
                    owner.sections.add(new RecommendContentSection(true, tagBooks.TagName, tagBooks.TagId, size >= this.pageLimit));
                    // Book rows are capped at the limit: 5 books with limit 3 add 3 rows, and 2
                    // books add 2.
                    int itemNum = size > limit ? limit : size;
                    for (int j = 0; j < itemNum; j++) {
                        BookBaseInfo bookBaseInfo = tagBooks.getBookList().get(j);
                        owner.sections.add(new RecommendContentSection(bookBaseInfo));
                    }
                }
            }
            if (!this.isEnd) {
                owner.contentAdapter.loadMoreComplete();
            } else {
                owner.contentAdapter.loadMoreEnd();
            }
        } else {
            // A null or empty result ends loading even if isEnd was false.
            owner.contentAdapter.loadMoreEnd();
        }
        owner.contentAdapter.notifyDataSetChanged();
    }
}
