package com.dalneno.reader.bookreader.html2;

import java.lang.ref.WeakReference;

public class RenderState {
    private static final String TAG = RenderState.class.getSimpleName();
    /**
     * Volatile so snapshots read the latest version from any thread.
     */
    private volatile long version;

    public static int STATE_UNSET = -2;
    public static int STATE_AUTO = -1;
    public static int STATE_NONE = 0;
    public static int STATE_SHOWN = 1;

    public static final class Snapshot {
        private boolean valid;
        private long snapshotVersion;
        private WeakReference<RenderState> owner;

        /**
         * A snapshot counts as stale when it is not valid, its owner is gone, or its version no
         * longer matches the owner's current version.
         */
        public final boolean isStale() {
            RenderState state = owner == null ? null : owner.get();
            return (!valid) || (state == null) || state.version != snapshotVersion;
        }
    }
}
