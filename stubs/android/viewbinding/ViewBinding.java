/*
 * Stand-in for android.viewbinding.ViewBinding from com.android.databinding:viewbinding, which the
 * data-binding runtime's ViewDataBinding implements and which the registry does not serve.
 */
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
