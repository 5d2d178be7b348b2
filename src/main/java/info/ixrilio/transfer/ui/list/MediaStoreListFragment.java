package info.ixrilio.transfer.ui.list;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.ixrilio.transfer.R;
import info.ixrilio.transfer.binding.FragmentMediaStoreListBinding;
import info.ixrilio.transfer.data.media.model.AudioFile;
import info.ixrilio.transfer.model2.Either;
import info.ixrilio.transfer.ui.main.MainActivity;

import java.util.List;

public class MediaStoreListFragment extends android.support.v4.app.o {
    private ItemListViewModel viewModel;
    private AudioAdapter adapter;
    private LinearLayoutManager layoutManager;
    private FragmentMediaStoreListBinding binding;

    @Override
    public void a(Context context) {
        super.a(context);
        if (!(context instanceof MainActivity)) {
            throw new IllegalArgumentException("context is not MainActivity");
        }
        this.viewModel = ((MainActivity) context).getViewModel().getAudioController();
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        adapter = new AudioAdapter(l(), viewModel);
        viewModel.items.a(itemsChangedCallback);
        viewModel.selections.a(selectionChangedCallback);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (FragmentMediaStoreListBinding) android.databinding.e_2.a(inflater,
                R.layout.fragment_media_store_list, container, false);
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
        StoragePermissionHelper.requestStoragePermission(this);
    }

    @Override
    public void d() {
        viewModel.dispose();
        super.d();
    }

    @Override
    public void D() {
        viewModel.selections.b(selectionChangedCallback);
        viewModel.items.b(itemsChangedCallback);
        super.D();
    }

    @Override
    public void a(int requestCode, String[] permissions, int[] grantResults) {
        super.a(requestCode, permissions, grantResults);
        StoragePermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    void loadItems() {
        binding.setLoading(true);
        viewModel.load();
    }

    void showPermissionRationale(c.a.a_2 callback) {
        binding.setLoading(false);
        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.a();
            }
        });
    }

    private final android.databinding.i.a_2 itemsChangedCallback = new android.databinding.i.a_2() {
        @Override
        public void a(android.databinding.i sender, int fieldId) {
            List<Either<String, AudioFile>> items = viewModel.items.b();
            adapter.setItems(items);
        }
    };

    private final android.databinding.n.a_2<android.databinding.n<Integer, Boolean>, Integer, Boolean> selectionChangedCallback =
            new android.databinding.n.a_2<android.databinding.n<Integer, Boolean>, Integer, Boolean>() {
                @Override
                public void a(android.databinding.n<Integer, Boolean> sender, Integer key) {
                    adapter.notifyItemChanged(key);
                }
            };
}
