/*
 * Stand-in for the wheel widget library, which no package registry serves: written from this
 * app's callers, with only the members they use.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * A column of the adapter's items with the current one in the middle. A vertical drag moves the
 * current item one step per item height: round the ends when cyclic, stopping at them otherwise.
 */
public class WheelView extends LinearLayout {
	private static final int VISIBLE_ITEMS = 3;

	private AbstractWheelTextAdapter viewAdapter;
	private boolean cyclic = false;
	private int currentItem = 0;
	private int lastTouchY = 0;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		showItems();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		showItems();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = viewAdapter.getItemsCount();
		// This stub clamps an out-of-range index on a wheel that is not cyclic to an end; the
		// library's wheel leaves the current item unchanged.
		index = cyclic ? Math.floorMod(index, count) : Math.max(0, Math.min(index, count - 1));
		if (index == currentItem) return;

		int oldValue = currentItem;
		currentItem = index;
		showItems();
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, currentItem);
		}
	}

	// A row past an end of a wheel that is not cyclic stays empty.
	private void showItems() {
		removeAllViews();
		if (viewAdapter == null) return;

		int count = viewAdapter.getItemsCount();
		for (int i = currentItem - VISIBLE_ITEMS / 2; i <= currentItem + VISIBLE_ITEMS / 2; i++) {
			int index = cyclic ? Math.floorMod(i, count) : i;
			View item = (index >= 0 && index < count) ? viewAdapter.getItem(index, null, this) : new View(getContext());
			item.setAlpha(i == currentItem ? 1f : 0.5f);
			addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getY();
		int itemHeight = getHeight() / VISIBLE_ITEMS;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastTouchY = y;
		}
		else if (event.getAction() == MotionEvent.ACTION_MOVE && itemHeight > 0) {
			// Dragging up brings the next items into the middle.
			int steps = (lastTouchY - y) / itemHeight;
			if (steps != 0) {
				lastTouchY -= steps * itemHeight;
				setCurrentItem(currentItem + steps);
			}
		}
		return true;
	}
}
