package com.melvelor.leuu.toolbar.ui.normal;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * this class is use to manage the tooblbar fragment operations.
 */
public interface FragmentHost {
	
	/**
	 * show new fragment
	 */
	public void showFragment(Fragment targetFragment, Bundle arg);
	
	
	/**
	 * Goes back one page, or closes the host when no earlier page is left.
	 */
	public void popFragment();
	
	/**
	 * close a host
	 */
	public void closeHost();

}
