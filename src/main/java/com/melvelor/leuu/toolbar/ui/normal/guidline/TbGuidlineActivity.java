/*
 * Configures the switch-fragment activity with a guideline list as its home page and a guideline
 * detail as its detail page. The arguments bundle passes guidlineId under the key "guid_line_id".
 */
package com.melvelor.leuu.toolbar.ui.normal.guidline;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melvelor.leuu.toolbar.ui.normal.widget.TbSwitchFragmentActivity;

public class TbGuidlineActivity extends TbSwitchFragmentActivity {

	private long guidlineId = -1;
	
	@Override
	public Bundle createFragmentArgs() {
		Bundle bundle = new Bundle();
		bundle.putLong("guid_line_id", guidlineId);
		
		return bundle;
	}
	
	@Override
	public Fragment createHomeFragment() {
		return new TbGuidlineListFragment();
	}

	@Override
	public Fragment createDetailFragment() {
		return new TbGuildlineDetailFragment();
	}
	
}
