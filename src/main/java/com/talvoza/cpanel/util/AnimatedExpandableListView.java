/*
 * An ExpandableListView that hands expand and collapse animation to an ExpandableBaseAdapter,
 * which setAdapter requires and links back to this view. setAdapter must run before either
 * animated call, since both use the stored adapter. Each animated call first finds where the
 * group's row sits on screen. Rows touching the list's bottom edge, and off-screen rows when
 * collapsing, change at once. Otherwise the adapter is asked to start an animation.
 */
package com.talvoza.cpanel.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class AnimatedExpandableListView extends ExpandableListView {

    private ExpandableBaseAdapter adapter;

    public AnimatedExpandableListView(Context context) {
		super(context);
	}

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);

        if (adapter instanceof ExpandableBaseAdapter) {
            this.adapter = (ExpandableBaseAdapter) adapter;
            this.adapter.setParent(this);
        } else {
            throw new ClassCastException(adapter.toString()
                    + " must implement AnimatedExpandableListAdapter");
        }
    }

    public boolean expandGroupAnimated(int groupPos) {

        // Converts the group index to a packed position, then to a flat row index. -1 means the
        // group has no flat position, which skips the bottom-edge check.
        long pos = ExpandableListView.getPackedPositionForGroup(groupPos);
        int flatPos = getFlatListPosition(pos);

        // a group whose row reaches the bottom of the list is expanded without animation
        if (flatPos != -1) {
            // Offset of the group's row among the laid-out child views. A negative value, meaning
            // the group lies above the first visible row, is clamped to the first child.
            int childIndex = flatPos - getFirstVisiblePosition();
            if (childIndex < getChildCount()) {
                View v = getChildAt(childIndex < 0 ? 0 : childIndex);
                if (v.getBottom() >= getBottom()) {
                    adapter.notifyGroupExpanded(groupPos);
                    return expandGroup(groupPos);
                }
            }
        }

        // Expand animations always start from child 0.
        adapter.startExpandAnimation(groupPos, 0);

        return expandGroup(groupPos);
    }

    public boolean collapseGroupAnimated(int groupPos) {
        int childIndex;

        long pos = ExpandableListView.getPackedPositionForGroup(groupPos);
        int flatPos = this.getFlatListPosition(pos);

        // groups that are off screen or reach the bottom of the list collapse without animation
        if (flatPos != -1) {
            childIndex = flatPos - getFirstVisiblePosition();
            // check if the group you are collapsing is visible at all
            if (childIndex < 0 || childIndex >= getChildCount()) {
                return this.collapseGroup(groupPos);
            }
            View v = this.getChildAt(childIndex);
            if (v.getBottom() >= this.getBottom()) {
                return this.collapseGroup(groupPos);
            }
        }

        // If the top visible row is a child of the group being collapsed, its index becomes the
        // animation's starting child. Example: the top row is child 3 of group 2 and group 2 is
        // collapsing, so lastChild is 3. Any other top row leaves it 0.
        long currentPos = getExpandableListPosition(getFirstVisiblePosition());

        int childPos = ExpandableListView.getPackedPositionChild(currentPos);
        int groupPosition = ExpandableListView.getPackedPositionGroup(currentPos);

        int lastChild = 0;
        if(childPos != -1 && groupPosition == groupPos) {
            lastChild = childPos;
        }

        adapter.startCollapseAnimation(groupPos, lastChild);
        adapter.notifyDataSetChanged();

        // This path never calls collapseGroup itself. The refresh lets the adapter's animation
        // run, and the value returned is whether the group is still marked expanded at this
        // moment.
        return isGroupExpanded(groupPos);
    }

	final int getAnimationDuration() {
		return 300;
	}

}
