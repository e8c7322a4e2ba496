/*
 * Shows a chapter list in a dialog whose window is sized to a fraction of the screen. The chapter
 * blocks and the index to highlight come from the fragment arguments. Each block's tips string
 * becomes one row, and row taps go to ChapterItemClickListener, which reads the tips list by
 * position. Arguments must be set before onCreate, which reads them without a null check.
 */
package com.dalneno.reader.app.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import com.dalneno.reader.app.Adapter.ChapterAdapter;
import com.dalneno.reader.app.R;
import com.dalneno.reader.app.module.ChapterBlockList;

import java.util.ArrayList;
import java.util.List;

public final class ChapterDialogFragment extends DialogFragment {

    private final String tag = getClass().getSimpleName();

    // Adapter.
    private ChapterAdapter adapter;

    // Members.
    private ChapterBlockList[] blocks;
    /**
     * Package-private so the item click listener can read row text by position; it is rebuilt in
     * each onCreateView.
     */
    List<String> tips;
    private ListView listView;
    private int selectedIndex = 0;

    public ChapterDialogFragment() {

    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The ChapterBlockList array under ChapterBlockKey is required; ChapterBlockIndexKey is
        // optional and defaults to 0.
        blocks = (ChapterBlockList[])this.getArguments().getParcelableArray("ChapterBlockKey");
        selectedIndex = this.getArguments().getInt("ChapterBlockIndexKey", 0);
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the title area; this must happen before the dialog's content view is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_chapter_dialog, container);

        listView = view.findViewById(R.id.list_view);

        // ------- Settings. -----//

        // |-- prepare tips
        tips = new ArrayList<>();
        // Rows keep the order of the blocks array, so row i shows blocks[i].tips.
        for (int i = 0; i < blocks.length; i++) {
            ChapterBlockList block = blocks[i];

            tips.add(block.tips);
        }

        // |-- create adapter
        adapter = new ChapterAdapter(getContext(), tips);

        adapter.setSelectedIndex(selectedIndex);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ChapterItemClickListener(this));

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no dialog, for example when the fragment is not shown as a dialog, window sizing is
        // skipped.
        if (getDialog() == null) {
            return;
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        // Replaces the default dialog window background with a transparent one.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        //设置宽高
        window.setLayout((int)(displayMetrics.widthPixels * 0.78),
                (int) (displayMetrics.heightPixels * 0.48));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
