/*
 * Runs the local book import screen as a two-page pager, page 0 being the scan list and page 1 the
 * folder browser. The tabs and swipes both end in showPage, which marks the current tab and shows
 * the bottom bar only on the scan page. The bar's buttons call into the kept ImportBookFragment
 * and then reset the selection state through onSelectionChanged. That method is also the
 * fragment's callback, so allChecked, the enabled buttons and the check-all label stay in step
 * whether the selection changes from the bar or from the list.
 */
package com.dalneno.reader.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalneno.reader.app.Adapter.localbook.FragmentListPagerAdapter;
import com.dalneno.reader.app.Fragment.BaseFragment;
import com.dalneno.reader.app.Fragment.localbook.DirectoryFragment;
import com.dalneno.reader.app.Fragment.localbook.ImportBookFragment;
import com.dalneno.reader.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Imports local books: page 0 lists the books the storage scan finds, to be added to the shelf or
 * hidden from later scans; page 1 browses the storage folder by folder. The bottom bar acts on the
 * scan page's selection.
 */
public class ImportBookActivity extends AppCompatActivity implements BaseFragment.OnLoadStateListener {

    /**
     * These indexes must match the order the fragments are added in onCreate: the scan fragment
     * first, the directory fragment second.
     */
    static final int PAGE_SCAN = 0;
    static final int PAGE_DIRECTORY = 1;

    @BindView(R.id.tv_tab_scan)
    TextView scanTab;
    @BindView(R.id.tv_tab_directory)
    TextView directoryTab;
    @BindView(R.id.vp_import)
    ViewPager viewPager;
    @BindView(R.id.ll_import_bar)
    View importBar;
    @BindView(R.id.tv_check_all)
    TextView checkAllButton;
    @BindView(R.id.tv_delete)
    TextView deleteButton;
    @BindView(R.id.tv_add_book)
    TextView addBookButton;

    private Unbinder unbinder;
    /**
     * Kept so the bar's buttons can act on the scan page; the directory fragment is created inline
     * and no reference to it is held.
     */
    ImportBookFragment importFragment;
    /** Whether the check-all button last selected every book, so its next tap clears them. */
    private boolean allChecked;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ImportBookActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_book);
        // Binding must come before any field use below; the returned unbinder is released in
        // onDestroy.
        unbinder = ButterKnife.bind(this);
        importFragment = new ImportBookFragment();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(importFragment);
        fragments.add(new DirectoryFragment());
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // The page listener fires only on changes, so the first page's tab and bar state are set
        // here by hand.
        showPage(PAGE_SCAN);
        // Starts with nothing selected: add and delete disabled, and the check-all label set to
        // select all.
        onSelectionChanged(false);
    }

    @Override
    protected void onDestroy() {
        // Clears the bound views and their click listeners before the activity is torn down.
        unbinder.unbind();
        super.onDestroy();
    }

    private void showPage(int page) {
        scanTab.setSelected(page == PAGE_SCAN);
        directoryTab.setSelected(page == PAGE_DIRECTORY);
        // The bar acts only on the scan page's selection, so it is removed from the layout on the
        // directory page.
        importBar.setVisibility(page == PAGE_SCAN ? View.VISIBLE : View.GONE);
    }

    /** The add and delete buttons act only while some book is selected. */
    @Override
    public void onSelectionChanged(boolean selected) {
        deleteButton.setEnabled(selected);
        addBookButton.setEnabled(selected);
        if (!selected) {
            allChecked = false;
            checkAllButton.setText(R.string.select_all);
        }
    }

    @OnClick(R.id.tv_back)
    void onClickBack() {
        finish();
    }

    @OnClick({R.id.tv_tab_scan, R.id.tv_tab_directory})
    void onClickTab(View tab) {
        // The clicked view is compared by identity with the bound scan tab; any other view leads
        // to the directory page.
        viewPager.setCurrentItem(tab == scanTab ? PAGE_SCAN : PAGE_DIRECTORY);
    }

    @OnClick(R.id.tv_check_all)
    void onClickCheckAllButton() {
        // Toggles on allChecked: a first tap selects every book and relabels the button, and a
        // second tap clears the selection, which also resets the flag and the label through
        // onSelectionChanged(false).
        if (allChecked) {
            importFragment.cancelSelection();
            onSelectionChanged(false);
        } else {
            importFragment.selectAll();
            onSelectionChanged(true);
            // Set after onSelectionChanged(true), which leaves the flag alone; only a false
            // selection resets it.
            allChecked = true;
            checkAllButton.setText(R.string.cancel_select_all);
        }
    }

    /** Hides the selected books from this and later scans; their files stay. */
    @OnClick(R.id.tv_delete)
    void onClickDeleteButton() {
        importFragment.hideSelectedBooks();
        // After hiding, nothing is selected, so the buttons are disabled and check-all returns to
        // select all.
        onSelectionChanged(false);
    }

    @OnClick(R.id.tv_add_book)
    void onClickAddBookButton() {
        importFragment.addSelectedBooks();
        // Same reset as after hiding: the added books are no longer a live selection.
        onSelectionChanged(false);
    }
}
