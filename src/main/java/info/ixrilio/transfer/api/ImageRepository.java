/*
 * Declares a paged lookup of MediaFile image lists, where the caller picks the page index and
 * size.
 */
package info.ixrilio.transfer.api;

import b.b.c_2;

import info.ixrilio.transfer.core.data.media.MediaFile;

import java.util.List;

public interface ImageRepository {
	c_2<List<MediaFile>> loadImagePage(int page, int pageSize);
}
