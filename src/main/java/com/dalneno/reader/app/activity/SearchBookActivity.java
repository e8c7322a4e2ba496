/*
 * Searches books by the typed key and shows the results in a three-column grid. Both the search
 * button and the keyboard's search action lead to search, which empties the current results,
 * re-enables paging, starts the presenter from its first page and hides the keyboard. Results land
 * in the shared books list through SearchBookLoader, which hands them to the main thread, and
 * further pages load as the list nears its end.
 */
package com.dalneno.reader.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dalneno.netinterface.Home.reader.models.BookBaseInfo;
import com.dalneno.reader.app.Adapter.RecommendCategoryAdapter;
import com.dalneno.reader.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the books by a key (book API 3016) from the search button or the keyboard's search
 * action; the results come page by page.
 */
public class SearchBookActivity extends AppCompatActivity {

    final List<BookBaseInfo> books = new ArrayList<>();
    RecommendCategoryAdapter adapter;
    /**
     * Built with the activity so its callbacks can reach the books list and adapter.
     */
    final SearchBookLoader presenter = new SearchBookLoader(this);

    private EditText keyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_book);
        keyView = findViewById(R.id.et_search);
        // The keyboard's search action and the search button take the same path.
        keyView.setOnEditorActionListener(new SearchBookEditorActionListener(this));
        findViewById(R.id.tv_search).setOnClickListener(new SearchBookSearchClickListener(this));
        findViewById(R.id.tv_back).setOnClickListener(new SearchBookBackClickListener(this));

        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new RecommendCategoryAdapter(books);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SearchBookItemClickListener(this));
        // Scrolling near the end asks the presenter for the next page of the current key.
        adapter.setOnLoadMoreListener(new SearchBookLoadMoreListener(this), recyclerView);
    }

    /** Searches for the key typed: the results of an earlier search go. */
    static void search(SearchBookActivity activity) {
        // The list is emptied and redrawn first, so results of the earlier key never mix with the
        // new ones.
        activity.books.clear();
        activity.adapter.notifyDataSetChanged();
        // An earlier search may have ended the paging.
        activity.adapter.setEnableLoadMore(true);
        // The presenter stores the key and resets to page 1 before requesting.
        activity.presenter.search(activity.keyView.getText().toString());
        activity.hideKeyboard();
    }

    void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the search field's window token to dismiss the keyboard shown for that field.
        manager.hideSoftInputFromWindow(keyView.getWindowToken(), 0);
    }
}
