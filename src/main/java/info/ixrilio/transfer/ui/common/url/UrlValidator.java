/*
 * Checks that a string is a link of one accepted shape and returns a ValidationResult carrying
 * either success or a short failure message.
 */
package info.ixrilio.transfer.ui.common.url;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

public class UrlValidator
{
	private final Context context;

	public UrlValidator(Context context)
	{
		this.context = context;
	}

	public ValidationResult validate(String url)
	{
		ValidationResult result;

		// Null and empty input both fail before any parsing.
		if (TextUtils.isEmpty(url)) {
			result = ValidationResult.failure("Empty URL");
		} else {
			Uri uri = Uri.parse(url);
			// Passes only when the host is files.example in any letter case, the path is exactly
			// "/" and the c query parameter is non-empty; a longer path or a missing c fails.
			if ("files.example".equalsIgnoreCase(uri.getHost())
					&& "/".equals(uri.getPath())
					&& !TextUtils.isEmpty(uri.getQueryParameter("c"))) {
				result = ValidationResult.success();
			} else {
				result = ValidationResult.failure("Invalid URL");
			}
		}

		return result;
	}

	public static class ValidationResult
	{
		public final boolean valid;
		public final String message;

		public ValidationResult(boolean valid, String message)
		{
			this.valid = valid;
			this.message = message;
		}

		/**
		 * Success carries a null message; only failures set one.
		 */
		public static ValidationResult success()
		{
			return new ValidationResult(true, null);
		}

		public static ValidationResult failure(String message)
		{
			return new ValidationResult(false, message);
		}
	}
}
