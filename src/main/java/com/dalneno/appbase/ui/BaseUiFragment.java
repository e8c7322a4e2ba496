package com.dalneno.appbase.ui;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflateView inflates the layout and binds the subclass's
 * ButterKnife fields to it; the binding is released with the view.
 */
public class BaseUiFragment extends Fragment {

    /**
     * Set by inflateView; null before it and after onDestroyView.
     */
    private Unbinder unbinder;

    protected View inflateView(LayoutInflater inflater, ViewGroup container, int layoutId) {
        View view = inflater.inflate(layoutId, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so that a later onDestroyView without a new inflateView skips unbind.
            unbinder = null;
        }
    }
}
