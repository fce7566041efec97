package com.melvelor.leuu.toolbar.ui.normal.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melvelor.leuu.R;
import com.melvelor.leuu.utils.Logger;

/**
 * 所有需要显示普通标题的页面 都继承这个类
 *
 */
public abstract class TbCommonTitleFragment extends Fragment {
    private static final String TAG = TbCommonTitleFragment.class.getSimpleName();
    /**
	 * 游戏的标识符 
	 */
	private long gameId = -1;    //对应 AppInfo 表的 mAppId
	
	/**
	 * 当前游戏的名字
	 */
	private String gameName    =   " ";
	
	private View contentView = null;  //内容区 布局区域

    private Button leftButton     =  null;
    private Button closeButton     = null;
    private TextView titleText      = null;

	
	/*
	 * 读取 Arguments 设置的参数
	 */
	private void readArguments(){
		// Runs from onCreate, so gameId and gameName hold the passed values only after onCreate. A
		// missing key keeps the defaults -1 and " ".
		final Bundle args = getArguments();
        if (args != null && args.containsKey("game_id"))
        	gameId = args.getLong("game_id", -1);
        if (args != null && args.containsKey("game_name"))
        	gameName = args.getString("game_name", " ");
	}
	
	
	/**
	 * 初始化内部按钮
	 */
    private void initViews(View parent) {
        leftButton        = (Button) parent.findViewById(R.id.left_button);
        closeButton        = (Button) parent.findViewById(R.id.close_button);
        titleText         = (TextView) parent.findViewById(R.id.title);

        // The subclass hooks isLeftButtonVisible, isCloseButtonShown and getTitle are called here,
        // inside onCreateView. They must not depend on the content view, which is created after
        // this.
        leftButton.setVisibility(this.isLeftButtonVisible() ? View.VISIBLE
                : View.INVISIBLE);
        closeButton.setVisibility(!isCloseButtonShown() ? View.INVISIBLE
                : View.VISIBLE);

        titleText.setText(getTitle());

        // Both buttons do nothing when the host is not a TbSwitchFragmentActivity, because
        // getSwitchActivity then returns null.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	TbSwitchFragmentActivity a = getSwitchActivity();
            	if(a!=null)  a.exitActivity();
            }
        });

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	TbSwitchFragmentActivity a = getSwitchActivity();
            	if(a!=null)  a.showHome();
            }
        });

    }
	
	
    public abstract boolean isCloseButtonShown();

    public abstract String getTitle();
	
	/**
	 * 取得 当前 游戏的ID
	 * @return
	 */
	public long getGameId(){
		return gameId;
	}
	
	/**
	 * 取得 当前游戏的名字
	 * @return
	 */
	public String getGameName(){
		return gameName;
	}
	
	
	/**
     * Get the activity (TbSwitchFragmentActivity) which is attached to this instance.
     * 
     * @return Activity instance which is attached to this fragment, or null
     *         when it is not a TbSwitchFragmentActivity.
     */
    protected TbSwitchFragmentActivity getSwitchActivity() {
    	TbSwitchFragmentActivity result = null;
    	// isAssignableFrom on the runtime class accepts any subclass. TbSwitchFragmentActivity is
    	// abstract, so the host is always a subclass.
    	if (TbSwitchFragmentActivity.class.isAssignableFrom(getActivity().getClass())) {
    		result = (TbSwitchFragmentActivity) getActivity();
        } else {
        	Logger.logError(TAG, "check fail!   getActivity() instanceof TbMessageActivity");
        }
    	
        return result;
    }
	
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState)  {
		
		// Inflated with attachToRoot false, because the framework attaches the returned root to
		// container itself.
		final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.tb_common_title, container, false);
		initViews(rootView);
		
		final ViewGroup parentView = (ViewGroup) rootView.findViewById(R.id.msg_main_content_container);
        // The title layout is passed as the container. The returned view is then added to
        // msg_main_content_container, so it must not already have a parent.
        contentView = createContentView(inflater, rootView, savedInstanceState);

        parentView.addView(contentView);
        
        return rootView;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		readArguments();
		
	}
	
	
	/**
     * Set the LEFT button click listener. It replaces the default left button
     * action (showing the home page).
     */
    public void setLeftClickListener(final View.OnClickListener listener) {
    	// leftButton is set only in onCreateView, so call this only after the view exists. A later
    	// onCreateView puts back the default showHome listener.
    	leftButton.setOnClickListener(listener);
    }
    

    /**
     * Set the text of the LEFT button.
     */
    public void setLeftText(final String text) {
    	leftButton.setText(text);
    }
	
	
    public abstract boolean isLeftButtonVisible();
    
    
    /**
     * This function is for inherited class to construct content view. There's
     * no need to call this function explicitly, it will be called in
     * {@link #onCreateView}.
     */
    public abstract View createContentView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState);

}
