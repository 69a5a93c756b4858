/*
 * Feeds a list view with one row per add-on domain entry. Each row shows the entry's domain and a
 * check box that mirrors the entry's selected flag. The selection methods read and write those
 * flags directly on the entries held by the AddOnDomainList, so the caller's click handler and the
 * bulk helpers all work on one shared state. getView builds or reuses rows and keeps their child
 * views in an AddOnDomainHolder.
 */
package com.talvoza.cpanel.functions.domains.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.domains.model.AddOnDomainList;
import com.talvoza.cpanel.util.FontUtils;

public class AddOnDomainAdapter extends BaseAdapter {

    /**
     * Backing data, swapped by setDomains and changed in place by the selection methods.
     */
    AddOnDomainList domains;
    private Context context;
    LayoutInflater inflater;
    /**
     * Caller's handler, attached to every row's check box on each bind.
     */
    View.OnClickListener clickListener;

    public AddOnDomainAdapter(Context context, AddOnDomainList domains, View.OnClickListener listener) {
        this.context = context;
        this.domains = domains;
        inflater = LayoutInflater.from(context);
        this.clickListener = listener;
    }

    @Override
    public int getCount() {
        return domains.getDomains().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the entry's domain value rather than the entry itself.
        return domains.getDomains().get(position).getDomain();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift if the backing list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        AddOnDomainHolder cache = null;
        // A null view means there is no recycled row, so the layout is inflated and its label and
        // check box are cached in a holder kept as the view's tag; the font is applied only here
        // because a recycled row keeps it.
        if (view == null) {
            view = inflater.inflate(R.layout.list_addondomain_accounts, container, false);
            cache = new AddOnDomainHolder();
            cache.label = (TextView) view.findViewById(R.id.txtListAccountName);
            cache.checkBox = (CheckBox) view.findViewById(R.id.cbCheckMark);
            FontUtils.applyFont(cache.label, context, "HelveticaNeueLTCom-Lt.ttf");
            view.setTag(cache);
        } else {
            cache = (AddOnDomainHolder) view.getTag();
        }
        // Text and check state are rebound on every call because a recycled row may last have
        // shown another position.
        cache.label.setText(domains.getDomains().get(position).getDomain());
        cache.checkBox.setChecked(domains.getDomains().get(position).isSelected());
        // The position is stored as a string (row 3 gets "3"), so the shared listener can read
        // back which row the clicked box belongs to.
        cache.checkBox.setTag(position + "");
        cache.checkBox.setOnClickListener(clickListener);
        return view;
    }

    /**
     * Only replaces the reference; nothing here asks the list view to redraw.
     */
    public void setDomains(AddOnDomainList domains) {
        this.domains = domains;
    }

    /**
     * Stops at the first unselected entry; an empty list returns true because no entry fails the
     * check.
     */
    public boolean areAllSelected() {
        boolean allSelected = true;
        for (int i = 0; i < domains.getDomains().size(); i++) {
            if (!domains.getDomains().get(i).isSelected()) {
                allSelected = false;
                break;
            }
        }
        return allSelected;
    }

    /**
     * Stops at the first selected entry; an empty list returns false.
     */
    public boolean isAnySelected() {
        boolean anySelected = false;
        for (int i = 0; i < domains.getDomains().size(); i++) {
            if (domains.getDomains().get(i).isSelected()) {
                anySelected = true;
                break;
            }
        }
        return anySelected;
    }

    /**
     * Writes the same flag to every entry; visible check boxes change only when rows are next
     * bound in getView.
     */
    public void setAllSelected(boolean allSelected) {
        for (int i = 0; i < domains.getDomains().size(); i++) {
            domains.getDomains().get(i).setSelected(allSelected);
        }
    }

    /**
     * The index must be a valid list position, such as one read from a check box tag.
     */
    public void setItemSelected(int index, boolean selected) {
        domains.getDomains().get(index).setSelected(selected);
    }

}
