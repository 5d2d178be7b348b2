/*
 * Adds an item only when indexOf finds no equal element, and returns false for a duplicate.
 */
package info.ixrilio.transfer.ui.common.observable;

import android.databinding.ObservableArrayList;

public class UniqueList<T> extends ObservableArrayList<T>
{
	@Override
	public boolean add(T item)
	{
		if (indexOf(item) < 0) {
			return super.add(item);
		} else {
			return false;
		}
	}
}
