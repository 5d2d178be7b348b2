/*
 * Declares a paged listing of VideoFile items by page index and page size.
 */
package info.ixrilio.transfer.api;

import io.reactivex.Observable;

import info.ixrilio.transfer.data.media.file.VideoFile;

import java.util.List;

public interface MediaPageSource {
	Observable<List<VideoFile>> listMedia(int page, int pageSize);
}
