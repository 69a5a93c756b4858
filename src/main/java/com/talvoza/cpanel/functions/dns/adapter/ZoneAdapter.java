package com.talvoza.cpanel.functions.dns.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.dns.model.DNSZone;
import com.talvoza.cpanel.functions.dns.model.ZoneList;
import com.talvoza.cpanel.util.FontUtils;

/**
 * This is an adapter used to populate a selectable list of DNS zone records
 *
 */
public class ZoneAdapter extends BaseAdapter {
    ZoneList             zones;
    private Context      context;

    LayoutInflater       inflater;
    /**
     * One listener serves every row's check box; rows are told apart only by the box's tag.
     */
    View.OnClickListener clickListener;

    /**
     * This method builds the zone adapter.
     * 
     * @param c
     *            The calling context - used to provide an inflater for layout
     *            definitions.
     * @param zoneList
     *            The zone list to show
     * @param listener
     *            The click listener attached to each row's check box
     */
    public ZoneAdapter(final Context c, final ZoneList zoneList, View.OnClickListener listener) {
        context = c;
        zones = zoneList;
        clickListener = listener;
        inflater = LayoutInflater.from(c);
    }

    /**
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return zones.getZones().size();
    }

    /**
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(final int position) {
        // Returns the zone's name rather than the DNSZone.
        return ((DNSZone) zones.getZones().get(position)).getName();
    }

    /**
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(final int position) {
        // Ids are positions, so they are not stable when the list changes.
        return position;
    }

    /**
     * @see android.widget.Adapter#getView(int, android.view.View,
     *      android.view.ViewGroup)
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ZoneViewHolder holder;

        // Check if we can reuse an existing convertView
        if (null == convertView) {

            // Lookups and fonts happen only here; recycled rows reuse the holder from the tag.
            convertView = inflater.inflate(R.layout.list_dns_zone, parent, false);
            holder = new ZoneViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.txtListDnsZoneName);
            holder.typeView = (TextView) convertView.findViewById(R.id.txtListDnsZoneType);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbCheckMark);
            FontUtils.applyFont(holder.nameView, context, "HelveticaNeueLTCom-Lt.ttf");
            FontUtils.applyFont(holder.typeView, context);

            convertView.setTag(holder);
        } else {
            holder = (ZoneViewHolder) convertView.getTag();
        }

        holder.nameView.setText(((DNSZone) zones.getZones().get(position)).getName());
        holder.typeView.setText(((DNSZone) zones.getZones().get(position)).getType());
        // Set on every bind so a recycled row never shows another zone's check state.
        holder.checkBox.setChecked(((DNSZone) zones.getZones().get(position)).isSelected());
        // Tag holds the position as a string, e.g. "3", and is rewritten when the row is recycled
        // for another position.
        holder.checkBox.setTag("" + position);
        // Reattached on every bind because the box may come from a recycled row.
        holder.checkBox.setOnClickListener(clickListener);

        return convertView;
    }

    /**
     * Returns whether every zone is selected
     * 
     * @return true if all zones are selected
     */
    public boolean isAllSelected() {
        // Returns false at the first unselected zone; an empty list yields true.
        boolean returnValue = false;
        for (int i = 0; i < zones.getZones().size(); i++) {
            if (!((DNSZone) zones.getZones().get(i)).isSelected()) {
                return returnValue;
            }
        }

        returnValue = true;
        return returnValue;
    }

    /**
     * Returns whether at least one zone is selected
     * 
     * @return true if any zone is selected
     */
    public boolean hasAnySelected() {
        // Stops at the first selected zone; an empty list yields false.
        boolean returnValue = false;
        for (int i = 0; i < zones.getZones().size(); i++) {
            if (((DNSZone) zones.getZones().get(i)).isSelected()) {
                returnValue = true;
                break;
            }
        }

        return returnValue;
    }

    /**
     * Sets the selection state of every zone
     * 
     * @param state
     *            The state to set
     */
    public void setAllSelected(final boolean state) {
        // Changes only the models; callers must call notifyDataSetChanged to update the check
        // boxes.
        for (int i = 0; i < zones.getZones().size(); i++) {
            ((DNSZone) zones.getZones().get(i)).setSelected(state);
        }
    }

    /**
     * Sets the new selection state for the supplied index
     * 
     * @param index
     *            The index to change
     * @param state
     *            The state to set
     */
    public void setSelected(final int index, final boolean state) {
        ((DNSZone) zones.getZones().get(index)).setSelected(state);
    }

    /**
     * Does not refresh the list; call notifyDataSetChanged afterwards.
     */
    public void setZones(ZoneList zones) {
        this.zones = zones;
    }
}
