/*
 * Tests book import under Robolectric. Before each test the emulated external storage is filled
 * with a fixed tree of empty files. The tests check BookScanner's single-folder and whole-storage
 * scans. They also check the import screen's folder browsing, adding every scanned book to the
 * shelf, and hiding a path from later scans. Every screen test enters through the home menu via
 * startFromHome. The page, rows and row helpers lay out a pager page and find rows by book name.
 * scanned polls until the scan, which runs off the main thread, has delivered rows. click idles
 * the main looper after each tap so that the next tap is taken.
 */
package com.dalneno.reader.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalneno.reader.app.R;
import com.dalneno.reader.app.db.BookFileDao;
import com.dalneno.reader.app.db.FilterBookDao;
import com.dalneno.reader.app.module.BookFile;
import com.dalneno.reader.app.module.BookFileSection;
import com.dalneno.reader.app.module.Group;
import com.dalneno.reader.app.scan.BookScanner;
import com.thl.reader.db.MyBook;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

@RunWith(RobolectricTestRunner.class)
public class ImportBookActivityTest {

    /**
     * Root of the emulated external storage, read again for each test in fillStorage.
     */
    private File storage;
    /**
     * The Books folder under storage, which holds the sub folder and three files.
     */
    private File books;

    @Before
    public void fillStorage() throws Exception {
        // The tree has d.umd and e.ebk2 at the root, a.txt, b.EPUB and notes.pdf in Books, c.mobi
        // in Books/sub, and h.txt in the hidden .cache folder; the scan tests expect notes.pdf and
        // .cache/h.txt to be left out.
        storage = Environment.getExternalStorageDirectory();
        books = new File(storage, "Books");
        // mkdirs also creates Books, so the files listed below can be created without further
        // checks.
        new File(books, "sub").mkdirs();
        new File(storage, ".cache").mkdirs();
        for (String name : new String[]{"d.umd", "e.ebk2", "Books/a.txt", "Books/b.EPUB", "Books/notes.pdf",
                "Books/sub/c.mobi", ".cache/h.txt"}) {
            // Names are relative to storage, so "Books/a.txt" lands in the books folder.
            new File(storage, name).createNewFile();
        }
    }

    // ButterKnife's debounced buttons take the next tap once the main looper has run
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Renders a group as its tag, a colon, then each child as name plus "." and ext, or name plus
     * "/" when ext is null (a folder); for example "Books: sub/ a.txt b.epub".
     */
    private static String names(Group<BookFile> group) {
        StringBuilder out = new StringBuilder(group.tag).append(':');
        for (BookFile file : group.chilren) {
            out.append(' ').append(file.name).append(file.ext == null ? "/" : "." + file.ext);
        }
        return out.toString();
    }

    @Test
    public void scanningListsBookFilesByType() {
        // Scans only the Books level, so sub appears as a folder entry rather than showing c.mobi.
        List<Group<BookFile>> folder = new BookScanner().scanDirectory(books.getPath());
        assertEquals(1, folder.size());
        // Expected output shows b.EPUB with ext "epub" and leaves out notes.pdf.
        assertEquals("Books: sub/ a.txt b.epub", names(folder.get(0)));
        assertEquals(1, folder.get(0).getSubDirCount());

        List<String> groups = new ArrayList<>();
        for (Group<BookFile> group : new BookScanner().scanStorage(RuntimeEnvironment.getApplication())) {
            groups.add(names(group));
        }
        // One group per folder holding books, in the order root, Books, Books/sub; .cache produces
        // no group.
        assertEquals("[" + storage + ": d.umd e.ebk2, " + books + ": a.txt b.epub, " + books + "/sub: c.mobi]",
                groups.toString());
    }

