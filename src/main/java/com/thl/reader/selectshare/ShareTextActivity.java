/*
 * Shows a shareable card of a quoted passage in several styles. The book name, author and text
 * arrive as intent extras, are copied into one ShareInfo per page, and each page becomes a
 * fragment in a ViewPager. A horizontal thumbnail strip, fed by the decoded style drawables, and
 * the listeners built in initViews drive style and picture changes. currentIndex selects the page
 * that picture loading and finishForShare act on. A picture picked through onActivityResult is
 * recorded in paths and loaded into the current page, and finishForShare hands the current page's
 * content view to ShareImageRunnable after a short delay.
 */
package com.thl.reader.selectshare;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalneno.reader.bookreader.R;
import com.thl.reader.util.DensityUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShareTextActivity extends AppCompatActivity {

    final String logTag = this.getClass().getSimpleName();

    /**
     * These extra keys are shared by start, which writes them, and onCreate, which reads them.
     */
    private static String keyBookName = "BookName";
    private static String keyAuthor = "Author";
    private static String keyShareText = "ShareText";

    /**
     * pageCount sets the number of ShareInfo items, paths and fragments. The bitmap loop reads
     * pageCount+1 entries, 7 with the value 6, from the seven drawable ids, so raising pageCount
     * without adding ids throws ArrayIndexOutOfBoundsException.
     */
    static int pageCount = 6;

    private String author;
    private String bookName;
    private String shareText;

    ViewPager viewPager;
    RecyclerView recyclerView;

    private SharePagerAdapter pagerAdapter;
    ShareImageAdapter thumbAdapter;

    private final int shareMode = 1;

    List<Fragment> fragments;

    private List<Bitmap> bitmaps;

    private List<ShareInfo> items;

    /**
     * Holds one entry per page, "0" at first; onActivityResult replaces the current page's entry
     * with the picked image path.
     */
    List<String> paths;

    public static void start(Context context, ShareInfo info){

        Intent intent = new Intent(context, ShareTextActivity.class);
        // Every field of info is read, so info must not be null.
        intent.putExtra(keyBookName, info.bookName);
        intent.putExtra(keyAuthor, info.author);
        intent.putExtra(keyShareText, info.text);
        context.startActivity(intent);
    }

    // Renders the view onto a white bitmap of the same size
    static Bitmap createViewBitmap(View view){

        // The size comes from the view's last layout. A view that has not been laid out reports 0,
        // and Bitmap.createBitmap throws IllegalArgumentException for a zero width or height.
        int width = view.getWidth();
        int height = view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // Laying the view out again at the origin with its own size makes it draw from the
        // bitmap's top-left corner.
        view.layout(0, 0, width, height);
        view.draw(canvas);
        return bitmap;
    }

    static void loadPicture(ShareTextActivity activity, String path){

        // This static bridge lets other classes in the package reach the private applyPicture.
        activity.applyPicture(path);
    }

    static void closeWithAnimation(ShareTextActivity activity){

        activity.finish();
        // finish already applies the animated exit, so this call repeats the same transition.
        activity.exitWithTransition(true);
    }

    static void finishForShare(ShareTextActivity activity){

        activity.finish();
        // The later overridePendingTransition call replaces the animated exit set inside finish,
        // so this path leaves with no animation.
        activity.exitWithTransition(false);
        // The current page's fragment must be a ShareStyleFragment or the cast throws. A null
        // content view means nothing is posted.
        View view = ((ShareStyleFragment) activity.fragments.get(activity.currentIndex)).getContentLayout();
        if (view != null){
            view.postDelayed(new ShareImageRunnable(activity, view), 100L);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_text);

        Intent intent = getIntent();
        // A missing extra gives null, which is passed on to each ShareInfo and fragment unchanged.
        bookName = intent.getStringExtra(keyBookName);
        author = intent.getStringExtra(keyAuthor);
        shareText = intent.getStringExtra(keyShareText);

        paths = new ArrayList<>();
        items = new ArrayList<>();
        // Every page gets an equal copy of the same text, book name and author; pages differ only
        // in style index and picture.
        for(int i = 0; i< pageCount; i++){

            ShareInfo si = new ShareInfo();
            si.text = shareText;
            si.author = author;
            si.bookName = bookName;
            items.add(si);
            paths.add("0");
        }

        int[] drawableIds = {
                R.drawable.share_style_01,
                R.drawable.share_style_02,
                R.drawable.share_style_03,
                R.drawable.share_style_04,
                R.drawable.share_style_05,
                R.drawable.share_style_06,
                R.drawable.share_style_07,
        };

        bitmaps = new ArrayList<>();
        for(int i = 0; i< pageCount+1; i++){

            Bitmap bm = BitmapFactory.decodeResource(getResources(),drawableIds[i]);
            // A drawable that fails to decode is skipped, so bitmaps can hold fewer than seven
            // entries and the later thumbnails shift down.
            if (bm!=null){
                bitmaps.add(bm);
            }
        }

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY; decorView.setSystemUiVisibility(uiOptions);
    }

    @Override
    public void finish() {
        super.finish();
        exitWithTransition(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode){

            case 1:
                // A cancelled pick can deliver a null intent, which is handled here as a null Uri.
                final Uri originalUri = intent != null ? intent.getData() : null;

                String[] proj = { MediaStore.Images.Media.DATA };
                if (originalUri != null ) {
                    Cursor cursor = getContentResolver().query(originalUri, proj, null, null, null);
                    if (cursor != null) {
                        // An empty cursor or one without the DATA column gives a null path.
                        int column_index = cursor.getColumnIndex(proj[0]);
                        String imagePath = cursor.moveToFirst() && column_index != -1 ? cursor.getString(column_index) : null;
                        cursor.close();

                        // The path is stored only when one was found, but applyPicture runs even
                        // with a null path, so loadTopImage must accept null.
                        if (imagePath!=null){

                            paths.set(currentIndex, imagePath);
                        }
                        applyPicture(imagePath);
                    }
                }
                break;
        }

    }

    /**
     * true plays the exit animation resource; false sets both animations to 0, which turns the
     * transition off.
     */
    private void exitWithTransition(boolean animate){

        if (animate){
            overridePendingTransition(0, R.anim.activity_exist_to_bottom);
        }
        else {
            overridePendingTransition(0, 0);
        }
    }

    private void initViews(){

        viewPager = findViewById(R.id.vp_share_text);

        fragments = new ArrayList<>();
        for (int i=0;i<pageCount;i++){

            ShareInfo shareInfo = items.get(i);
            // After a recreation the pager shows the fragments restored under its tags, so those
            // are kept in the list instead of new ones that are never attached.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_share_text + ":" + i);
            if (fragment == null) {
                // New fragments get their page index i, which is the style number they are created
                // with.
                fragment = BaseShareFragment.newInstance(shareInfo.text,
                        shareInfo.bookName,
                        shareInfo.author,
                        i);
            }
            fragments.add(fragment);
        }

        pagerAdapter = new SharePagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Page 0 matches the initial value of currentIndex.
        viewPager.setCurrentItem(0);

        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        recyclerView = findViewById(R.id.rv_select_photo);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The thumbnails are spaced using the DensityUtil.dp value for 8.
        int space = DensityUtil.dp(this, 8);
        recyclerView.addItemDecoration(new SpacingItemDecoration(space));
        thumbAdapter = new ShareImageAdapter(this, bitmaps);
        recyclerView.setAdapter(thumbAdapter);
        // The click listener is attached after the adapter is set on the RecyclerView.
        thumbAdapter.setListener(new ShareItemClickListener(this));

        TextView cancelButton = findViewById(R.id.tv_cancel);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new CancelButtonClickListener(this));
        }

        TextView shareTextView = findViewById(R.id.tv_share);
        if (shareTextView != null) {
            shareTextView.setOnClickListener(new ShareButtonClickListener(this));
        }
    }

    private void applyPicture(String path){

        // fragments holds no nulls from initViews, so this mainly guards the cast target; the
        // current page must be a ShareStyleFragment.
        ShareStyleFragment fragment = (ShareStyleFragment)fragments.get(currentIndex);
        if (fragment!=null){

            fragment.loadTopImage(path);
        }
    }

    /**
     * Starts at 0 and is never changed in this class; only the code that tracks page changes can
     * move it.
     */
    int currentIndex = 0;

    /**
     * Holds the file Uri of the last bitmap saved by saveBitmap.
     */
    Uri imageUri;
    public final void saveBitmap(Context context, Bitmap bitmap) {

        // The BookContentShare folder sits at the root of external storage. mkdir creates only
        // that one level, which is enough because its parent always exists.
        File path = new File(Environment.getExternalStorageDirectory(), "BookContentShare");
        if(!path.exists()){
            path.mkdir();
        }
        // The name is the current time in milliseconds plus .jpg, so two saves in the same
        // millisecond would write to the same file.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(path, fileName);

        try{
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting. A write failure is only printed, and the
            // steps below still run.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch(FileNotFoundException e){
            e.printStackTrace();
        } catch(IOException e){
            e.printStackTrace();
        }

        try {
            // insertImage also adds the saved file to the media store under fileName; a missing
            // file is only printed.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // 最后通知图库更新
        imageUri = Uri.fromFile(file);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(imageUri);
        // The broadcast carries the same file Uri that is kept in imageUri.
        context.sendBroadcast(intent);
    }
}
