/*
 * Bindable state for one video row, reused across binds: VideoAdapter sets the position, the
 * checked flag and the video on each bind, and the layout reads the title and subtitle from here.
 * Clicks and check changes go to the shared DateListViewModel together with the row's position and
 * video.
 */
package info.ixrilio.transfer.ui.list;

import android.databinding.ObservableBoolean;
import android.databinding.BaseObservable;

import info.ixrilio.transfer.BR;
import info.ixrilio.transfer.data.media.file.VideoFile;
import info.ixrilio.transfer.ui.common.format.DateFormatter;

public class VideoItemViewModel extends BaseObservable {
    private final DateListViewModel viewModel;
    private final DateFormatter formatter;
    public final ObservableBoolean checked = new ObservableBoolean();
    private VideoFile video;
    private int position;

    public VideoItemViewModel(DateListViewModel viewModel, DateFormatter formatter) {
        this.viewModel = viewModel;
        this.formatter = formatter;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public VideoFile getVideo() {
        return video;
    }

    public String getTitle() {
        // An empty string keeps the bound text blank while no video is set.
        if (video != null) {
            return video.getTitleValue();
        } else {
            return "";
        }
    }

    public String getSubtitle() {
        if (video != null) {
            // Formatted by the DateFormatter given at construction.
            return formatter.formatDuration(video.getSubtitleValue());
        } else {
            return "";
        }
    }

    public void setVideo(VideoFile video) {
        this.video = video;
        // refresh the bound properties that depend on the video
        notifyPropertyChanged(BR.item);
        notifyPropertyChanged(BR.name);
        notifyPropertyChanged(BR.duration);
    }

    public void onItemClick() {
        viewModel.onItemClicked(getPosition(), getVideo());
    }

    public void onSelectionChanged(boolean isChecked) {
        // Uses the position and video from the latest bind, so a check made after rebinding
        // reports the new row.
        viewModel.setItemSelected(position, video, isChecked);
    }
}
