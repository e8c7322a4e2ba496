/*
 * Shows one online book's details and its recommended books, both requested from BookApi in
 * onCreate with separate callbacks. bindDetail and bindRecommend read the bookDetail and
 * recommendList fields, so those fields are filled before either method is called. The shelf and
 * read buttons do nothing until bookDetail is set. The shelf button's state is read from
 * BookFileDao each time it is drawn, and a recommended book opens a new instance of this same
 * screen.
 */
package com.dalneno.reader.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dalneno.netinterface.Home.reader.BookApi;
import com.dalneno.netinterface.Home.reader.models.BookDetail;
import com.dalneno.netinterface.Home.reader.models.BookRecommend;
import com.dalneno.netinterface.Home.reader.models.BookRecommendList;
import com.dalneno.reader.app.Adapter.BookRecommendAdapter;
import com.dalneno.reader.app.R;
import com.dalneno.reader.app.db.BookFileDao;
import com.dalneno.reader.app.module.BookFile;
import com.thl.reader.ReadActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * An online book's detail (book API 3009) and the books recommended with it (3010), in a
 * three-column grid: add the book to the shelf, start reading it, open its chapter list, or open
 * a recommended book.
 */
public class BookDetailActivity extends AppCompatActivity {

    private static final String KEY_BOOK_ID = "BookId";
    /**
     * The number of lines the description shows while collapsed.
     */
    private static final int DESCRIPTION_LINES = 3;

    int bookId;
    BookDetail bookDetail;
    BookRecommendList recommendList;
    /** Whether the description shows whole. */
    boolean expanded;

    private final List<BookRecommend> recommends = new ArrayList<>();
    private BookRecommendAdapter recommendAdapter;
    private TextView descView;
    private TextView expandView;
    private Button shelfButton;

    public static void launch(Context ctx, int bookId) {
        Intent intent = new Intent(ctx, BookDetailActivity.class);
        intent.putExtra(KEY_BOOK_ID, bookId);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);
        // This is 0 when the extra is missing; it is still sent to both requests.
        bookId = getIntent().getIntExtra(KEY_BOOK_ID, 0);
        descView = findViewById(R.id.tv_desc);
        expandView = findViewById(R.id.tv_expand);
        shelfButton = findViewById(R.id.btn_add_shelf);
        shelfButton.setOnClickListener(new BookDetailAddShelfClickListener(this));
        findViewById(R.id.btn_start_read).setOnClickListener(new BookDetailStartReadClickListener(this));
        findViewById(R.id.tv_chapters).setOnClickListener(new BookDetailChapterClickListener(this));
        expandView.setOnClickListener(new BookDetailExpandClickListener(this));
        // The description starts collapsed to DESCRIPTION_LINES lines.
        showDescription(this, false);

        RecyclerView recommendView = findViewById(R.id.rv_recommend);
        recommendView.setLayoutManager(new BookDetailGridLayoutManager(this, this));
        recommendAdapter = new BookRecommendAdapter(recommends);
        recommendAdapter.setOnItemClickListener(new BookDetailItemClickListener(this));
        recommendView.setAdapter(recommendAdapter);

        // Both requests go out together, each with its own callback, so the detail and the
        // recommendations bind independently of each other.
        BookApi.getBookDetail(bookId, new BookDetailDataCallback(this));
        BookApi.getBookRecommendList(bookId, new BookRecommendDataCallback(this));
    }

    static void bindDetail(BookDetailActivity activity) {
        BookDetail detail = activity.bookDetail;
        // A null detail means the load failed: only a toast appears, and the views keep their
        // layout text.
        if (detail == null) {
            Toast.makeText(activity, R.string.book_detail_load_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.setTitle(detail.Name);
        setText(activity, R.id.tv_name, detail.Name);
        setText(activity, R.id.tv_author, activity.getString(R.string.book_detail_author, detail.getAuthorName()));
        setText(activity, R.id.tv_info, activity.getString(R.string.book_detail_info, detail.BookTypeName,
                detail.BookLength, detail.Score));
        setText(activity, R.id.tv_update, activity.getString(R.string.book_detail_update, detail.UpdateTime));
        setText(activity, R.id.tv_chapters, activity.getString(R.string.book_detail_chapters, detail.ChapterCount,
                detail.LatestChapterName));
        activity.descView.setText(detail.Desc);
        // Runs after binding, so the shelf button reflects the local database for this id.
        showShelfState(activity);
    }

    private static void setText(BookDetailActivity activity, int id, CharSequence text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void showDescription(BookDetailActivity activity, boolean expanded) {
        // Integer.MAX_VALUE lifts the line limit when the description is expanded.
        activity.descView.setMaxLines(expanded ? Integer.MAX_VALUE : DESCRIPTION_LINES);
        activity.expandView.setText(expanded ? R.string.book_detail_collapse : R.string.book_detail_expand);
    }

    private static boolean isOnShelf(BookDetailActivity activity) {
        // Creates a new DAO on each check; the book counts as on the shelf only when its stored
        // state equals BOOK_STATE_ADDBOOK.
        return new BookFileDao(activity).getAddBookStateById(activity.bookId) == BookFile.BOOK_STATE_ADDBOOK;
    }

    private static void showShelfState(BookDetailActivity activity) {
        boolean onShelf = isOnShelf(activity);
        // The button is disabled once the book is on the shelf, so it can't add the book twice.
        activity.shelfButton.setEnabled(!onShelf);
        activity.shelfButton.setText(onShelf ? R.string.book_detail_on_shelf : R.string.book_detail_add_shelf);
    }

    static void saveToBookshelf(BookDetailActivity activity) {
        // Nothing is saved before the detail arrives, and the shelf check prevents a second record
        // for the same book.
        if (activity.bookDetail == null || isOnShelf(activity)) {
            return;
        }
        new BookFileDao(activity).addBaseInfo(activity.bookDetail);
        // Redrawn from the database, so the button changes only if the insert took effect.
        showShelfState(activity);
    }

    static void startReading(BookDetailActivity activity) {
        if (activity.bookDetail != null) {
            // The detail supplies the book's name, so a tap before it arrives does nothing.
            ReadActivity.launchOnlineBook(activity.bookId, activity.bookDetail.Name, activity);
        }
    }

    static void bindRecommend(BookDetailActivity activity) {
        // Cleared before the null check, so a failed load empties the grid instead of leaving
        // older items in it.
        activity.recommends.clear();
        if (activity.recommendList != null && activity.recommendList.getList() != null) {
            activity.recommends.addAll(activity.recommendList.getList());
        }
        activity.recommendAdapter.notifyDataSetChanged();
    }

    static void openRecommend(BookDetailActivity activity, int position) {
        // position is an adapter index into recommends; each tap stacks a new detail screen on top
        // of this one.
        launch(activity, activity.recommends.get(position).BookId);
    }
}
