/*
 * Callback that receives the path picked in the file browser.
 */
package com.talvoza.cpanel.util;

public interface PathSelectedListener
{
	public void onPathSelected(String path);
}
