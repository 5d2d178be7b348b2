package info.ixrilio.transfer.ui.list;

import android.Manifest;

import java.lang.ref.WeakReference;

final class PermissionHelper {
    private static final String[] READ_PERMISSIONS = new String[] { Manifest.permission.READ_EXTERNAL_STORAGE };

    static void requestPermission(MediaStoreFragment fragment) {
        if (c.a.b_2.a(fragment.m(), READ_PERMISSIONS)) {
            fragment.showList();
        } else if (c.a.b_2.a(fragment, READ_PERMISSIONS)) {
            fragment.showRationale(new PermissionCallback(fragment));
        } else {
            fragment.a(READ_PERMISSIONS, 2);
        }
    }

    static void handleResult(MediaStoreFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (c.a.b_2.a(grantResults)) {
                    fragment.showList();
                }
                break;
            default:
                break;
        }
    }

    private static final class PermissionCallback implements c.a.a_2 {
        private final WeakReference<MediaStoreFragment> fragmentRef;

        private PermissionCallback(MediaStoreFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void a() {
            MediaStoreFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.a(READ_PERMISSIONS, 2);
            }
        }
    }
}
