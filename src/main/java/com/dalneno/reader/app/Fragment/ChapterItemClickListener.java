/*
 * Turns a tap in the chapter dialog into a ChapterBlockHolder event posted on the default
 * EventBus, then dismisses the dialog. The posted block is newly built and carries only the row's
 * tips text and its position.
 */
package com.dalneno.reader.app.Fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dalneno.reader.app.chapterblock.ChapterBlockHolder;
import com.dalneno.reader.app.module.ChapterBlockList;

import org.greenrobot.eventbus.EventBus;

final class ChapterItemClickListener implements AdapterView.OnItemClickListener {


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        ChapterBlockList block = new ChapterBlockList();
        block.tips = fragment.tips.get(i);
        // The row position equals the index into the dialog's blocks array, because the rows are
        // built in that order.
        block.index = i;

        ChapterBlockHolder holder = new ChapterBlockHolder(block);

        // The event is posted before the dismiss call runs.
        EventBus.getDefault().post(holder);

        // Close.
        fragment.dismiss();
    }

    ChapterItemClickListener(ChapterDialogFragment chapterDialogFragment) {
        this.fragment = chapterDialogFragment;
    }

    private final ChapterDialogFragment fragment;
}
