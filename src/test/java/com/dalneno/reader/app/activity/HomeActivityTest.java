/*
 * Checks the bookshelf on the launcher screen. Before each test, BookFileDao puts two books on the
 * shelf: a local text file in a temporary folder, and an online book with only an id and name.
 * start() launches HomeActivity from the manifest's launch intent and runs the looper, and shelf()
 * lays the list out so its rows have view holders. Clicks then drive the opening of books and the
 * edit mode's select and delete.
 */
package com.dalneno.reader.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalneno.netinterface.Home.reader.models.BookBaseInfo;
import com.dalneno.reader.app.R;
import com.dalneno.reader.app.db.BookFileDao;
import com.dalneno.reader.app.module.BookFile;
import com.thl.reader.ReadActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BookFileDao dao;
    private File localFile;

    @Before
    public void shelveTwoBooks() throws Exception {
        dao = new BookFileDao(RuntimeEnvironment.getApplication());
        localFile = folder.newFile("山中.txt");
        // Real content is written as UTF-8, so the file exists on disk and its later deletion can
        // be checked.
        Files.write(localFile.toPath(), "第一章 山中\n".getBytes("UTF-8"));
        dao.addFile(new BookFile("山中", localFile.getPath(), "txt"));
        BookBaseInfo online = new BookBaseInfo();
        online.BookId = 101;
        online.Name = "星河旅人";
        dao.addBaseInfo(online);
    }

    private HomeActivity start() {
        // the launcher activity, as the manifest names it
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Fails early if the manifest's launcher is not HomeActivity.
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static RecyclerView shelf(HomeActivity home) {
        RecyclerView list = home.findViewById(R.id.rv_list);
        list.measure(0, 0);
        // Measured with unspecified specs and laid out at 480 by 800, the list creates its rows.
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static String name(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void startShowsTheShelvedBooksAndOpensThem() {
        HomeActivity home = start();
        RecyclerView list = shelf(home);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("山中", name(list, 0));
        assertEquals("星河旅人", name(list, 1));
        assertTrue(home.findViewById(R.id.tv_content_book).isSelected());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent read = shadowOf(home).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        // A local book opens the reader with its file path. An online one opens a screen that is
        // given its BookId, 101 here.
        assertEquals(localFile.getPath(), read.getStringExtra("BookPath"));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(101, shadowOf(home).getNextStartedActivity().getIntExtra("BookId", 0));
    }

    @Test
    public void editModeSelectsAllAndDeletesBooksAndTheirFiles() {
        HomeActivity home = start();
        RecyclerView list = shelf(home);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // performLongClick returns true only if the long click was handled, here by entering edit
        // mode.
        assertTrue(first.performLongClick());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_edit_bar).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_tabs).getVisibility());
        TextView delete = home.findViewById(R.id.tv_delete);
        // The delete label ends with the selected count in parentheses, 0 on entering edit mode.
        assertTrue(delete.getText().toString().endsWith("(0)"));

        // the check box selects one book, select all the rest
        first.findViewById(R.id.iv_check).performClick();
        assertTrue(delete.getText().toString().endsWith("(1)"));
        home.findViewById(R.id.tv_allselect).performClick();
        assertTrue(delete.getText().toString().endsWith("(2)"));

        // cancel keeps the books
        delete.performClick();
        // Cancel in the confirm dialog leaves both books in the database.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertEquals(2, dao.getAllFiles().size());

        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_check).performClick();
        // With the dialog's check box ticked, confirming removes both records and the local file
        // from disk, then leaves edit mode.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals(0, dao.getAllFiles().size());
        assertFalse(localFile.exists());
        assertEquals(View.GONE, home.findViewById(R.id.ll_edit_bar).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_tabs).getVisibility());
        // The list is laid out again after the delete, before the empty-state button is checked.
        shelf(home);
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_empty).getVisibility());
    }
}
