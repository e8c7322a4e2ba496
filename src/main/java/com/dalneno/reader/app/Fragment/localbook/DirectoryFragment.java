/*
 * Browses external storage one directory at a time. Each load scans the folder with BookScanner
 * and flattens its groups into header and file rows, which a DirectoryAdapter shows. Item taps go
 * to DirectoryItemClickListener, which either opens a book or calls loadDirectory for a subfolder.
 * The back row walks currentPath up one level. onCreateView must run before onActivityCreated,
 * which creates sections, the DAO and the adapter and then loads the storage root; loadDirectory
 * relies on all three existing.
 */
package com.dalneno.reader.app.Fragment.localbook;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.dalneno.reader.app.Adapter.localbook.DirectoryAdapter;
import com.dalneno.reader.app.Fragment.BookOpenFragment;
import com.dalneno.reader.app.R;
import com.dalneno.reader.app.db.BookFileDao;
import com.dalneno.reader.app.module.BookFile;
import com.dalneno.reader.app.module.BookFileSection;
import com.dalneno.reader.app.module.Group;
import com.dalneno.reader.app.scan.BookScanner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DirectoryFragment extends BookOpenFragment {

    private RecyclerView recyclerView;
    private TextView storageDirText;
    private DirectoryAdapter adapter;

    private String currentPath;
    private BookScanner scanner;

    /**
     * This backing list is shared with the adapter. It is cleared and refilled in place, so the
     * adapter keeps the same list instance.
     */
    private List<BookFileSection> sections;

    /**
     * Package-visible so DirectoryItemClickListener can look up a book's add state by path.
     */
    BookFileDao bookDao;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(inflater, container, R.layout.fragment_directory);
        recyclerView = view.findViewById(R.id.rv_list);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        storageDirText = view.findViewById(R.id.tv_storageDir);
        View ll = view.findViewById(R.id.layout_backtoprevious);
        if (ll != null) {
            ButterKnife.bind(ll);
        }

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These guards keep the list and DAO if onActivityCreated runs again on this instance. The
        // adapter, though, is rebuilt each time around the same list.
        if (sections == null) {
            sections = new ArrayList<>();
        }
        if (bookDao == null) {
            bookDao = new BookFileDao(getActivity());
        }
        if (recyclerView != null) {
            adapter = new DirectoryAdapter(sections);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new DirectoryItemClickListener(this));
        }

        File storage = Environment.getExternalStorageDirectory();
        loadDirectory(storage.getPath());
    }

    void loadDirectory(String directoryPath) {
        sections.clear();
        if (storageDirText != null) {
            storageDirText.setText(directoryPath);
        }
        File file = new File(directoryPath);
        // currentPath keeps File's form of the path, which onClickBackToPrevious later splits at
        // its last slash.
        currentPath = file.getPath();
        scanner = new BookScanner();
        List<Group<BookFile>> list = scanner.scanDirectory(directoryPath);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                Group<BookFile> group = list.get(i);
                // Each group adds one header row built from its tag, followed by one row per file.
                // A group with null chilren yields only the header.
                BookFileSection section = new BookFileSection(true, group.tag);
                sections.add(section);
                List<BookFile> files = group.chilren;
                if (files != null) {
                    int count = files.size();
                    for (int j = 0; j < count; j++) {
                        BookFile bookFile = files.get(j);
                        BookFileSection bookFileSection = new BookFileSection(bookFile);
                        // Every file row of a group gets the same itemCount, the group's
                        // subdirectory count.
                        bookFileSection.itemCount = group.getSubDirCount();
                        sections.add(bookFileSection);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.layout_backtoprevious)
    @Optional
    void onClickBackToPrevious() {
        boolean flag = false;
        // Walks up one level by cutting at the last slash. For example, /storage/emulated/0 has
        // lastIndexOf 17 and gives /storage/emulated. For /storage the cut is at 0, so the parent
        // is empty and the activity finishes instead, as it does for null or "/".
        if (currentPath == null || currentPath.equals("/")) {
            flag = true;
        } else {
            int i = currentPath.lastIndexOf("/");
            if (i != -1) {
                String parentPath = currentPath.substring(0, i);
                if (parentPath.length() > 0) {
                    loadDirectory(parentPath);
                } else {
                    flag = true;
                }
            } else {
                flag = true;
            }
        }

        if (flag) {
            getActivity().finish();
        }
    }
}
