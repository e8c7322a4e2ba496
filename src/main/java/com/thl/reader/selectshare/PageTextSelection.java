/*
 * Turns touches on a TextView into a highlighted character range. A touch-down only records the
 * point; the view's own long press then calls onLongClick, which snapshots the laid-out characters
 * and selects the one there, and each move while dragging spans from that anchor to the finger.
 * The highlight is one background span on a copy of the view's text, which clear() replaces with
 * plain text.
 */
package com.thl.reader.selectshare;

import android.graphics.Point;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dalneno.reader.bookreader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The text the reader selects on the page shown in a TextView: a long press selects the character
 * under the finger, dragging moves the selection's other end, a tap clears it. The page's lines are
 * read from the view's layout as ShowLines; each ShowChar keeps its corners and its index in the
 * view's text. While text is selected, shareButton shows.
 */
public final class PageTextSelection implements View.OnTouchListener, View.OnLongClickListener {

    private final TextView view;
    private final View shareButton;
    private List<ShowLine> lines = new ArrayList<>();
    /**
     * Non-null exactly while something is selected; clear() uses it to know whether the
     * highlighted text must be replaced.
     */
    private ShowChar anchor;
    private boolean dragging;
    /**
     * The touch-down point, kept because onLongClick receives no coordinates.
     */
    private float downX;
    private float downY;

    public PageTextSelection(TextView view, View shareButton) {
        this.view = view;
        this.shareButton = shareButton;
        view.setOnTouchListener(this);
        view.setOnLongClickListener(this);
        shareButton.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            // Only records the point; returning false below lets the view itself see the down
            // event and start its long-press timer.
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    select(anchor, charAt(event.getX(), event.getY()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // A lift with no drag in progress is a tap and drops any selection; after a
                    // drag the selection stays.
                    clear();
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        lines = readLines();
        anchor = charAt(downX, downY);
        if (anchor == null) {
            // With no layout or no characters nothing is selected, and false leaves the long press
            // unhandled.
            return false;
        }
        dragging = true;
        select(anchor, anchor);
        return true;
    }

    /** The selected characters in the page's order, or "" with nothing selected. */
    public String getText() {
        StringBuilder text = new StringBuilder();
        for (ShowLine line : lines) {
            for (ShowChar c : line.chars) {
                if (c.selected) {
                    text.append(c.chardata);
                }
            }
        }
        return text.toString();
    }

    /** Forgets the selection; the page's text loses its highlight. */
    public void clear() {
        if (anchor != null) {
            // Replacing the text with its plain string drops the highlight span.
            view.setText(view.getText().toString());
        }
        lines = new ArrayList<>();
        anchor = null;
        dragging = false;
        shareButton.setVisibility(View.GONE);
    }

    private List<ShowLine> readLines() {
        List<ShowLine> result = new ArrayList<>();
        Layout layout = view.getLayout();
        // Before the first layout there are no lines, so charAt finds nothing and a long press is
        // ignored.
        if (layout == null) {
            return result;
        }
        CharSequence text = view.getText();
        int left = view.getTotalPaddingLeft();
        int top = view.getTotalPaddingTop();
        for (int l = 0; l < layout.getLineCount(); l++) {
            ShowLine line = new ShowLine();
            line.chars = new ArrayList<>();
            int lineTop = top + layout.getLineTop(l);
            int lineBottom = top + layout.getLineBottom(l);
            for (int i = layout.getLineStart(l); i < layout.getLineEnd(l); i++) {
                // Line breaks get no ShowChar, so they can never be hit and getText leaves them
                // out even inside a selected range.
                if (text.charAt(i) == '\n') {
                    continue;
                }
                ShowChar c = new ShowChar();
                c.chardata = text.charAt(i);
                c.index = i;
                c.charWidth = view.getPaint().measureText(text, i, i + 1);
                int x = left + (int) layout.getPrimaryHorizontal(i);
                int right = x + (int) Math.ceil(c.charWidth);
                c.topLeftPosition = new Point(x, lineTop);
                c.topRightPosition = new Point(right, lineTop);
                c.bottomLeftPosition = new Point(x, lineBottom);
                c.bottomRightPosition = new Point(right, lineBottom);
                line.chars.add(c);
            }
            result.add(line);
        }
        return result;
    }

    /** The character at a point of the view; past a line's end its last one, below the text the last line's. */
    private ShowChar charAt(float x, float y) {
        ShowLine found = null;
        for (ShowLine line : lines) {
            if (line.chars.isEmpty()) {
                continue;
            }
            found = line;
            // Picks the first non-empty line whose bottom is below y: with bottoms 40 and 80 and y
            // = 50 it skips the first and stops at the second, and a y below every line keeps the
            // last.
            if (y < line.chars.get(0).bottomLeftPosition.y) {
                break;
            }
        }
        if (found == null) {
            return null;
        }
        for (ShowChar c : found.chars) {
            // The first character whose right edge lies past x; a touch left of the line picks its
            // first.
            if (x < c.topRightPosition.x) {
                return c;
            }
        }
        return found.chars.get(found.chars.size() - 1);
    }

    private void select(ShowChar from, ShowChar to) {
        if (to == null) {
            return;
        }
        // The ends can come in either order; the range is inclusive, so the span's end is end + 1.
        int start = Math.min(from.index, to.index);
        int end = Math.max(from.index, to.index);
        for (ShowLine line : lines) {
            for (ShowChar c : line.chars) {
                c.selected = c.index >= start && c.index <= end;
            }
        }
        // Built from the plain string each time so only one highlight span exists; the span also
        // covers any line breaks inside the range.
        Spannable text = new SpannableString(view.getText().toString());
        text.setSpan(new BackgroundColorSpan(view.getResources().getColor(R.color.read_selection)),
                start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(text);
        shareButton.setVisibility(View.VISIBLE);
    }
}
