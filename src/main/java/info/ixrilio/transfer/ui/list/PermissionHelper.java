/*
 * Decides what MediaStoreFragment shows, based on read access to external storage. With access
 * granted it loads the list; if the platform asks for a rationale it shows one; otherwise it
 * requests the permission under request code 2, the code that handleResult then matches.
 */
package info.ixrilio.transfer.ui.list;

import android.Manifest;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PermissionHelper {
    private static final String[] READ_PERMISSIONS = new String[] { Manifest.permission.READ_EXTERNAL_STORAGE };

    static void requestPermission(MediaStoreFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), READ_PERMISSIONS)) {
            fragment.showList();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, READ_PERMISSIONS)) {
            fragment.showRationale(new PermissionCallback(fragment));
        } else {
            fragment.requestPermissions(READ_PERMISSIONS, 2);
        }
    }

    static void handleResult(MediaStoreFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // Loads only when the grant results verify as granted; a denial leaves the
                // fragment as it is, and other request codes are ignored.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.showList();
                }
                break;
            default:
                break;
        }
    }

    private static final class PermissionCallback implements PermissionRequest {
        /**
         * Weak, so a rationale button clicked after the fragment is gone does nothing and the
         * callback does not keep the fragment alive.
         */
        private final WeakReference<MediaStoreFragment> fragmentRef;

        private PermissionCallback(MediaStoreFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            MediaStoreFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.requestPermissions(READ_PERMISSIONS, 2);
            }
        }
    }
}
