/*
 * Builds a list row entirely in code, with no layout file. A 40dp cover square sits at the left, a
 * title line and a subtitle line sit to its right, and a check box and an imported label share the
 * right edge. bind fills the row and decides which of the cover text, cover image, check box and
 * label are shown. onMeasure pins the row height to 64dp whatever the children ask for, and
 * getCheckBox and setChecked give callers direct access to the check box.
 */
package com.thl.reader.filechooser;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalneno.reader.bookreader.R;

/**
 * Children are drawn in the order they are added, so the cover image added after the cover text is
 * painted over it when both are visible.
 */
public final class BookItemView extends FrameLayout {

    private TextView titleView;
    private TextView subtitleView;
    private TextView coverText;
    private ImageView coverView;
    private CheckBox checkBox;
    private TextView importedView;

    public BookItemView(Context context) {
        super(context);

        titleView = new TextView(context);
        titleView.setTextColor(0xff212121);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setLines(1);
        titleView.setMaxLines(1);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.LEFT);
        addView(titleView);
        // addView without parameters gives the child FrameLayout's default LayoutParams, so this
        // cast holds; the params only exist after addView, which is why they are read and changed
        // afterwards.
        LayoutParams params = (LayoutParams) titleView.getLayoutParams();
        params.width = LayoutParams.WRAP_CONTENT;
        params.height = LayoutParams.WRAP_CONTENT;
        params.topMargin = DimenUtil.dp(10);
        // The left margin of 71 is the cover's 16dp margin plus its 40dp width (56), plus a 15dp
        // gap before the text starts.
        params.leftMargin = DimenUtil.dp(71);
        params.rightMargin = DimenUtil.dp(16);
        params.gravity = Gravity.LEFT;
        titleView.setLayoutParams(params);

        subtitleView = new TextView(context);
        subtitleView.setTextColor(0xff8a8a8a);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        subtitleView.setLines(1);
        subtitleView.setMaxLines(1);
        subtitleView.setSingleLine(true);
        subtitleView.setGravity(Gravity.LEFT);
        addView(subtitleView);
        params = (LayoutParams) subtitleView.getLayoutParams();
        params.width = LayoutParams.WRAP_CONTENT;
        params.height = LayoutParams.WRAP_CONTENT;
        // The subtitle starts 35 below the top, under the title, which starts at 10 with 16dp
        // text, and both stay inside the 64dp row.
        params.topMargin = DimenUtil.dp(35);
        params.leftMargin = DimenUtil.dp(71);
        params.rightMargin = DimenUtil.dp(16);
        params.gravity = Gravity.LEFT;
        subtitleView.setLayoutParams(params);

        coverText = new TextView(context);
        coverText.setBackgroundColor(0xff757575);
        // The text is held to one line, so a string wider than the 40dp square is cut by the
        // marquee ellipsize setting.
        coverText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        coverText.setGravity(Gravity.CENTER);
        coverText.setSingleLine(true);
        coverText.setTextColor(0xffd1d1d1);
        coverText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        coverText.setTypeface(Typeface.DEFAULT_BOLD);
        addView(coverText);
        params = (LayoutParams) coverText.getLayoutParams();
        params.width = DimenUtil.dp(40);
        params.height = DimenUtil.dp(40);
        params.leftMargin = DimenUtil.dp(16);
        params.rightMargin = DimenUtil.dp(0);
        // In the 64dp row, centring a 40dp square vertically leaves 12 above and 12 below.
        params.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
        coverText.setLayoutParams(params);

        // The image has the same size, margin and gravity as coverText, so it covers that square
        // exactly.
        coverView = new ImageView(context);
        addView(coverView);
        params = (LayoutParams) coverView.getLayoutParams();
        params.width = DimenUtil.dp(40);
        params.height = DimenUtil.dp(40);
        params.leftMargin = DimenUtil.dp(16);
        params.rightMargin = DimenUtil.dp(0);
        params.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
        coverView.setLayoutParams(params);

        checkBox = new CheckBox(context);
        // The check box starts hidden and stays hidden until bind sees cover text for an item that
        // is not imported; it is non-focusable so it does not take focus from the row.
        checkBox.setVisibility(GONE);
        checkBox.setFocusable(false);
        addView(checkBox);
        params = (LayoutParams) checkBox.getLayoutParams();
        params.width = LayoutParams.WRAP_CONTENT;
        params.height = LayoutParams.WRAP_CONTENT;
        params.leftMargin = DimenUtil.dp(16);
        params.rightMargin = DimenUtil.dp(16);
        // The check box and importedView use the same right-side slot, and bind never shows both
        // at once.
        params.gravity = Gravity.RIGHT|Gravity.CENTER_VERTICAL;
        checkBox.setLayoutParams(params);

        importedView = new TextView(context);
        importedView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        importedView.setGravity(Gravity.CENTER);
        importedView.setSingleLine(true);
        importedView.setTextColor(getResources().getColor(R.color.colorAccent));
        importedView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        importedView.setTypeface(Typeface.DEFAULT_BOLD);
        importedView.setVisibility(View.GONE);
        // A fixed label is shown in place of the check box for items bound with imported set to
        // true.
        importedView.setText("已导入");
        addView(importedView);
        params = (LayoutParams) importedView.getLayoutParams();
        params.width = LayoutParams.WRAP_CONTENT;
        params.height = LayoutParams.WRAP_CONTENT;
        params.leftMargin = DimenUtil.dp(16);
        params.rightMargin = DimenUtil.dp(16);
        params.gravity = Gravity.RIGHT|Gravity.CENTER_VERTICAL;
        importedView.setLayoutParams(params);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the height spec is replaced, with an EXACTLY spec of the DimenUtil.dp(64) value;
        // the width spec from the parent passes through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(DimenUtil.dp(64), MeasureSpec.EXACTLY));
    }

    /**
     * Each call resets the visibility of all four optional children, so a recycled row keeps no
     * state from its previous item except the drawable in coverView.
     */
    public final void bind(String title, String subtitle, String coverTextString, String coverUrl, int coverResId, boolean imported) {
        titleView.setText(title);
        subtitleView.setText(subtitle);
        
        // A null cover string hides the cover text, the check box and the label together; any
        // non-null string, even an empty one, shows the cover text and one of the two right-side
        // views.
        if (null != coverTextString) {
            coverText.setVisibility(VISIBLE);
            coverText.setText(coverTextString);
            // When imported is true, the label replaces the check box; otherwise the check box is
            // shown and the label hidden.
            if (imported) {
                importedView.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.GONE);
            } else {
                importedView.setVisibility(View.GONE);
                checkBox.setVisibility(View.VISIBLE);
            }
        } else {
            coverText.setVisibility(GONE);
            checkBox.setVisibility(View.GONE);
            importedView.setVisibility(View.GONE);
        }
        
        // A coverResId of 0 hides the image. Otherwise the image is shown, but the resource is set
        // only when coverUrl is null; with a URL, the view keeps whatever drawable it already
        // holds.
        if (0 != coverResId) {
            if (null == coverUrl) {
                coverView.setImageResource(coverResId);
            }
            coverView.setVisibility(VISIBLE);
        } else {
            coverView.setVisibility(GONE);
        }
    }

    /**
     * Returns the live check box, so callers can attach listeners to it or read it directly.
     */
    public final CheckBox getCheckBox() {
        return checkBox;
    }
    
    public final void setChecked(boolean isChecked) {
        // Changes the checked state even while the check box is hidden.
        checkBox.setChecked(isChecked);
    }

}
