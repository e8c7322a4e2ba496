/*
 * Shows a book one page at a time in a text view, either from a local path or, for an online book,
 * from the file that a ChapterDownloader writes. openBook records the book in the BookList table,
 * looks up its MyBook row, and once the view is laid out, lets PageController cut pages with this
 * activity as its CharMeasurer and jumps to the saved position. The paging buttons, the chapter
 * list and the share button all act on the controller's current page. onPause writes that page's
 * start back to MyBook.
 */
package com.thl.reader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalneno.reader.bookreader.BookHelper;
import com.dalneno.reader.bookreader.R;
import com.dalneno.reader.chapter.ChapterDownloader;
import com.dalneno.reader.loader.BookLoaderFactory;
import com.dalneno.reader.page.paginate.CharMeasurer;
import com.dalneno.reader.page.paginate.PageController;
import com.dalneno.reader.toc.model.Page;
import com.dalneno.reader.toc.model.PageLine;
import com.thl.reader.db.BookCatalogue;
import com.thl.reader.db.BookList;
import com.thl.reader.db.MyBook;
import com.thl.reader.selectshare.PageTextSelection;
import com.thl.reader.selectshare.ReportErrorActivity;
import com.thl.reader.selectshare.ShareInfo;
import com.thl.reader.selectshare.ShareTextActivity;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 阅读界面: shows a book page by page through PageController, lists its chapters and keeps the
 * page reading stopped at in the book's MyBook row.
 */
public class ReadActivity extends AppCompatActivity implements CharMeasurer {

    private static final String KEY_PATH = "BookPath";
    private static final String KEY_BOOK_ID = "BookId";
    private static final String KEY_NAME = "BookName";

    private TextView contentView;
    private ListView catalogueView;
    private PageController controller;
    private MyBook myBook;
    private ChapterDownloader downloader;
    private PageTextSelection selection;
    private final List<BookCatalogue> catalogues = new ArrayList<>();

    /**
     * A local book is opened from its path; no book id is put in the intent.
     */
    public static void launchLocalBook(String path, String name, Activity activity) {
        Intent intent = new Intent(activity, ReadActivity.class);
        intent.putExtra(KEY_PATH, path);
        intent.putExtra(KEY_NAME, name);
        activity.startActivity(intent);
    }

