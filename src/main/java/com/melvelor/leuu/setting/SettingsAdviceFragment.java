/*
 * Runs a feedback screen with a back-and-submit title bar, a text box capped at 300 length units,
 * a live remaining-count label, a contact field and a button that copies a resource string to the
 * clipboard. On submit, the click listener reads the inputs and collects app version, carrier and
 * network label, device model, OS release and a user id into instance fields. It then builds a
 * parameter map from those fields and sends it through TopManager behind a non-cancelable progress
 * dialog. Each of the three response callbacks dismisses the dialog, shows a centered toast and
 * finishes the host activity.
 */
package com.melvelor.leuu.setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.inputmethod.InputMethodManager;

import com.melvelor.leuu.R;
import com.melvelor.leuu.login.Login;
import com.melvelor.leuu.main.CustomTitleFragment;
import com.melvelor.leuu.main.CustomTitleOption;
import com.melvelor.leuu.task.events.FeedbackEvent;
import com.melvelor.leuu.top.TopCallback;
import com.melvelor.leuu.top.TopManager;
import com.melvelor.leuu.top.model.TopRspError;
import com.melvelor.leuu.utils.Logger;
import com.melvelor.leuu.utils.StatisticsManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SettingsAdviceFragment extends CustomTitleFragment {

	/**
	 * Log tag used by the submit callbacks.
	 */
	String tag = SettingsAdviceFragment.class.getSimpleName();
	
    private Button submitButton;
    EditText contentInput;
    TextView leftCountView;
    EditText contactInput;
    /**
     * Limit in length units as computed by calculateLength, so up to 600 ASCII characters or 300
     * other characters.
     */
    int maxLength = 300;
    
    /**
     * Only builds and installs the title bar.
     */
    private void setupTitleBar() {
        // The two listener fields are assigned by field initializers when the fragment is
        // constructed, so they are already non-null when createContentView calls this.
        final CustomTitleOption titleOption = new CustomTitleOption.Builder()
                .setLeftIcon(CustomTitleOption.CustomTitleResource.LEFT_ICON_BACK.getResId())
                .setTitle("意见反馈")
                .setLeftClickListener(backClickListener)
                .setRightText("提交")
                .setRightClickListener(submitClickListener)
                .build();
        setTitleOption(titleOption);
    }
    
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Back closes the whole host activity, not just this fragment.
            getActivity().finish();
        }
    };
    
    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	StatisticsManager.trackButtonClick("yjfk-tj");
        	
        	new FeedbackEvent().reportEvent();
        	
        	// Only completely empty text is rejected; whitespace-only text passes and is sent.
        	content = contentInput.getText().toString();
        	if (content == null || content.equals("")) {
				toastMessage = "请先输入意见反馈";
				Toast toast = Toast.makeText(getActivity(), toastMessage, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
        	versionKey = "version";
    		SharedPreferences sharePre =PreferenceManager.getDefaultSharedPreferences(getActivity());
    		// The stored int is sent as a string, so a missing "version" preference is sent as
    		// "0".
    		appVersion = String.valueOf(sharePre.getInt(versionKey, 0));
        	contact = contactInput.getText().toString();
        	String IMSI = ((TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        	if( IMSI != null ){
        		// Only these fixed operator codes produce a carrier label; any other code, or
        		// null, leaves netState as it was.
        		if (IMSI.equals("46000") || IMSI.equals("46002") || IMSI.equals("46007")) {
        			netState = "中国移动";
				} 
        		else if(IMSI.equals("46001")){
        			netState = "中国联通";
        		}else if(IMSI.equals("46003")){
        			netState = "中国电信";
        		}
        	}
        	
        	ConnectivityManager connectionManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        	NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
        	if (networkInfo != null && networkInfo.isConnected()) {
                String netType = networkInfo.getTypeName();
                if (netType.equalsIgnoreCase("WIFI")) {
					// Labels are joined without a separator, so a matched carrier plus Wi-Fi gives
					// the carrier label directly followed by the type name.
					netState = netState == null ? netType : netState + netType;
                } else if (netType.equalsIgnoreCase("MOBILE")) {
                	// An unrecognised mobile type yields "", which turns a null netState into ""
                	// so net_state is then sent as an empty value.
                	String generation = getNetworkGeneration(getActivity());
                	netState = netState == null ? generation : netState + generation;
                }
            }
        	phoneModel = Build.MODEL;
        	phoneOs = Build.VERSION.RELEASE;
        	status = "TBD";
        	// Logged-in users are identified by nickname; otherwise the current millisecond
        	// timestamp is used.
        	userId = Login.isLoggedIn()?Login.getNickName():String.valueOf(System.currentTimeMillis());
        	
        	Map<String, String> params = new HashMap<String, String>();
        	params.put("app_version", appVersion);
        	params.put("contact", contact);
        	params.put("content", content);
        	// net_state is omitted only when no carrier matched and no Wi-Fi or mobile connection
        	// was found; every other key is always put.
        	if (netState != null) {
        		params.put("net_state", netState);
			}
        	params.put("phone_model", phoneModel);
        	params.put("phone_os", phoneOs);
        	params.put("status", status);
        	params.put("user_id", userId);
        	
        	// Indeterminate and not cancelable, so the user stays on this screen until a callback
        	// dismisses the dialog.
        	progressDialog = ProgressDialog.show(getActivity(), null, "正在提交……", true, false);
        	// Passing FeedbackRspDo.class lets onSuccess receive the parsed response as its data
        	// argument.
        	TopManager.getInstance().submitFeedback(params, new TopCallback(FeedbackRspDo.class) {

				@Override
				public void onAuthError(TopRspError error) {
					Logger.logDebug(tag, "error:" + error);
					// getActivity() is null once the fragment is detached, so the callback returns
					// before touching the dialog or any UI.
					if (getActivity() == null) {
						return;
					}
					toastMessage = "提交失败,请稍后再试";
					progressDialog.dismiss();
					Toast toast = Toast.makeText(getActivity(), toastMessage, Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					getActivity().finish();
				}

				@Override
				public void onError(TopRspError error) {
					Logger.logDebug(tag, "error:" + error);
					if (getActivity() == null) {
						return;
					}
					toastMessage = "提交失败,请稍后再试";
					progressDialog.dismiss();
					Toast toast = Toast.makeText(getActivity(), toastMessage, Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					getActivity().finish();
				}

				@Override
				public void onSuccess(JSONObject json, Object data) {
					((FeedbackRspDo)data).getAddFeedbackRsp().getResult();
					Logger.logDebug(tag, "obj:" + data);
					if (getActivity() == null) {
						return;
					}
					toastMessage = "提交成功，感谢您的反馈";
					progressDialog.dismiss();
					Toast toast = Toast.makeText(getActivity(), toastMessage, Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					getActivity().finish();
				}
			});
        }
    };
    /**
     * Shared between the submit listener and its callbacks, and assigned again on each submit.
     */
    String versionKey;
    String appVersion;
    String content;
    String contact;
    String netState;
    String phoneModel;
    String phoneOs;
    String status;
    String userId;
    String toastMessage;
    ProgressDialog progressDialog;
    
    /**
     * 获取网络类型
     * @return  2G/3G/4G，未知时为空串
     */
    private static String getNetworkGeneration(Context context) {
    	// Starts as "" so any type not listed below returns an empty label.
    	String str = "";
    	TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    	int networkType = tm.getNetworkType();
    	switch (networkType) {
    	
        case TelephonyManager.NETWORK_TYPE_GPRS:
        	str = "2G";
            break;
            
        case TelephonyManager.NETWORK_TYPE_EDGE:
    	   	str = "2G";
            break;
        	
        case TelephonyManager.NETWORK_TYPE_UMTS:
    	   	str = "3G";
            break;
            
        case TelephonyManager.NETWORK_TYPE_CDMA:
    	   	str = "2G";
            break;
            
        case TelephonyManager.NETWORK_TYPE_HSDPA:
    	   	str = "3G";
            break;
            
        case TelephonyManager.NETWORK_TYPE_HSUPA:
    	   	str = "3G";
            break;
            
        case TelephonyManager.NETWORK_TYPE_HSPA:
        	str = "3G";
            break;        
        
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
    	   	str = "3G";
            break;
            
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
    	   	str = "3G";
            break;
            
        case TelephonyManager.NETWORK_TYPE_EVDO_B:
    	   	str = "3G";
            break;
      
        case TelephonyManager.NETWORK_TYPE_1xRTT:
    	   	str = "2G";
            break;
            
        case TelephonyManager.NETWORK_TYPE_IDEN:
        	str = "2G";
            break;
            
        case TelephonyManager.NETWORK_TYPE_HSPAP:
    	   	str = "3G";
            break;
            
        case TelephonyManager.NETWORK_TYPE_LTE:
    	   	str = "4G";
            break;
            
        case TelephonyManager.NETWORK_TYPE_EHRPD:
        	str = "3G";
            break;  
        
        // Falls through to default; both paths yield "".
        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
        	str = "";
        default:
        	str = "";
        	break;
    	}
    	return str;
    }

	@Override
	public String getPageName() {
		return "yjfk";
	}

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent; the result is returned to CustomTitleFragment for
        // placement.
        View view = inflater.inflate(R.layout.setting_adverse_layout, null);
        setupTitleBar();
        contentInput = (EditText) view.findViewById(R.id.input_content);
        leftCountView = (TextView) view.findViewById(R.id.left_count);
        contentInput.addTextChangedListener(new TextWatcher() {
        	
        	private int editStart ;  
            private int editEnd ;
        	
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The cursor range is captured first because characters are trimmed from just
				// before it.
				editStart = contentInput.getSelectionStart();
				editEnd = contentInput.getSelectionEnd();
				// Detached while trimming so the deletions below do not re-enter this method.
				contentInput.removeTextChangedListener(this);
				// Removes one character before the cursor per pass until the text fits; for
				// example, with 300 units already present and the cursor at the end, typing one
				// non-ASCII character gives 301, and one deletion returns it to 300.
				while (calculateLength(s.toString()) > maxLength) {
					s.delete(editStart - 1, editEnd);
					editStart -- ;
					editEnd -- ;
				}
				// Places the cursor where the last trimmed character was, then re-attaches the
				// watcher for later edits.
				contentInput.setSelection(editStart);
				contentInput.addTextChangedListener(this);
                // The label shows the remaining units, for example 300 minus 2 for "ab" plus one
                // non-ASCII character.
                setLeftCount();
			}
			
			private void setLeftCount() {
				leftCountView.setText(String.valueOf(maxLength - getInputCount()));
			}
			
			private long getInputCount() {
                return calculateLength(contentInput.getText().toString());
            }
			
			// ASCII characters count as half, all others as one
			private long calculateLength(CharSequence s) {
				double valueLength = 0;
				for (int i = 0; i < s.length(); i++) {
					char c = s.charAt(i);
					// Only codes 1 through 0x7e count as half; NUL and 0x7f count as a full unit.
					if (c < 0x7f && c > 0 ) {
						valueLength += 0.5;
					} else {
						valueLength += 1;
					}
				}
				// Halves are rounded up, so "abc" is 1.5, which rounds to 2.
				return Math.round(valueLength);
			}
		});
        // Moves the cursor to the end of whatever text the box starts with.
        contentInput.setSelection(contentInput.length());
        submitButton = (Button) view.findViewById(R.id.submit_button);
        contactInput = (EditText) view.findViewById(R.id.input_contact);
        // Despite the field name, this button copies a string resource to the clipboard and shows
        // a toast; it does not submit feedback.
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	StatisticsManager.trackButtonClick("yjfk-fzQQq");
            	ClipboardManager cmb =(ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            	cmb.setText(getString(R.string.adverse_submit_qq_number));
            	Toast toast = Toast.makeText(getActivity(), "已复制到剪贴板", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
    	super.onResume();
    	// Half a second after each resume the soft keyboard is toggled, which shows it if hidden
    	// and hides it if it is already open.
    	new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) contentInput.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 500);
    }

}
