/*
 * Delivers loaded rows to the fragment found through a weak reference. It dismisses the loading
 * dialog, appends the rows to sections and refreshes the adapter.
 */
package com.dalneno.reader.app.Fragment.localbook;

import java.lang.ref.WeakReference;
import java.util.List;

final class WeakLoadCallback implements ImportBookFragment.LoadCallback {
    final ImportBookFragment fragment;
    final WeakReference reference;

    WeakLoadCallback(ImportBookFragment importBookFragment, WeakReference weakReference) {
        this.fragment = importBookFragment;
        this.reference = weakReference;
    }

    @Override
    public final void onLoaded(List result) {
        ImportBookFragment localFragment = ((ImportBookFragment) reference.get());
        // When the reference has been cleared, the result is dropped and nothing is updated.
        if (localFragment != null) {
            localFragment.loadingHelper.dismiss();
            localFragment.sections.addAll(result);
            localFragment.adapter.notifyDataSetChanged();
        }
    }
}
