package com.dalneno.reader.app.scan;

import android.content.Context;
import android.os.Environment;

import com.dalneno.reader.app.module.BookFile;
import com.dalneno.reader.app.module.Group;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 类名称：BookScanner
 * 类描述：扫描文件夹中的书籍文件。A book file is one whose suffix names a format the reading
 * engine opens (BookLoaderFactory's loaders), in any case; hidden entries (names starting with
 * ".") are left out.
 */
public final class BookScanner {

    /**
     * Lower case only; each suffix is lower-cased before it is compared, so "TXT" matches as well.
     */
    private static final List<String> BOOK_TYPES = Arrays.asList("txt", "epub", "mobi", "umd", "ebk2");

    /**
     * SimpleDateFormat keeps state while it formats, so one scanner must not scan on two threads
     * at once.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    /**
     * One group for the folder at path, named by the folder: its subfolders first (entries without
     * an extension; subDirCount counts them), then its book files, each part by name. A folder
     * that can't be listed gives no group.
     */
    public List<Group<BookFile>> scanDirectory(String path) {
        List<Group<BookFile>> groups = new ArrayList<>();
        File dir = new File(path);
        File[] entries = list(dir);
        if (entries == null) {
            return groups;
        }
        Group<BookFile> group = new Group<>();
        group.tag = dir.getName();
        for (File entry : entries) {
            if (entry.isDirectory()) {
                // A subfolder goes in with only a name and a path, with no format, date or size.
                group.chilren.add(new BookFile(entry.getName(), entry.getPath()));
            }
        }
        // Counted before addBooks, so the first subDirCount children are always the folders.
        group.subDirCount = group.chilren.size();
        addBooks(entries, group);
        groups.add(group);
        return groups;
    }

    /**
     * Walks the whole external storage: one group per folder that holds book files, named by the
     * folder's path, each folder before its subfolders.
     */
    public List<Group<BookFile>> scanStorage(Context context) {
        List<Group<BookFile>> groups = new ArrayList<>();
        scanTree(Environment.getExternalStorageDirectory(), groups);
        return groups;
    }

    private void scanTree(File dir, List<Group<BookFile>> groups) {
        File[] entries = list(dir);
        // A folder that can't be listed is skipped along with everything under it.
        if (entries == null) {
            return;
        }
        Group<BookFile> group = new Group<>();
        group.tag = dir.getPath();
        List<File> subDirs = new ArrayList<>();
        for (File entry : entries) {
            if (entry.isDirectory()) {
                subDirs.add(entry);
            }
        }
        // Subfolders are counted here even though this group doesn't list them.
        group.subDirCount = subDirs.size();
        addBooks(entries, group);
        // A folder with no books gives no group, but its subfolders are still walked.
        if (!group.chilren.isEmpty()) {
            groups.add(group);
        }
        // The recursion comes after the group is added, so each folder comes before its
        // subfolders, each in name order.
        for (File subDir : subDirs) {
            scanTree(subDir, groups);
        }
    }

    private void addBooks(File[] entries, Group<BookFile> group) {
        for (File entry : entries) {
            String name = entry.getName();
            int dot = name.lastIndexOf('.');
            // A dot at position 0 means a name like ".txt", which has no title. "notes.TXT" gives
            // the title "notes" and the format "txt", and "a.b.epub" gives "a.b" and "epub".
            if (!entry.isFile() || dot <= 0) {
                continue;
            }
            // Locale.ROOT keeps the lower-casing the same whatever the device's language.
            String ext = name.substring(dot + 1).toLowerCase(Locale.ROOT);
            if (BOOK_TYPES.contains(ext)) {
                // lastModified is 0 when the time can't be read, which formats as the start of the
                // epoch.
                String date = dateFormat.format(new Date(entry.lastModified()));
                group.chilren.add(new BookFile(name.substring(0, dot), entry.getPath(), ext, date, entry.length()));
            }
        }
    }

    /** The folder's visible entries by name, or null when it can't be listed. */
    private static File[] list(File dir) {
        // listFiles gives null when the path is not a folder or can't be read.
        File[] entries = dir.listFiles(file -> !file.getName().startsWith("."));
        if (entries != null) {
            // Files sort by path, with case counting, so "B.txt" comes before "a.txt".
            Arrays.sort(entries);
        }
        return entries;
    }
}
