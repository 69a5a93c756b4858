/*
 * Forwards edit-icon clicks to FileDirViewFragment.handleAction, which picks the save action from
 * the clicked view's id.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.view.View;

class FileDirActionListener
  implements View.OnClickListener
{
  final FileDirViewFragment fragment;
  
  FileDirActionListener(FileDirViewFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onClick(View view)
  {
    this.fragment.handleAction(view);
  }
}
