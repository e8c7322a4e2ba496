/*
 * Builds the import list from a storage-wide scan. Each group becomes a header row followed by
 * rows for its files. Each file's add state is read from bookDao, and files whose path matches a
 * stored filter item are left out. The finished list goes back through ThreadUtil.postToMain as a
 * PostResultTask, which hands it to the fragment's LoadCallback.
 */
package com.dalneno.reader.app.Fragment.localbook;

import com.dalneno.reader.app.module.BookFile;
import com.dalneno.reader.app.module.BookFileSection;
import com.dalneno.reader.app.module.BookFilterItem;
import com.dalneno.reader.app.module.Group;
import com.dalneno.reader.app.scan.BookScanner;
import com.dalneno.appbase.util.ThreadUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class LoadFilesTask implements Runnable {
    final ImportBookFragment fragment;
    final ImportBookFragment.LoadCallback callback;
    private BookScanner scanner;

    LoadFilesTask(ImportBookFragment fragment, ImportBookFragment.LoadCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public final void run() {
        scanner = new BookScanner();
        List<BookFileSection> files = new ArrayList<>();
        List<Group<BookFile>> groups = scanner.scanStorage(fragment.getContext());
        // Filter items are read once per run and compared against every file path, so the cost
        // grows with the number of files times filters.
        List<BookFilterItem> filterItems = fragment.filterDao.getAllFilterItems();

        for (int i = 0; i < groups.size(); i++) {
            Group<BookFile> group = groups.get(i);
            BookFileSection section = new BookFileSection(true, group.tag);
            // A header is added even when all of its group's files end up filtered out.
            files.add(section);
            if (group.chilren == null) {
                continue;
            }
            int count = group.chilren.size();
            for (int j = 0; j < count; j++) {
                BookFile bookFile = group.chilren.get(j);
                int addState = fragment.bookDao.getAddBookStateByPath(bookFile.getPath());
                // The state is set before the filter check, so filtered files get it too.
                bookFile.setAddBookState(addState);
                boolean contains = false;
                Iterator iterator = filterItems.iterator();
                while (iterator.hasNext()) {
                    BookFilterItem item = (BookFilterItem) iterator.next();
                    if (item.getFilterName().equals(bookFile.getPath())) {
                        contains = true;
                        break;
                    }
                }

                if (contains) {
                    continue;
                }
                BookFileSection bookFileSection = new BookFileSection(bookFile);
                files.add(bookFileSection);
            }
        }

        ThreadUtil.postToMain(new PostResultTask(this, files));
    }
}
