package com.melvelor.leuu.toolbar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.melvelor.leuu.utils.Logger;

/**
 * Takes the gesture from its children once the pointer moves past the touch slop from the down
 * point, then hands each event to ITouchOperation. A long press is detected but consumed.
 */
public class BaseDragView extends FrameLayout {

	public static final String TAG = BaseDragView.class.getSimpleName();

	private Context context;
	private ITouchOperation touchOperation = null;
	
	private boolean touchHandled = false;
	private float downX = 0, downY = 0;
	
	private boolean dragEnabled = true;
	 /** Used to check long press state. */
	boolean longPressTriggered;
	/** Used to indicate various touch event states. */
	int touchFlags;
	/** Used to check long press state. */
	private CheckForLongPress longPressChecker;
	
	
	public BaseDragView(Context context) {
		super(context);
		this.context  = context;
	}
	
	public BaseDragView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context  = context;
	}
	
	public BaseDragView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context  = context;
	}
	
	
	/** 
	* Causes a CheckForLongPress to be posted. This method should only be 
	* called when TouchFlag_VMode is set. 
	* @param delayOffset 
	*          how many milliseconds to shorten the delay by. 
	*/ 
	private void postLongPressCheck(int delayOffset) { 
		longPressTriggered = false; 
		if (longPressChecker == null) { 
			longPressChecker = new CheckForLongPress(this); 
		} 
		// delayOffset shortens the platform long-press timeout. 0 gives the full timeout.
		postDelayed(longPressChecker, ViewConfiguration.getLongPressTimeout() 
				- delayOffset);
	} 
	
	
	/**
	 * 判断当前 触摸点的坐标 是否 没有超过  boundOffset 
	 * @param x  x 坐标
	 * @param y  y 坐标
	 * @param boundOffset 向外延伸的值， 负数 表示向内压缩
	 * @return
	 */
	private boolean isWithinBounds(float x, float y, float boundOffset) {
		// Example: with boundOffset 8 on a 100x50 view, x from -8 up to 107 passes.
		return x >= -boundOffset
				&& y >= -boundOffset
				&& x < getWidth() + boundOffset
				&& y < getHeight() + boundOffset;
	}
	
	
	/**
	 * Remove that callback
	 */
	private void cancelLongPressCheck() {
		if (longPressChecker != null) {
			removeCallbacks(longPressChecker);
		}
	}

	public boolean isVPressed() {
		return (touchFlags & TouchFlag_VMode) == TouchFlag_VMode; 
	} 
	
	
	/**
	 * Process long press and drag
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!dragEnabled) {
			return super.onInterceptTouchEvent(event);
		}
		
        // The action is not masked, so a second finger's pointer down or up matches none of these
        // cases.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	setVPressed(true);
			postLongPressCheck(0); 
			 this.downX = event.getRawX();
		     this.downY = event.getRawY(); 
            break;
        case MotionEvent.ACTION_UP:
        	if (isVPressed() && longPressTriggered == false) { 
        		cancelLongPressCheck();
		    }
            break;
        case MotionEvent.ACTION_MOVE:

			// Both branches below clear the pressed state, so any move cancels a pending long
			// press.
			int newX = (int) event.getRawX();
			int newY = (int) event.getRawY();
			// Despite the name, this is the scaled slop itself, not its square.
			final int touchSlopSquare = ViewConfiguration.get(context).getScaledTouchSlop();

			if (!isWithinBounds(newX,
					newY, touchSlopSquare)) {
				// pointer has moved too far, cancel click 
				if (isVPressed()) {
					cancelLongPressCheck(); 
					setVPressed(false);
				}
			} else {
				// pointer is still within bounds 
				if (isVPressed()) {
					cancelLongPressCheck();
					setVPressed(false);
				}
			}
			
			
			
			// Each axis is checked alone. With slop 16, a move of 12 px in x and 12 px in y does
			// not intercept, although it covers about 17 px diagonally.
			if(Math.abs(event.getRawX() - downX)>touchSlopSquare ) {
				// 触发 onTouchEvent
				this.touchHandled = true;
			} else if(Math.abs(event.getRawY() - downY)>touchSlopSquare) {
				// 触发 onTouchEvent
				this.touchHandled = true;
			} else {
				this.touchHandled = false;
			}
			
            break;
        
        case MotionEvent.ACTION_CANCEL:
        	touchHandled = false;
            setVPressed(false);
            cancelLongPressCheck();
            break;
        }
		
		Logger.logDebug(TAG, "mHandleTouch:" + touchHandled);
		// Reset right after intercepting. Later events of the gesture go straight to onTouchEvent.
		if (touchHandled) {
			touchHandled = false;
			return true;
		}

		return super.onInterceptTouchEvent(event);
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if (!dragEnabled) {
			return super.onTouchEvent(event);
		}
		
		touchHandled = false;
		
        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
        	 setVPressed(false);
            cancelLongPressCheck();
            
            break;
        case MotionEvent.ACTION_CANCEL:
        	setVPressed(false);
            cancelLongPressCheck();
            break;
        }
        
        
        if(touchOperation!=null) {
			touchOperation.handTouch(event);
		}
        
		// Always true, so the rest of the gesture keeps arriving here even when no touchOperation
		// is set.
		return true;
	}
	
	
	/**
	 *  Long press is consumed without any further action.
	 */
	@Override
	public boolean performLongClick() {
		// Returning true lets CheckForLongPress set longPressTriggered.
		return true;
	}
	
	
	public void setDragEnable(boolean enable) {
		this.dragEnabled = enable;
	}
	
    public void setITouchOperation(ITouchOperation to) {
    	this.touchOperation = to;
    }
    
    
    public void setVPressed(boolean pressed) { 
		if (pressed) { 
			touchFlags |= TouchFlag_VMode; 
		} else { 
			touchFlags &= ~TouchFlag_VMode; 
		} 
	}  
    
    /**
     * A single bit in touchFlags. setVPressed leaves all other bits unchanged.
     */
    private static final int TouchFlag_VMode     = 0x4000;  

    /**
     * Handle touch event
     */
    public interface ITouchOperation {
        /**
         * Handle touch event
         */
    	void handTouch(MotionEvent event);
    }
}
