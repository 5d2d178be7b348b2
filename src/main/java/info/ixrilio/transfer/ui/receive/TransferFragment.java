package info.ixrilio.transfer.ui.receive;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.o;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.ixrilio.transfer.model.TransferFile;
import info.ixrilio.transfer.model.TransferObject;
import info.ixrilio.transfer.model2.Direction;
import info.ixrilio.transfer.binding.TransferListBinding;
import info.ixrilio.transfer.di.AppContainer;

import java.util.List;

public class TransferFragment extends o {
    private TransferListViewModel viewModel;
    private TransferListAdapter adapter;
    private TransferListBinding binding;

    private final android.databinding.i.a_2 listChangedCallback = new android.databinding.i.a_2() {
        @Override
        public void a(android.databinding.i sender, int propertyId) {
            android.support.v4.g.i<List<TransferObject>, android.support.v7.g.b_2.b_3> newItems =
                viewModel.transfers.b();
            adapter.setItemsWithDiff(newItems.a, newItems.b);
        }
    };
    private final android.databinding.n.a_2<android.databinding.n<Long, List<TransferFile>>, Long, List<TransferFile>> filesChangedCallback =
        new android.databinding.n.a_2<android.databinding.n<Long, List<TransferFile>>, Long, List<TransferFile>>() {
            @Override
            public void a(android.databinding.n<Long, List<TransferFile>> map, Long aLong) {
                adapter.setFileMap(map);
            }
        };

    public static Bundle createArguments(Direction direction) {
        Bundle bundle = new Bundle();
        bundle.putInt("direction", direction.ordinal());
        return bundle;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        Context context = l();
        adapter = new TransferListAdapter(context);

        Application application = m().getApplication();
        AppContainer appContainer = AppContainer.from(application);
        int directionIndex = i().getInt("direction");
        viewModel = new TransferListViewModel(
                appContainer.getTransferObjectRepository(),
                appContainer.getTransferFileRepository(),
                Direction.fromOrdinal(directionIndex));

        List items = viewModel.transfers.b() != null ? viewModel.transfers.b().a : null;

        adapter.setItems(items);
        adapter.setFileMap(viewModel.filesByTransfer);

        viewModel.load();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TransferListBinding.inflate(inflater, container, false);
        return binding.e();
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        binding.setViewModel(viewModel);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(l()));
        binding.recyclerView.setAdapter(adapter);

        viewModel.transfers.a(listChangedCallback);
        viewModel.filesByTransfer.a(filesChangedCallback);
    }

    @Override
    public void e() {
        viewModel.filesByTransfer.b(filesChangedCallback);
        viewModel.transfers.b(listChangedCallback);
        binding.setViewModel((TransferListViewModel)null);

        super.e();
    }

    @Override
    public void D() {
        viewModel.stop();

        super.D();
    }
}
