/*
 * Shows the photo media list in a grid. The list controller is taken from MainActivity's view
 * model when the fragment attaches, so no other host activity is accepted. onCreate builds the
 * adapter and subscribes to the controller's item list and selection map, and onDestroy removes
 * both listeners. StoragePermissions receives this fragment in onStart and with every permission
 * result. startLoading and showPermissionRationale are package-visible and are not called from
 * within this class. Header rows take the full grid width.
 */
package info.ixrilio.transfer.ui.list;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableMap;
import android.support.v4.app.Fragment;

import info.ixrilio.transfer.R;
import info.ixrilio.transfer.data.media.file.MediaFile;
import info.ixrilio.transfer.model2.Either;
import info.ixrilio.transfer.binding.FragmentMediaStoreListBinding;
import info.ixrilio.transfer.ui.main.MainActivity;

import java.util.List;

import permissions.dispatcher.PermissionRequest;

public class PhotoFragment extends Fragment {
    private FragmentMediaStoreListBinding binding;

    private MediaStoreAdapter adapter;
    private GridLayoutManager layoutManager;
    private MediaListController viewModel;

    /**
     * On every change to viewModel.items, whatever property id is reported, the adapter's entire
     * item list is replaced with the controller's current list.
     */
    private final Observable.OnPropertyChangedCallback listChangeListener = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            List<Either<String, MediaFile>> newItems = viewModel.items.get();
            adapter.setItems(newItems);
        }
    };
    /**
     * Refreshes only the row whose position equals the changed map key, so a selection toggle
     * redraws a single cell. The key is used directly as an adapter position.
     */
    private final ObservableMap.OnMapChangedCallback<ObservableMap<Integer, Boolean>, Integer, Boolean> selectionListener =
        new ObservableMap.OnMapChangedCallback<ObservableMap<Integer, Boolean>, Integer, Boolean>() {
            @Override
            public void onMapChanged(ObservableMap<Integer, Boolean> sender, Integer key) {
                adapter.notifyItemChanged(key);
            }
        };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The controller is read here, before onCreate, because the adapter and listeners created
        // in onCreate need it. Any other host fails at once with IllegalArgumentException.
        if (context instanceof MainActivity) {
            viewModel = ((MainActivity) context).getViewModel().getPhotoController();
        } else {
            throw new IllegalArgumentException("context is not MainActivity");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate rather than onCreateView, so the adapter and its items survive view
        // recreation. It is attached to the RecyclerView in onViewCreated.
        adapter = new MediaStoreAdapter(getContext(), viewModel);

        // Both callbacks are registered once per fragment instance and removed in onDestroy.
        // Otherwise the controller would keep calling into this fragment's adapter after the
        // fragment is gone.
        viewModel.items.addOnPropertyChangedCallback(listChangeListener);
        viewModel.selectionMap.addOnMapChangedCallback(selectionListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_media_store_list, container, false);

        // Adapter changes never resize the RecyclerView itself.
        binding.recyclerView.setHasFixedSize(true);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The column count comes from a resource, so it can vary with the screen configuration.
        layoutManager = new GridLayoutManager(getContext(), getResources().getInteger(R.integer.columnSize));
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header rows span every column and all other rows take one. For example, with 3
                // columns a header at position 0 fills the whole row, and the next three media
                // items share the following row.
                return adapter.getItemViewType(position) == R.layout.header_media_store_list ?
                    layoutManager.getSpanCount() : 1;
            }
        });
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The request is made on every start, because onStop cancels loading. Whether loading
        // begins again depends on the permission outcome.
        StoragePermissions.requestStoragePermission(this);
    }

    @Override
    public void onStop() {
        // Any load started through startLoading is cancelled when the fragment stops.
        viewModel.cancelLoad();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Both callbacks are removed here because the controller can outlive the fragment and
        // would otherwise keep notifying this adapter.
        viewModel.selectionMap.removeOnMapChangedCallback(selectionListener);
        viewModel.items.removeOnPropertyChangedCallback(listChangeListener);

        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passes the request code and grant results on to StoragePermissions, which handles the
        // request made in onStart.
        StoragePermissions.onPermissionResult(this, requestCode, grantResults);
    }

    /**
     * Requires onCreateView to have run, because binding is only assigned there. The loading state
     * is shown before the controller is asked to load.
     */
    void startLoading() {
        binding.setLoading(true);

        viewModel.loadMedia();
    }

    void showPermissionRationale(final PermissionRequest permissionCallback) {
        // Clears the loading state. Tapping the button then calls proceed on the pending
        // permission request, asking for the permission again.
        binding.setLoading(false);
        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionCallback.proceed();
            }
        });
    }
}
