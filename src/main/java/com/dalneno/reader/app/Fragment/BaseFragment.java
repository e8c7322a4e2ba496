/*
 * Common fragment base that gives subclasses a log tag and typed references to the host activity.
 * On attach, it keeps the context under each of three callback interfaces that the context
 * implements, and drops all three on detach.
 */
package com.dalneno.reader.app.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dalneno.appbase.ui.BaseUiFragment;
import com.dalneno.reader.app.loader.PageLoader;

public class BaseFragment extends BaseUiFragment {
    /**
     * Simple class name of the concrete subclass, e.g. "RecommendFragment", used as a log tag.
     */
    protected final String tag = getClass().getSimpleName();

    protected ActivityCallback callback;

    public OnLoadStateListener loadStateListener;

    protected OnFragmentVisibleListener visibilityListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared so the fragment holds no reference to the activity after detach; any of the
        // three may be null while detached or when the host does not implement that interface.
        callback = null;
        loadStateListener = null;
        visibilityListener = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Each interface is checked on its own, so a host may implement any subset.
        if (context instanceof ActivityCallback) {
            callback = (ActivityCallback) context;
        }

        if (context instanceof OnLoadStateListener) {
            loadStateListener = (OnLoadStateListener) context;
        }

        if (context instanceof OnFragmentVisibleListener) {
            visibilityListener = (OnFragmentVisibleListener) context;
        }
    }

    public interface ActivityCallback {
        /**
         * Receives the loader a fragment creates, as RecommendFragment.loadData does.
         */
        void setPresenter(PageLoader presenter);

        void onEmptyButtonClick();
    }

    public interface OnLoadStateListener {
        void onSelectionChanged(boolean selected);
    }

    public interface OnFragmentVisibleListener {
        void onEditModeChanged(boolean editMode);
    }
}
