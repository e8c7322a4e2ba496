/*
 * Shows a comic that was passed in whole as a JSON string, and lists its chapters once
 * CartoonApi.getChapters answers. refreshUi draws the header from the parsed Cartoon. The chapter
 * list fills the chapters field that ComicsDetailChapterAdapter reads, and the expand toggle shows
 * or hides the chapter view. openChapter starts ComicsReadActivity with the comic's id and the
 * chapter's index.
 */
package com.dalneno.reader.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dalneno.netinterface.Home.cartoon.CartoonApi;
import com.dalneno.netinterface.Home.cartoon.models.Cartoon;
import com.dalneno.netinterface.Home.cartoon.models.CartoonChapter;
import com.dalneno.reader.app.Adapter.ComicsDetailChapterAdapter;
import com.dalneno.reader.app.R;
import com.dalneno.reader.app.ui.ImageLoader;
import com.dalneno.reader.app.view.comics.ComicsChapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * A comic's detail and its chapters (CartoonApi.getChapters): expanding shows every chapter in
 * the chapter view, and a chapter's tap opens it in the comics reader.
 */
public class ComicsDetailActivity extends AppCompatActivity {

    private static final String KEY_CARTOON = "Cartoon";

    Cartoon cartoon;
    /** Whether the chapter view shows. */
    boolean expanded;

    private final List<CartoonChapter> chapters = new ArrayList<>();
    private ComicsDetailChapterAdapter chapterAdapter;
    private ComicsChapterView chapterView;
    private TextView expandView;

    public static void launch(Context ctx, Cartoon cartoon) {
        Intent intent = new Intent(ctx, ComicsDetailActivity.class);
        // Sent as JSON text, so Cartoon needs no Parcelable form; fastjson rebuilds it on the
        // receiving side.
        intent.putExtra(KEY_CARTOON, JSON.toJSONString(cartoon));
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comics_detail);
        String extra = getIntent().getStringExtra(KEY_CARTOON);
        // A missing extra gives an empty Cartoon, so cartoon itself is never null, though its
        // fields may be.
        cartoon = extra == null ? new Cartoon() : JSON.parseObject(extra, Cartoon.class);
        expandView = findViewById(R.id.tv_expand);
        expandView.setOnClickListener(new ComicsDetailExpandClickListener(this));
        chapterView = findViewById(R.id.comics_chapter_view);
        chapterAdapter = new ComicsDetailChapterAdapter(chapters);
        chapterView.setChapterAdapter(chapterAdapter);
        chapterView.chapterListener = new ComicsDetailChapterSelectListener(this);

        // Called from onCreate on the main thread, runOnUiThread runs the runnable at once, before
        // the chapter request below is sent.
        runOnUiThread(new ComicsDetailUiRunnable(this));
        // ComicId is passed to the request as it stands, even for an empty Cartoon.
        CartoonApi.getChapters(cartoon.ComicId, new ComicsDetailDataCallback(this));
    }

    static void refreshUi(ComicsDetailActivity activity) {
        Cartoon cartoon = activity.cartoon;
        activity.setTitle(cartoon.Name);
        setText(activity, R.id.tv_name, cartoon.Name);
        setText(activity, R.id.tv_author, activity.getString(R.string.comics_detail_author, cartoon.Author));
        // A finished comic gets the end label and any other comic the newest label; both labels
        // take the newest chapter's name.
        setText(activity, R.id.tv_newest, activity.getString(cartoon.IsEnd ? R.string.comics_detail_end
                : R.string.comics_detail_newest, cartoon.NewestChapterName));
        setText(activity, R.id.tv_desc, cartoon.Description);
        ImageLoader.load(cartoon.Cover, activity.findViewById(R.id.iv_cover));
        // Reapplies the current expand state, so a refresh doesn't reset the toggle.
        updateExpand(activity, activity.expanded);
    }

    private static void setText(ComicsDetailActivity activity, int id, CharSequence text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void updateExpand(ComicsDetailActivity activity, boolean expanded) {
        activity.expandView.setText(expanded ? R.string.comics_detail_collapse : R.string.comics_detail_expand);
        // INVISIBLE rather than GONE keeps the chapter view's space in the layout while it is
        // hidden.
        activity.chapterView.setVisibility(expanded ? View.VISIBLE : View.INVISIBLE);
    }

    static void showChapters(ComicsDetailActivity activity, List<CartoonChapter> items) {
        // A null list means the request failed: the chapters already shown stay and a toast
        // appears. An empty list instead shows a count of 0.
        if (items == null) {
            Toast.makeText(activity, R.string.comics_load_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // The list is cleared and refilled in place, because the adapter holds this same list.
        activity.chapters.clear();
        activity.chapters.addAll(items);
        activity.chapterAdapter.notifyDataSetChanged();
        setText(activity, R.id.tv_chapter_count, activity.getString(R.string.comics_detail_chapters, items.size()));
    }

    final void openChapter(int index) {
        // index is a position in the chapter list; the reader looks the list up again in
        // CartoonChapterStore, or requests it, by the same id.
        ComicsReadActivity.launch(this, cartoon.ComicId, index);
    }
}
