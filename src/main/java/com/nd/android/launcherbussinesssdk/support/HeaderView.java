/*
 * Builds a title bar entirely in code. It is a 75dp horizontal row coloured with the theme's
 * colorPrimary, holding a 70dp back area with an icon on the left, a centred single-line title and
 * a 70dp right area with a menu icon. Both constructors run initViews, so the child views exist
 * before setTitle or setBackClickListener can be called. The right area is INVISIBLE rather than
 * GONE, so it still takes its 70dp and balances the back area, which keeps the title centred
 * across the bar.
 */
package com.nd.android.launcherbussinesssdk.support;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalneno.ad.R;

/**
 * 头部控件
 */
public class HeaderView extends LinearLayout {

    /**
     * Used to create the child views; sizes and theme lookups go through getContext().
     */
    private Context context;

    private LinearLayout container;//容器布局
    private LinearLayout backContainer;//返回容器
    private ImageView backIcon;//返回按钮
    private TextView titleView;//标题

    private LinearLayout rightContainer;//右边菜单容器
    private ImageView menuIcon;//右边菜单的菜单按钮

    public HeaderView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        //header

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(getContext(), 75)));
        setOrientation(HORIZONTAL);

        container = new LinearLayout(context);
        container.setOrientation(HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(getContext(), 75)));
        //背景色取主题的 colorPrimary
        Context themeContext = getContext();
        // From API 21 the framework attribute is used. On older versions the attribute named
        // colorPrimary is looked up in the app's own package, so the app theme must define it.
        int colorAttr = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? android.R.attr.colorPrimary
                : themeContext.getResources().getIdentifier("colorPrimary", "attr", themeContext.getPackageName());
        TypedValue typedValue = new TypedValue();
        // resolveRefs is true, so a colour given by reference is followed to its final value
        // before data is read as a colour.
        themeContext.getTheme().resolveAttribute(colorAttr, typedValue, true);
        container.setBackgroundColor(typedValue.data);

        //backView
        backContainer = new LinearLayout(context);
        LayoutParams backContainerParams = new LayoutParams(ScreenUtil.dpToPx(getContext(), 70), LayoutParams.MATCH_PARENT);
        // The 15dp left padding sits inside the fixed 70dp width, leaving room for the 24dp icon.
        backContainer.setPadding(ScreenUtil.dpToPx(getContext(), 15), 0, 0, 0);
        backContainer.setLayoutParams(backContainerParams);
        backContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);


        backIcon = new ImageView(context);
        backIcon.setLayoutParams(new LayoutParams(ScreenUtil.dpToPx(context, 24), LayoutParams.MATCH_PARENT));
        backIcon.setImageResource(R.drawable.common_back);


        backContainer.addView(backIcon);
        container.addView(backContainer);

        //titleView
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Weight 1 makes the title fill the width left over by the two fixed 70dp side areas.
        LayoutParams titleViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
        titleView.setLayoutParams(titleViewParams);
        titleView.setGravity(Gravity.CENTER);
        // With no unit given, the size is in sp.
        titleView.setTextSize(20);
        titleView.setTextColor(getResources().getColor(R.color.common_header_title_color));
        container.addView(titleView);

        //rightContainer
        rightContainer = new LinearLayout(context);
        LayoutParams rightContainerParams = new LayoutParams(ScreenUtil.dpToPx(getContext(), 70), LayoutParams.MATCH_PARENT);
        rightContainer.setLayoutParams(rightContainerParams);
        rightContainer.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        rightContainer.setPadding(0, 0, ScreenUtil.dpToPx(getContext(), 15), 0);

        //菜单
        menuIcon = new ImageView(context);
        menuIcon.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        menuIcon.setImageResource(R.drawable.common_sort_menu);

        // INVISIBLE keeps the 70dp slot so the title stays centred; the menu icon is never shown
        // by this class.
        rightContainer.setVisibility(View.INVISIBLE);
        rightContainer.addView(menuIcon);
        container.addView(rightContainer);
        addView(container);
    }

    public final void setTitle(String text) {
        titleView.setText(text);
    }

    /**
     * 设置返回按钮监听器
     */
    public final void setBackClickListener(View.OnClickListener backListener) {
        // The listener goes on the whole 70dp back area, not just the icon, giving a larger touch
        // target.
        backContainer.setOnClickListener(backListener);
    }
}
