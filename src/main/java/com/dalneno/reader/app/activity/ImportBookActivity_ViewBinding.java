/*
 * Connects an ImportBookActivity to its layout: each required view is looked up by id, cast and
 * stored in the activity's field, and each clickable view gets a listener that calls the matching
 * activity method. The construction order follows the layout ids, and unbind undoes it by nulling
 * the fields and detaching every listener. The view fields exist only so that unbind can reach the
 * views after the activity's own fields are cleared.
 */
package com.dalneno.reader.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalneno.reader.app.R;

/**
 * Binds the pages, tabs and bottom bar of an ImportBookActivity and sends the tabs', back and
 * bar buttons' clicks to it.
 */
public class ImportBookActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, and that null is what a second unbind detects.
     */
    private ImportBookActivity target;
    /**
     * The clicked views are held here because unbind nulls the activity's fields before it
     * detaches the listeners.
     */
    private View scanTabView;
    private View directoryTabView;
    private View backView;
    private View checkAllView;
    private View deleteView;
    private View addBookView;

    @UiThread
    public ImportBookActivity_ViewBinding(ImportBookActivity target, View source) {
        this.target = target;
        // One listener serves both tabs and passes the clicked view on, so onClickTab tells them
        // apart by identity.
        DebouncingOnClickListener tabClick = new DebouncingOnClickListener() {
            @Override
            public void doClick(View tab) {
                target.onClickTab(tab);
            }
        };
        // Throws if the layout lacks the id; the description names the field and method in that
        // error.
        View view = Utils.findRequiredView(source, R.id.tv_tab_scan, "field 'scanTab' and method 'onClickTab'");
        target.scanTab = Utils.castView(view, R.id.tv_tab_scan, "field 'scanTab'", TextView.class);
        scanTabView = view;
        view.setOnClickListener(tabClick);
        view = Utils.findRequiredView(source, R.id.tv_tab_directory, "field 'directoryTab' and method 'onClickTab'");
        target.directoryTab = Utils.castView(view, R.id.tv_tab_directory, "field 'directoryTab'", TextView.class);
        directoryTabView = view;
        view.setOnClickListener(tabClick);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_import, "field 'viewPager'", ViewPager.class);
        target.importBar = Utils.findRequiredView(source, R.id.ll_import_bar, "field 'importBar'");
        // The back view has no field in the activity, only a click handler, so it is kept here
        // alone.
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClickBack'");
        backView = view;
        // Each bar and back listener is built from this binding and the target activity.
        view.setOnClickListener(new ImportBookBackClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_check_all, "field 'checkAllButton' and method 'onClickCheckAllButton'");
        target.checkAllButton = Utils.castView(view, R.id.tv_check_all, "field 'checkAllButton'", TextView.class);
        checkAllView = view;
        view.setOnClickListener(new ImportBookCheckAllClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'deleteButton' and method 'onClickDeleteButton'");
        target.deleteButton = Utils.castView(view, R.id.tv_delete, "field 'deleteButton'", TextView.class);
        deleteView = view;
        view.setOnClickListener(new ImportBookDeleteClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_add_book, "field 'addBookButton' and method 'onClickAddBookButton'");
        target.addBookButton = Utils.castView(view, R.id.tv_add_book, "field 'addBookButton'", TextView.class);
        addBookView = view;
        view.setOnClickListener(new ImportBookAddClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        ImportBookActivity target = this.target;
        // Unbinding twice is an error rather than a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scanTab = null;
        target.directoryTab = null;
        target.viewPager = null;
        target.importBar = null;
        target.checkAllButton = null;
        target.deleteButton = null;
        target.addBookButton = null;
        // Detaching the listeners drops their references to the activity along with the cleared
        // fields.
        scanTabView.setOnClickListener(null);
        directoryTabView.setOnClickListener(null);
        backView.setOnClickListener(null);
        checkAllView.setOnClickListener(null);
        deleteView.setOnClickListener(null);
        addBookView.setOnClickListener(null);
    }
}
