/*
 * Stand-in for the swipemenulistview library (no registry here serves it): a ListView whose rows,
 * swiped to the left, show their menu items; tapping an item calls the listener with the row's
 * position and the item's index.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class SwipeMenuListView extends android.widget.ListView {

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public interface OnSwipeListener {
		void onSwipeStart(int position);

		void onSwipeEnd(int position);
	}

	SwipeMenuCreator creator;
	OnMenuItemClickListener menuListener;
	OnSwipeListener swipeListener;
	int openPosition = -1;
	float downX, downY;
	int touchPosition = -1;

	public SwipeMenuListView(Context context) {
		super(context);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMenuCreator(SwipeMenuCreator creator) {
		this.creator = creator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.menuListener = listener;
	}

	public void setOnSwipeListener(OnSwipeListener listener) {
		this.swipeListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			touchPosition = pointToPosition((int) downX, (int) downY);
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - downX;
			if (touchPosition != INVALID_POSITION && Math.abs(dx) > 40 && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				if (swipeListener != null)
					swipeListener.onSwipeStart(touchPosition);
				openPosition = dx < 0 ? touchPosition : -1;
				((BaseAdapter) getAdapter()).notifyDataSetChanged();
				if (swipeListener != null)
					swipeListener.onSwipeEnd(touchPosition);
				touchPosition = INVALID_POSITION;
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/** Wraps each row with its menu, shown while the row is swiped open. */
	class MenuAdapter extends BaseAdapter {
		final ListAdapter inner;

		MenuAdapter(ListAdapter inner) {
			this.inner = inner;
			inner.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					openPosition = -1;
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		public int getCount() {
			return inner.getCount();
		}

		public Object getItem(int position) {
			return inner.getItem(position);
		}

		public long getItemId(int position) {
			return inner.getItemId(position);
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			View content = inner.getView(position, null, parent);
			LinearLayout row = new LinearLayout(getContext());
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			row.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			if (creator != null && position == openPosition) {
				final SwipeMenu menu = new SwipeMenu();
				creator.create(menu);
				for (int i = 0; i < menu.items.size(); i++) {
					SwipeMenuItem item = menu.items.get(i);
					ImageView button = new ImageView(getContext());
					button.setImageResource(item.icon);
					button.setBackground(item.background);
					final int index = i;
					button.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							openPosition = -1;
							if (menuListener != null)
								menuListener.onMenuItemClick(position, menu, index);
							notifyDataSetChanged();
						}
					});
					row.addView(button, new LinearLayout.LayoutParams(item.width, ViewGroup.LayoutParams.MATCH_PARENT));
				}
			}
			return row;
		}
	}
}
