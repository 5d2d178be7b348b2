package info.ixrilio.transfer.ui.list;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.ixrilio.transfer.R;
import info.ixrilio.transfer.data.entity.media.MediaFile;
import info.ixrilio.transfer.model2.Either;
import info.ixrilio.transfer.binding.FragmentMediaStoreListBinding;
import info.ixrilio.transfer.ui.main.MainActivity;

import java.util.List;

public class MediaStoreFragment2 extends android.support.v4.app.o {
    private FragmentMediaStoreListBinding binding;

    private MediaStoreAdapter adapter;
    private GridLayoutManager layoutManager;
    private MediaListController viewModel;

    private final android.databinding.i.a_2 listChangeListener = new android.databinding.i.a_2() {
        @Override
        public void a(android.databinding.i sender, int propertyId) {
            List<Either<String, MediaFile>> newItems = viewModel.items.b();
            adapter.setItems(newItems);
        }
    };
    private final android.databinding.n.a_2<android.databinding.n<Integer, Boolean>, Integer, Boolean> selectionListener =
        new android.databinding.n.a_2<android.databinding.n<Integer, Boolean>, Integer, Boolean>() {
            @Override
            public void a(android.databinding.n<Integer, Boolean> sender, Integer key) {
                adapter.notifyItemChanged(key);
            }
        };

    @Override
    public void a(Context context) {
        super.a(context);

        if (context instanceof MainActivity) {
            viewModel = ((MainActivity) context).getViewModel().getPhotoController();
        } else {
            throw new IllegalArgumentException("context is not MainActivity");
        }
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        adapter = new MediaStoreAdapter(l(), viewModel);

        viewModel.items.a(listChangeListener);
        viewModel.selectionMap.a(selectionListener);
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

        layoutManager = new GridLayoutManager(l(), n().getInteger(R.integer.columnSize));
        layoutManager.a(new GridLayoutManager.c_2() {
            @Override
            public int a(int position) {
                int spanSize = adapter.getItemViewType(position) == R.layout.header_media_store_list ?
                    layoutManager.b() : 1;
                return spanSize;
            }
        });
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void c() {
        super.c();

        StoragePermissions.requestStoragePermission(this);
    }

    @Override
    public void d() {
        viewModel.cancelLoad();
        super.d();
    }

    @Override
    public void D() {
        viewModel.selectionMap.b(selectionListener);
        viewModel.items.b(listChangeListener);

        super.D();
    }

    @Override
    public void a(int requestCode, String[] permissions, int[] grantResults) {
        super.a(requestCode, permissions, grantResults);

        StoragePermissions.onPermissionResult(this, requestCode, grantResults);
    }

    void startLoading() {
        binding.setLoading(true);

        viewModel.loadMedia();
    }

    void showPermissionRationale(final c.a.a_2 permissionCallback) {
        binding.setLoading(false);
        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionCallback.a();
            }
        });
    }
}
