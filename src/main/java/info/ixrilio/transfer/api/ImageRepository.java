/*
 * Declares a paged lookup of MediaFile image lists, where the caller picks the page index and
 * size.
 */
package info.ixrilio.transfer.api;

import io.reactivex.Observable;

import info.ixrilio.transfer.data.media.file.MediaFile;

import java.util.List;

public interface ImageRepository {
	Observable<List<MediaFile>> loadImagePage(int page, int pageSize);
}
