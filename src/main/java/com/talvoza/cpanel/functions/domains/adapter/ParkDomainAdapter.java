/*
 * Feeds a list view with one row per parked domain. Each row shows the domain and a check box that
 * reflects the entry's selected flag. The selection helpers read and write those flags on the
 * ParkDomainList's entries, so the caller's check box handler and the bulk operations work on the
 * same objects. getView inflates or recycles rows and keeps their child views in a
 * ParkDomainHolder.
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
import com.talvoza.cpanel.functions.domains.model.ParkDomainList;
import com.talvoza.cpanel.util.FontUtils;

public class ParkDomainAdapter extends BaseAdapter {

    /**
     * Backing data, replaced by setParks and changed in place by the selection methods.
     */
    ParkDomainList parks;
    private Context context;
    LayoutInflater inflater;
    /**
     * Caller's handler, attached to every row's check box on each bind.
     */
    View.OnClickListener clickListener;

    public ParkDomainAdapter(Context context, ParkDomainList parks, View.OnClickListener listener) {
        this.context = context;
        this.parks = parks;
        inflater = LayoutInflater.from(context);
        this.clickListener = listener;
    }

    @Override
    public int getCount() {
        return parks.getParkedDomains().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the parked entry's domain value, not the entry object.
        return parks.getParkedDomains().get(position).getDomain();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        ParkDomainHolder cache = null;
        // A fresh row is inflated only when none is recycled; its views go into a holder stored as
        // the tag, and the font is set once because recycled rows keep it.
        if (view == null) {
            view = inflater.inflate(R.layout.list_parkdomain_accounts, container, false);
            cache = new ParkDomainHolder();
            cache.label = (TextView) view.findViewById(R.id.txtListAccountName);
            cache.checkBox = (CheckBox) view.findViewById(R.id.cbCheckMark);
            FontUtils.applyFont(cache.label, context, "HelveticaNeueLTCom-Lt.ttf");
            view.setTag(cache);
        } else {
            cache = (ParkDomainHolder) view.getTag();
        }
        // Text and check state are always reassigned because a reused row may belong to another
        // position.
        cache.label.setText(parks.getParkedDomains().get(position).getDomain());
        cache.checkBox.setChecked(parks.getParkedDomains().get(position).isSelected());
        // Tagging the box with the position as a string (row 0 gets "0") lets the shared listener
        // map a click back to its entry.
        cache.checkBox.setTag(position + "");
        cache.checkBox.setOnClickListener(clickListener);
        return view;
    }

    /**
     * Only swaps the reference; the view redraws only when it is next refreshed.
     */
    public void setParks(ParkDomainList parks) {
        this.parks = parks;
    }

    /**
     * Exits at the first unselected entry; an empty list returns true.
     */
    public boolean areAllSelected() {
        boolean allSelected = true;
        for (int i = 0; i < parks.getParkedDomains().size(); i++) {
            if (!parks.getParkedDomains().get(i).isSelected()) {
                allSelected = false;
                break;
            }
        }
        return allSelected;
    }

    /**
     * Exits at the first selected entry; an empty list returns false.
     */
    public boolean isAnySelected() {
        boolean anySelected = false;
        for (int i = 0; i < parks.getParkedDomains().size(); i++) {
            if (parks.getParkedDomains().get(i).isSelected()) {
                anySelected = true;
                break;
            }
        }
        return anySelected;
    }

    /**
     * Assigns one flag to all entries; the check boxes update when rows are next bound.
     */
    public void setAllSelected(boolean allSelected) {
        for (int i = 0; i < parks.getParkedDomains().size(); i++) {
            parks.getParkedDomains().get(i).setSelected(allSelected);
        }
    }

    /**
     * The index has to be a valid list position, such as a parsed check box tag.
     */
    public void setItemSelected(int index, boolean selected) {
        parks.getParkedDomains().get(index).setSelected(selected);
    }
}
