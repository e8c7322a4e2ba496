/*
 * Main-thread task that merges one page of loaded books into the owning category fragment's list
 * and then updates the adapter's load-more state. Incoming books whose BookId is already present
 * are dropped, so repeated pages never duplicate entries.
 */
package com.dalneno.reader.app.Fragment;

import com.dalneno.netinterface.Home.reader.models.BookBaseInfo;

import java.util.List;

final class AppendBooksTask implements Runnable {
    final RecommendCategoryFragment owner;
    final List books;
    final boolean isEnd;

    AppendBooksTask(RecommendCategoryFragment fragment, List list, boolean isEnd) {
        this.owner = fragment;
        this.books = list;
        this.isEnd = isEnd;
    }

    @Override
    public final void run() {
        if (this.books != null) {
            for (int i = 0; i < this.books.size(); i++) {
                BookBaseInfo bookBaseInfo = (BookBaseInfo) this.books.get(i);
                // Linear scan over the books already present; e.g. existing ids 1,2 with incoming
                // ids 2,3 appends only id 3.
                int found = 0;
                for (int j = 0; j < owner.books.size(); j++) {
                    if (owner.books.get(j).BookId == bookBaseInfo.BookId) {
                        found = 1;
                        break;
                    }
                }
                if (found == 0) {
                    owner.books.add(bookBaseInfo);
                }
            }
            // isEnd picks between allowing another load-more request and showing the end-of-list
            // footer.
            if (!this.isEnd) {
                owner.adapter.loadMoreComplete();
            } else {
                owner.adapter.loadMoreEnd();
            }
        } else {
            // A null list is treated as the end of the data.
            owner.adapter.loadMoreEnd();
        }
        owner.adapter.notifyDataSetChanged();
    }
}
