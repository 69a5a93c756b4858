package com.talvoza.cpanel.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for AnimatedExpandableListView. Subclasses give their children through getRealChildView
 * and getRealChildrenCount; while a group animates, its children are drawn inside one placeholder
 * row whose height grows (expand) or shrinks (collapse).
 */
public abstract class ExpandableBaseAdapter extends BaseExpandableListAdapter {

    static final int STATE_IDLE = 0;
    static final int STATE_EXPANDING = 1;
    static final int STATE_COLLAPSING = 2;

    private SparseArray<GroupInfo> groupInfo = new SparseArray<GroupInfo>();
    AnimatedExpandableListView parent;

    void setParent(AnimatedExpandableListView parent) {
        this.parent = parent;
    }

    public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

    public abstract int getRealChildrenCount(int groupPosition);

    GroupInfo getGroupInfo(int groupPosition) {
        GroupInfo info = groupInfo.get(groupPosition);
        if (info == null) {
            info = new GroupInfo();
            groupInfo.put(groupPosition, info);
        }
        return info;
    }

    void notifyGroupExpanded(int groupPosition) {
        getGroupInfo(groupPosition).dummyHeight = -1;
    }

    void startExpandAnimation(int groupPosition, int firstChildPosition) {
        GroupInfo info = getGroupInfo(groupPosition);
        info.animating = true;
        info.firstChildPosition = firstChildPosition;
        info.expanding = true;
    }

    void startCollapseAnimation(int groupPosition, int firstChildPosition) {
        GroupInfo info = getGroupInfo(groupPosition);
        info.animating = true;
        info.firstChildPosition = firstChildPosition;
        info.expanding = false;
    }

    void stopAnimation(int groupPosition) {
        getGroupInfo(groupPosition).animating = false;
    }

    /**
     * Type 0 is the placeholder row, so the real child types are shifted by one.
     */
    @Override
    public final int getChildType(int groupPosition, int childPosition) {
        return getGroupInfo(groupPosition).animating ? 0 : 1;
    }

