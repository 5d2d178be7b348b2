/*
 * Declares a paged lookup of AudioFile lists, where the caller picks the page index and size.
 */
package info.ixrilio.transfer.api;

import io.reactivex.Observable;

import info.ixrilio.transfer.data.media.file.AudioFile;

import java.util.List;

public interface AudioRepository {
	Observable<List<AudioFile>> loadAudioPage(int page, int pageSize);
}
