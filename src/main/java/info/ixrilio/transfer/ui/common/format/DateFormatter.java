/*
 * Formats file sizes, durations and dates for display. It holds a Context for file-size formatting
 * and string lookups, and one date-only DateFormat built for the default locale.
 */
package info.ixrilio.transfer.ui.common.format;

import android.content.Context;
import android.text.format.Formatter;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日時フォーマットを行う
 */
public class DateFormatter
{
	private final Context context;
	private final DateFormat dateFormat;

	public DateFormatter(Context context)
	{
		this.context = context;
		this.dateFormat = DateFormat.getDateInstance();
	}

	public String formatFileSize(long fileSize)
	{
		return Formatter.formatFileSize(context, fileSize);
	}

	public String formatDuration(int durationInSeconds)
	{
		final String format;
		// At 3600 seconds or more the result is hours, minutes and seconds, e.g. 3725 gives
		// 01:02:05; below that it is only minutes and seconds, e.g. 125 gives 02:05.
		if (durationInSeconds >= 3600) {
			format = String.format(Locale.ENGLISH, "%02d:%02d:%02d",
					durationInSeconds / 3600,
					durationInSeconds % 3600 / 60,
					durationInSeconds % 60);
		} else {
			format = String.format(Locale.ENGLISH, "%02d:%02d",
					durationInSeconds % 3600 / 60,
					durationInSeconds % 60);
		}
		return format;
	}

	public String formatDate(Date date)
	{
		// A null date yields an empty string instead of reaching the formatter.
		return date != null ? dateFormat.format(date) : "";
	}

	public String getString(int resId)
	{
		return context.getString(resId);
	}
}
