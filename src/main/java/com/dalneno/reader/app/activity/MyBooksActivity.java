package com.dalneno.reader.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalneno.pagingrecyclerview.view.PagingRecyclerView;
import com.dalneno.reader.app.Adapter.MyBookAdapter;
import com.dalneno.reader.app.R;
import com.thl.reader.ReadActivity;
import com.thl.reader.db.MyBook;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * The books the user has read or added (the MyBook rows), page by page; a row's read button opens
 * the book.
 */
public class MyBooksActivity extends AppCompatActivity {

    /**
     * Rows per page in loadPage.
     */
    static final int PAGE_SIZE = 20;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyBooksActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_paging_base);
        setTitle(R.string.mycenter_my_book);
        PagingRecyclerView<MyBook> pagingView = findViewById(R.id.paging_view);
        pagingView.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        MyBookAdapter adapter = new MyBookAdapter();
        adapter.setOnItemChildClickListener(new MyBooksItemChildClickListener(this));
        pagingView.setDataSource(new MyBooksPagingLoader(this));
        pagingView.setAdapter(adapter);
        // Shows the empty view when the first load finds no rows.
        pagingView.createEmptyView();
        pagingView.refreshIfEmpty();
    }

    /** Opens the book of the row: a local book by its file, an online one by its id. */
    static void openBook(MyBooksActivity activity, BaseQuickAdapter adapter, int position) {
        MyBook book = (MyBook) adapter.getItem(position);
        // A position with no item is ignored.
        if (book == null) {
            return;
        }
        // A row with no positive book id is opened from its file even when not marked local.
        if (book.isLocalBook() || book.getBookId() <= 0) {
            ReadActivity.launchLocalBook(book.getBookPath(), book.getBookName(), activity);
        } else {
            ReadActivity.launchOnlineBook(book.getBookId(), book.getBookName(), activity);
        }
    }

    /** The rows of page (from 1), in the order they were added. */
    static List<MyBook> loadPage(MyBooksActivity activity, int page) {
        // Every page reads all rows and then cuts out its slice.
        List<MyBook> all = DataSupport.findAll(MyBook.class);
        // Example: with 45 rows, page 3 gives rows 40 to 44 and page 4 gives an empty list.
        int from = Math.min((page - 1) * PAGE_SIZE, all.size());
        // A copy, so the page does not stay a view onto the full list.
        return new ArrayList<>(all.subList(from, Math.min(from + PAGE_SIZE, all.size())));
    }
}
