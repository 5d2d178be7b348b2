/*
 * Gets read access to external storage for a PhotoFragment. If the permission is already held,
 * loading starts at once. If the platform asks for a rationale, the fragment shows one with a
 * callback. Otherwise the permission is requested directly with request code 0. The fragment must
 * forward its results to onPermissionResult, which starts loading only when verifyPermissions
 * accepts the grant results.
 */
package info.ixrilio.transfer.ui.list;

import android.Manifest;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class StoragePermissions {
    private static final String[] storagePermissions = { Manifest.permission.READ_EXTERNAL_STORAGE };

    static void requestStoragePermission(final PhotoFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), storagePermissions)) {
            fragment.startLoading();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, storagePermissions)) {
            fragment.showPermissionRationale(new WeakPermissionCallback(fragment));
        } else {
            // Request code 0 must match the case in onPermissionResult, or a grant would never
            // start loading.
            fragment.requestPermissions(storagePermissions, 0);
        }
    }

    static void onPermissionResult(final PhotoFragment fragment, int requestCode, int[] grantResults) {
        // Any other request code is ignored.
        switch (requestCode) {
            case 0: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.startLoading();
                }
                break;
            }
        }
    }

    /**
     * Holds the fragment weakly so a pending rationale does not keep a destroyed fragment alive;
     * proceed does nothing once the fragment is gone.
     */
    private static final class WeakPermissionCallback implements PermissionRequest {
        private final WeakReference<PhotoFragment> fragmentRef;

        private WeakPermissionCallback(PhotoFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            PhotoFragment fragment = fragmentRef.get();

            if (fragment != null) {
                fragment.requestPermissions(storagePermissions, 0);
            }
        }
    }
}
