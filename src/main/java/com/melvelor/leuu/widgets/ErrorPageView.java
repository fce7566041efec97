/*
 * Shows an error message with an optional action button and swallows every touch so nothing
 * underneath reacts. Child views are found in onFinishInflate, so the setters only work on an
 * inflated instance.
 */
package com.melvelor.leuu.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvelor.leuu.R;

/**
 * Compound view for an error page: a message plus an optional action button, covering whatever
 * lies beneath it.
 */
public class ErrorPageView extends LinearLayout {
	private TextView messageView;
	private	Button actionButton;
	
	public ErrorPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// These lookups run only here; calling a setter before inflation finishes would
		// dereference null fields.
		messageView = (TextView) this.findViewById(R.id.tv_showerror_message);
		actionButton = (Button) this.findViewById(R.id.btn_showerror_action);
	}

	/**
	 * Shows the message alone by removing the button from layout.
	 */
	public void setErrorPageContent(String content){
		messageView.setText(content);
		actionButton.setVisibility(GONE);
	}
	
	/**
	 * Changes only the text; button visibility and listener stay as earlier calls left them.
	 */
	public void setErrorPageText(String text){
		messageView.setText(text);
	}
	
	/**
	 * Replaces any earlier listener and makes the button visible again after setErrorPageContent
	 * hid it.
	 */
	public void setErrorPageAction(String text, String btnText, OnClickListener listener ){
		messageView.setText(text);
		actionButton.setText(btnText);
		actionButton.setOnClickListener(listener );
		actionButton.setVisibility(VISIBLE);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;	//just consume all touch event
	}
}
