/*
 * Backs a list of database accounts, inflating one row per account that shows its name, its size
 * in MB and a selection checkbox. Rows are recycled through a holder kept in the row view's tag.
 * Each checkbox carries its row position as a string tag and shares the one click listener passed
 * in, so that listener can map a click back to setSelected. Selection lives on the account
 * objects, and the helpers below only read or change that state; nothing here notifies the list
 * view, so the caller must refresh it.
 */
package com.talvoza.cpanel.functions.postrges.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.postrges.model.PostgresDBAcctList;
import com.talvoza.cpanel.util.FontUtils;

public class DbAccountAdapter extends BaseAdapter {

	private Context context;
	LayoutInflater inflater;
	PostgresDBAcctList accountList;
	View.OnClickListener clickListener;
	
	public DbAccountAdapter(Context ctx,PostgresDBAcctList acctList,View.OnClickListener clListener) {
		this.context = ctx;
		this.accountList=acctList;
		this.clickListener = clListener;
		inflater = LayoutInflater.from(ctx);
	}
	
	@Override
	public int getCount() {
		return accountList.getAccounts().size();
	}
	@Override
	public Object getItem(int index) {
		// Yields the database name string rather than the account object, so callers of getItem
		// get only the name.
		return accountList.getAccounts().get(index).getDbName();
	}
	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so ids shift whenever the backing list changes.
		return i;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DbAccountViewHolder holder;
		
		// A null convertView means no row is available to recycle, so the layout is inflated and
		// its child views are looked up once and cached in a new holder.
		if(convertView==null){
			
			convertView = inflater.inflate(R.layout.list_postgres_db_accounts, parent, false);
			holder = new DbAccountViewHolder(this);
			
			holder.nameView = (TextView) convertView.findViewById(R.id.txtPostgresDbName);
			holder.sizeView = (TextView) convertView.findViewById(R.id.txtPostgresDbSize);
			FontUtils.applyFont(holder.nameView, context, "HelveticaNeueLTCom-Lt.ttf");
			FontUtils.applyFont(holder.sizeView, context);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbCheckMark);
			// Storing the holder as the tag lets later calls with a recycled row skip the
			// findViewById lookups.
			convertView.setTag(holder);
			
		  }else {
            holder = (DbAccountViewHolder) convertView.getTag();
          }
		// Every bound value is set again on each call, because a recycled row still shows the data
		// of the position it last displayed.
		holder.nameView.setText(accountList.getAccounts().get(position).getDbName());
		holder.sizeView.setText(accountList.getAccounts().get(position).getSizeInMB()+" MB");
		holder.checkBox.setChecked(accountList.getAccounts().get(position).isSelected());
		// The position is stored as text, so row 3 gets "3" and the listener must parse it back to
		// an int before calling setSelected.
		holder.checkBox.setTag(position+"");
		holder.checkBox.setOnClickListener(clickListener);
		
		return convertView;
	}
	
	/**
	 * Returns true for an empty list, since the loop never runs.
	 */
	public boolean isAllSelected(){
		boolean isAllSelected=true;
		for(int i=0;i<accountList.getAccounts().size();i++){
			if(!accountList.getAccounts().get(i).isSelected()){
				isAllSelected=false;
				break;
			}
		}
		
		return isAllSelected;
	}
	
	/**
	 * Returns false for an empty list and stops at the first selected account.
	 */
	public boolean isAnySelected(){
		boolean isAnySelected=false;
		for(int i=0;i<accountList.getAccounts().size();i++){
			if(accountList.getAccounts().get(i).isSelected()){
				isAnySelected=true;
				break;
			}
		}
		
		return isAnySelected;
	}
	
	/**
	 * Changes only the model flags; checkboxes update when the rows are bound again.
	 */
	public void setAllSelected(boolean isSelectd){
		for(int i=0;i<accountList.getAccounts().size();i++){
			accountList.getAccounts().get(i).setSelected(isSelectd);
		}
	}
	
	public void setSelected(int i,boolean isSelected){
		accountList.getAccounts().get(i).setSelected(isSelected);
	}

	/**
	 * Swaps the backing list reference; getCount and getView read the new list the next time they
	 * are called.
	 */
	public void setAccountList(PostgresDBAcctList accountList) {
		this.accountList = accountList;
	}
}
