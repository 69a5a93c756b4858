/*
 * Backs a list of database users, inflating one row per user with the user's name and a selection
 * checkbox. It follows the same pattern as the database adapter: it recycles rows through a holder
 * kept in the view tag, tags each checkbox with its position as a string, and wires every checkbox
 * to the single click listener it is given. Selection flags live on the user objects, and this
 * adapter reads or sets them but never notifies the view itself.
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
import com.talvoza.cpanel.functions.postrges.model.PostgresUserAcctList;
import com.talvoza.cpanel.util.FontUtils;

public class UserAccountAdapter extends BaseAdapter {

	private Context context;
	LayoutInflater inflater;
	PostgresUserAcctList userList;
	View.OnClickListener clickListener;
	
	public UserAccountAdapter(Context ctx,PostgresUserAcctList users,View.OnClickListener clListener) {
		this.context = ctx;
		this.userList=users;
		this.clickListener = clListener;
		inflater = LayoutInflater.from(ctx);
	}
	
	@Override
	public int getCount() {
		return userList.getAccounts().size();
	}
	@Override
	public Object getItem(int index) {
		// Returns the username string, not the user object.
		return userList.getAccounts().get(index).getUsername();
	}
	@Override
	public long getItemId(int i) {
		// The position serves as the id, so it is not stable across list changes.
		return i;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserAccountViewHolder holder;
		
		// Rows are inflated only when none can be recycled; otherwise the cached holder is taken
		// from the tag.
		if(convertView==null){
			
			convertView = inflater.inflate(R.layout.list_postgres_user_accounts, parent, false);
			holder = new UserAccountViewHolder(this);
			
			holder.nameView = (TextView) convertView.findViewById(R.id.txtPostgreUserName);
			
			FontUtils.applyFont(holder.nameView, context, "HelveticaNeueLTCom-Lt.ttf");
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbCheckMark);
			convertView.setTag(holder);
			
		  }else {
            holder = (UserAccountViewHolder) convertView.getTag();
          }
		// Both the name and the checked state are rebound every time, so reused rows do not keep
		// stale values.
		holder.nameView.setText(userList.getAccounts().get(position).getUsername());
		holder.checkBox.setChecked(userList.getAccounts().get(position).isSelected());
		// The position is kept as a string, for example "0" for the first row, and the listener
		// has to parse it.
		holder.checkBox.setTag(position+"");
		holder.checkBox.setOnClickListener(clickListener);
		
		return convertView;
	}
	
	/**
	 * An empty list counts as all selected, because no entry fails the check.
	 */
	public boolean isAllSelected(){
		boolean isAllSelected=true;
		for(int i=0;i<userList.getAccounts().size();i++){
			if(!userList.getAccounts().get(i).isSelected()){
				isAllSelected=false;
				break;
			}
		}
		
		return isAllSelected;
	}
	
	/**
	 * Stops at the first selected user and gives false when the list is empty.
	 */
	public boolean isAnySelected(){
		boolean isAnySelected=false;
		for(int i=0;i<userList.getAccounts().size();i++){
			if(userList.getAccounts().get(i).isSelected()){
				isAnySelected=true;
				break;
			}
		}
		
		return isAnySelected;
	}
	
	public void setAllSelected(boolean isSelectd){
		for(int i=0;i<userList.getAccounts().size();i++){
			userList.getAccounts().get(i).setSelected(isSelectd);
		}
	}
	
	/**
	 * Vector.get throws ArrayIndexOutOfBoundsException if i is outside the list.
	 */
	public void setSelected(int i,boolean isSelected){
		userList.getAccounts().get(i).setSelected(isSelected);
	}

	/**
	 * Only replaces the reference, so the view must be refreshed separately to show the new users.
	 */
	public void setUserList(PostgresUserAcctList userList) {
		this.userList = userList;
	}
}
