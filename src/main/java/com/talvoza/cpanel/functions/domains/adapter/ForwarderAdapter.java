/*
 * Feeds a list view with one row per forwarder entry. Each row shows a "destination (to) forward"
 * label and a check box that mirrors the entry's selected flag. The plainText flag, fixed at
 * construction, decides which pair of values forms the label. The selection methods change the
 * flags on the ForwarderAcctList's entries in place, so the caller's click handler and the bulk
 * helpers share that state. Row child views are cached in a ForwarderHolder.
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
import com.talvoza.cpanel.functions.domains.model.ForwarderAcctList;
import com.talvoza.cpanel.util.FontUtils;

public class ForwarderAdapter extends BaseAdapter {

    /**
     * Backing data, swapped by setForwarders and changed in place by the selection methods.
     */
    ForwarderAcctList forwarders;
    private Context context;
    LayoutInflater inflater;
    /**
     * When true, labels use getDest and getForward; when false, they use getHtml_dest and
     * getHtml_forward.
     */
    boolean plainText;
    /**
     * Caller's handler, attached to every row's check box on each bind.
     */
    View.OnClickListener clickListener;

    public ForwarderAdapter(Context context, ForwarderAcctList forwarders, boolean plainText, View.OnClickListener listener) {
        this.context = context;
        this.forwarders = forwarders;
        inflater = LayoutInflater.from(context);
        this.plainText = plainText;
        this.clickListener = listener;
    }

    @Override
    public int getCount() {
        return forwarders.getForwarders().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns only the forward value, not the combined text the row shows.
        return forwarders.getForwarders().get(position).getForward();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift if the backing list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        ForwarderHolder cache = null;
        // With no recycled row, the layout is inflated and its label and check box are cached in a
        // holder tagged on the view; the font is set only at inflation because reused rows keep
        // it.
        if (view == null) {
            view = inflater.inflate(R.layout.list_forwarder_accounts, container, false);
            cache = new ForwarderHolder();
            cache.label = (TextView) view.findViewById(R.id.txtListAccountName);
            cache.checkBox = (CheckBox) view.findViewById(R.id.cbCheckMark);
            FontUtils.applyFont(cache.label, context, "HelveticaNeueLTCom-Lt.ttf");
            view.setTag(cache);
        } else {
            cache = (ForwarderHolder) view.getTag();
        }

        // Both values are joined with " (to) ", so dest "a" and forward "b" give "a (to) b"; this
        // is rebound on every call because the row may be recycled.
        if (plainText)
            cache.label.setText(forwarders.getForwarders().get(position).getDest() + " (to) " + forwarders.getForwarders().get(position).getForward());
        else
            cache.label.setText(forwarders.getForwarders().get(position).getHtml_dest() + " (to) " + forwarders.getForwarders().get(position).getHtml_forward());

        cache.checkBox.setChecked(forwarders.getForwarders().get(position).isSelected());
        // The position is stored as a string (row 5 gets "5") so the listener can find the clicked
        // entry.
        cache.checkBox.setTag(position + "");

        cache.checkBox.setOnClickListener(clickListener);
        return view;
    }

    /**
     * Only replaces the reference; no redraw is requested here.
     */
    public void setForwarders(ForwarderAcctList forwarders) {
        this.forwarders = forwarders;
    }

    /**
     * Returns false at the first unselected entry; an empty list yields true.
     */
    public boolean areAllSelected() {
        boolean allSelected = true;
        for (int i = 0; i < forwarders.getForwarders().size(); i++) {
            if (!forwarders.getForwarders().get(i).isSelected()) {
                allSelected = false;
                break;
            }
        }
        return allSelected;
    }

    /**
     * Returns true at the first selected entry; an empty list yields false.
     */
    public boolean isAnySelected() {
        boolean anySelected = false;
        for (int i = 0; i < forwarders.getForwarders().size(); i++) {
            if (forwarders.getForwarders().get(i).isSelected()) {
                anySelected = true;
                break;
            }
        }
        return anySelected;
    }

    /**
     * Sets every entry to the same flag; rows show the change when next bound.
     */
    public void setAllSelected(boolean allSelected) {
        for (int i = 0; i < forwarders.getForwarders().size(); i++) {
            forwarders.getForwarders().get(i).setSelected(allSelected);
        }
    }

    /**
     * The index must be within the list, for example one taken from a check box tag.
     */
    public void setItemSelected(int index, boolean selected) {
        forwarders.getForwarders().get(index).setSelected(selected);
    }

}
