/*
 * A plain ListView adapter over a list of tip strings. Each row is an item_chapter_block TextView
 * holding one tip, and the row at selectedIndex is drawn activated so its layout can style it;
 * setSelectedIndex moves that mark and redraws the list.
 */
package com.dalneno.reader.app.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalneno.reader.app.R;

import java.util.List;

/**
 * The tips of the chapter blocks in ChapterDialogFragment; the selected block's row is marked.
 */
public class ChapterAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> tips;
    /**
     * Starts at 0, so the first row is marked until setSelectedIndex is called; an index outside
     * the list marks no row.
     */
    private int selectedIndex;

    public ChapterAdapter(Context context, List<String> tips) {
        this.context = context;
        this.tips = tips;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tips.size();
    }

    @Override
    public String getItem(int position) {
        return tips.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when the list offers one; the cast requires item_chapter_block's root
        // to be a TextView.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_chapter_block, parent, false));
        view.setText(tips.get(position));
        // Set on every row, not only the selected one, because a recycled view still carries the
        // activated state of the row it showed before.
        view.setActivated(position == selectedIndex);
        return view;
    }
}
