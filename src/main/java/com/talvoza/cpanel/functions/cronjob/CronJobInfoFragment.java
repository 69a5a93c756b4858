/*
 * Read-only screen for one cron job. onCreateView takes the CronjobItem from the "item" argument
 * and fills six text views, and the edit button opens CronjobCreateFragment through
 * EditCronJobListener. setCronjob swaps in a changed item, redraws the same views and marks the
 * job changed, so onDetach asks the home screen to reload its list.
 */
package com.talvoza.cpanel.functions.cronjob;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.HomeScreenActivity;
import com.talvoza.cpanel.functions.cronjob.model.CronjobItem;

public class CronJobInfoFragment extends Fragment {
    Context context;
    View rootView;

    final int actionEdit = 1;
    final int actionDelete = 2;
    final int actionCopy = 3;
    final int actionRefresh = 4;

    /**
     * The current item. setCronjob replaces it, and EditCronJobListener reads it when the edit
     * screen opens.
     */
    CronjobItem cronJob;
    final String title = "Current Cron Job Info";
    /**
     * Starts false, so leaving the screen without a setCronjob call triggers no reload.
     */
    boolean cronJobChanged = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cronjob_infor, container, false);

        CommonUtils.setLayoutTitle(rootView, getString(R.string.cronjob_info_title));
        context = getActivity();

        // The arguments must hold a CronjobItem under "item"; without arguments this call throws.
        cronJob = (CronjobItem) this.getArguments().getSerializable("item");

        ((TextView) rootView.findViewById(R.id.txtCronJobInfoCommand)).setText(cronJob.getCommand());
        ((TextView) rootView.findViewById(R.id.txtCronJobInfoMinute)).setText(cronJob.getMinute());
        ((TextView) rootView.findViewById(R.id.txtCronJobInfoHour)).setText(cronJob.getHour());
        ((TextView) rootView.findViewById(R.id.txtCronJobInfoDay)).setText(cronJob.getDay());
        ((TextView) rootView.findViewById(R.id.txtCronJobInfoMonth)).setText(cronJob.getMonth());
        ((TextView) rootView.findViewById(R.id.txtCronJobInfoWeekday)).setText(cronJob.getWeekday());

        ((ImageView) rootView.findViewById(R.id.imgFooterList)).setVisibility(View.VISIBLE);
        CommonUtils.setFooterClickListener(rootView, getFragmentManager());

        ((Button) rootView.findViewById(R.id.btnCronJobInfoEdit)).setOnClickListener(new EditCronJobListener(this));

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes any items already in the menu before the default handling.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // The home screen reloads its list only after setCronjob reported a change. The flag is
        // cleared so it fires once, and the host must be a HomeScreenActivity.
        if (cronJobChanged) {
            ((HomeScreenActivity) getActivity()).refreshCronjobs();
            cronJobChanged = false;
        }
    }

    /**
     * Replaces the item and redraws the six fields. rootView must already be set, so this works
     * only after onCreateView; before that the lookups throw.
     */
    public void setCronjob(CronjobItem cronJob) {
        cronJobChanged = true;

        this.cronJob = cronJob;

        ((TextView) rootView.findViewById(R.id.txtCronJobInfoCommand)).setText(cronJob.getCommand());
        ((TextView) rootView.findViewById(R.id.txtCronJobInfoMinute)).setText(cronJob.getMinute());
        ((TextView) rootView.findViewById(R.id.txtCronJobInfoHour)).setText(cronJob.getHour());
        ((TextView) rootView.findViewById(R.id.txtCronJobInfoDay)).setText(cronJob.getDay());
        ((TextView) rootView.findViewById(R.id.txtCronJobInfoMonth)).setText(cronJob.getMonth());
        ((TextView) rootView.findViewById(R.id.txtCronJobInfoWeekday)).setText(cronJob.getWeekday());
    }

    @Override
    public void onStart() {
        super.onStart();
        CommonUtils.trackScreen(getActivity(), title);
    }
}
