/*
 * Runs on the UI thread after ServerStatsLoadTask has filled allItems and sent message 0. It
 * builds a new ServerStatsAdapter over allItems, sets it on the list and moves the flipper to the
 * list child. Other message codes are ignored.
 */
package com.talvoza.cpanel.functions.stats;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.stats.adapter.ServerStatsAdapter;

class ServerStatsHandler extends Handler{
		final ServerStatsFragment owner;
		
		ServerStatsHandler(ServerStatsFragment outer){
			owner = outer;
		}
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				owner.adapter = new ServerStatsAdapter(owner.context,
						owner.allItems);
				if (owner.adapter != null) {
					owner.flipper.setDisplayedChild(owner.indexList);
					owner.adapter.notifyDataSetChanged();
					owner.listView.setAdapter(owner.adapter);
					// With zero services, the list and filter bar are hidden and the no-account
					// message is shown, so an empty reply offers nothing to filter.
					if (owner.adapter.getCount() == 0) {
						((TextView) owner.rootView
								.findViewById(R.id.txtErrorNoAccountFound))
								.setVisibility(View.VISIBLE);
						owner.listView.setVisibility(View.GONE);
						owner.filterHolder.setVisibility(View.GONE);
					} else {
						((TextView) owner.rootView
								.findViewById(R.id.txtErrorNoAccountFound))
								.setVisibility(View.GONE);
						owner.listView.setVisibility(View.VISIBLE);
						owner.filterHolder.setVisibility(View.VISIBLE);
					}
				} else {
					owner.flipper.setDisplayedChild(owner.indexError);
					((TextView) owner.rootView
							.findViewById(R.id.txtErrorNoAccountFound))
							.setVisibility(View.VISIBLE);
					owner.listView.setVisibility(View.GONE);
					owner.filterHolder.setVisibility(View.GONE);
				}
				break;

			default:
				break;
			}
		}
	}
