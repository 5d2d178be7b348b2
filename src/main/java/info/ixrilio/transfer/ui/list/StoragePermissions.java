package info.ixrilio.transfer.ui.list;

import android.Manifest;

import java.lang.ref.WeakReference;

final class StoragePermissions {
    private static final String[] storagePermissions = { Manifest.permission.READ_EXTERNAL_STORAGE };

    static void requestStoragePermission(final MediaStoreFragment2 fragment) {
        if (c.a.b_2.a(fragment.m(), storagePermissions)) {
            fragment.startLoading();
        } else if (c.a.b_2.a(fragment, storagePermissions)) {
            fragment.showPermissionRationale(new WeakPermissionCallback(fragment));
        } else {
            fragment.a(storagePermissions, 0);
        }
    }

    static void onPermissionResult(final MediaStoreFragment2 fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0: {
                if (c.a.b_2.a(grantResults)) {
                    fragment.startLoading();
                }
                break;
            }
        }
    }

    private static final class WeakPermissionCallback implements c.a.a_2 {
        private final WeakReference<MediaStoreFragment2> fragmentRef;

        private WeakPermissionCallback(MediaStoreFragment2 fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void a() {
            MediaStoreFragment2 fragment = fragmentRef.get();

            if (fragment != null) {
                fragment.a(storagePermissions, 0);
            }
        }
    }
}
