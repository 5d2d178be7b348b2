package info.ixrilio.transfer.ui.list;

import java.util.List;

final class MediaListMapper implements b.b.d.e_2 {
    private final MediaListController controller;

    private MediaListMapper(MediaListController controller) {
        this.controller = controller;
    }

    public static b.b.d.e_2 create(MediaListController controller) {
        return new MediaListMapper(controller);
    }

    @Override
    public Object a(Object obj) {
        List mediaFiles = (List)obj;
        return controller.mapItems(mediaFiles);
    }
}
