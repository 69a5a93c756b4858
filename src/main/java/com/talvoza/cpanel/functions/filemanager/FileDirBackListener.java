/*
 * Closes the file screen on a back-icon click by popping the last transaction off the owning
 * fragment manager's back stack.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.view.View;

class FileDirBackListener
  implements View.OnClickListener
{
  final FileDirViewFragment fragment;
  
  FileDirBackListener(FileDirViewFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onClick(View view)
  {
    this.fragment.getFragmentManager().popBackStack();
  }
}
