/*
 * Tests the recommend tab, the category screen, the tag "more" list and search under Robolectric.
 * Each test needs the server that StubServer.ensureStarted brings up. All book names and ids
 * checked here come from that server's data. Paging is driven by layout: waitForRows measures and
 * lays out the list every round, and binding the last row asks for the next page. After reaching
 * the expected count it waits a little longer, so a page that arrives late makes the final count
 * check fail. names and row turn adapter data and positions into names and views for the
 * assertions.
 */
package com.dalneno.reader.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalneno.netinterface.Home.reader.models.BookBaseInfo;
import com.dalneno.netinterface.Home.reader.models.BookCategory;
import com.dalneno.reader.app.R;
import com.dalneno.reader.app.module.RecommendContentSection;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RecommendScreensTest {

    @Before
    public void startServer() throws Exception {
        StubServer.ensureStarted();
    }

    // Lays the list out (its last row bound asks for the next page) and runs the main looper
    // until it holds `count` rows; then no further page comes.
    private static void waitForRows(RecyclerView list, int count) throws InterruptedException {
        // Up to 300 rounds of 10 ms, about three seconds, stopping once the adapter's item count
        // equals count.
        for (int i = 0; i < 300 && list.getAdapter().getItemCount() != count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            // An exact 480 by 4000 pixel size binds many rows, so the last row, and with it the
            // next-page request, comes into view.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
        }
        // The extra 200 ms gives a stray page time to arrive before the final count check.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, list.getAdapter().getItemCount());
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Each data item is cast to BookBaseInfo, so this works only for lists whose rows are
        // books.
        for (Object book : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            names.add(((BookBaseInfo) book).Name);
        }
        return names;
    }

    private static View row(RecyclerView list, int position) {
        // Throws if the row has no view holder, so callers lay the list out first, as waitForRows
        // does.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent started(Activity activity, Class<?> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void recommendTabShowsCategoriesAndTagsPagesThemAndOpensThem() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tv_content_recommend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.findViewById(R.id.tv_content_recommend).isSelected());
        // The recommend tab's fragment is looked up by its "tab1" tag.
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag("tab1");
        RecyclerView content = tab.getView().findViewById(R.id.rv_list);

        // the category header, then two tags a page: the third tag came with the next page
        waitForRows(content, 1 + 3 + 3 + 3 + 2);
        // Adapter positions run one ahead of data indices because the category row sits before the
        // data; data index 8 is row 9 on screen.
        List<?> sections = ((BaseQuickAdapter) content.getAdapter()).getData();
        RecommendContentSection hot = (RecommendContentSection) sections.get(0);
        assertEquals("热门", hot.header);
        assertTrue(hot.hasMore);
        assertEquals("星河旅人", ((RecommendContentSection) sections.get(1)).t.Name);
        // Data index 8 is the header of the last tag.
        RecommendContentSection newBooks = (RecommendContentSection) sections.get(8);
        assertEquals("新书", newBooks.header);
        // two books, fewer than the three asked for a tag
        assertFalse(newBooks.hasMore);
        assertEquals(View.INVISIBLE, row(content, 9).findViewById(R.id.tv_more).getVisibility());

        // The category row holds its own list, with four categories.
        RecyclerView categories = row(content, 0).findViewById(R.id.rv_list);
        assertEquals(4, categories.getAdapter().getItemCount());
        row(categories, 1).performClick();
        Intent category = started(home, RecommendCategoryActivity.class);
        RecommendCategoryActivity categoryScreen = Robolectric.buildActivity(RecommendCategoryActivity.class, category).setup().get();
        // Tapping the second category opens the category screen on page 1.
        assertEquals(1, categoryScreen.viewPager.getCurrentItem());
        assertEquals("都市", categoryScreen.categories.get(1).Name);

        row(content, 2).performClick();
        // Row 2 is data index 1, the first 热门 book, whose id is 101.
        assertEquals(101, started(home, BookDetailActivity.class).getIntExtra("BookId", 0));

        // "more" of 热门 lists all its books, page by page
        row(content, 1).findViewById(R.id.tv_more).performClick();
        Intent more = started(home, RecommendMoreContentActivity.class);
        RecommendMoreContentActivity moreScreen = Robolectric.buildActivity(RecommendMoreContentActivity.class, more).setup().get();
        assertEquals("热门", ((TextView) moreScreen.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView tagBooks = moreScreen.findViewById(R.id.rv_list);
        waitForRows(tagBooks, 3);
        assertEquals("[星河旅人, 寒星剑客, 城市之光]", names(tagBooks).toString());
        // Row 2 of the more list is 城市之光, id 105.
        row(tagBooks, 2).performClick();
        assertEquals(105, started(moreScreen, BookDetailActivity.class).getIntExtra("BookId", 0));
    }

    private static RecyclerView categoryList(RecommendCategoryActivity activity, int position) {
        // FragmentPagerAdapter tags each page as "android:switcher:" plus the pager id, ":" and
        // the position.
        Fragment page = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
        return page.getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void categoryPagesItsBooksKeepsItsCategoryWhenRecreatedAndSwitchesByTab() throws Exception {
        List<BookCategory> categories = new ArrayList<>();
        for (String name : new String[] {"玄幻", "都市", "武侠"}) {
            BookCategory category = new BookCategory();
            // Ids run 1 to 3 in list order, so 都市 has id 2.
            category.BookTypeId = categories.size() + 1;
            category.Name = name;
            categories.add(category);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens at index 1, so the pager starts on 都市.
        RecommendCategoryActivity.launch(host, categories, 1);
        ActivityController<RecommendCategoryActivity> controller = Robolectric.buildActivity(
                RecommendCategoryActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        RecommendCategoryActivity activity = controller.get();
        RecyclerView books = categoryList(activity, 1);
        waitForRows(books, 3);
        assertEquals("[星空下的小镇, 城市之光, 长夜六十谈]", names(books).toString());
        TextView selected = activity.findViewById(R.id.tv_tab_selected);
        assertEquals("都市", selected.getText().toString());
        row(books, 0).performClick();
        assertEquals(103, started(activity, BookDetailActivity.class).getIntExtra("BookId", 0));

        // the system recreates the pages: each still knows its category
        activity = controller.recreate().get();
        books = categoryList(activity, 1);
        waitForRows(books, 3);
        assertEquals("星空下的小镇", names(books).get(0));

        ((android.view.ViewGroup) activity.findViewById(R.id.ll_category_tabs)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals("武侠", ((TextView) activity.findViewById(R.id.tv_tab_selected)).getText().toString());
        // 武侠 has exactly one book.
        waitForRows(categoryList(activity, 2), 1);
        assertEquals("[寒星剑客]", names(categoryList(activity, 2)).toString());
    }

    @Test
    public void searchFromHomeShowsMatchesPageByPageAndAnEmptyKeyFindsNothing() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.menu_search);
        SearchBookActivity search = Robolectric.buildActivity(SearchBookActivity.class,
                started(home, SearchBookActivity.class)).setup().get();
        EditText key = search.findViewById(R.id.et_search);
        RecyclerView results = search.findViewById(R.id.rv_list);

        // "星" matches three books by title.
        key.setText("星");
        search.findViewById(R.id.tv_search).performClick();
        waitForRows(results, 3);
        assertEquals("[星河旅人, 寒星剑客, 星空下的小镇]", names(results).toString());
        row(results, 1).performClick();
        // Row 1 of the results is 寒星剑客, id 102.
        assertEquals(102, started(search, BookDetailActivity.class).getIntExtra("BookId", 0));

        // an author's name matches too; a new search drops the earlier results
        key.setText("周南");
        // The keyboard's search action starts a search just as the search button does.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRows(results, 2);
        assertEquals("[城市之光, 长夜六十谈]", names(results).toString());

        // the key goes out as it is: an empty one matches no book
        key.setText("");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRows(results, 0);
    }
}
