/*
 * Shows only the input rows that belong to the chosen forwarding option, and blanks the
 * option-specific fields on every change. Position 0 shows the target email row, 1 the pipe path
 * label and row, and 2 the failure message row; any other position leaves all four hidden.
 */
package com.talvoza.cpanel.functions.domains;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoza.cpanel.R;

class ForwarderOptionListener implements AdapterView.OnItemSelectedListener {
    private final ForwarderCreateFragment form;

    ForwarderOptionListener(ForwarderCreateFragment form) {
        this.form = form;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Clearing first keeps text typed for one option from being sent with another, since
        // submitForwarder always sends all three fields.
        form.toEmailInput.setText("");
        form.failureMsgInput.setText("");
        form.pipePathInput.setText("");

        ((LinearLayout) form.rootView.findViewById(R.id.llEmailForwarderMsg)).setVisibility(View.GONE);
        ((TextView) form.rootView.findViewById(R.id.txtEmailForwarderPath)).setVisibility(View.GONE);
        ((LinearLayout) form.rootView.findViewById(R.id.llEmailForwarderPipe)).setVisibility(View.GONE);
        ((LinearLayout) form.rootView.findViewById(R.id.llEmailForwarderToEmail)).setVisibility(View.GONE);

        // All rows were hidden above, so only the chosen option's row ends up visible;
        // SubmitClickListener and ForwarderResultHandler use the same positions.
        switch (pos) {
            case 0:
                ((LinearLayout) form.rootView.findViewById(R.id.llEmailForwarderToEmail)).setVisibility(View.VISIBLE);
                break;
            case 1:
                ((TextView) form.rootView.findViewById(R.id.txtEmailForwarderPath)).setVisibility(View.VISIBLE);
                ((LinearLayout) form.rootView.findViewById(R.id.llEmailForwarderPipe)).setVisibility(View.VISIBLE);
                break;
            case 2:
                ((LinearLayout) form.rootView.findViewById(R.id.llEmailForwarderMsg)).setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
