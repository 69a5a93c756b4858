/*
 * Feeds an AccountList into a ListView with one row per FTP account. Each row shows the account's
 * server login, a selection checkbox and a disk-usage bar with a quota label. A row is inflated
 * once and then reused through the AccountViewHolder stored as the view's tag. Selection is held
 * in each FTPAcct's flag, not in the views, so every bind rewrites the checkbox and the helper
 * methods read and write those flags directly. The click listener passed in is attached to every
 * checkbox, and each checkbox's tag holds its row position as a string.
 */
package com.talvoza.cpanel.functions.ftp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.ftp.model.AccountList;
import com.talvoza.cpanel.functions.ftp.model.FTPAcct;
import com.talvoza.cpanel.util.CustomProgressBar;
import com.talvoza.cpanel.util.FontUtils;

public class FTPAccountAdapter extends BaseAdapter {
    private Context context;
    AccountList accounts;
    LayoutInflater inflater;
    View.OnClickListener checkListener;

    public FTPAccountAdapter(Context context, AccountList list, View.OnClickListener checkListener) {
        this.context = context;
        this.accounts = list;
        this.checkListener = checkListener;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return accounts.getAccounts().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the login string rather than the FTPAcct, so getItem callers receive a String.
        return ((FTPAcct) accounts.getAccounts().get(position)).getServerLogin();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever the list is replaced or reordered.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        AccountViewHolder holder = null;

        // Only a newly inflated row builds its progress bar in code and adds it to the holder
        // layout. A recycled row already has one, and adding another would stack a second bar.
        if (view == null) {
            view = inflater.inflate(R.layout.list_ftp_accounts, viewGroup, false);
            holder = new AccountViewHolder(this);
            holder.loginText = (TextView) view.findViewById(R.id.txtFTPAccountEmail);
            holder.progressText = (TextView) view.findViewById(R.id.txtFTPAccountProgress);

            holder.progressHolder = (LinearLayout) view.findViewById(R.id.llProgressHolder);
            // The bar is also given progressText. Its width and height come from dimension
            // resources, which are floats truncated to whole pixels.
            holder.progressBar = new CustomProgressBar(context, (int) context.getResources().getDimension(R.dimen.custom_progress_width), (int) context.getResources().getDimension(R.dimen.custom_progress_height), holder.progressText);
            holder.progressHolder.addView(holder.progressBar);

            holder.checkBox = (CheckBox) view.findViewById(R.id.cbCheckMark);
            FontUtils.applyFont(holder.loginText, context, "HelveticaNeueLTCom-Lt.ttf");
            FontUtils.applyFont(holder.progressText, context);
            view.setTag(holder);
        } else {
            holder = (AccountViewHolder) view.getTag();
        }

        holder.loginText.setText(((FTPAcct) accounts.getAccounts().get(position)).getServerLogin());
        // The checked state is set from the model on every bind, because a recycled row still
        // shows the previous account's state.
        holder.checkBox.setChecked(((FTPAcct) accounts.getAccounts().get(position)).isSelected());
        // The position is stored as a string tag so that the single shared checkListener can tell
        // which row was clicked.
        holder.checkBox.setTag("" + position);
        holder.checkBox.setOnClickListener(checkListener);
        String quota;
        // Any quota string containing "unlimited" is shown as ∞; otherwise the server's
        // human-readable quota is used.
        if (((FTPAcct) accounts.getAccounts().get(position)).getDiskQuota().contains("unlimited")) {
            quota = "∞";
        } else {
            quota = ((FTPAcct) accounts.getAccounts().get(position)).getHumanDiskQuota();
        }
        holder.progressBar.setProgress(((FTPAcct) accounts.getAccounts().get(position)).getDiskUsedPercent(), quota);
        // The label template's #TOTAL# and #PERCENT# tokens are replaced. With quota "50 MB" and
        // percent "12", they become "50 MB" and "(12%)".
        String str = context.getString(R.string.custom_progress_text).replace("#TOTAL#", quota);
        str = str.replace("#PERCENT#", "(" + ((FTPAcct) accounts.getAccounts().get(position)).getDiskUsedPercent() + "%)");
        holder.progressText.setText(str);
        return view;
    }

    /**
     * Returns false at the first unselected account and true otherwise, which includes an empty
     * list.
     */
    public boolean allSelected() {
        boolean b = false;

        for (int i = 0; i < accounts.getAccounts().size(); i ++) {
            if (!((FTPAcct) accounts.getAccounts().get(i)).isSelected()) {
                return b;
            }
        }

        return true;
    }

    /**
     * Returns true as soon as any account is selected; returns false for an empty list.
     */
    public boolean anySelected() {
        boolean b = false;

        for (int i = 0; i < accounts.getAccounts().size(); i ++) {
            if (((FTPAcct) accounts.getAccounts().get(i)).isSelected()) {
                return true;
            }
        }

        return b;
    }

    /**
     * Sets every account's flag; the visible rows change only after the adapter is notified.
     */
    public void selectAll(boolean s) {
        for (int i = 0; i < accounts.getAccounts().size(); i ++) {
            ((FTPAcct) accounts.getAccounts().get(i)).setSelected(s);
        }
    }

    public void setItemSelected(int i, boolean selected) {
        ((FTPAcct) accounts.getAccounts().get(i)).setSelected(selected);
    }

    /**
     * Replaces the backing list without notifying. Call notifyDataSetChanged afterwards so the
     * ListView re-reads its count and rows.
     */
    public void setAccounts(AccountList accounts) {
        this.accounts = accounts;
    }
}
