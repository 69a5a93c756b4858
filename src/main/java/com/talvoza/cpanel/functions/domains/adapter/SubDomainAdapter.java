/*
 * Feeds a list view with one row per subdomain entry. Each row shows the entry's domain and a
 * check box that reflects its selected flag. The selection methods read and set those flags
 * directly on the SubDomainList's entries, so the caller's check box handler and the bulk helpers
 * see the same state. getView inflates or recycles rows and caches their views in a
 * SubDomainHolder.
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
import com.talvoza.cpanel.functions.domains.model.SubDomainList;
import com.talvoza.cpanel.util.FontUtils;

public class SubDomainAdapter extends BaseAdapter {

    /**
     * Backing data, replaced by setSubDomains and changed in place by the selection methods.
     */
    SubDomainList subDomains;
    private Context context;
    LayoutInflater inflater;
    /**
     * Caller's handler, attached to every row's check box on each bind.
     */
    View.OnClickListener clickListener;

    public SubDomainAdapter(Context context, SubDomainList subDomains, View.OnClickListener listener) {
        this.context = context;
        this.subDomains = subDomains;
        inflater = LayoutInflater.from(context);
        this.clickListener = listener;
    }

    @Override
    public int getCount() {
        return subDomains.getSubDomains().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the subdomain entry's domain value, not the entry itself.
        return subDomains.getSubDomains().get(position).getDomain();
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids change if entries move.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        SubDomainHolder cache = null;
        // Without a recycled row, the layout is inflated and its label and check box are stored in
        // a holder on the view's tag; the font is applied once because reused rows keep it.
        if (view == null) {
            view = inflater.inflate(R.layout.list_subdomain_accounts, container, false);
            cache = new SubDomainHolder();
            cache.label = (TextView) view.findViewById(R.id.txtListAccountName);
            cache.checkBox = (CheckBox) view.findViewById(R.id.cbCheckMark);
            FontUtils.applyFont(cache.label, context, "HelveticaNeueLTCom-Lt.ttf");
            view.setTag(cache);
        } else {
            cache = (SubDomainHolder) view.getTag();
        }
        // Rebinding every field on each call keeps a recycled row from showing the previous
        // position's text or check state.
        cache.label.setText(subDomains.getSubDomains().get(position).getDomain());
        cache.checkBox.setChecked(subDomains.getSubDomains().get(position).isSelected());
        // The position is stored as a string (row 2 gets "2") so the shared listener can tell
        // which subdomain's box was clicked.
        cache.checkBox.setTag(position + "");
        cache.checkBox.setOnClickListener(clickListener);
        return view;
    }

    /**
     * Only changes the reference; the list view is not told to redraw here.
     */
    public void setSubDomains(SubDomainList subDomains) {
        this.subDomains = subDomains;
    }

    /**
     * Breaks at the first unselected entry; with no entries the result stays true.
     */
    public boolean areAllSelected() {
        boolean allSelected = true;
        for (int i = 0; i < subDomains.getSubDomains().size(); i++) {
            if (!subDomains.getSubDomains().get(i).isSelected()) {
                allSelected = false;
                break;
            }
        }
        return allSelected;
    }

    /**
     * Breaks at the first selected entry; with no entries the result stays false.
     */
    public boolean isAnySelected() {
        boolean anySelected = false;
        for (int i = 0; i < subDomains.getSubDomains().size(); i++) {
            if (subDomains.getSubDomains().get(i).isSelected()) {
                anySelected = true;
                break;
            }
        }
        return anySelected;
    }

    /**
     * Sets one flag on all entries; visible boxes reflect it only after rows are rebound.
     */
    public void setAllSelected(boolean allSelected) {
        for (int i = 0; i < subDomains.getSubDomains().size(); i++) {
            subDomains.getSubDomains().get(i).setSelected(allSelected);
        }
    }

    /**
     * The index must lie within the list, such as a position read back from a check box tag.
     */
    public void setItemSelected(int index, boolean selected) {
        subDomains.getSubDomains().get(index).setSelected(selected);
    }
}
