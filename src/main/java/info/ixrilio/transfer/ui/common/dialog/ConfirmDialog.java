/*
 * Builds an OK/Cancel dialog from a title and message, and reports the pressed button as an Intent
 * whose "which" extra holds the DialogInterface button constant. That Intent goes to getTargetFragment() when it
 * is non-null, and otherwise through a one-shot PendingIntent from getActivity(). getWhich and isPositive
 * read it back on the receiving side.
 */
package info.ixrilio.transfer.ui.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import info.ixrilio.transfer.R;

public class ConfirmDialog extends DialogFragment
{
	public static ConfirmDialog newInstance(String title, String message)
	{
		ConfirmDialog fragment = new ConfirmDialog();
		Bundle arguments = new Bundle();
		arguments.putString("title", title);
		arguments.putString("message", message);
		fragment.setArguments(arguments);
		fragment.setCancelable(true);
		return fragment;
	}

	public static int getWhich(Intent intent)
	{
		// An Intent without the extra reads as BUTTON_NEGATIVE, so it counts as cancel.
		return intent.getIntExtra("which", DialogInterface.BUTTON_NEGATIVE);
	}

	public static boolean isPositive(Intent intent)
	{
		return getWhich(intent) == DialogInterface.BUTTON_POSITIVE;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Bundle arguments = getArguments();

		// Both buttons share this listener, so only the which value tells OK from cancel.
		DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Intent intent = new Intent();
				intent.putExtra("which", which);
				if (getTargetFragment() != null) {
					getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
				} else {
					PendingIntent pendingIntent = getActivity().createPendingResult(getTargetRequestCode(), intent, PendingIntent.FLAG_ONE_SHOT);
					try {
						pendingIntent.send(Activity.RESULT_OK);
					} catch (PendingIntent.CanceledException ignored) {
					}
				}
			}
		};

		return new AlertDialog.Builder(getContext())
				.setTitle(arguments.getString("title"))
				.setMessage(arguments.getString("message"))
				.setPositiveButton(R.string.ok, clickListener)
				.setNegativeButton(R.string.cancel, clickListener)
				.create();
	}
}
