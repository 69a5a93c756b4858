/*
 * Shows only the input rows that belong to the option picked in the default-address spinner.
 */
package com.talvoza.cpanel.functions.email;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoza.cpanel.R;

class DefaultEmailOptionListener implements AdapterView.OnItemSelectedListener{
	final DefaultEmailCreateFragment fragment;
	DefaultEmailOptionListener(DefaultEmailCreateFragment fragment) {
		super(); 
	    this.fragment=fragment;  
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// Every selection, including the first one a Spinner reports after layout, wipes all three
		// inputs and hides every row, so text typed for one option is not carried into another.
		fragment.forwarderEmailEdit.setText("");
		fragment.failureMsgEdit.setText("");
		fragment.pipePathEdit.setText("");
		((LinearLayout)fragment.rootView.findViewById(R.id.llEmailForwarderMsg)).setVisibility(View.GONE);
		((TextView)fragment.rootView.findViewById(R.id.txtEmailForwarderPath)).setVisibility(View.GONE);
		((LinearLayout)fragment.rootView.findViewById(R.id.llEmailForwarderPipe)).setVisibility(View.GONE);
		((LinearLayout)fragment.rootView.findViewById(R.id.llEmailForwarderToEmail)).setVisibility(View.GONE);
		
		// Positions follow the spinner entries and the index save uses for fwdopt; any position
		// past 2 leaves every row hidden.
		switch(position){
		case 0: //Forward to an email address
			((LinearLayout)fragment.rootView.findViewById(R.id.llEmailForwarderToEmail)).setVisibility(View.VISIBLE);
			break;
		case 1: //Pipe to a program
			((TextView)fragment.rootView.findViewById(R.id.txtEmailForwarderPath)).setVisibility(View.VISIBLE);
			((LinearLayout)fragment.rootView.findViewById(R.id.llEmailForwarderPipe)).setVisibility(View.VISIBLE);
			break;
		case 2: //Send a failure message
			((LinearLayout)fragment.rootView.findViewById(R.id.llEmailForwarderMsg)).setVisibility(View.VISIBLE);
			break;
		}
		}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
