/*
 * Turns nested-scroll callbacks into direction-aware calls for subclasses. The pre-scroll handler and
 * the post-scroll handler each keep a running total that is reset to zero when a new distance has the
 * opposite sign. A direction of 1 or -1 is recorded at each reset and passed on with the raw
 * values. The fling handler takes its direction from the sign of velocityY. The remaining overrides only
 * call super.
 */
package info.ixrilio.transfer.ui.common.view;

import android.content.Context;
import android.os.Parcelable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * A {@link CoordinatorLayout.Behavior} that tracks vertical nested scrolls and flings of its attached
 * {@link View} and reports them through abstract methods.
 *
 * @param <V> the {@link View} that will have the behavior.
 */
public abstract class VerticalScrollingBehavior<V extends View> extends CoordinatorLayout.Behavior<V>
{
	/**
	 * Unconsumed distance summed since the last change of sign; it is passed to onVerticalScroll
	 * as totalOverScroll.
	 */
	private int totalDy = 0;
	/**
	 * Pre-scroll distance summed since the last change of sign; only its sign is used to detect
	 * reversals.
	 */
	private int totalPreDy = 0;
	/**
	 * Stays 0 until the first reversal of unconsumed scrolling, then holds 1 or -1, and changes
	 * only at a reversal.
	 */
	private int scrollDirection = 0;
	/**
	 * Shared by pre-scroll and fling: the fling handler overwrites it from velocityY, and
	 * pre-scroll keeps that value until it sees its own reversal.
	 */
	private int flingDirection = 0;

	public VerticalScrollingBehavior() {}

	public VerticalScrollingBehavior(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean onStartNestedScroll(
			CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target,
			int nestedScrollAxes)
	{
		return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
	}

	@Override
	public void onNestedScrollAccepted(
			CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target,
			int nestedScrollAxes)
	{
		super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
	}

	@Override
	public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View dependency)
	{
		super.onStopNestedScroll(coordinatorLayout, child, dependency);
	}

	@Override
	public void onNestedScroll(
			CoordinatorLayout coordinatorLayout, V child, View target, int dxConsumed,
			int dyConsumed, int dxUnconsumed, int dyUnconsumed)
	{
		super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed,
				dyUnconsumed);

		// Starting at 0, dyUnconsumed 10 leaves the direction at 0 and the total at 10. Then -4
		// finds a total above 0, resets it and sets -1, leaving -4. Then 6 resets again and sets
		// 1, leaving 6.
		if (dyUnconsumed > 0 && totalDy < 0) {
			totalDy = 0;
			scrollDirection = 1;
		} else if (dyUnconsumed < 0 && totalDy > 0) {
			totalDy = 0;
			scrollDirection = -1;
		}

		totalDy += dyUnconsumed;
		// dyConsumed goes in as currentOverScroll, and the accumulated unconsumed total goes in as
		// totalOverScroll.
		onVerticalScroll(coordinatorLayout, child, scrollDirection, dyConsumed, totalDy);
	}

	@Override
	public void onNestedPreScroll(
			CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy,
			int[] consumed)
	{
		super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);

		// Uses the same reversal rule as the post-scroll handler, applied to raw dy. Without a
		// reversal, flingDirection keeps its old value, including one set by the last fling.
		if (dy > 0 && totalPreDy < 0) {
			totalPreDy = 0;
			flingDirection = 1;
		} else if (dy < 0 && totalPreDy > 0) {
			totalPreDy = 0;
			flingDirection = -1;
		}

		totalPreDy += dy;
		// The consumed array is passed on as received, so anything a subclass writes into it lands
		// in the caller's array.
		onVerticalPreScroll(coordinatorLayout, child, target, dx, dy, consumed, flingDirection);
	}

	@Override
	public boolean onNestedFling(
			CoordinatorLayout coordinatorLayout, V child, View target, float velocityX,
			float velocityY, boolean consumed)
	{
		// The result of super is discarded, and the return value comes only from onVerticalFling.
		super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
		// A zero velocity counts as -1, e.g. velocityY 0 gives -1 and 1200 gives 1.
		flingDirection = velocityY > 0 ? 1 : -1;
		return onVerticalFling(coordinatorLayout, child, target, velocityX, velocityY,
				flingDirection);
	}

	@Override
	public boolean onNestedPreFling(
			CoordinatorLayout coordinatorLayout, V child, View target, float velocityX,
			float velocityY)
	{
		return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
	}

	@Override
	public WindowInsetsCompat onApplyWindowInsets(
			CoordinatorLayout coordinatorLayout, V child, WindowInsetsCompat insets)
	{
		return super.onApplyWindowInsets(coordinatorLayout, child, insets);
	}

	@Override
	public Parcelable onSaveInstanceState(CoordinatorLayout parent, V child)
	{
		return super.onSaveInstanceState(parent, child);
	}

	/**
	 * Called after a vertical nested scroll.
	 *
	 * @param coordinatorLayout The {@link CoordinatorLayout} parent of the view this behavior is
	 * associated with.
	 * @param child The child view of the CoordinatorLayout this behavior is associated with.
	 * @param direction         1 after a positive, -1 after a negative unconsumed scroll, 0 before either.
	 * @param currentOverScroll The vertical distance consumed by the scrolling target.
	 * @param totalOverScroll   Unconsumed vertical distance accumulated in the current direction.
	 */
	public abstract void onVerticalScroll(
			CoordinatorLayout coordinatorLayout, V child, int direction,
			int currentOverScroll, int totalOverScroll);

	/**
	 * Called before a vertical nested scroll.
	 *
	 * @param coordinatorLayout The {@link CoordinatorLayout} parent of the view this behavior is
	 * associated with.
	 * @param child   The child view of the CoordinatorLayout this behavior is associated with.
	 * @param target  The view that started the nested scroll.
	 * @param dx      Horizontal scroll distance in pixels
	 * @param dy      Vertical scroll distance in pixels
	 * @param consumed An int array where the target will report how much it has consumed if it so
	 * desires
	 * @param scrollDirection       1 after a positive, -1 after a negative vertical distance
	 */
	public abstract void onVerticalPreScroll(
			CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed,
			int scrollDirection);

	/**
	 * Called on a vertical nested fling. Based on the velocity we will know its direction.
	 *
	 * @param coordinatorLayout The {@link CoordinatorLayout} parent of the view this behavior is
	 * associated with.
	 * @param child     The child view of the CoordinatorLayout this behavior is associated with.
	 * @param target    The view that started the nested fling.
	 * @param velocityX Velocity X. Velocity of the fling.
	 * @param velocityY Velocity Y. Velocity of the fling.
	 * @param scrollDirection 1 for a positive, -1 otherwise.
	 */
	protected abstract boolean onVerticalFling(
			CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY,
			int scrollDirection);
}
