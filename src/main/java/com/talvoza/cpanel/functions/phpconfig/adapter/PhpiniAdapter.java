/*
 * Binds PhpiniItemList sections to list rows, with one TextView label per row that shows the
 * section name. Rows are recycled through a PhpiniViewHolder stored as the view's tag. setItems
 * lets the search filter swap the backing list in place.
 */
package com.talvoza.cpanel.functions.phpconfig.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.phpconfig.model.PhpiniItem;
import com.talvoza.cpanel.functions.phpconfig.model.PhpiniItemList;
import com.talvoza.cpanel.util.FontUtils;

public class PhpiniAdapter extends BaseAdapter {

    LayoutInflater inflater;
    PhpiniItemList items;
    private Context context;

    public PhpiniAdapter(Context context, PhpiniItemList items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.getItems().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the section name rather than the PhpiniItem, so callers get a String.
        return ((PhpiniItem) items.getItems().get(position)).getSection();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when the list is filtered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final PhpiniViewHolder viewHolder;
        // Only a new row is inflated and given the font; a recycled row reuses the label from its
        // tag.
        if (convertView == null) {
            view = inflater.inflate(R.layout.list_php_ini, parent, false);
            viewHolder = new PhpiniViewHolder(this);
            viewHolder.label = ((TextView) view.findViewById(R.id.txtEmailAccountEmail));
            FontUtils.applyFont(viewHolder.label, context, "HelveticaNeueLTCom-Lt.ttf");
            view.setTag(viewHolder);
        } else {
            viewHolder = (PhpiniViewHolder) view.getTag();
        }
        viewHolder.label.setText(((PhpiniItem) items.getItems().get(position)).getSection());
        return view;
    }

    /**
     * Does not notify observers; the caller must call notifyDataSetChanged afterwards.
     */
    public void setItems(PhpiniItemList items) {
        this.items = items;
    }
}
