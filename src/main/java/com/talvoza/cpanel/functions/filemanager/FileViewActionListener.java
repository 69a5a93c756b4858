/*
 * Sends edit-icon clicks to FileViewFragment.handleAction, where the clicked view's id selects the
 * save request.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.view.View;

class FileViewActionListener
  implements View.OnClickListener
{
  final FileViewFragment fragment;
  
  FileViewActionListener(FileViewFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onClick(View view)
  {
    this.fragment.handleAction(view);
  }
}
