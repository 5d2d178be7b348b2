package info.ixrilio.transfer.binding;

import android.databinding.q;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import info.ixrilio.transfer.R;
import info.ixrilio.transfer.ui.list.ItemViewModel;

@SuppressWarnings("unchecked")
public class ItemAudioListBinding extends q implements android.databinding.b.a.a_2.a_3 {

    private static final q.b_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView albumText;
    public final TextView artistText;
    public final CheckBox checkBox;
    public final TextView titleText;
    private final ConstraintLayout rootLayout;
    private final android.view.View.OnClickListener mCheckBoxListener;
    private final android.view.View.OnClickListener mRootClickListener;
    private boolean mSelected;
    private ItemViewModel mItem;
    private long mDirtyFlags = -1L;

    public ItemAudioListBinding(android.databinding.d_2 bindingComponent, View root) {
        super(bindingComponent, root, 3);
        final Object[] bindings = a(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.checkBox = (CheckBox) bindings[1];
        this.checkBox.setTag(null);
        this.artistText = (TextView) bindings[4];
        this.artistText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.albumText = (TextView) bindings[2];
        this.albumText.setTag(null);
        a(root);
        // listeners
        mCheckBoxListener = new android.databinding.b.a.a_2(this, 2);
        mRootClickListener = new android.databinding.b.a.a_2(this, 1);
        invalidateAll();
    }

    public static ItemAudioListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.e_2.a());
    }

    public static ItemAudioListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                               android.databinding.d_2 bindingComponent) {
        return (ItemAudioListBinding) android.databinding.e_2.a(inflater, R.layout.item_audio_list,
                root, attachToRoot, bindingComponent);
    }

    public static ItemAudioListBinding bind(View view, android.databinding.d_2 bindingComponent) {
        if (!"layout/item_audio_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAudioListBinding(bindingComponent, view);
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        f();
    }

    @Override
    public boolean d() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        a(1);
        super.f();
    }

    public void setItem(ItemViewModel Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        a(13);
        super.f();
    }

    @Override
    protected boolean a(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItemTitle((android.databinding.l<String>) object, fieldId);
            case 1:
                return onChangeItemArtist((android.databinding.l<String>) object, fieldId);
            case 2:
                return onChangeItemAlbum((android.databinding.l<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItemTitle(android.databinding.l<String> ItemTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeItemArtist(android.databinding.l<String> ItemArtist, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeItemAlbum(android.databinding.l<String> ItemAlbum, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void c() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String ItemArtistGet = null;
        android.databinding.l<String> ItemArtist = null;
        boolean Selected = this.mSelected;
        String ItemAlbumGet = null;
        ItemViewModel Item = this.mItem;
        android.databinding.l<String> ItemAlbum = null;
        String ItemDurationGet = null;
        android.databinding.l<String> ItemDuration = null;

        if ((dirtyFlags & 0x37L) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                // read Item.artist
                if (Item != null)
                    ItemArtist = Item.artist;

                a(0, ItemArtist);


                if (ItemArtist != null) {
                    // read Item.artist.get()
                    ItemArtistGet = ItemArtist.b();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                // read Item.duration
                if (Item != null)
                    ItemDuration = Item.duration;

                a(1, ItemDuration);


                if (ItemDuration != null) {
                    // read Item.duration.get()
                    ItemDurationGet = ItemDuration.b();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                // read Item.title
                if (Item != null)
                    ItemAlbum = Item.title;

                a(2, ItemAlbum);


                if (ItemAlbum != null) {
                    // read Item.title.get()
                    ItemAlbumGet = ItemAlbum.b();
                }
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {
            android.databinding.a.c_2.a(this.titleText, ItemArtistGet);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            android.databinding.a.a_2.a(this.checkBox, Selected);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            this.checkBox.setOnClickListener(mCheckBoxListener);
            this.rootLayout.setOnClickListener(mRootClickListener);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            android.databinding.a.c_2.a(this.artistText, ItemDurationGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            android.databinding.a.c_2.a(this.albumText, ItemAlbumGet);
        }
    }

    public ItemViewModel getItem() {
        return mItem;
    }

    // Listener Stub Implementations
    @Override
    public final void a(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 2: {
                // Item != null
                boolean itemJavaLangObjectNull = false;
                // checkBox != null
                boolean checkBoxJavaLangObjectNull = false;
                ItemViewModel Item = mItem;

                itemJavaLangObjectNull = (Item) != null;
                if (itemJavaLangObjectNull) {

                    checkBoxJavaLangObjectNull = (checkBox) != null;
                    if (checkBoxJavaLangObjectNull) {


                        // Item::onSelectedChanged(checkBox.isChecked)
                        // checkBox.isChecked
                        boolean checkBoolean = checkBox.isChecked();
                        Item.onSelectedChanged(checkBox.isChecked());
                    }
                }
                break;
            }
            case 1: {
                // Item != null
                boolean itemJavaLangObjectNull = false;
                ItemViewModel Item = mItem;

                itemJavaLangObjectNull = (Item) != null;
                if (itemJavaLangObjectNull) {


                    // Item::onClick()
                    Item.onClick();
                }
                break;
            }
        }
    }

}