    /**
     * Opens the import screen the way a user does, by tapping the import menu item on a fully
     * set-up home screen, and checks the started intent's target first.
     */
    private static ImportBookActivity startFromHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(shadowOf(home).clickMenuItem(R.id.menu_import));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ImportBookActivity.class.getName(), intent.getComponent().getClassName());
        // Home also offered the splash ad at its start
        shadowOf(home).clearNextStartedActivities();
        // Building the activity from home's intent keeps any extras the menu put on it.
        return Robolectric.buildActivity(ImportBookActivity.class, intent).setup().get();
    }

    /**
     * instantiateItem returns the page's fragment; measuring and laying the list out at 480 by
     * 2000 pixels makes it create view holders, which findViewHolderForAdapterPosition needs.
     */
    private static RecyclerView page(ImportBookActivity activity, int index) {
        Fragment fragment = (Fragment) activity.viewPager.getAdapter().instantiateItem(activity.viewPager, index);
        RecyclerView list = fragment.getView().findViewById(R.id.rv_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static List<BookFileSection> rows(RecyclerView list) {
        // Adapter data include header rows, whose t is null, as well as book rows.
        return ((BaseQuickAdapter) list.getAdapter()).getData();
    }

    /**
     * Returns the index of the first row whose book name equals name, or -1; names carry no
     * extension, so "a" finds a.txt.
     */
    private static int row(RecyclerView list, String name) {
        List<BookFileSection> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).t != null && name.equals(rows.get(i).t.name)) {
                return i;
            }
        }
        return -1;
    }

    // the storage scan runs on a worker thread and hands its rows to the main thread
    private static RecyclerView scanned(ImportBookActivity activity) throws InterruptedException {
        // Polls up to 200 times with a 20 ms sleep, roughly four seconds, stopping as soon as rows
        // arrive.
        RecyclerView list = page(activity, ImportBookActivity.PAGE_SCAN);
        for (int i = 0; i < 200 && rows(list).isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Laying the page out again gives view holders to the rows that arrived after the first
        // layout.
        return page(activity, ImportBookActivity.PAGE_SCAN);
    }

    @Test
    public void aFolderOpensAndTheBackRowGoesUp() {
        ImportBookActivity activity = startFromHome();
        // The directory page hides the import bar, which the scan page shows.
        click(activity.directoryTab);
        assertTrue(activity.directoryTab.isSelected());
        assertEquals(View.GONE, activity.importBar.getVisibility());
        RecyclerView list = page(activity, ImportBookActivity.PAGE_DIRECTORY);
        // The current-folder label sits in the list's parent view, not in the list.
        TextView dir = ((View) list.getParent()).findViewById(R.id.tv_storageDir);
        assertEquals(storage.getPath(), dir.getText().toString());

        // Tapping the Books row changes the shown folder in place.
        list.findViewHolderForAdapterPosition(row(list, "Books")).itemView.performClick();
        assertEquals(books.getPath(), dir.getText().toString());
        // Four rows in Books, three counted beyond the first.
        assertEquals(3, rows(list).size() - 1);

        click(((View) list.getParent()).findViewById(R.id.layout_backtoprevious));
        assertEquals(storage.getPath(), dir.getText().toString());
        // Back at the root, d is listed again at a position after the first row.
        assertTrue(row(list, "d") > 0);

        click(activity.scanTab);
        assertEquals(ImportBookActivity.PAGE_SCAN, activity.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.importBar.getVisibility());
    }

    @Test
    public void addingTheSelectedBooksPutsThemOnTheShelf() throws Exception {
        ImportBookActivity activity = startFromHome();
        RecyclerView list = scanned(activity);
        // Three folder headers, for root, Books and Books/sub, plus five books: d, e, a, b and c.
        assertEquals(3 + 5, rows(list).size());
        // With nothing checked, the add button stays disabled.
        assertFalse(activity.addBookButton.isEnabled());

        // a header row is no book: a tap on it opens nothing
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(activity.checkAllButton);
        assertTrue(activity.addBookButton.isEnabled());
        // After adding, the selection is cleared and the button is disabled again.
        click(activity.addBookButton);
        assertFalse(activity.addBookButton.isEnabled());

        // Each added file is checked twice: once in BookFileDao's table with its added flag, and
        // once as exactly one MyBook row marked addedBookshelf = 1 with the same path and name.
        List<BookFile> shelf = new BookFileDao(activity).getAllFiles();
        assertEquals(5, shelf.size());
        for (BookFile file : shelf) {
            assertTrue(file.isAddBook());
            assertEquals(1, DataSupport.where("bookPath = ? and bookName = ? and addedBookshelf = 1",
                    file.getPath(), file.getName()).find(MyBook.class).size());
        }
        // Row 1 is the first book under the first header; the page is laid out afresh so its view
        // shows the already-added mark.
        assertTrue(page(activity, ImportBookActivity.PAGE_SCAN).findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_alreadyadded).getVisibility() == View.VISIBLE);
    }

    @Test
    public void hidingAPathKeepsItOutOfTheNextScan() throws Exception {
        ImportBookActivity activity = startFromHome();
        RecyclerView list = scanned(activity);
        // Tapping only the check icon selects the row without opening it, and that selection
        // enables delete.
        list.findViewHolderForAdapterPosition(row(list, "a")).itemView.findViewById(R.id.iv_check).performClick();
        assertTrue(activity.deleteButton.isEnabled());
        click(activity.deleteButton);
        assertEquals(-1, row(list, "a"));
        assertFalse(activity.deleteButton.isEnabled());
        // The full path of a.txt is stored as the first filter entry.
        assertEquals(new File(books, "a.txt").getPath(),
                new FilterBookDao(activity).getAllFilterItems().get(0).getFilterName());

        // A new import screen rescans storage; a stays out while its neighbour b is still listed.
        RecyclerView next = scanned(Robolectric.buildActivity(ImportBookActivity.class).setup().get());
        assertEquals(-1, row(next, "a"));
        assertTrue(row(next, "b") > 0);
        // Hiding a file does not add it to the shelf.
        assertEquals(0, new BookFileDao(activity).getAllFiles().size());
        // the reads of the filter and shelf tables leave no cursor open
        for (Throwable open : ShadowCloseGuard.getErrors()) {
            for (StackTraceElement at : open.getStackTrace()) {
                // Any close-guard error whose stack passes through the app's db package fails the
                // test, with that frame as the message.
                assertFalse(at.toString(), at.getClassName().startsWith("com.dalneno.reader.app.db."));
            }
        }
    }
}
