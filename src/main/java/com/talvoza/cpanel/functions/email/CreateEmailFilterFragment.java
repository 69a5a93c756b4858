/*
 * Runs the form for creating a mail filter: a name field plus lists of rules and actions, each
 * kept in a Vector and drawn as rows with edit and delete icons. addRule, updateRule, addAction
 * and updateAction store an item and redraw its list, and the row listeners read each row's index
 * back from its tag. Submitting builds one cPanel JSON API storefilter request from the lists and
 * hands it to CreateFilterTask, which reports success through FilterCreateResultHandler. When a
 * filter was created, onDetach asks HomeScreenActivity to refresh its filters.
 */
package com.talvoza.cpanel.functions.email;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.HomeScreenActivity;
import com.talvoza.cpanel.functions.email.model.EmailFilterAction;
import com.talvoza.cpanel.functions.email.model.EmailFilterRule;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.Logger;

import java.net.URLEncoder;
import java.util.Vector;

public class CreateEmailFilterFragment extends Fragment {

    /**
     * CreateFilterTask sets this to the success text or to the server's error text.
     * FilterCreateResultHandler uses it as the success dialog's title.
     */
    String resultMessage;

    View rootView;
    Context context;
    EditText nameInput;
    LinearLayout ruleHolder, actionHolder;
    /**
     * rules and actions hold the model items in display and submit order. ruleViews and
     * actionViews hold the rows built from them and are rebuilt on every render.
     */
    Vector rules, ruleViews, actions, actionViews;

    ProgressDialog progressDialog;

    /**
     * Receives what 0 from CreateFilterTask after a successful create.
     */
    Handler resultHandler = new FilterCreateResultHandler(this);
    /**
     * Set by the result handler and cleared in onDetach after the home refresh, so each creation
     * triggers one refresh.
     */
    boolean filterCreated = false;

