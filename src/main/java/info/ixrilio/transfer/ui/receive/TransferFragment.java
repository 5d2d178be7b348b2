/*
 * Shows transfer history for one Direction, passed in the arguments as its ordinal. The view model
 * is created and starts loading in onCreate, so it outlives view recreation. onViewCreated seeds
 * the adapter with the current list and file map, then subscribes to changes, and onDestroyView
 * removes those subscriptions. onDestroy stops the model's repository subscriptions. Each new
 * transfer list arrives with a precomputed DiffResult, which the adapter turns into per-row
 * notifications.
 */
package info.ixrilio.transfer.ui.receive;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.databinding.Observable;
import android.databinding.ObservableMap;
import android.support.v4.util.Pair;
import android.support.v7.util.DiffUtil;

import info.ixrilio.transfer.model.TransferFile;
import info.ixrilio.transfer.model.TransferObject;
import info.ixrilio.transfer.model2.Direction;
import info.ixrilio.transfer.binding.TransferListBinding;
import info.ixrilio.transfer.di.AppContainer;

import java.util.List;

public class TransferFragment extends Fragment {
    private TransferListViewModel viewModel;
    private TransferListAdapter adapter;
    private TransferListBinding binding;

    /**
     * Each change carries the new list and its diff against the previous list, so rows update one
     * at a time instead of all at once.
     */
    private final Observable.OnPropertyChangedCallback listChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            Pair<List<TransferObject>, DiffUtil.DiffResult> newItems =
                viewModel.transfers.get();
            adapter.setItemsWithDiff(newItems.first, newItems.second);
        }
    };
    /**
     * Any key change hands the whole map back, and the adapter then refreshes every row.
     */
    private final ObservableMap.OnMapChangedCallback<ObservableMap<Long, List<TransferFile>>, Long, List<TransferFile>> filesChangedCallback =
        new ObservableMap.OnMapChangedCallback<ObservableMap<Long, List<TransferFile>>, Long, List<TransferFile>>() {
            @Override
            public void onMapChanged(ObservableMap<Long, List<TransferFile>> map, Long key) {
                adapter.setFileMap(map);
            }
        };

    /**
     * Stores the ordinal under "direction"; onCreate reads the same key and maps it back with
     * Direction.fromOrdinal.
     */
    public static Bundle createArguments(Direction direction) {
        Bundle bundle = new Bundle();
        bundle.putInt("direction", direction.ordinal());
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context context = getContext();
        adapter = new TransferListAdapter(context);

        // The activity is attached by the time onCreate runs, so getActivity is non-null here.
        Application application = getActivity().getApplication();
        AppContainer appContainer = AppContainer.from(application);
        int directionIndex = getArguments().getInt("direction");
        viewModel = new TransferListViewModel(
                appContainer.getTransferObjectRepository(),
                appContainer.getTransferFileRepository(),
                Direction.fromOrdinal(directionIndex));

        // Loading here rather than in onCreateView means a recreated view reuses the model and its
        // data without starting a new load.
        viewModel.load();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TransferListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.setViewModel(viewModel);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);

        // transfers is still null if the first load has not delivered, and the adapter then shows
        // nothing until listChangedCallback fires.
        List items = viewModel.transfers.get() != null ? viewModel.transfers.get().first : null;

        // No diff is applied here, so the adapter fully refreshes from whatever the model holds
        // now.
        adapter.setItems(items);
        adapter.setFileMap(viewModel.filesByTransfer);

        // Registered after seeding so later changes arrive incrementally. The callbacks reach this
        // fragment's adapter and the model outlives the view, so they must be removed in
        // onDestroyView.
        viewModel.transfers.addOnPropertyChangedCallback(listChangedCallback);
        viewModel.filesByTransfer.addOnMapChangedCallback(filesChangedCallback);
    }

    @Override
    public void onDestroyView() {
        viewModel.filesByTransfer.removeOnMapChangedCallback(filesChangedCallback);
        viewModel.transfers.removeOnPropertyChangedCallback(listChangedCallback);
        // Detaches the binding from the model before the view goes away.
        binding.setViewModel(null);

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Disposes every transfer and file subscription the model holds.
        viewModel.stop();

        super.onDestroy();
    }
}
