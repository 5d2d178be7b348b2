/*
 * Adds an item only when indexOf finds no equal element, and returns false for a duplicate.
 */
package info.ixrilio.transfer.ui.common.observable;

import android.databinding.j;

public class UniqueList extends j<Object>
{
	@Override
	public boolean add(Object item)
	{
		if (indexOf(item) < 0) {
			return super.add(item);
		} else {
			return false;
		}
	}
}
