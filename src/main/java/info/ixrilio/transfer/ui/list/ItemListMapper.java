/*
 * Converts the loaded audio files into display rows, with an album-name header before each run of
 * files that share an album id. An album split apart in the input gets one header per run; for
 * example, album ids 5,5,7,5 give H,5,5,H,7,H,5. A null input gives an empty list.
 */
package info.ixrilio.transfer.ui.list;

import info.ixrilio.transfer.data.media.file.AudioFile;
import info.ixrilio.transfer.model2.Either;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

final class ItemListMapper implements Function {
    private static final ItemListMapper INSTANCE = new ItemListMapper();

    private ItemListMapper() {
    }

    public static Function get() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object input) throws Exception {
        List<AudioFile> items = (List<AudioFile>) input;
        List<Either<String, AudioFile>> viewItems = new ArrayList<>();
        if (items != null) {
            // An album header is inserted whenever the album id changes.
            long albumId = -1;
            // Because albumId starts at -1, the first file always opens a header unless its own
            // album id is -1.
            for (AudioFile item : items) {
                if (albumId != item.getAlbumId()) {
                    viewItems.add(Either.left(item.getAlbum()));
                    albumId = item.getAlbumId();
                }
                viewItems.add(Either.right(item));
            }
        }
        return viewItems;
    }
}
