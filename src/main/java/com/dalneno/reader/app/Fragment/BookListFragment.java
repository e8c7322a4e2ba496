/*
 * Shows the locally stored books in a three-column grid and manages a multi-select edit mode for
 * deleting them. books holds the rows read from BookFileDao and adapter renders them, while
 * selectedBooks holds the rows chosen during editing. The listener classes in this package read
 * and change these package-private fields directly. Entering edit mode wires the finish,
 * select-all and delete buttons found in the host activity, and the delete label shows the
 * selection count. The list is reloaded from the database on each resume.
 */
package com.dalneno.reader.app.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalneno.reader.app.Adapter.BookAdapter;
import com.dalneno.reader.app.R;
import com.dalneno.reader.app.db.BookFileDao;
import com.dalneno.reader.app.loader.ActivityProvider;
import com.dalneno.reader.app.loader.HostedPageLoader;
import com.dalneno.reader.app.module.BookFile;

import java.util.ArrayList;
import java.util.List;

public final class BookListFragment extends BookOpenFragment implements ActivityProvider {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(inflater, container, R.layout.activity_content_book);

        recyclerView = view.findViewById(R.id.rv_list);
        // If the layout has no rv_list, neither the layout manager nor the adapter and its
        // listeners are set up.
        if (null != recyclerView) {

            layoutManager = new GridLayoutManager(getActivity(), 3);
            recyclerView.setLayoutManager(layoutManager);
        }

        return view;
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Existing list and DAO instances are reused rather than replaced when this runs again on
        // the same fragment.
        if (books == null) {
            books = new ArrayList<BookFile>();
        }

        if (bookDao == null) {
            bookDao = new BookFileDao(getActivity());
        }

        if (recyclerView != null) {
            adapter = new BookAdapter(books);
            adapter.openLoadAnimation();
            recyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener(new BookItemClickListener(this));
            adapter.setOnItemChildClickListener(new BookItemChildClickListener(this));
            adapter.setOnItemLongClickListener(new BookItemLongClickListener(this));

            // The empty view is inflated against the RecyclerView's parent but not attached to it.
            // Tapping the empty view reloads from the database, while its btn_empty button
            // forwards to callback.onEmptyButtonClick instead.
            View view = getActivity().getLayoutInflater().inflate(R.layout.activity_content_book_empty, (ViewGroup) recyclerView.getParent(), false);
            adapter.setEmptyView(view);
            view.setOnClickListener(new ReloadShelfClickListener(this));

            view = view.findViewById(R.id.btn_empty);
            if (null != view) {
                view.setOnClickListener(new EmptyRetryClickListener(this));
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Runs after onActivityCreated in the fragment lifecycle, so books, bookDao and adapter
        // are already assigned here.
        refreshBooks();
    }

    // Refresh books display on page
    final void refreshBooks() {

        // The presenter is created once per fragment instance and handed to callback on every
        // refresh.
        if (presenter == null) {
            presenter = new HostedPageLoader(this);
        }

        callback.setPresenter(presenter);

        // The contents are replaced in place, so the books reference held by the listeners stays
        // the same.
        books.clear();
        List<BookFile> bookLists = bookDao.getAllFiles();
        books.addAll(bookLists);
        adapter.notifyDataSetChanged();
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * Exit edit mode
     */
    public void exitEditMode() {
        adapter.setEditMode(false);
        adapter.notifyDataSetChanged();
        visibilityListener.onEditModeChanged(false);
    }


    /**
     * Enter edit mode
     */
    public void enterEditMode() {
        adapter.setEditMode(true);
        adapter.notifyDataSetChanged();
        visibilityListener.onEditModeChanged(true);

        // Finish
        View button = getActivity().findViewById(R.id.tv_finish);
        button.setOnClickListener(new FinishEditClickListener(this));

        // All select
        allSelectView = getActivity().findViewById(R.id.tv_allselect);
        // A tag of true means the next tap selects all; SelectAllClickListener reads and flips it.
        allSelectView.setTag(true);
        allSelectView.setText(getResources().getString(R.string.select_all));
        allSelectView.setOnClickListener(new SelectAllClickListener(this));

        // Delete
        deleteView = getActivity().findViewById(R.id.tv_delete);
        deleteView.setOnClickListener(new DeleteBooksClickListener(this));

        // The selection starts empty on each entry into edit mode, and the delete label is reset
        // to a count of 0.
        if (selectedBooks == null) {
            selectedBooks = new ArrayList<>();
        }

        selectedBooks.clear();
        updateDeleteButton();
    }

    // Set all select or cancel all select
    void setAllSelected(boolean select) {
        int count = books.size();

        for (int i = 0; i < count; i++) {
            BookFile book = books.get(i);
            book.isEditSelect = select;
        }

        selectedBooks.clear();

        if (select) {
            selectedBooks.addAll(books);
        }

        updateDeleteButton();
        adapter.notifyDataSetChanged();
    }

    /**
     * The label is the delete string followed by the count in parentheses, e.g. 3 selected books
     * gives the text plus "(3)". deleteView is assigned only in enterEditMode, so this must not
     * run before edit mode is first entered.
     */
    void updateDeleteButton() {
        int count = selectedBooks.size();
        deleteView.setText(getResources().getString(R.string.book_edit_delete) + "(" + count + ")");
    }


    // ------- Members ----------//

    private GridLayoutManager layoutManager;
    private RecyclerView recyclerView;

    /**
     * These fields are package-private so that the listener classes in this package can read and
     * modify them.
     */
    List<BookFile> books;
    BookAdapter adapter;
    BookFileDao bookDao;

    private TextView allSelectView;
    private TextView deleteView;

    /**
     * Filled only while in edit mode; it is created on the first call to enterEditMode.
     */
    List<BookFile> selectedBooks;
    /**
     * Created on first use by DeleteBooksClickListener and reused for later deletions.
     */
    BookEditDialog editDialog = null;
}
