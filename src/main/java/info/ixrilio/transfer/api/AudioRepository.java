/*
 * Declares a paged lookup of AudioFile lists, where the caller picks the page index and size.
 */
package info.ixrilio.transfer.api;

import b.b.c_2;

import info.ixrilio.transfer.core.data.media.AudioFile;

import java.util.List;

public interface AudioRepository {
	c_2<List<AudioFile>> loadAudioPage(int page, int pageSize);
}
