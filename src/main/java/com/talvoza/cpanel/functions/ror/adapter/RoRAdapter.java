/*
 * Binds the entries of a RoRItemList to list rows that show an application's name, path, running
 * state and load-on-boot flag, plus a checkbox. Selection lives on the items themselves, so the
 * selection methods read and write the same vector that getView draws from. Rows are recycled
 * through a RoRViewHolder kept in each row's tag. Every checkbox shares one click listener and
 * carries its row position as a string tag.
 */
package com.talvoza.cpanel.functions.ror.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.ror.model.RoRItemList;
import com.talvoza.cpanel.util.FontUtils;

public class RoRAdapter extends BaseAdapter {
    private Context context;
    /**
     * Read afresh on every call, so a list swapped in by setItemList is used by the next count,
     * row or selection query.
     */
    RoRItemList itemList;
    LayoutInflater inflater;
    View.OnClickListener clickListener;

    public RoRAdapter( Context context, RoRItemList itemList, View.OnClickListener clickListener ) {
        this.context = context;
        this.itemList = itemList;
        this.clickListener = clickListener;
        this.inflater = LayoutInflater.from( this.context );
    }

    @Override
    public int getCount() {
        // Zero before any data loads, because RoRItemList starts with an empty vector.
        return ( this.itemList ).getItems().size();
    }

    @Override
    public Object getItem( int pos ) {
        // Returns the item's name String, not the RoRItem itself.
        return this.itemList.getItems().get( pos ).getName();
    }

    @Override
    public long getItemId( int pos ) {
        // The position doubles as the id, so ids shift when the list changes.
        return pos;
    }

    public View getView( int pos, View convertView, ViewGroup parent ) {
        RoRViewHolder holder = null;

        // Views are looked up and fonts applied only when a row is first inflated; recycled rows
        // reuse the holder from their tag.
        if( null == convertView ) {
            convertView = this.inflater.inflate( R.layout.list_ror, parent, false );
            holder = new RoRViewHolder( this );
            holder.appNameView =  ( TextView ) convertView.findViewById( R.id.txtRoRAppName );
            holder.statusView =  ( TextView ) convertView.findViewById( R.id.txtRoRStatus );
            holder.pathView =  ( TextView ) convertView.findViewById( R.id.txtRoRPath );
            holder.loadView =  ( TextView ) convertView.findViewById( R.id.txtRoRLoad );
            holder.checkBox =  ( CheckBox ) convertView.findViewById( R.id.cbCheckMark );

            FontUtils.applyFont( holder.appNameView, this.context, "HelveticaNeueLTCom-Lt.ttf" );
            FontUtils.applyFont( holder.pathView, this.context );
            FontUtils.applyFont( holder.statusView, this.context );
            FontUtils.applyFont( holder.loadView, this.context );
            convertView.setTag( holder );
        } else
            holder = ( RoRViewHolder ) convertView.getTag();

        // Every bound value is set on each call, so a recycled row keeps nothing from the position
        // it showed before.
        holder.appNameView.setText( this.itemList.getItems().get( pos ).getName() );
        holder.pathView.setText( ( this.context.getResources().getString( R.string.path_ ) ) 
            + this.itemList.getItems().get( pos ).getPath() );

        String status = this.itemList.getItems().get( pos ).getRunning().toString();
        // Only the text "0" means stopped: "0" shows "not running", while "1", an empty string or
        // any other value shows "running".
        status = ( status.equals( "0" ) ) ? "not running":"running";
        holder.statusView.setText( ( this.context.getResources().getString( R.string.appstatus_ ) ) 
            + status );

        status= this.itemList.getItems().get( pos ).getLoadonboot().toString();
        // Load on boot follows the same rule: "0" gives "No", and anything else gives "Yes".
        status = ( status.equals( "0" ) ) ? "No":"Yes";
        holder.loadView.setText( ( this.context.getResources().getString( R.string.loadonboot_ ) ) 
            + status );

        holder.checkBox.setChecked( this.itemList.getItems().get( pos ).isSelected() );
        // Position 3, for example, is stored as the string "3" for the shared listener.
        holder.checkBox.setTag( "" + pos );
        holder.checkBox.setOnClickListener( this.clickListener );
        return convertView;
    }

    public boolean isAllSelected() {
        boolean allSelected = false;

        // Returns false at the first unselected item; an empty list falls through and reports
        // true.
        for( int i = 0; i < ( this.itemList ).getItems().size(); i++ )
            if( ! this.itemList.getItems().get( i ).isSelected() )
                return allSelected;

        allSelected = true;
        return allSelected;
    }

    public boolean isAnySelected() {
        boolean anySelected = false;

        // An empty list reports false.
        for( int i = 0; i < ( this.itemList ).getItems().size(); i++ ) {
            if( this.itemList.getItems().get( i ).isSelected() ) {
                anySelected = true;
                break;
            }
        }
        return anySelected;
    }

    public void setAllSelected( boolean status ) {

        // Changes the model only; rows show the new state when getView next binds them.
        for( int i = 0; i < ( this.itemList ).getItems().size(); i++ )
            this.itemList.getItems().get( i ).setSelected( status );

    }

    public void setSelected( int position, boolean status ) {
        // An index outside 0 to getCount() - 1 makes Vector.get throw
        // ArrayIndexOutOfBoundsException.
        this.itemList.getItems().get( position ).setSelected( status );
    }

    public void setItemList( RoRItemList list ) {
        // Replaces the reference only; nothing here redraws the list.
        this.itemList = list;
    }
}
