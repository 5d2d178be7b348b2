package info.ixrilio.transfer.ui.list;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.ixrilio.transfer.R;
import info.ixrilio.transfer.binding.FragmentMediaStoreListBinding;
import info.ixrilio.transfer.model2.Either;
import info.ixrilio.transfer.core.model.media.VideoFile;
import info.ixrilio.transfer.ui.main.MainActivity;

import java.util.List;

public class MediaStoreFragment extends android.support.v4.app.o {
    private FragmentMediaStoreListBinding binding;
    private LinearLayoutManager layoutManager;
    private DateListViewModel viewModel;
    private VideoAdapter adapter;

    private final android.databinding.Observable.OnPropertyChangedCallback listChangeCallback = new android.databinding.Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(android.databinding.Observable sender, int propertyId) {
            final List<Either<String, VideoFile>> items = viewModel.items.b();
            adapter.setItems(items);
        }
    };

    private final android.databinding.ObservableMap.OnMapChangedCallback<android.databinding.ObservableMap<Integer, Boolean>, Integer, Boolean> selectionChangeCallback
            = new android.databinding.ObservableMap.OnMapChangedCallback<android.databinding.ObservableMap<Integer, Boolean>, Integer, Boolean>() {
        @Override
        public void onMapChanged(android.databinding.ObservableMap<Integer, Boolean> sender, Integer key) {
            adapter.notifyItemChanged(key);
        }
    };

    @Override
    public void a(Context context) {
        super.a(context);
        if (!(context instanceof MainActivity)) {
            throw new IllegalArgumentException("context is not MainActivity");
        }
        this.viewModel = ((MainActivity) context).getViewModel().getVideoListViewModel();
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        adapter = new VideoAdapter(l(), viewModel, viewModel.getFormatter());
        viewModel.items.a(listChangeCallback);
        viewModel.selections.a(selectionChangeCallback);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_media_store_list, container, false);
        binding.recyclerView.setHasFixedSize(true);
        return binding.e();
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        layoutManager = new LinearLayoutManager(l(), LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void c() {
        super.c();
        PermissionHelper.requestPermission(this);
    }

    @Override
    public void d() {
        viewModel.dispose();
        super.d();
    }

    @Override
    public void D() {
        viewModel.selections.b(selectionChangeCallback);
        viewModel.items.b(listChangeCallback);
        super.D();
    }

    @Override
    public void a(int requestCode, String[] permissions, int[] grantResults) {
        super.a(requestCode, permissions, grantResults);
        PermissionHelper.handleResult(this, requestCode, grantResults);
    }

    void showList() {
        binding.setLoading(true);
        viewModel.load();
    }

    void showRationale(c.a.a_2 callback) {
        binding.setLoading(false);
        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.a();
            }
        });
    }
}
