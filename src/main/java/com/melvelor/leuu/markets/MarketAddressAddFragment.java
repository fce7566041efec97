/*
 * Lets the user enter a recipient name, phone number, address and postcode, and hands them back
 * through an ordered broadcast limited to this app's package. The title bar's right button
 * validates and submits. The left button, like the page load, sends the same action without data.
 * After a send from either button the hosting activity is finished.
 */
package com.melvelor.leuu.markets;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.R;
import com.melvelor.leuu.main.CustomTitleFragment;
import com.melvelor.leuu.main.CustomTitleOption;
import com.melvelor.leuu.main.FragmentContainerActivity;
import com.melvelor.leuu.main.SingleFragmentContainerActivity;
import com.melvelor.leuu.main.SingleSubFragmentContainerActivity;
import com.melvelor.leuu.toolbar.ui.normal.FloatingContentActivity;
import com.melvelor.leuu.utils.Logger;
import com.melvelor.leuu.utils.Tools;

public class MarketAddressAddFragment extends CustomTitleFragment {

    private EditText userNameEdit;
    private EditText phoneEdit;
    private EditText addressEdit;
    private EditText postCodeEdit;

    /**
     * Cancelling broadcasts the action with no data extra, then finishes the activity.
     */
    private View.OnClickListener leftClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 取消的时候发送空的广播
            sendBroadcast(null);
            getActivity().finish();
        }
    };


    private View.OnClickListener rightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            submitAddress();
        }
    };

    /**
     * Checks the fields in the order name, phone, address, postcode; the first one that is empty
     * or only whitespace shows a prompt toast and stops the submission, so nothing is sent.
     */
    final void submitAddress() {
        /**
         * 校验
         */
        String username = userNameEdit.getText().toString();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(username.trim())) {
            Tools.showToastAsync("请输入收件人姓名");
            return;
        }
        String phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(phone.trim())) {
            Tools.showToastAsync("请输入手机号码");
            return;
        }

        String address = addressEdit.getText().toString();
        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(address.trim())) {
            Tools.showToastAsync("请输入地址");
            return;
        }

        String postCode = postCodeEdit.getText().toString();
        if (TextUtils.isEmpty(postCode) || TextUtils.isEmpty(postCode.trim())) {
            Tools.showToastAsync("请输入邮编");
            return;
        }

        // Same action string as the empty broadcasts; every value is stored trimmed.
        Intent intent = new Intent("com.leuu.market.address");
        MarketAddressModel model = new MarketAddressModel();
        model.setUserName(username.trim());
        model.setUserAddress(address.trim());
        model.setPhoneNumber(phone.trim());
        model.setPostCode(postCode.trim());


        // Receivers read the model under the key data, so MarketAddressModel must be a type an
        // intent extra can hold.
        intent.putExtra("data", model);

        Activity activity = getActivity();
        // Without an attached activity, nothing is broadcast and nothing is finished.
        if (activity != null) {
            sendBroadcast(intent);
            activity.finish();
        }
    }

    public static void start(Activity activity, int requestCode) {
        // Inside floating or single-fragment containers the page opens as a sub page and
        // requestCode goes unused; elsewhere it is started for a result with that code.
        if (activity instanceof FloatingContentActivity || activity instanceof SingleFragmentContainerActivity) {
            SingleSubFragmentContainerActivity.startSingleSubTerminal(activity,
                    MarketAddressAddFragment.class,
                    null);
        } else {
            FragmentContainerActivity.startTerminalForResult(activity, MarketAddressAddFragment.class, null, requestCode);
        }
    }

    private void sendBroadcast(Intent intent) {
        // A null intent becomes a bare intent with the shared action and no extras.
        if (intent == null) {
            intent = new Intent("com.leuu.market.address");
        }
        // Limits delivery to receivers in this app's own package.
        intent.setPackage(AligameApplication.getApplication().getPackageName());
        Logger.debug( "=====发送广播咯");
        // Sent as an ordered broadcast with no required permission, so receivers get it one at a
        // time.
        AligameApplication.getApplication().sendOrderedBroadcast(intent, null);
    }

    private void bindViews(View root) {
        userNameEdit = (EditText) root.findViewById(R.id.market_address_username_et);
        phoneEdit = (EditText) root.findViewById(R.id.market_address_phone_et);
        addressEdit = (EditText) root.findViewById(R.id.market_address_address_et);
        postCodeEdit = (EditText) root.findViewById(R.id.market_address_postcode_et);
        // Focus starts on the name field, the first one checked on submit.
        userNameEdit.requestFocus();
    }

    public void setupTitle() {

        setTitleOption(new CustomTitleOption.Builder()
                .setLeftIcon(CustomTitleOption.CustomTitleResource.LEFT_ICON_BACK.getResId())
                .setLeftClickListener(leftClickListener)
                .setRightClickListener(rightClickListener)
                .setRightText("确认兑换")
                .setTitle("填写收件地址").build());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.market_address_add, null);
        setupTitle();
        bindViews(root);
        return root;
    }

    @Override
    public void onPageLoaded() {
        // An empty broadcast goes out as soon as the page loads, before any input.
        sendBroadcast((Intent)null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