    @Override
    public final int getChildTypeCount() {
        return 2;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        GroupInfo info = getGroupInfo(groupPosition);

        if (!info.animating) {
            return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }

        if (!(convertView instanceof DummyView)) {
            convertView = new DummyView(parent.getContext());
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }

        if (childPosition < info.firstChildPosition) {
            // children above the first visible one take no room
            convertView.getLayoutParams().height = 0;
            return convertView;
        }

        ExpandableListView listView = (ExpandableListView) parent;
        DummyView dummyView = (DummyView) convertView;
        dummyView.clearViews();
        dummyView.setDivider(listView.getDivider(), parent.getMeasuredWidth(), listView.getDividerHeight());

        int measureSpecW = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int measureSpecH = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        int totalHeight = 0;
        int clipHeight = parent.getHeight();

        int len = getRealChildrenCount(groupPosition);
        for (int i = info.firstChildPosition; i < len; i++) {
            View childView = getRealChildView(groupPosition, i, (i == len - 1), null, parent);

            ViewGroup.LayoutParams p = childView.getLayoutParams();
            if (p == null) {
                p = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
                childView.setLayoutParams(p);
            }

            int childHeightSpec;
            if (p.height > 0) {
                childHeightSpec = View.MeasureSpec.makeMeasureSpec(p.height, View.MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = measureSpecH;
            }

            childView.measure(measureSpecW, childHeightSpec);
            totalHeight += childView.getMeasuredHeight();
            dummyView.addFakeView(childView);

            // Once the list is full the rest is estimated from the average height.
            if (totalHeight >= clipHeight) {
                int averageHeight = totalHeight / (i + 1);
                totalHeight += (len - i - 1) * averageHeight;
                break;
            }
        }

        Object tag = dummyView.getTag();
        int state = tag == null ? STATE_IDLE : (Integer) tag;

        if (info.expanding && state != STATE_EXPANDING) {
            ExpandAnimation animation = new ExpandAnimation(dummyView, 0, totalHeight, info);
            animation.setDuration(this.parent.getAnimationDuration());
            animation.setAnimationListener(new ExpandEndListener(this, groupPosition, dummyView));
            dummyView.startAnimation(animation);
            dummyView.setTag(STATE_EXPANDING);
        } else if (!info.expanding && state != STATE_COLLAPSING) {
            if (info.dummyHeight == -1) {
                info.dummyHeight = totalHeight;
            }
            ExpandAnimation animation = new ExpandAnimation(dummyView, info.dummyHeight, 0, info);
            animation.setDuration(this.parent.getAnimationDuration());
            animation.setAnimationListener(new CollapseEndListener(this, groupPosition, dummyView, info));
            dummyView.startAnimation(animation);
            dummyView.setTag(STATE_COLLAPSING);
        }

        return convertView;
    }

    /**
     * While a group animates it shows its placeholder row after firstChildPosition empty rows.
     */
    @Override
    public final int getChildrenCount(int groupPosition) {
        GroupInfo info = getGroupInfo(groupPosition);
        if (info.animating) {
            return info.firstChildPosition + 1;
        }
        return getRealChildrenCount(groupPosition);
    }

    static class GroupInfo {
        boolean animating = false;
        boolean expanding = false;
        int firstChildPosition;
        /**
         * Height of the placeholder while it animates, or -1 when it is to be measured again.
         */
        int dummyHeight = -1;
    }

    /**
     * Draws the measured child views one under the other, with the list's divider between them.
     */
    static class DummyView extends View {
        private List<View> views = new ArrayList<View>();
        private Drawable divider;
        private int dividerWidth;
        private int dividerHeight;

        DummyView(Context context) {
            super(context);
        }

        void setDivider(Drawable divider, int dividerWidth, int dividerHeight) {
            if (divider != null) {
                this.divider = divider;
                this.dividerWidth = dividerWidth;
                this.dividerHeight = dividerHeight;
                divider.setBounds(0, 0, dividerWidth, dividerHeight);
            }
        }

        void addFakeView(View childView) {
            childView.layout(0, 0, getWidth(), childView.getMeasuredHeight());
            views.add(childView);
        }

        void clearViews() {
            views.clear();
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            for (int i = 0; i < views.size(); i++) {
                View v = views.get(i);
                v.layout(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
            }
        }

        @Override
        public void dispatchDraw(Canvas canvas) {
            canvas.save();
            if (divider != null) {
                divider.setBounds(0, 0, dividerWidth, dividerHeight);
            }
            for (int i = 0; i < views.size(); i++) {
                View v = views.get(i);
                canvas.save();
                canvas.clipRect(0, 0, getWidth(), v.getMeasuredHeight());
                v.draw(canvas);
                canvas.restore();
                if (divider != null) {
                    divider.draw(canvas);
                    canvas.translate(0, dividerHeight);
                }
                canvas.translate(0, v.getMeasuredHeight());
            }
            canvas.restore();
        }
    }

    /**
     * Moves the placeholder's height from startHeight to endHeight.
     */
    static class ExpandAnimation extends Animation {
        private int baseHeight;
        private int delta;
        private View view;
        private GroupInfo groupInfo;

        ExpandAnimation(View v, int startHeight, int endHeight, GroupInfo info) {
            baseHeight = startHeight;
            delta = endHeight - startHeight;
            view = v;
            groupInfo = info;
            view.getLayoutParams().height = startHeight;
            view.requestLayout();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            int val = interpolatedTime < 1.0f ? baseHeight + (int) (delta * interpolatedTime) : baseHeight + delta;
            view.getLayoutParams().height = val;
            groupInfo.dummyHeight = val;
            view.requestLayout();
        }
    }

    static class ExpandEndListener implements Animation.AnimationListener {
        final ExpandableBaseAdapter adapter;
        final int groupPosition;
        final View dummyView;

        ExpandEndListener(ExpandableBaseAdapter adapter, int groupPosition, View dummyView) {
            this.adapter = adapter;
            this.groupPosition = groupPosition;
            this.dummyView = dummyView;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            adapter.stopAnimation(groupPosition);
            adapter.notifyDataSetChanged();
            dummyView.setTag(STATE_IDLE);
        }
    }

    /**
     * collapseGroupAnimated does not collapse the group itself, so it is collapsed here once the
     * placeholder has shrunk.
     */
    static class CollapseEndListener implements Animation.AnimationListener {
        final ExpandableBaseAdapter adapter;
        final int groupPosition;
        final View dummyView;
        final GroupInfo info;

        CollapseEndListener(ExpandableBaseAdapter adapter, int groupPosition, View dummyView, GroupInfo info) {
            this.adapter = adapter;
            this.groupPosition = groupPosition;
            this.dummyView = dummyView;
            this.info = info;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            adapter.stopAnimation(groupPosition);
            adapter.parent.collapseGroup(groupPosition);
            adapter.notifyDataSetChanged();
            info.dummyHeight = -1;
            dummyView.setTag(STATE_IDLE);
        }
    }
}
