/*
 * Title fragment base that owns at most one FindingFriendDialog, creating and showing it on
 * request and dismissing it either on demand or when the fragment is destroyed.
 */
package com.melvelor.leuu.friendInvite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvelor.leuu.main.CustomTitleFragment;
import com.melvelor.leuu.utils.Logger;

public class CustomTitleFragmentForInviteFriend extends CustomTitleFragment {
    protected FindingFriendDialog findingFriendDialog;

    public CustomTitleFragmentForInviteFriend() {
    /* empty */
    }

    public void dismissFindingFriendPage() {
        if (this.findingFriendDialog != null) {
            this.findingFriendDialog.dismiss();
            this.findingFriendDialog = null;
        }
    }

    public void showFindingFriendPage() {
        Logger.debug("roy call showFindingFriendPage");
        // A second call while a dialog exists does nothing, so repeated calls never stack dialogs.
        if (this.findingFriendDialog == null) {
            this.findingFriendDialog = new FindingFriendDialog();
            View view;
            view = getView();
            // With no fragment view the dialog is still kept but not shown, and it stays held
            // until dismissFindingFriendPage clears it.
            if (view == null) {
                Logger.debug("roy mFindingFriendPage getView is null");
            } else {
                this.findingFriendDialog.createView(view);
                this.findingFriendDialog.show();
            }
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Dismissing first stops the popup and its timer before the fragment goes away.
        dismissFindingFriendPage();
        super.onDestroy();
    }
}