    /**
     * Screen name passed to trackScreen in onStart.
     */
    final String title = "Add Email Filter";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_email_filter_create, container, false);

        CommonUtils.setLayoutTitle(rootView, getString(R.string.create_email_filter));
        context = getActivity();

        // One dialog serves the whole fragment: submitFilter changes its text, and
        // CreateFilterTask shows and dismisses it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.loading_));
        progressDialog.setCanceledOnTouchOutside(false);

        setHasOptionsMenu(true);
        // The lists are replaced on every view creation, so any rules and actions held before the
        // view is recreated are dropped.
        rules = new Vector();
        actions = new Vector();

        //Views
        actionHolder = (LinearLayout) rootView.findViewById(R.id.llEmailFilterActionHolder);
        ruleHolder = (LinearLayout) rootView.findViewById(R.id.llEmailFilterRuleHolder);
        ImageView imgFooterList = (ImageView) rootView.findViewById(R.id.imgFooterList);
        imgFooterList.setVisibility(View.VISIBLE);
        CommonUtils.setFooterClickListener(rootView, getFragmentManager());
        nameInput = (EditText) rootView.findViewById(R.id.edEmailFilterName);
        Button btnSubmit = (Button) rootView.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new FilterSubmitListener(this));
        ImageView imgRuleAdd = (ImageView) rootView.findViewById(R.id.imgEmailFilterRulesAdd);
        imgRuleAdd.setOnClickListener(new AddRuleClickListener(this));
        ImageView imgActionAdd = (ImageView) rootView.findViewById(R.id.imgEmailFilterActionAdd);
        imgActionAdd.setOnClickListener(new AddActionClickListener(this));
        return rootView;
    }

    public void focusView(View view) {
        view.requestFocus();
    }

    public void addRule(EmailFilterRule rule) {
        rules.add(rule);
        renderRules();
    }

    /**
     * index must lie inside rules, because Vector.set throws otherwise. The whole list is redrawn
     * afterwards.
     */
    public void updateRule(EmailFilterRule rule, int index) {
        rules.set(index, rule);
        renderRules();
    }

    /**
     * Rebuilds every rule row from scratch instead of patching rows, so the index tags always
     * match positions in rules after an add, edit or delete.
     */
    void renderRules() {
        try {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            ruleViews = new Vector();
            ruleHolder.removeAllViews();
            for (int index = 0; index < rules.size(); index++) {
                // The delete and edit icons in each row carry the row index as a string tag, for
                // example "2" for the third rule. The click listeners parse this tag back to find
                // the item.
                LinearLayout row = (LinearLayout) layoutInflater.inflate(R.layout.list_filter_rules, null, false);
                ((TextView) row.findViewById(R.id.txtFilterRuleCondition)).setText(((EmailFilterRule) rules.get(index)).getConditionName());
                ((TextView) row.findViewById(R.id.txtFilterRuleHead)).setText(((EmailFilterRule) rules.get(index)).getHeaderName());
                ((TextView) row.findViewById(R.id.txtFilterRuleOpt)).setText(((EmailFilterRule) rules.get(index)).getOption());
                ((TextView) row.findViewById(R.id.txtFilterRuleValue)).setText(((EmailFilterRule) rules.get(index)).getValue());
                ((ImageView) row.findViewById(R.id.imgFilterRuleDelete)).setTag("" + index);
                ((ImageView) row.findViewById(R.id.imgFilterRuleDelete)).setOnClickListener(new DeleteRuleClickListener(this));
                ((ImageView) row.findViewById(R.id.imgFilterRuleEdit)).setTag("" + index);
                ((ImageView) row.findViewById(R.id.imgFilterRuleEdit)).setOnClickListener(new EditRuleClickListener(this));
                ruleHolder.addView(row);
                ruleViews.add(row);
            }
        } catch (Exception ex) {
            // A failure while building rows is only logged, which can leave the holder with just
            // the rows added before the failure.
            Logger.logError("" + ex.getMessage());
        }
    }

    public void addAction(EmailFilterAction action) {
        actions.add(action);
        renderActions();
    }

    public void updateAction(EmailFilterAction action, int index) {
        actions.set(index, action);
        renderActions();
    }

    /**
     * Works like renderRules but for actions: the holder is cleared first and each row's icons are
     * tagged with its index.
     */
    void renderActions() {
        try {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            actionViews = new Vector();
            actionHolder.removeAllViews();
            for (int index = 0; index < actions.size(); index++) {
                LinearLayout row = (LinearLayout) layoutInflater.inflate(R.layout.list_filter_action, null, false);
                ((TextView) row.findViewById(R.id.txtFilterActionAction)).setText(((EmailFilterAction) actions.get(index)).getActionName());
                ((TextView) row.findViewById(R.id.txtFilterActionValue)).setText(((EmailFilterAction) actions.get(index)).getValue());
                ((ImageView) row.findViewById(R.id.imgFilterActionDelete)).setTag("" + index);
                ((ImageView) row.findViewById(R.id.imgFilterActionDelete)).setOnClickListener(new DeleteActionClickListener(this));
                ((ImageView) row.findViewById(R.id.imgFilterActionEdit)).setTag("" + index);
                ((ImageView) row.findViewById(R.id.imgFilterActionEdit)).setOnClickListener(new EditActionClickListener(this));
                actionHolder.addView(row);
                actionViews.add(row);
            }
        } catch (Exception ex) {
            Logger.logError("" + ex.getMessage());
        }
    }

    /**
     * Builds numbered parameter groups starting at 1. Rule i becomes match, opt, part and val with
     * suffix i+1, and action i becomes action and dest with suffix i+1. For example, two rules and
     * one action give match1 to val1, match2 to val2, then action1 and dest1.
     */
    void submitFilter() {
        progressDialog.setMessage(getActivity().getString(R.string.creating_filter_please_wait_));
        ServiceRequest serviceRequest = new ServiceRequest();
        serviceRequest.setRequestId(1);
        serviceRequest.setRawResponse(false);
        // Each user value is URL-encoded, so spaces or ampersands in a name or value cannot split
        // the parameter string.
        String url = "cpanel_jsonapi_module=Email&cpanel_jsonapi_func=storefilter&cpanel_jsonapi_version=2&filtername=" + URLEncoder.encode(nameInput.getText().toString());
        for (int index = 0; index < rules.size(); index++) {
            url += "&match" + (index + 1) + "=" + URLEncoder.encode(((EmailFilterRule) rules.get(index)).getCondition());
            url += "&opt" + (index + 1) + "=" + URLEncoder.encode(((EmailFilterRule) rules.get(index)).getOption());
            url += "&part" + (index + 1) + "=" + URLEncoder.encode(((EmailFilterRule) rules.get(index)).getHeader());
            url += "&val" + (index + 1) + "=" + URLEncoder.encode(((EmailFilterRule) rules.get(index)).getValue());
        }
        for (int index = 0; index < actions.size(); index++) {
            url += "&action" + (index + 1) + "=" + URLEncoder.encode(((EmailFilterAction) actions.get(index)).getAction());
            url += "&dest" + (index + 1) + "=" + URLEncoder.encode(((EmailFilterAction) actions.get(index)).getValue());
        }
        serviceRequest.setPath(url);
        serviceRequest.setMethod("POST");
        serviceRequest.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        serviceRequest.setSecure(true);
        // Credentials are read from the shared AppConfig fields at the moment of submitting.
        serviceRequest.setUsername(AppConfig.username);
        serviceRequest.setPassword(AppConfig.password);
        // CreateFilterTask shows the progress dialog before sending and handles the reply when it
        // completes.
        new CreateFilterTask(this).execute(new ServiceRequest[]{serviceRequest});
    }

    /**
     * The Add More choice on the success dialog calls this to start a new filter. Lists and views
     * are cleared together so that no row keeps an index into an emptied list.
     */
    void resetForm() {
        nameInput.setText("");
        actions = new Vector();
        actionViews.removeAllElements();
        actionHolder.removeAllViews();
        ruleHolder.removeAllViews();
        rules.removeAllElements();
        ruleViews.removeAllElements();
    }

    /**
     * Runs when the fragment leaves, for example after the Close button pops it. Only a successful
     * create triggers the home refresh, and the flag is cleared so the refresh fires once.
     */
    public void onDetach() {
        super.onDetach();
        if (filterCreated) {
            ((HomeScreenActivity) getActivity()).refreshEmailFilters();
            filterCreated = false;
        }
    }

    public void onStart() {
        super.onStart();
        CommonUtils.trackScreen(getActivity(), title);
    }
}
