/*
 * Shows the form for one filter action, either blank or filled from an "item" argument for
 * editing. ActionSpinnerListener toggles the value row, and ActionSubmitListener checks the input,
 * stores the result in action, sets submitted and pops this fragment. onDetach then delivers
 * action to HomeScreenActivity: as a replacement at position when editing, otherwise as a new
 * entry.
 */
package com.talvoza.cpanel.functions.email;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.HomeScreenActivity;
import com.talvoza.cpanel.functions.email.model.EmailFilterAction;

public class EmailFilterActionFragment extends Fragment {

    View rootView;
    EditText valueEdit;
    Spinner actionSpinner;
    Context context;
    /**
     * Holds the item being edited and is replaced by the newly built action on submit.
     */
    EmailFilterAction action;
    LinearLayout valueLayout;

    /**
     * editing and position come from the arguments, and only the submit listener sets submitted.
     */
    boolean editing = false;
    boolean submitted = false;
    int position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_email_filter_create_actions, container, false);

        CommonUtils.setLayoutTitle(rootView, getString(R.string.add_action));
        context = getActivity();

        valueLayout = (LinearLayout) rootView.findViewById(R.id.llEmailFilterActionValue);

        // Only arguments containing "item" mean edit mode; a bundle without it is treated as
        // adding.
        if (getArguments() != null && getArguments().containsKey("item")) {
            action = (EmailFilterAction) getArguments().getSerializable("item");
            position = getArguments().getInt("position");
            editing = true;
        }

        // Views
        valueEdit = (EditText) rootView.findViewById(R.id.edEmailFilterActionValue);
        actionSpinner = (Spinner) rootView.findViewById(R.id.spnEmailFilterActionAction);
        ImageView imgFooterList = (ImageView) rootView.findViewById(R.id.imgFooterList);
        imgFooterList.setVisibility(View.VISIBLE);
        CommonUtils.setFooterClickListener(rootView, getFragmentManager());

        actionSpinner.setOnItemSelectedListener(new ActionSpinnerListener(this));

        Button btnAdd = (Button) rootView.findViewById(R.id.btnSubmit);
        btnAdd.setOnClickListener(new ActionSubmitListener(this));

        // populateFields needs actionSpinner and valueEdit, so it runs only after both have been
        // found.
        if (editing) {
            populateFields();
        }

        setHasOptionsMenu(true);

        return rootView;
    }

    /**
     * Selects the spinner entry whose id in email_filter_rule_action_id equals the stored action
     * id; for example, a match at index 2 selects entry 2. With no match the spinner keeps its
     * current selection. The value is restored as stored, so an action from position 0 shows
     * /dev/null.
     */
    void populateFields() {
        for (int i = 0; i < getResources().getStringArray(R.array.email_filter_rule_action_id).length; i++) {
            if (getResources().getStringArray(R.array.email_filter_rule_action_id)[i].equals(action.getAction())) {
                actionSpinner.setSelection(i);
                break;
            }
        }
        valueEdit.setText(action.getValue());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (submitted) {
            if (editing) {
                ((HomeScreenActivity) getActivity()).setFilterActionAt(action, position);
            } else {
                ((HomeScreenActivity) getActivity()).setFilterAction(action);
            }
            submitted = false;
        }
    }

    public void focusView(View view) {
        view.requestFocus();
    }
}
