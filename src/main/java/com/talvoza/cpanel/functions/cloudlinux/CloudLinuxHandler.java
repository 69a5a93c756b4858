/*
 * Turns a finished usage load into list UI for its owning fragment, on the looper of the thread
 * that constructs that fragment. The load task fills owner.usage and then sends message 0. The
 * handler wraps that data in a fresh adapter, attaches it to the list, and uses the row count to
 * pick the flipper child and the visibility of the list, filter bar and no-account text.
 */
package com.talvoza.cpanel.functions.cloudlinux;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.cloudlinux.adapter.CloudLinuxAdapter;

    class CloudLinuxHandler extends Handler {
    	final CloudLinuxListFragment owner;
        CloudLinuxHandler(CloudLinuxListFragment fragment) {
			owner = fragment;
		}
		
		@Override
        public void handleMessage(Message msg) {
			// Only what 0 is acted on; any other code falls through to the no-op default.
			switch (msg.what) {
			case 0:
				// A new adapter is built per load, reading owner.usage as filled just before
				// the message was sent.
				owner.adapter = new CloudLinuxAdapter(owner.context, owner.usage);
		        if (owner.adapter != null) {
		            // 3: list
		            owner.flipper.setDisplayedChild(3);
		            owner.adapter.notifyDataSetChanged();
                    owner.listView.setAdapter(owner.adapter);
		            // A successful response with no records still lands here, so the empty state
		            // overrides the list state chosen just above.
		            if (owner.adapter.getCount() == 0) {
		                // 1: empty
		                owner.flipper.setDisplayedChild(1);
		                owner.rootView.findViewById(R.id.txtErrorNoAccountFound).setVisibility(View.VISIBLE);
                        owner.listView.setVisibility(View.GONE);
		                owner.filterHolder.setVisibility(View.GONE);
		            } else {
		                owner.rootView.findViewById(R.id.txtErrorNoAccountFound).setVisibility(View.GONE);
                        owner.listView.setVisibility(View.VISIBLE);
		                owner.filterHolder.setVisibility(View.VISIBLE);
		            }
		        } else {
		            // 2: error
		            owner.flipper.setDisplayedChild(2);
                    owner.rootView.findViewById(R.id.txtErrorNoAccountFound).setVisibility(View.VISIBLE);
		            owner.listView.setVisibility(View.GONE);
		            owner.filterHolder.setVisibility(View.GONE);
		        }
				break;

			default:
				break;
			}
        }
    }
