/*
 * Static helpers that bind images, visibility and list items to Android views. Images load through
 * Glide, always center-cropped and with a broken-image drawable on error, with cross-fade
 * optional. The visibility helpers map a boolean to VISIBLE or to INVISIBLE or GONE. The list
 * helper passes items to the RecyclerView's adapter.
 */
package info.ixrilio.transfer.ui.common.image;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import info.ixrilio.transfer.R;
import info.ixrilio.transfer.model.TransferFile;
import info.ixrilio.transfer.ui.receive.TransferFileAdapter;

import java.io.File;
import java.util.List;

public class ImageBindings {

    /**
     * Only forwards to the error-placeholder variant, so both names behave the same.
     */
    public static void loadImage(ImageView imageView, Uri uri, boolean crossFade) {
        loadImageWithErrorPlaceholder(imageView, uri, crossFade);
    }

    public static void loadImageWithErrorPlaceholder(ImageView imageView, Uri uri,
            boolean crossFade) {
        // A scheme-less URI pointing to an existing local path is loaded as a file URI
        if (uri != null && uri.getScheme() == null && new File(uri.getPath()).exists()) {
            // Without the "file" scheme, a bare path such as one under external storage would not
            // be treated as a local file URI; a URI with any scheme passes unchanged.
            uri = uri.buildUpon().scheme("file").build();
        }
        DrawableTypeRequest<Uri> requestBuilder = Glide.with(imageView.getContext()).load(uri);

        // The branches differ only in the cross-fade call; both set the same error drawable and
        // crop.
        if (crossFade) {
            requestBuilder.crossFade()
                    .error(R.drawable.ic_broken_image)
                    .centerCrop()
                    .into(imageView);
        } else {
            requestBuilder.error(R.drawable.ic_broken_image)
                    .centerCrop()
                    .into(imageView);
        }
    }

    /**
     * INVISIBLE keeps the view's layout space, whereas setVisibleOrGone below frees it.
     */
    public static void setVisibleOrInvisible(View view, boolean isVisible) {
        view.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    public static void setVisibleOrGone(View view, boolean isVisible) {
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The recycler's adapter must already be a TransferFileAdapter, or the cast throws
     * ClassCastException.
     */
    public static void setRecyclerItems(RecyclerView recyclerView, List<TransferFile> items) {
        ((TransferFileAdapter) recyclerView.getAdapter()).setFiles(items);
    }

}
