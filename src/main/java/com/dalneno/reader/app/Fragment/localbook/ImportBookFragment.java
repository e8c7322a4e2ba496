/*
 * Lists every book file found across external storage so the user can pick some to add to the
 * library or hide from later scans. onActivityCreated shows a loading dialog and starts a
 * LoadFilesTask, whose result comes back through WeakLoadCallback into sections.
 * ItemChildClickListener toggles single rows into selectedFiles. selectAll, cancelSelection,
 * addSelectedBooks and hideSelectedBooks act on that shared selection and then refresh the
 * adapter. Hidden paths are stored through filterDao, which the load task checks to leave them
 * out.
 */
package com.dalneno.reader.app.Fragment.localbook;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalneno.appbase.util.ThreadUtil;
import com.dalneno.reader.app.Adapter.localbook.ImportBookAdapter;
import com.dalneno.reader.app.Fragment.BookOpenFragment;
import com.dalneno.reader.app.R;
import com.dalneno.reader.app.db.BookFileDao;
import com.dalneno.reader.app.db.FilterBookDao;
import com.dalneno.reader.app.module.BookFile;
import com.dalneno.reader.app.module.BookFileSection;
import com.dalneno.reader.app.module.BookFilterItem;
import com.dalneno.reader.app.ui.LoadingDialog;
import com.dalneno.reader.bookreader.BookHelper;
import com.thl.reader.db.BookList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ImportBookFragment extends BookOpenFragment {

    private RecyclerView recyclerView;
    /**
     * The adapter, sections, the DAOs and selectedFiles are package-visible because the listener
     * and task classes in this package read or change them directly.
     */
    ImportBookAdapter adapter;
    List<BookFileSection> sections;

    BookFileDao bookDao;
    FilterBookDao filterDao;

    /**
     * Holds the files the user has ticked. selectBook does not add a file the list already
     * contains.
     */
    List<BookFile> selectedFiles = null;

    LoadingDialog loadingHelper = new LoadingDialog();

    /**
     * Delivers the scanned rows; the raw List holds BookFileSection header rows and file rows.
     */
    interface LoadCallback {
        void onLoaded(List files);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                   Bundle savedInstanceState) {
        View view = inflateView(inflater, container, R.layout.fragment_import_book);
        recyclerView = view.findViewById(R.id.rv_list);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        return view;
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (sections == null) {
            sections = new ArrayList<>();
        }
        if (bookDao == null) {
            bookDao = new BookFileDao(getActivity());
        }
        if (filterDao == null) {
            filterDao = new FilterBookDao(getActivity());
        }
        if (selectedFiles == null) {
            selectedFiles = new ArrayList<>();
        }
        // Any earlier selection is dropped because sections is rebuilt from a fresh scan below.
        selectedFiles.clear();
        if (recyclerView != null) {
            adapter = new ImportBookAdapter(sections);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemChildClickListener(new ItemChildClickListener(this));
            adapter.setOnItemClickListener(new ImportItemClickListener(this));
        }

        sections.clear();
        loadingHelper.show(getActivity());
        String storageDir = Environment.getExternalStorageDirectory().getPath();
        // The callback reaches the fragment through this weak reference, so a result that arrives
        // after the fragment is collected is dropped.
        WeakReference<ImportBookFragment> ref = new WeakReference<>(this);
        LoadCallback callback = new WeakLoadCallback(this, ref);
        // storageDir is only checked here; the task itself scans through scanStorage with the
        // fragment's context.
        if (storageDir != null) {
            ThreadUtil.execute(new LoadFilesTask(this, callback));
        }
    }

    final void addLocalBook(BookFile book) {
        int addState = bookDao.getAddBookStateByPath(book.getPath());
        // openNow is true only when the DAO holds BOOK_STATE_ADDBOOK for this path.
        boolean openNow = (addState == BookFile.BOOK_STATE_ADDBOOK);
        BookList bookList = new BookList();
        bookList.setBookname(book.getName());
        bookList.setBookpath(book.getPath());
        BookHelper.addLocalBook(getActivity(), bookList, openNow);
    }

    public final void hideSelectedBooks() {

        Iterator<BookFile> iterator = selectedFiles.iterator();
        while (iterator.hasNext()) {

            boolean flag;
            BookFile bookFile = iterator.next();
            BookFilterItem filterItem = new BookFilterItem();
            // The path is stored as a filter item so later runs of LoadFilesTask skip this file.
            filterItem.setFilterName(bookFile.getPath());
            filterDao.addFilterItem(filterItem);
            int length = sections.size();

            // Finds the first row whose file is present, not yet added and still selected. Each
            // pass removes at most one such row, so n selected files remove at most n rows, and
            // the removed row is not necessarily the current file's.
            int i = 0;
            do {
                if (i < length) {
                    BookFile bf = sections.get(i).t;
                    if (bf == null || bf.isAddBook() || !selectedFiles.contains(bf)) {
                        i += 1;
                        continue;
                    }
                    flag = true;
                } else {
                    flag = false;
                }
                break;
            } while (true);

            if (flag) {
                sections.remove(i);
            }
        }

        selectedFiles.clear();
        adapter.notifyDataSetChanged();
    }

    public final void addSelectedBooks() {

        Iterator<BookFile> iterator = selectedFiles.iterator();
        while (iterator.hasNext()) {
            BookFile bookFile = iterator.next();
            bookFile.setAddBookState(BookFile.BOOK_STATE_ADDBOOK);
            // addFile runs before addLocalBook, which looks the state up by path in the same DAO.
            bookDao.addFile(bookFile);
            addLocalBook(bookFile);
        }

        selectedFiles.clear();
        adapter.notifyDataSetChanged();
    }

    public final void selectAll() {

        Iterator<BookFileSection> iterator = sections.iterator();
        while (iterator.hasNext()) {
            BookFileSection bookFileSection = iterator.next();
            BookFile bookFile = bookFileSection.t;
            if (bookFile == null) {
                continue;
            }
            // Files that are already added stay out of the selection.
            if (bookFile.isAddBook()) {
                continue;
            }
            selectBook(bookFile);
        }

        adapter.notifyDataSetChanged();
    }

    public final void cancelSelection() {

        Iterator<BookFile> iterator = selectedFiles.iterator();
        while (iterator.hasNext()) {
            // Each selected file is reset to BOOK_STATE_UNSELECTED before the list is emptied.
            iterator.next().setAddBookState(BookFile.BOOK_STATE_UNSELECTED);
        }

        selectedFiles.clear();
        adapter.notifyDataSetChanged();
    }

    final void selectBook(BookFile file) {
        if (file != null) {
            // The state is set even when the file is already listed, so a repeated call only
            // reapplies it.
            file.setAddBookState(BookFile.BOOK_STATE_SELECTED);
            if (!selectedFiles.contains(file)) {
                selectedFiles.add(file);
            }
        }
    }
}
