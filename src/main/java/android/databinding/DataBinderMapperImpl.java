/*
 * Answers data-binding lookups from three fixed tables: a layout id picks the generated binding
 * class whose static bind wraps an inflated view, a root view's tag string gives that layout id
 * back, and a BR field id gives its name. The tables must agree, or a layout binds nothing or is
 * never found from its tag. Every miss returns null or 0 rather than throwing.
 */
package android.databinding;

import android.view.View;

import info.ixrilio.transfer.R;
import info.ixrilio.transfer.binding.FragmentKeyCodeInputBinding;
import info.ixrilio.transfer.binding.FragmentMediaStoreListBinding;
import info.ixrilio.transfer.binding.FragmentPhotoListBinding;
import info.ixrilio.transfer.binding.HeaderMediaStoreListBinding;
import info.ixrilio.transfer.binding.ItemAudioListBinding;
import info.ixrilio.transfer.binding.ItemHistoryFileListBinding;
import info.ixrilio.transfer.binding.ItemHistoryListBinding;
import info.ixrilio.transfer.binding.ItemPhotoListBinding;
import info.ixrilio.transfer.binding.ItemSelectionBinding;
import info.ixrilio.transfer.binding.ItemVideoListBinding;
import info.ixrilio.transfer.binding.KeyCodeDisplayFragmentBinding;
import info.ixrilio.transfer.binding.MainActivityBinding;
import info.ixrilio.transfer.binding.TransferListBinding;

/**
 * The layout mapper DataBindingUtil loads: each data-bound layout id to its binding class, each
 * root tag to its layout id, and each BR id to its name.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Each branch hands the inflated view and the component to that layout's bind. The binding
     * class need not share the layout's name: fragment_history_list gives TransferListBinding, and
     * widget_send_menu gives ItemSelectionBinding.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_main) {
            return MainActivityBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.fragment_key_code_display) {
            return KeyCodeDisplayFragmentBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.fragment_key_code_input) {
            return FragmentKeyCodeInputBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.fragment_media_store_list) {
            return FragmentMediaStoreListBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.fragment_photo_list) {
            return FragmentPhotoListBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.fragment_history_list) {
            return TransferListBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.header_media_store_list) {
            return HeaderMediaStoreListBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.item_audio_list) {
            return ItemAudioListBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.item_history_file_list) {
            return ItemHistoryFileListBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.item_history_list) {
            return ItemHistoryListBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.item_photo_list) {
            return ItemPhotoListBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.item_video_list) {
            return ItemVideoListBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.widget_send_menu) {
            return ItemSelectionBinding.bind(view, bindingComponent);
        }
        // Layouts without data binding, and ids no branch knows, land here, so the caller gets
        // null instead of an exception.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No layout has a merge root, so none binds to several views.
        return null;
    }

    /**
     * Turns the tag the binding compiler puts on a layout's root, "layout/<name>_0", into its
     * layout id, so a view inflated without its id can still be matched to a binding.
     */
    @Override
    public int getLayoutId(String tag) {
        // A root with no tag is not a data-bound layout, and 0 is no valid resource id, so 0 means
        // not found.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/fragment_key_code_display_0":
                return R.layout.fragment_key_code_display;
            case "layout/fragment_key_code_input_0":
                return R.layout.fragment_key_code_input;
            case "layout/fragment_media_store_list_0":
                return R.layout.fragment_media_store_list;
            case "layout/fragment_photo_list_0":
                return R.layout.fragment_photo_list;
            case "layout/fragment_history_list_0":
                return R.layout.fragment_history_list;
            case "layout/header_media_store_list_0":
                return R.layout.header_media_store_list;
            case "layout/item_audio_list_0":
                return R.layout.item_audio_list;
            case "layout/item_history_file_list_0":
                return R.layout.item_history_file_list;
            case "layout/item_history_list_0":
                return R.layout.item_history_list;
            case "layout/item_photo_list_0":
                return R.layout.item_photo_list;
            case "layout/item_video_list_0":
                return R.layout.item_video_list;
            case "layout/widget_send_menu_0":
                return R.layout.widget_send_menu;
        }
        // Any other tag, for example "layout/activity_main_1", matches no case and also gives 0.
        return 0;
    }

    /**
     * Indexes the table below with the BR id: for example, id 4 gives "item" and id 0 gives
     * "_all".
     */
    @Override
    public String convertBrIdToString(int id) {
        // Negative or too-large ids give null rather than an ArrayIndexOutOfBoundsException; with
        // 14 names, 13 is the last valid id.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    /**
     * As a nested holder, the name table is built only when the holder class is first used, which
     * is the first BR name lookup.
     */
    private static class InnerBrLookup {
        // Index = BR id. Where several names share an id, the first in BR is given.
        static String[] sKeys = new String[]{
                "_all",
                "checked",
                "name",
                "title",
                "item",
                "url",
                "loading",
                "position",
                "fileSize",
                "duration",
                "statusText",
                "selectedCount",
                "selection",
                "viewModel"};
    }
}
