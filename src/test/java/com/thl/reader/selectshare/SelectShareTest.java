/*
 * Tests text selection and sharing from the reader, the share card picture in every style, a
 * gallery picture on the card and the error report, all under Robolectric with native graphics so
 * text is really measured and laid out. Screens are chained as a user reaches them: next takes the
 * intent the previous activity started, checks its target class and builds that activity. Touches
 * land where charPoint finds a character drawn, using the TextView's Layout. PictureProvider
 * answers the gallery lookups, and reports are checked by reading back what the feedback host
 * received from StubServer.
 */
package com.thl.reader.selectshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalneno.netinterface.ResponseParser;
import com.dalneno.reader.bookreader.R;
import com.thl.reader.ReadActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

// Real text measures: the selection finds characters by where they are drawn.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class SelectShareTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Every report reaching the feedback host starts with this; the expected strings below are
     * built on it.
     */
    private static final String FEEDBACK_TAG = "#91阅读用户反馈#";

    private static void idle(long millis) {
        // idleFor moves the main looper's clock forward and runs each task due in that span, which
        // is how a long-press timeout passes without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // Starts an activity the way the screen before it asked for it.
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails on the wrong class before building anything; idle(0) then runs what the new
        // activity posted while starting.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        return activity;
    }

    private static void touch(View view, int action, float[] at) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta state; the event goes straight to
        // the view.
        MotionEvent event = MotionEvent.obtain(now, now, action, at[0], at[1], 0);
        view.dispatchTouchEvent(event);
        // Returns the event to the platform's pool once dispatched.
        event.recycle();
    }

    // The middle of the index-th character of the page, in the view's coordinates.
    private static float[] charPoint(TextView view, int index) {
        Layout layout = view.getLayout();
        int line = layout.getLineForOffset(index);
        // Left padding, plus the character's leading edge, plus half its measured width; for
        // example padding 16, edge 40 and width 20 give x = 66.
        float x = view.getTotalPaddingLeft() + layout.getPrimaryHorizontal(index)
                + view.getPaint().measureText(view.getText(), index, index + 1) / 2;
        // Halfway between the line's top and bottom, shifted down by the top padding; getLayout is
        // null until the view is laid out, so this needs a shown page.
        float y = view.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        return new float[]{x, y};
    }

    @Test
    public void readerSharesTheTextSelectedOnThePageAndOpensTheReport() throws Exception {
        File book = folder.newFile("book.txt");
        StringBuilder text = new StringBuilder("第一章 山中\n");
        for (int p = 1; p <= 6; p++) {
            text.append("　　").append(p).append(" 山间的小路弯弯曲曲，他走了很久才看见那座旧庙，庙门半开着。\n");
        }
        Files.write(book.toPath(), text.toString().getBytes("UTF-8"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReadActivity.launchLocalBook(book.getPath(), "山中", host);
        ReadActivity reader = next(host, ReadActivity.class);
        TextView page = reader.findViewById(R.id.tv_read_content);
        View share = reader.findViewById(R.id.btn_read_share);
        // Nothing is selected when the page opens, so the share button is hidden.
        assertEquals(View.GONE, share.getVisibility());

        // a long press on the first line's 山, dragged to the 庙 of the line after the next
        String shown = page.getText().toString();
        int from = shown.indexOf("山中");
        int to = shown.indexOf("旧庙", shown.indexOf("　　2")) + 1;
        touch(page, MotionEvent.ACTION_DOWN, charPoint(page, from));
        // Holding for the platform's long-press timeout plus 100 ms turns the touch into the start
        // of a selection.
        idle(ViewConfiguration.getLongPressTimeout() + 100);
        touch(page, MotionEvent.ACTION_MOVE, charPoint(page, to));
        touch(page, MotionEvent.ACTION_UP, charPoint(page, to));
        assertEquals(View.VISIBLE, share.getVisibility());

        share.performClick();
        Intent intent = shadowOf(reader).getNextStartedActivity();
        assertEquals(ShareTextActivity.class.getName(), intent.getComponent().getClassName());
        // The selection includes both ends, hence substring(from, to + 1), and line breaks inside
        // it are left out of the shared text.
        assertEquals(shown.substring(from, to + 1).replace("\n", ""), intent.getStringExtra("ShareText"));
        assertEquals("山中", intent.getStringExtra("BookName"));
        assertEquals(reader.getString(R.string.from_network), intent.getStringExtra("Author"));

        // a tap forgets the selection
        touch(page, MotionEvent.ACTION_DOWN, charPoint(page, from));
        touch(page, MotionEvent.ACTION_UP, charPoint(page, from));
        assertEquals(View.GONE, share.getVisibility());
        // Clearing the selection leaves the shown text unchanged.
        assertEquals(shown, page.getText().toString());

        reader.findViewById(R.id.btn_read_report).performClick();
        next(reader, ReportErrorActivity.class);
    }

    @Test
    public void sharesTheCardPictureInEachStyle() throws Exception {
        // Expected RGB at the middle of each style's top picture, indexed by style; it needs
        // pageCount entries.
        int[] tops = {0xE57373, 0x64B5F6, 0x81C784, 0xFFB74D, 0xBA68C8, 0x4DB6AC};
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        for (int style = 0; style < ShareTextActivity.pageCount; style++) {
            ShareInfo info = new ShareInfo();
            info.text = "山间的小路弯弯曲曲，他走了很久才看见那座旧庙。";
            info.bookName = "山中";
            info.author = "佚名";
            ShareTextActivity.start(host, info);
            ShareTextActivity activity = next(host, ShareTextActivity.class);

            RecyclerView strip = activity.findViewById(R.id.rv_select_photo);
            // Scrolling first ensures a view holder exists at that position, since
            // findViewHolderForAdapterPosition returns null for items not laid out.
            strip.scrollToPosition(style);
            idle(0);
            strip.findViewHolderForAdapterPosition(style).itemView.performClick();
            idle(0);
            // The chosen style's card view; the saved picture is compared with it in size and
            // content.
            View card = ((ShareStyleFragment) activity.fragments.get(style)).getContentLayout();
            View top = card.findViewById(R.id.iv_top_view);
            View words = card.findViewById(R.id.tv_share_text);
            activity.findViewById(R.id.tv_share).performClick();
            // 200 ms of main looper time lets the picture be saved and the chooser started;
            // sharing also finishes the screen.
            idle(200);
            assertTrue(activity.isFinishing());

            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/jpeg", send.getType());
            Bitmap picture = BitmapFactory.decodeFile(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
            assertEquals(card.getWidth(), picture.getWidth());
            assertEquals(card.getHeight(), picture.getHeight());

            // the style's top picture (round on styles 2 and 3) and the text drawn on white
            int centre = picture.getPixel((top.getLeft() + top.getRight()) / 2, (top.getTop() + top.getBottom()) / 2);
            for (int shift = 0; shift <= 16; shift += 8) {
                // Shifts 0, 8 and 16 compare blue, green and red one at a time, each within 6, and
                // alpha is ignored; >> binds before &, so for style 0, 0xE57373 >> 16 & 0xFF is
                // 0xE5, the red channel.
                assertEquals("style " + style, tops[style] >> shift & 0xFF, centre >> shift & 0xFF, 6);
            }
            int dark = 0;
            for (int x = words.getLeft(); x < words.getRight(); x++) {
                for (int y = words.getTop(); y < words.getBottom(); y++) {
                    int c = picture.getPixel(x, y);
                    // A pixel is dark when its three channels sum under 0x180 (384): white at 765
                    // never counts, black text at 0 does.
                    dark += Color.red(c) + Color.green(c) + Color.blue(c) < 0x180 ? 1 : 0;
                }
            }
            // More than 100 dark pixels inside the text view's bounds shows that text was drawn
            // there.
            assertTrue("style " + style + " has no text", dark > 100);
        }
    }

    // The gallery: content://pictures/<file path> gives the file's path in the data column, or no row
    // when there is no such file.
    public static final class PictureProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Nothing to set up; returning true marks the provider ready.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns are the caller's projection but each row holds one value, so a
            // query must ask for exactly one column, as MatrixCursor rejects a row of another
            // length; a missing file gives an empty cursor.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (new File(uri.getPath()).exists()) {
                cursor.addRow(new Object[]{uri.getPath()});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Only queries are used; the other operations return null or 0 and change nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aPictureFromTheGalleryTopsTheCardAfterTheScreenIsRecreated() throws Exception {
        // Registers the provider under the authority "pictures", which the content URIs below use.
        Robolectric.buildContentProvider(PictureProvider.class).create("pictures");
        File file = folder.newFile("picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40×30 PNG; its width of 40 is what identifies it on the card at the end.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareTextActivity.class)
                .putExtra("ShareText", "山间的小路").putExtra("BookName", "山中").putExtra("Author", "佚名");
        // turned, the screen is built again over the cards it had
        ActivityController<ShareTextActivity> controller = Robolectric.buildActivity(ShareTextActivity.class, intent).setup();
        // recreate destroys and rebuilds the activity, which keeps the fragments it had; the
        // picked picture must still reach a card of the rebuilt screen.
        ShareTextActivity activity = controller.recreate().get();
        idle(0);

        RecyclerView strip = activity.findViewById(R.id.rv_select_photo);
        // Position pageCount is one past the last style: the item that starts the gallery pick.
        strip.scrollToPosition(ShareTextActivity.pageCount);
        idle(0);
        strip.findViewHolderForAdapterPosition(ShareTextActivity.pageCount).itemView.performClick();
        // The pick intent that item started; both answers below are delivered against it.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // a gallery answer with no row brings no picture and keeps the screen up
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pictures/none.png")));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pictures" + file.getPath())));
        ImageView top = ((ShareStyleFragment) activity.fragments.get(0)).getContentLayout().findViewById(R.id.iv_top_view);
        // The first style's card now shows the 40-pixel-wide picture.
        assertEquals(40, ((BitmapDrawable) top.getDrawable()).getBitmap().getWidth());
    }

    // Sends the report as the screen is filled in and gives back what the feedback host received.
    private static String report(ReportErrorActivity activity, String text, int... reasons) throws Exception {
        // Boxes are ticked in the given order, which is the order their reasons appear in the
        // report.
        for (int id : reasons) {
            ((CheckBox) activity.findViewById(id)).setChecked(true);
        }
        ((EditText) activity.findViewById(R.id.et_report_content)).setText(text);
        // Counted before the click, so the new entry is found by index whatever earlier tests
        // sent.
        int before = received().length;
        activity.findViewById(R.id.btn_commit_feedback).performClick();
        assertTrue(activity.isFinishing());
        // Waits up to about 5 s for the host to record the post; exactly one new entry is then
        // required.
        for (int i = 0; i < 500 && received().length == before; i++) {
            Thread.sleep(10);
        }
        String[] received = received();
        assertEquals(before + 1, received.length);
        return received[before];
    }

    private static String[] received() throws Exception {
        String all = ResponseParser.fetch("http://feedback.example/feedback/received").body().string();
        // An empty body means no reports, because splitting "" would give one empty entry.
        return all.isEmpty() ? new String[0] : all.split("\n");
    }

    private static ReportErrorActivity reportScreen() {
        // A report screen started with no extras.
        return Robolectric.buildActivity(ReportErrorActivity.class).setup().get();
    }

    @Test
    public void reportPostsTheCheckedReasonsAndItsText() throws Exception {
        StubServer.ensureStarted();
        ReportErrorActivity activity = reportScreen();
        EditText edit = activity.findViewById(R.id.et_report_content);
        edit.requestFocus();
        // Focusing the text field leaves its hint empty.
        assertEquals("", edit.getHint().toString());

        // reasons in the order checked, one unchecked again, then the text
        CheckBox third = activity.findViewById(R.id.cb_03);
        // Ticking then unticking cb_03 must leave no trace of its reason.
        third.setChecked(true);
        third.setChecked(false);
        // cb_05's reason comes first, then cb_02's, each closed by ';', then the text inside 《》
        // followed by ';'.
        assertEquals(FEEDBACK_TAG + "内容为空;错别字;《第三章少了一段》;",
                report(activity, "第三章少了一段", R.id.cb_05, R.id.cb_02));
        // text alone goes as it is
        assertEquals(FEEDBACK_TAG + "字太小", report(reportScreen(), "字太小"));
        // an empty report still carries its empty text pair, so FeedbackApi's empty check lets it pass
        assertEquals(FEEDBACK_TAG + "《》;", report(reportScreen(), ""));
    }
}
