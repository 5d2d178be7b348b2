/*
 * Fragment for entering a key code or URL to receive files, bound to the ReceiveViewModel held by
 * the hosting MainActivity's view model. The view model is taken in onAttach, the generated
 * binding is inflated in onCreateView, and onViewCreated connects them. A host that is not
 * MainActivity makes onAttach throw IllegalArgumentException.
 */
package info.ixrilio.transfer.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.ixrilio.transfer.binding.FragmentKeyCodeInputBinding;
import info.ixrilio.transfer.ui.main.MainActivity;

public class ReceiveFragment extends Fragment {

    private FragmentKeyCodeInputBinding binding;

    private ReceiveViewModel viewModel;

    public ReceiveFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof MainActivity)) {
            throw new IllegalArgumentException(
                    "context is not a instance of MainActivity:" + context);
        }
        this.viewModel =
                ((MainActivity) context).getViewModel().getTransferController();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The generated binding's own inflate is used, with false so the fragment manager attaches
        // the root.
        binding = FragmentKeyCodeInputBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // After this, two-way bound fields such as the URL flow into the view model's setters.
        binding.setViewModel(this.viewModel);
    }

}
