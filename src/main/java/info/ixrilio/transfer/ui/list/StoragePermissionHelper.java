package info.ixrilio.transfer.ui.list;

import android.Manifest;

import java.lang.ref.WeakReference;

// Checks the storage permission before the fragment loads its list.
final class StoragePermissionHelper {
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};

    static void requestStoragePermission(MediaStoreListFragment fragment) {
        if (c.a.b_2.a(fragment.m(), PERMISSIONS)) {
            fragment.loadItems();
        } else {
            if (c.a.b_2.a(fragment, PERMISSIONS)) {
                fragment.showPermissionRationale(new WeakPermissionCallback(fragment));
            } else {
                fragment.a(PERMISSIONS, 1);
            }
        }
    }

    static void handlePermissionResult(MediaStoreListFragment fragment, int requestCode,
                                       int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (c.a.b_2.a(grantResults)) {
                    fragment.loadItems();
                }
                break;
        }
    }

    private static final class WeakPermissionCallback implements c.a.a_2 {
        private final WeakReference<MediaStoreListFragment> viewRef;

        private WeakPermissionCallback(MediaStoreListFragment fragment) {
            viewRef = new WeakReference<>(fragment);
        }

        @Override
        public void a() {
            final MediaStoreListFragment fragment = viewRef.get();
            if (fragment != null) {
                fragment.a(PERMISSIONS, 1);
            }
        }
    }
}
