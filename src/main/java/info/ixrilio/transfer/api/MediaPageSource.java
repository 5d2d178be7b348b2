/*
 * Declares a paged listing of VideoFile items by page index and page size.
 */
package info.ixrilio.transfer.api;

import b.b.c_2;

import info.ixrilio.transfer.core.data.media.VideoFile;

import java.util.List;

public interface MediaPageSource {
	c_2<List<VideoFile>> listMedia(int page, int pageSize);
}
