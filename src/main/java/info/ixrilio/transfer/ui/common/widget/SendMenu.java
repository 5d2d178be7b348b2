/*
 * A compound view that inflates widget_send_menu into itself and keeps the resulting binding. Its
 * setters push the selected count, total file size and transfer status into that binding. Presses
 * on the binding's actionButton are forwarded, with this view, to the registered
 * SendMenuClickListener. The initial count and size come from the SendMenu styleable in the
 * constructor.
 */
package info.ixrilio.transfer.ui.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import info.ixrilio.transfer.R;
import info.ixrilio.transfer.binding.ItemSelectionBinding;
import info.ixrilio.transfer.model2.TransferStatus;

public class SendMenu extends ConstraintLayout
{
	private SendMenuClickListener clickListener;
	private ItemSelectionBinding binding;
	private TransferStatus transferStatus;

	public SendMenu(Context context)
	{
		// The constructors chain, so inflation and attribute reading happen only once, in the
		// three-argument form.
		this(context, null);
	}

	public SendMenu(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public SendMenu(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.widget_send_menu, this, true);
		binding.actionButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The listener is read at click time, so one set later still receives clicks, and
				// clicks before any listener is set are ignored.
				if (clickListener != null) {
					clickListener.onSendClick(SendMenu.this);
				}
			}
		});

		// SendMenu_selectedCount is the initial selected count and SendMenu_fileSize the initial
		// size, both defaulting to 0; the size is read as an int and widened to long.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SendMenu, defStyleAttr, 0);
		binding.setSelectedCount(typedArray.getInt(R.styleable.SendMenu_selectedCount, 0));
		binding.setFileSize(typedArray.getInt(R.styleable.SendMenu_fileSize, 0));
		typedArray.recycle();
	}

	public void setSelectedItemCount(int numberOfSelectedItems)
	{
		binding.setSelectedCount(numberOfSelectedItems);
	}

	public void setTotalFileSize(long totalFileSize)
	{
		binding.setFileSize(totalFileSize);
	}

	public void setFileTransferStatus(TransferStatus transferStatus)
	{
		// Rebinds only when the status differs by equals, so repeated identical updates leave the
		// binding untouched; while the stored status is null, every call binds, even one with
		// null.
		if (this.transferStatus == null || !this.transferStatus.equals(transferStatus)) {
			this.transferStatus = transferStatus;
			binding.setSelection(transferStatus);
		}
	}

	public void setOnSendButtonClickListener(SendMenuClickListener onSendButtonClickListener)
	{
		this.clickListener = onSendButtonClickListener;
	}

	public interface SendMenuClickListener
	{
		void onSendClick(View view);
	}
}
