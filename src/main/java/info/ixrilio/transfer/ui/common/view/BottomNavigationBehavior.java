/*
 * Moves the attached view away when vertical scrolling or flinging goes one way and back when it
 * reverses, and keeps a Snackbar clear of it. Direction arrives from VerticalScrollingBehavior
 * through onVerticalPreScroll and onVerticalFling, which both feed onDirectionScroll. Dependency
 * views reach layoutDependsOn, onDependentViewRemoved and onDependentViewChanged; Snackbar ones are offset by the chosen strategy and passed to
 * updateForSnackbar. On the first layout, onLayoutChild looks up the view named by the id attribute and hands
 * elevation to ViewCompat.setElevation. The fields hidden, translating and scrollingEnabled are shared by all these
 * paths.
 */
package info.ixrilio.transfer.ui.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.R;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;

public final class BottomNavigationBehavior<V extends View>
		extends VerticalScrollingBehavior<V>
{
	/**
	 * The strategy is chosen once per instance by API level: 21 and up pads the Snackbar, and
	 * older versions set its bottom margin.
	 */
	private final SnackbarOffsetStrategy positioner =
			Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new PaddingOffsetStrategy() : new MarginOffsetStrategy();
	private static final Interpolator interpolator = new LinearOutSlowInInterpolator();

	private ViewPropertyAnimatorCompat animator;
	private ViewGroup container;
	private int containerId;
	private boolean hidden = false;
	/**
	 * -1 means not yet captured; the first Snackbar seen fixes this height for all later offsets.
	 */
	private int snackbarHeight = -1;
	/**
	 * onDirectionScroll does nothing while this is false; onDependentViewRemoved sets it to true and onDependentViewChanged sets it to false
	 * through updateForSnackbar.
	 */
	private boolean scrollingEnabled = true;
	private boolean translating = false;

	/**
	 * Read by index in the constructor: 0 is android:id and 1 is android:elevation, so the order
	 * matters.
	 */
	int[] attrs = new int[]{R.attr.id, R.attr.elevation};
	/**
	 * The value 8 is converted from dp to pixels to form the fallback when the second attribute is
	 * absent.
	 */
	private int elevation = 8;

	public BottomNavigationBehavior() {}

	public BottomNavigationBehavior(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, this.attrs);
		// View.NO_ID when no id is given, which makes onLayoutChild skip the container lookup.
		containerId = a.getResourceId(0, View.NO_ID);
		elevation = a.getDimensionPixelSize(1, (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, elevation, context.getResources().getDisplayMetrics()));
		a.recycle();
	}

	@Override
	public boolean layoutDependsOn(CoordinatorLayout parent, V child, View dependency)
	{
		// The strategy runs for every candidate view but acts only on Snackbar layouts, and only
		// those are reported as dependencies.
		this.positioner.apply(parent, dependency, child);
		return dependency instanceof Snackbar.SnackbarLayout;
	}

	@Override
	public void onDependentViewRemoved(CoordinatorLayout parent, V child, View dependency)
	{
		updateForSnackbar(dependency, child, true);
		super.onDependentViewRemoved(parent, child, dependency);
	}

	private void updateForSnackbar(View dependency, V child, boolean enabled)
	{
		if (dependency instanceof Snackbar.SnackbarLayout) {
			scrollingEnabled = enabled;
			// When translating is already set, the view is marked hidden and moved by minus its
			// height. Otherwise a non-zero translationY leads to a call of setTranslationY with 0, and
			// translating is set so that the next call takes the first branch.
			if (translating || ViewCompat.getTranslationY(child) == 0) {
				if (translating) {
					hidden = true;
					animateTranslation(child, -child.getHeight());
				}
			} else {
				ViewCompat.setTranslationY(child, 0.0F);
				hidden = false;
				translating = true;
			}
		}
	}

	@Override
	public boolean onDependentViewChanged(CoordinatorLayout parent, V child, View dependency)
	{
		updateForSnackbar(dependency, child, false);
		return super.onDependentViewChanged(parent, child, dependency);
	}

	@Override
	public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection)
	{
		boolean r = super.onLayoutChild(parent, child, layoutDirection);
		// The lookup repeats on each layout until a container is found; a containerId of View.NO_ID skips
		// it entirely.
		if (container == null && containerId != View.NO_ID) {
			container = findContainer(child);
			applyContainerElevation();
		}
		return r;
	}

	private ViewGroup findContainer(View child)
	{
		// An id of 0 yields no container, so applyContainerElevation then does nothing.
		return containerId == 0 ? null : child.findViewById(containerId);
	}

	@Override
	public void onVerticalScroll(CoordinatorLayout coordinatorLayout, V child, int direction, int currentOverScroll, int totalOverScroll)
	{
	}

	@Override
	public void onVerticalPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed, int scrollDirection)
	{
		onDirectionScroll(child, scrollDirection);
	}

	// scrollDirection -1 shows the view, 1 hides it
	private void onDirectionScroll(V child, int scrollDirection)
	{
		// Repeated scrolls in one direction animate only once, because hidden already matches. For
		// example, direction 1 with hidden false sets hidden and moves the view by its height, and
		// further 1s do nothing until a -1 arrives.
		if (scrollingEnabled) {
			if (scrollDirection == -1 && hidden) {
				// show
				hidden = false;
				animateTranslation(child, 0);
			} else if (scrollDirection == 1 && !hidden) {
				// hide
				hidden = true;
				animateTranslation(child, child.getHeight());
			}
		}
	}

	@Override
	protected boolean onVerticalFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, int scrollDirection)
	{
		onDirectionScroll(child, scrollDirection);
		// The fling is always reported as handled, whether or not the view moved.
		return true;
	}

	private void animateTranslation(V child, int translate)
	{
		prepareAnimator(child);
		animator.translationY(translate).start();
	}

	private void prepareAnimator(V child)
	{
		// One animator is created from the first child seen and then reused; each later call
		// invokes cancel() on it first.
		if (animator == null) {
			animator = ViewCompat.animate(child);
			animator.setDuration(100L);
			animator.setInterpolator(interpolator);
		} else {
			animator.cancel();
		}
	}

	private void applyContainerElevation()
	{
		if (container != null) {
			ViewCompat.setElevation(container, elevation);
		}
	}

	private class PaddingOffsetStrategy implements SnackbarOffsetStrategy
	{
		@Override
		public void apply(CoordinatorLayout parent, View snackbar, View target)
		{
			if (snackbar instanceof Snackbar.SnackbarLayout) {
				// The height is taken only once, so a later Snackbar of a different height still
				// uses the first value.
				if (snackbarHeight == -1) {
					snackbarHeight = snackbar.getHeight();
				}
				int paddingLeft = snackbar.getPaddingLeft();
				int paddingTop = snackbar.getPaddingTop();
				int paddingRight = snackbar.getPaddingRight();
				// Bottom padding is the Snackbar's own height plus the target's measured height,
				// e.g. 48 and 56 give 104, which lifts its content above the target.
				int paddingBottom = snackbarHeight + target.getMeasuredHeight();

				snackbar.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
			}
		}
	}

	private class MarginOffsetStrategy implements SnackbarOffsetStrategy
	{
		@Override
		public void apply(CoordinatorLayout parent, View snackbar, View target)
		{
			if (snackbar instanceof Snackbar.SnackbarLayout) {
				if (snackbarHeight == -1) {
					snackbarHeight = snackbar.getHeight();
				}

				int fullHeight = target.getMeasuredHeight();
				int margin = (int) ViewCompat.getTranslationY(target);
				ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) snackbar.getLayoutParams();
				// The bottom margin is the target's measured height minus the value from getTranslationY,
				// e.g. 56 and 0 give 56.
				marginLayoutParams.bottomMargin = fullHeight - margin;

				// Raising the target above its siblings keeps the Snackbar from drawing over it.
				target.bringToFront();

				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					// below API 19 the parent is laid out and redrawn explicitly
					target.getParent().requestLayout();
					((View) target.getParent()).invalidate();
				}
			}
		}
	}

	private interface SnackbarOffsetStrategy
	{
		void apply(CoordinatorLayout parent, View snackbar, View target);
	}
}
