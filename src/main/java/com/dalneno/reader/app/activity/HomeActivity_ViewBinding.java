/*
 * Wires HomeActivity's views from a source view. Each tab view is found, type-checked, stored in
 * the activity's field and given a click listener for its click method, while the tab bar and edit
 * bar are stored as plain views. unbind undoes all of this and can run only once.
 */
package com.dalneno.reader.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalneno.reader.app.R;

/**
 * Binds the tabs and bars of a HomeActivity and sends the tabs' clicks to it.
 */
public class HomeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, after which a second unbind throws.
     */
    private HomeActivity target;
    /**
     * The tab views are kept only so that unbind can remove their click listeners.
     */
    private View bookView;
    private View recommendView;
    private View comicsView;
    private View myCenterView;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;
        // findRequiredView throws when the id is missing from the layout; the description string
        // names the field and method in that error.
        View view = Utils.findRequiredView(source, R.id.tv_content_book, "field 'bookTab' and method 'onClickContentBook'");
        // castView fails with the field's name if the view is not a TextView.
        target.bookTab = Utils.castView(view, R.id.tv_content_book, "field 'bookTab'", TextView.class);
        bookView = view;
        view.setOnClickListener(new HomeContentBookClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_content_recommend, "field 'recommendTab' and method 'onClickContentRecommend'");
        target.recommendTab = Utils.castView(view, R.id.tv_content_recommend, "field 'recommendTab'", TextView.class);
        recommendView = view;
        view.setOnClickListener(new HomeContentRecommendClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_content_comics, "field 'comicsTab' and method 'onClickContentComics'");
        target.comicsTab = Utils.castView(view, R.id.tv_content_comics, "field 'comicsTab'", TextView.class);
        comicsView = view;
        view.setOnClickListener(new HomeContentComicsClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_content_mycenter, "field 'myCenterTab' and method 'onClickContentMyCenter'");
        target.myCenterTab = Utils.castView(view, R.id.tv_content_mycenter, "field 'myCenterTab'", TextView.class);
        myCenterView = view;
        view.setOnClickListener(new HomeContentMyCenterClickListener(this, target));
        // The bars are stored as View, so no cast is needed.
        target.tabBar = Utils.findRequiredView(source, R.id.ll_tabs, "field 'tabBar'");
        target.editBar = Utils.findRequiredView(source, R.id.ll_edit_bar, "field 'editBar'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bookTab = null;
        target.recommendTab = null;
        target.comicsTab = null;
        target.myCenterTab = null;
        target.tabBar = null;
        target.editBar = null;
        // The listeners are removed so that the views no longer call back into the released
        // activity.
        bookView.setOnClickListener(null);
        recommendView.setOnClickListener(null);
        comicsView.setOnClickListener(null);
        myCenterView.setOnClickListener(null);
    }
}
