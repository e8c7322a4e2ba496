/*
 * Hosts the four top-level tabs as fragments in one container and switches between them with hide
 * and show, adding each fragment only the first time its tab is chosen. ButterKnife binds the tab
 * views, and their clicks call showTab. The shown fragment reports back through the two
 * BaseFragment interfaces: setPresenter stores its PageLoader, onEditModeChanged swaps the tab bar
 * for the edit bar, and onEmptyButtonClick switches to the recommend tab. The options menu opens
 * search and book import.
 */
package com.dalneno.reader.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalneno.reader.app.Fragment.BaseFragment;
import com.dalneno.reader.app.Fragment.BookListFragment;
import com.dalneno.reader.app.Fragment.RecommendFragment;
import com.dalneno.reader.app.Fragment.ComicsFragment;
import com.dalneno.reader.app.Fragment.MyCenterFragment;
import com.dalneno.reader.app.R;
import com.dalneno.reader.app.loader.PageLoader;

/**
 * The launcher screen: four tabs (bookshelf, recommend, comics, my center) over one content area,
 * and the bookshelf's edit bar, which takes the tab bar's place in edit mode. The screens that
 * nothing else starts are reached from here.
 */
public class HomeActivity extends AppCompatActivity
        implements BaseFragment.ActivityCallback, BaseFragment.OnFragmentVisibleListener {

    /**
     * Tab numbers are indices into both TAB_FRAGMENTS and tabViews, so all three must keep the
     * same order.
     */
    static final int TAB_BOOK = 0;
    static final int TAB_RECOMMEND = 1;
    static final int TAB_COMICS = 2;
    static final int TAB_MY_CENTER = 3;

    /** Each tab's fragment, by tab. */
    private static final Class<?>[] TAB_FRAGMENTS = {BookListFragment.class, RecommendFragment.class, ComicsFragment.class, MyCenterFragment.class};

    /**
     * Each fragment's tag is this prefix plus its tab number, so tab 2 is tagged tab2.
     */
    private static final String TAB_TAG = "tab";

    @BindView(R.id.tv_content_book)
    TextView bookTab;
    @BindView(R.id.tv_content_recommend)
    TextView recommendTab;
    @BindView(R.id.tv_content_comics)
    TextView comicsTab;
    @BindView(R.id.tv_content_mycenter)
    TextView myCenterTab;
    @BindView(R.id.ll_tabs)
    View tabBar;
    @BindView(R.id.ll_edit_bar)
    View editBar;

    private Unbinder unbinder;
    /**
     * -1 matches no tab, so the first call to showTab always runs.
     */
    private int currentTab = -1;
    /** The presenter of the tab shown, handed over by its fragment. */
    PageLoader presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        unbinder = ButterKnife.bind(this);
        showTab(TAB_BOOK);
        // Runs only on a fresh start, not when the activity is recreated from saved state.
        if (savedInstanceState == null) {
            SplashActivity.launchIfAdReady(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the bindings and click listeners set up in onCreate.
        unbinder.unbind();
        super.onDestroy();
    }

    private TextView[] tabViews() {
        return new TextView[] {bookTab, recommendTab, comicsTab, myCenterTab};
    }

    // Fragments stay added once shown, so a tab keeps its state while another one is up.
    private void showTab(int tab) {
        // Choosing the tab already shown does nothing.
        if (tab == currentTab) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TAB_FRAGMENTS.length; i++) {
            // Fragments are looked up by tag, so ones the manager restored after recreation are
            // reused instead of being added a second time.
            Fragment fragment = manager.findFragmentByTag(TAB_TAG + i);
            if (fragment != null && i != tab) {
                transaction.hide(fragment);
            } else if (fragment != null) {
                transaction.show(fragment);
            } else if (i == tab) {
                // A fragment is created only for the chosen tab; tabs that were never chosen have
                // no fragment yet.
                transaction.add(R.id.fl_content, Fragment.instantiate(this, TAB_FRAGMENTS[i].getName()), TAB_TAG + i);
            }
        }
        // commit schedules the transaction on the main thread rather than running it immediately.
        transaction.commit();
        TextView[] tabs = tabViews();
        for (int i = 0; i < tabs.length; i++) {
            // Only the chosen tab's view is selected.
            tabs[i].setSelected(i == tab);
        }
        currentTab = tab;
    }

    @OnClick(R.id.tv_content_book)
    void onClickContentBook() {
        showTab(TAB_BOOK);
    }

    @OnClick(R.id.tv_content_recommend)
    void onClickContentRecommend() {
        showTab(TAB_RECOMMEND);
    }

    @OnClick(R.id.tv_content_comics)
    void onClickContentComics() {
        showTab(TAB_COMICS);
    }

    @OnClick(R.id.tv_content_mycenter)
    void onClickContentMyCenter() {
        showTab(TAB_MY_CENTER);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_search) {
            startActivity(new Intent(this, SearchBookActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.menu_import) {
            ImportBookActivity.launch(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setPresenter(PageLoader presenter) {
        this.presenter = presenter;
    }

    /** The empty bookshelf's button goes where books are found. */
    @Override
    public void onEmptyButtonClick() {
        onClickContentRecommend();
    }

    @Override
    public void onEditModeChanged(boolean editMode) {
        // Edit mode swaps the edit bar in and the tab bar out; leaving edit mode swaps them back.
        editBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
        tabBar.setVisibility(editMode ? View.GONE : View.VISIBLE);
    }
}