    /**
     * An online book has no path, so onCreate downloads it by id first.
     */
    public static void launchOnlineBook(int id, String name, Activity activity) {
        Intent intent = new Intent(activity, ReadActivity.class);
        intent.putExtra(KEY_BOOK_ID, id);
        intent.putExtra(KEY_NAME, name);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);
        contentView = findViewById(R.id.tv_read_content);
        catalogueView = findViewById(R.id.lv_read_catalogue);
        findViewById(R.id.btn_read_prev).setOnClickListener(v -> turnPage(false));
        findViewById(R.id.btn_read_next).setOnClickListener(v -> turnPage(true));
        findViewById(R.id.btn_read_catalogue).setOnClickListener(v -> toggleCatalogue());
        catalogueView.setOnItemClickListener(this::onCatalogueClick);
        selection = new PageTextSelection(contentView, findViewById(R.id.btn_read_share));
        findViewById(R.id.btn_read_share).setOnClickListener(v -> shareSelection());
        findViewById(R.id.btn_read_report).setOnClickListener(v -> ReportErrorActivity.start(this));
        controller = new PageController(this);
        String name = getIntent().getStringExtra(KEY_NAME);
        setTitle(name);
        String path = getIntent().getStringExtra(KEY_PATH);
        int bookId = getIntent().getIntExtra(KEY_BOOK_ID, 0);
        // A path wins over an id; with neither, or an id of 0, no book is opened.
        if (path != null) {
            openBook(path, name);
        } else if (bookId != 0) {
            download(bookId, name);
        }
    }

    // An online book is read from the file its chapters are downloaded into.
    private void download(int bookId, final String name) {
        final ProgressBar progressBar = findViewById(R.id.pb_read_download);
        progressBar.setVisibility(View.VISIBLE);
        downloader = new ChapterDownloader(new ChapterDownloader.ChapterLoadListener() {
            @Override
            public void onComplete(final String filepath) {
                // The listener's results touch views, so they are applied through runOnUiThread.
                runOnUiThread(() -> {
                    progressBar.setVisibility(View.GONE);
                    if (filepath == null) {
                        Toast.makeText(ReadActivity.this, R.string.read_download_failed, Toast.LENGTH_SHORT).show();
                    } else if (!isFinishing()) {
                        openBook(filepath, name);
                    }
                });
            }

            @Override
            public void onProgress(final float progress) {
                // Progress is taken as a fraction of the bar's max; for example, 0.25 with a max
                // of 100 shows 25.
                runOnUiThread(() -> progressBar.setProgress((int) (progress * progressBar.getMax())));
            }
        });
        downloader.load(bookId);
    }

    private void openBook(String path, String name) {
        List<BookList> rows = DataSupport.where("bookpath = ?", path).find(BookList.class);
        // A path seen for the first time gets a new BookList row, saved before it is used; a known
        // path reuses its first row.
        BookList book = rows.isEmpty() ? new BookList() : rows.get(0);
        if (rows.isEmpty()) {
            book.setBookname(name);
            book.setBookpath(path);
            book.save();
        }
        BookHelper.addLocalBook(this, book, false);
        List<MyBook> myBooks = DataSupport.where("bookName = ? and bookPath = ?",
                book.getBookname(), path).find(MyBook.class);
        // Without a MyBook row, reading starts at 0 and onPause saves nothing.
        myBook = myBooks.isEmpty() ? null : myBooks.get(0);
        controller.openBook(book);
        // PageController has told the user when no loader reads this format; the screen closes.
        if (BookLoaderFactory.getInstance().getLoader(book.getBookExt()) == null) {
            finish();
            return;
        }
        final long position = myBook != null ? myBook.getReadPosition() : 0;
        // Pages are cut to the text view's size, known once it is laid out.
        contentView.post(() -> {
            controller.setMeasurer(this);
            showPage(controller.jumpTo(position));
        });
    }

    private void showPage(Page page) {
        selection.clear();
        StringBuilder text = new StringBuilder();
        for (PageLine line : page.getItems()) {
            // The lines are joined by newlines, with none at the end; for example, lines "a" and
            // "b" give "a\nb".
            text.append(text.length() > 0 ? "\n" : "").append(line.getText());
        }
        contentView.setText(text);
    }

    /**
     * Nothing happens before the first page is shown.
     */
    private void turnPage(boolean forward) {
        Page page = controller.currentPage();
        if (page == null) {
            return;
        }
        // Before the first page and past the last one there is nothing to show.
        if (forward && page.getEnd() + 1 < controller.getTotal()) {
            showPage(controller.nextPage());
        } else if (!forward && page.getStart() > 0) {
            showPage(controller.previousPage());
        }
    }

    private void shareSelection() {
        ShareInfo info = new ShareInfo();
        info.text = selection.getText();
        info.bookName = getIntent().getStringExtra(KEY_NAME);
        // Without a MyBook row the author is shared as an empty string.
        info.author = myBook != null ? myBook.getAuthor() : "";
        ShareTextActivity.start(this, info);
    }

    private void toggleCatalogue() {
        // Until a page is shown, the chapter list stays closed.
        if (controller.currentPage() == null) {
            return;
        }
        if (catalogueView.getVisibility() == View.VISIBLE) {
            catalogueView.setVisibility(View.GONE);
            return;
        }
        // The chapters are found in the background after opening; until then the list is empty.
        catalogues.clear();
        // The list is copied again on each opening, so the positions clicked match this snapshot's
        // order.
        catalogues.addAll(controller.getCatalogues());
        List<String> titles = new ArrayList<>();
        for (BookCatalogue catalogue : catalogues) {
            titles.add(catalogue.getBookCatalogue());
        }
        catalogueView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        catalogueView.setVisibility(View.VISIBLE);
    }

    private void onCatalogueClick(AdapterView<?> parent, View view, int position, long id) {
        catalogueView.setVisibility(View.GONE);
        // Jumping to a chapter also closes the list, and the page is drawn from the chapter's
        // start position.
        showPage(controller.jumpTo(catalogues.get(position).getBookCatalogueStartPos()));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The start of the current page is stored, which is the position openBook jumps back to.
        if (myBook != null && controller.currentPage() != null) {
            myBook.setReadPosition(controller.currentPage().getStart());
            myBook.save();
        }
    }

    @Override
    protected void onDestroy() {
        // Only an online book has a downloader.
        if (downloader != null) {
            downloader.release();
        }
        controller.release();
        super.onDestroy();
    }

    @Override
    public float getWidth() {
        // The width and height given to the pager exclude the view's padding.
        return contentView.getWidth() - contentView.getPaddingLeft() - contentView.getPaddingRight();
    }

    @Override
    public float measureChar(char ch) {
        return contentView.getPaint().measureText(String.valueOf(ch));
    }

    @Override
    public float getHeight() {
        return contentView.getHeight() - contentView.getPaddingTop() - contentView.getPaddingBottom();
    }

    @Override
    public int getLinesPerPage() {
        // At least one line per page, even when the view is shorter than a line; for example, a
        // height of 500 with a line height of 60 gives 8 lines.
        return Math.max(1, (int) (getHeight() / contentView.getLineHeight()));
    }
}
