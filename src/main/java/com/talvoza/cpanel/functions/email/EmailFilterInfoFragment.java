/*
 * Shows one email filter read-only from the serialized EmailFilterItem passed under "item", which
 * supplies the name, an enabled flag and vectors of rules and actions. onCreateView fills the
 * header fields, then calls showRules and showActions. Each of these inflates one row per entry
 * into its holder layout. The row layouts carry edit and delete icons that are hidden here, so
 * nothing on this screen changes the filter. onStart reports the screen title for tracking.
 */
package com.talvoza.cpanel.functions.email;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.email.model.EmailFilterAction;
import com.talvoza.cpanel.functions.email.model.EmailFilterItem;
import com.talvoza.cpanel.functions.email.model.EmailFilterRule;
import com.talvoza.cpanel.util.Logger;

import java.util.Vector;

public class EmailFilterInfoFragment extends Fragment {
  View view;

  Context context;

  EmailFilterItem item;

  TextView nameText;

  LinearLayout rulesHolder, actionsHolder;

  /**
   * These start as empty vectors, then get replaced by the item's own vectors, which may be null.
   * The null checks in onCreateView guard that case.
   */
  Vector rules, actions;

  /**
   * Row views built by showRules and showActions, kept in display order.
   */
  Vector ruleViews, actionViews;

  final String title = "Email Filter Info";


  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                           final Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_email_filter_info, container, false);

    CommonUtils.setLayoutTitle(view, getString(R.string.email_filter_detail));
    context = getActivity();
    setHasOptionsMenu(true);

    rules = new Vector();
    actions = new Vector();


    actionsHolder = (LinearLayout) view.findViewById(R.id.llEmailFilterActionHolder);
    rulesHolder = (LinearLayout) view.findViewById(R.id.llEmailFilterRuleHolder);

    // The caller must put an EmailFilterItem under "item", as FilterItemClickListener does.
    // Without it, the following item accesses fail.
    item = (EmailFilterItem) getArguments().getSerializable("item");

    nameText = (TextView) view.findViewById(R.id.txtEmailFilterName);

    rules = item.getVemailFilterRulesItem();
    actions = item.getVemailFilterActionItem();

    nameText.setText(item.getFiltername());


    ((ImageView) view.findViewById(R.id.imgFooterList)).setVisibility(View.VISIBLE);
    CommonUtils.setFooterClickListener(view, getFragmentManager());


    // Only the exact string "1" counts as enabled. Any other value shows False.
    if (item.getEnabled().equals("1")) {
      ((TextView) view.findViewById(R.id.txtEmailFilterEnable)).setText("True");
    }
    else {
      ((TextView) view.findViewById(R.id.txtEmailFilterEnable)).setText("False");
    }


    if (rules != null) {
      showRules();
    }

    if (actions != null) {
      showActions();
    }

    return view;
  }

  void showRules() {

    try {
      LayoutInflater mInflater = LayoutInflater.from(context);

      ruleViews = new Vector();

      // Clearing the holder first means a repeated call rebuilds the rows instead of appending
      // duplicates.
      rulesHolder.removeAllViews();

      // Each rule shows the display names of its condition and header, but its raw option and
      // value strings.
      for (int x = 0; x < rules.size(); x++) {
        LinearLayout item = (LinearLayout) mInflater.inflate(R.layout.list_filter_rules, null, false);
        ((TextView) item.findViewById(R.id.txtFilterRuleCondition)).setText(((EmailFilterRule) rules.get(x)).getConditionName());
        ((TextView) item.findViewById(R.id.txtFilterRuleHead)).setText(((EmailFilterRule) rules.get(x)).getHeaderName());
        ((TextView) item.findViewById(R.id.txtFilterRuleOpt)).setText(((EmailFilterRule) rules.get(x)).getOption());
        ((TextView) item.findViewById(R.id.txtFilterRuleValue)).setText(((EmailFilterRule) rules.get(x)).getValue());
        ((ImageView) item.findViewById(R.id.imgFilterRuleDelete)).setVisibility(View.INVISIBLE);
        ((ImageView) item.findViewById(R.id.imgFilterRuleEdit)).setVisibility(View.INVISIBLE);
        rulesHolder.addView(item);
        ruleViews.add(item);
      }
    } catch (Exception ex) {
      // An exception ends the loop. Rows added before it stay on screen and the error is only
      // logged. Appending "" turns a null message into the text null.
      Logger.logError(ex.getMessage() + "");
    }
  }

  void showActions() {

    try {
      LayoutInflater mInflater = LayoutInflater.from(context);

      actionViews = new Vector();

      // Same rebuild-from-empty rule as for the rules holder.
      actionsHolder.removeAllViews();

      for (int x = 0; x < actions.size(); x++) {
        LinearLayout item = (LinearLayout) mInflater.inflate(R.layout.list_filter_action, null, false);
        ((TextView) item.findViewById(R.id.txtFilterActionAction)).setText(((EmailFilterAction) actions.get(x)).getActionName());
        ((TextView) item.findViewById(R.id.txtFilterActionValue)).setText(((EmailFilterAction) actions.get(x)).getValue());
        ((ImageView) item.findViewById(R.id.imgFilterActionDelete)).setVisibility(View.INVISIBLE);
        ((ImageView) item.findViewById(R.id.imgFilterActionEdit)).setVisibility(View.INVISIBLE);

        actionsHolder.addView(item);
        actionViews.add(item);

      }
    } catch (Exception ex) {
      // As in showRules, a failure part-way leaves the earlier action rows shown and only logs the
      // message.
      Logger.logError(ex.getMessage() + "");
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // The fixed title is reported every time the fragment starts, not only when it is created.
    CommonUtils.trackScreen(getActivity(), title);
  }
}
