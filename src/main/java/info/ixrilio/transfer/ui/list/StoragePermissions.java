package info.ixrilio.transfer.ui.list;

import android.Manifest;

import java.lang.ref.WeakReference;

final class StoragePermissions {
    private static final String[] storagePermissions = { Manifest.permission.READ_EXTERNAL_STORAGE };

    static void requestStoragePermission(final PhotoGridFragment fragment) {
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(fragment.getActivity(), storagePermissions)) {
            fragment.startLoading();
        } else if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(fragment, storagePermissions)) {
            fragment.showPermissionRationale(new WeakPermissionCallback(fragment));
        } else {
            fragment.requestPermissions(storagePermissions, 0);
        }
    }

    static void onPermissionResult(final PhotoGridFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0: {
                if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.startLoading();
                }
                break;
            }
        }
    }

    private static final class WeakPermissionCallback implements permissions.dispatcher.PermissionRequest {
        private final WeakReference<PhotoGridFragment> fragmentRef;

        private WeakPermissionCallback(PhotoGridFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            PhotoGridFragment fragment = fragmentRef.get();

            if (fragment != null) {
                fragment.requestPermissions(storagePermissions, 0);
            }
        }
    }
}
