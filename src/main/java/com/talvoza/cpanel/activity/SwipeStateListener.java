/*
 * Locks the hosting activity's paging when a row swipe starts and unlocks it when the swipe ends.
 * This keeps the row swipe and page switching from acting at the same time.
 */
package com.talvoza.cpanel.activity;

import com.baoyz.swipemenulistview.SwipeMenuListView;

class SwipeStateListener implements SwipeMenuListView.OnSwipeListener {
	final ServerListFragment fragment;
	
	SwipeStateListener(ServerListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onSwipeStart(int position) {
		((HomeScreenSlideActivity)fragment.getActivity()).lockPaging();
	}

	@Override
	public void onSwipeEnd(int position) {
		((HomeScreenSlideActivity)fragment.getActivity()).unlockPaging();
	}
	
}
