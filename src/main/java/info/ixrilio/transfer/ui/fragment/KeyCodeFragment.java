/*
 * Fragment that shows the key-code display layout, bound to the KeyCodeViewModel held by the
 * hosting MainActivity's view model. The view model is fetched in onAttach, the layout is inflated
 * in onCreateView, and the two are joined in onViewCreated. This relies on Android running
 * onAttach before any view callback.
 */
package info.ixrilio.transfer.ui.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.ixrilio.transfer.R;
import info.ixrilio.transfer.binding.KeyCodeDisplayFragmentBinding;
import info.ixrilio.transfer.ui.main.MainActivity;

public class KeyCodeFragment extends Fragment {

    private KeyCodeDisplayFragmentBinding binding;

    private KeyCodeViewModel viewModel;

    public KeyCodeFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosting this fragment in any activity other than MainActivity fails at attach time.
        if (!(context instanceof MainActivity)) {
            throw new IllegalStateException("context is not MainActivity:" + context);
        }
        this.viewModel =
                ((MainActivity) context).getViewModel().getKeyCodeController();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Passing false for attach leaves adding the root to the fragment manager.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_key_code_display, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The binding reads the status text and URL from here and refreshes on the view model's
        // property notifications.
        binding.setViewModel(viewModel);
    }
}
