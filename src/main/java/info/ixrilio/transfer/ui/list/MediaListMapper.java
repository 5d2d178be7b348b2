/*
 * Adapts MediaListController.mapItems to an RxJava Function, so each emitted list of media files
 * becomes the header-and-file list. The input is cast to a raw List before it is handed over.
 */
package info.ixrilio.transfer.ui.list;

import io.reactivex.functions.Function;

import java.util.List;

final class MediaListMapper implements Function {
    private final MediaListController controller;

    private MediaListMapper(MediaListController controller) {
        this.controller = controller;
    }

    public static Function create(MediaListController controller) {
        return new MediaListMapper(controller);
    }

    @Override
    public Object apply(Object obj) {
        List mediaFiles = (List)obj;
        return controller.mapItems(mediaFiles);
    }
}
