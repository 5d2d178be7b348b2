/*
 * Shows the device's videos in a RecyclerView once read access to external storage is granted. The
 * DateListViewModel taken from the hosting MainActivity in onAttach owns the items and the
 * selections. The fragment listens to both and passes changes to a VideoAdapter created in
 * onCreate. Each onStart runs the permission check through PermissionHelper, which calls back into
 * showList or showRationale, and onStop disposes the view model. The listeners added in onCreate
 * are removed in onDestroy, so the view model stops calling the fragment once it is destroyed.
 */
package info.ixrilio.transfer.ui.list;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableMap;
import android.support.v4.app.Fragment;

import info.ixrilio.transfer.R;
import info.ixrilio.transfer.binding.FragmentMediaStoreListBinding;
import info.ixrilio.transfer.model2.Either;
import info.ixrilio.transfer.data.media.file.VideoFile;
import info.ixrilio.transfer.ui.main.MainActivity;

import java.util.List;

import permissions.dispatcher.PermissionRequest;

public class MediaStoreFragment extends Fragment {
    private FragmentMediaStoreListBinding binding;
    private LinearLayoutManager layoutManager;
    private DateListViewModel viewModel;
    private VideoAdapter adapter;

    /**
     * Any change to the items property pushes the whole current list to the adapter, which then
     * redraws every row.
     */
    private final Observable.OnPropertyChangedCallback listChangeCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            final List<Either<String, VideoFile>> items = viewModel.items.get();
            adapter.setItems(items);
        }
    };

    /**
     * Selection keys are adapter positions, so a change to key 5 redraws only row 5 to show its
     * new checked state.
     */
    private final ObservableMap.OnMapChangedCallback<ObservableMap<Integer, Boolean>, Integer, Boolean> selectionChangeCallback
            = new ObservableMap.OnMapChangedCallback<ObservableMap<Integer, Boolean>, Integer, Boolean>() {
        @Override
        public void onMapChanged(ObservableMap<Integer, Boolean> sender, Integer key) {
            adapter.notifyItemChanged(key);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof MainActivity)) {
            throw new IllegalArgumentException("context is not MainActivity");
        }
        // Must run before onCreate, which builds the adapter from this view model; a host other
        // than MainActivity makes attach fail.
        this.viewModel = ((MainActivity) context).getViewModel().getVideoController();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is made once per fragment and outlives view recreation; onViewCreated
        // attaches it to each new RecyclerView.
        adapter = new VideoAdapter(getContext(), viewModel, viewModel.getFormatter());
        viewModel.items.addOnPropertyChangedCallback(listChangeCallback);
        viewModel.selections.addOnMapChangedCallback(selectionChangeCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_media_store_list, container, false);
        // A fixed size lets the RecyclerView skip laying itself out again when the adapter's
        // contents change.
        binding.recyclerView.setHasFixedSize(true);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so when the permission is already held, returning to the fragment
        // reloads the list.
        PermissionHelper.requestPermission(this);
    }

    @Override
    public void onStop() {
        // Disposed before super.onStop; the next onStart loads again through showList.
        viewModel.dispose();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        viewModel.selections.removeOnMapChangedCallback(selectionChangeCallback);
        viewModel.items.removeOnPropertyChangedCallback(listChangeCallback);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.handleResult(this, requestCode, grantResults);
    }

    void showList() {
        // Shows the loading state, then starts the load; results arrive through the items
        // callback.
        binding.setLoading(true);
        viewModel.load();
    }

    void showRationale(PermissionRequest callback) {
        binding.setLoading(false);
        // A click on the button asks for the permission again through the given request.
        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.proceed();
            }
        });
    }
}
