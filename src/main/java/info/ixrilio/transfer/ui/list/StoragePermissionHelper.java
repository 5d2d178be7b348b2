/*
 * Decides what the list fragment does about read storage access. If access is granted, it loads at
 * once. If the system wants a rationale, it shows one with a retry button; otherwise it asks the
 * system directly using request code 1. The system's answer comes back through
 * handlePermissionResult, which loads only when that code matches and every permission was
 * granted.
 */
package info.ixrilio.transfer.ui.list;

import android.Manifest;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

// Checks the storage permission before the fragment loads its list.
final class StoragePermissionHelper {
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};

    static void requestStoragePermission(MediaStoreListFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), PERMISSIONS)) {
            fragment.loadItems();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, PERMISSIONS)) {
                // The callback holds the fragment only weakly, so the rationale button's listener
                // does not keep the fragment alive.
                fragment.showPermissionRationale(new WeakPermissionCallback(fragment));
            } else {
                fragment.requestPermissions(PERMISSIONS, 1);
            }
        }
    }

    static void handlePermissionResult(MediaStoreListFragment fragment, int requestCode,
                                       int[] grantResults) {
        // Only code 1, the one this helper sends, is handled; other codes and any denial leave the
        // fragment as it is.
        switch (requestCode) {
            case 1:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.loadItems();
                }
                break;
        }
    }

    private static final class WeakPermissionCallback implements PermissionRequest {
        private final WeakReference<MediaStoreListFragment> viewRef;

        private WeakPermissionCallback(MediaStoreListFragment fragment) {
            viewRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            final MediaStoreListFragment fragment = viewRef.get();
            // If the fragment has already been collected, the retry is simply dropped.
            if (fragment != null) {
                fragment.requestPermissions(PERMISSIONS, 1);
            }
        }
    }
}
