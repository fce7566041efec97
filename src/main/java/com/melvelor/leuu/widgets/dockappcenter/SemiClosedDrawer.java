/*
 * A ViewGroup with one handle child and one content child. The content hangs directly below the
 * handle and slides with it between an open top at padding and a closed top near the bottom edge,
 * shifted by offset. A touch down on the handle is intercepted and tracked. On release, animateTo
 * picks a direction, and SlidingHandler frames call doAnimationStep every 16 ms until finishOpen
 * or finishClose snaps the handle and notifies listeners. A separate animation, started by
 * hideFully or showFullyHidden, moves the handle between the closed top and the bottom edge
 * through FullyCloseHandler. While fullyHidden is set, drags and toggles are ignored; only
 * showFully and showFullyHidden clear it.
 */
package com.melvelor.leuu.widgets.dockappcenter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import com.melvelor.leuu.R;
import com.melvelor.leuu.utils.Logger;

public class SemiClosedDrawer extends ViewGroup {
	private final int handleId;
	private final int contentId;

	private View handle;
	private View content;

	/**
	 * Package-private so DrawerToggler can read it; while it is true, touches reaching this view
	 * are consumed without effect and handle clicks are ignored.
	 */
	boolean locked;
	/**
	 * True from a touch down on the handle until endDrag; while it is set, onLayout leaves the
	 * children where the drag put them.
	 */
	private boolean tracking;
	/**
	 * doAnimationStep returns early when this is false, which drops frames still queued after a
	 * cancel.
	 */
	private boolean animating;
	/**
	 * Set by finishOpen and showFully, and cleared only by finishClose.
	 */
	private boolean expanded;

	private final int touchSlop;

	private int handleHeight;
	private int handleWidth;

	private SemiClosedDrawer$OnDrawerFullCloseListener fullCloseListener;
	private SemiClosedDrawer$OnDrawerOpenListener openListener;
	private SemiClosedDrawer$OnDrawerCloseListener closeListener;
	private SemiClosedDrawer$OnDrawerScrollListener scrollListener;

	private final Handler slidingHandler = new SemiClosedDrawer$SlidingHandler(this);

	/**
	 * Shift of the closed handle top from height minus handle height: a height of 1000, a handle
	 * of 80 and an offset of 40 put the closed top at 960, with 40 px of the handle below the
	 * bottom edge.
	 */
	private int offset = 0;
	private int touchOffset;
	/**
	 * Top of the handle when open and the smallest top that moveHandle allows.
	 */
	private int padding;

	/**
	 * Pixels, px/s and px/s^2 along the slide axis; larger values point toward the closed end.
	 */
	private float position;
	private float velocity;
	private float acceleration;
	private final int maxFlingVelocity;
	private final int flingThreshold;
	private final int maxSlideVelocity;
	private final int slideVelocityThreshold;
	private final Rect handleRect = new Rect();
	private final Rect frameRect = new Rect();
	private long animStartTime;
	private long nextFrameTime;
	private final int velocityUnits;

	// /////////////////////////////////////////////////////////////////////////
	// fullhideanimate
	boolean fullyHidden = false;
	private boolean wasFullyHidden = true;
	boolean animated = true;
	private Rect contentRect = null;

	private SemiClosedDrawer$FullyCloseHandler fullCloseHandler = new SemiClosedDrawer$FullyCloseHandler(this);
	private boolean fullAnimating = false;
	private float fullPosition = 0;
	private float fullVelocity;
	private float fullAcceleration;
	private long fullNextFrameTime = 0;
	private long fullStartTime = 0;
	private boolean vertical = true;
	private VelocityTracker velocityTracker;

	// /////////////////////////////////////////////////////////////////////////
	public SemiClosedDrawer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SemiClosedDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.SemiClosedSlidingDrawer, defStyle, 0);
		vertical = true;
		// Values are read by index into the SemiClosedSlidingDrawer styleable; getDimension
		// returns pixels, truncated here to int.
		offset = (int) a.getDimension(5, 0);
		padding = (int) a.getDimension(6, 0);
		playSound = a.getBoolean(7, true);
		animated = a.getBoolean(8, true);

		int handleId = a.getResourceId(0, 0);
		if (handleId == 0) {
			throw new IllegalArgumentException(
					"The handle attribute is required and must refer "
							+ "to a valid child.");
		}

		int contentId = a.getResourceId(1, 0);
		if (contentId == 0) {
			throw new IllegalArgumentException(
					"The content attribute is required and must refer to a valid child.");
		}
		if (handleId == contentId) {
			throw new IllegalArgumentException(
					"The content and handle attributes must refer "
							+ "to different children.");
		}

		this.handleId = handleId;
		this.contentId = contentId;

		final float density = getResources().getDisplayMetrics().density;
		// Fixed dp values are converted to pixels and rounded by adding 0.5: at density 2.0 the
		// slop is 12, the fling threshold 200, the maximum fling 300, the slide threshold 400, the
		// maximum slide 4000 and velocityUnits 2000.
		touchSlop = (int) (6 * density + 0.5f);
		flingThreshold = (int) (100 * density + 0.5f);
		maxFlingVelocity = (int) (150 * density + 0.5f);
		slideVelocityThreshold = (int) (200 * density + 0.5f);
		maxSlideVelocity = (int) (2000 * density + 0.5f);
		velocityUnits = (int) (1000 * density + 0.5f);

		// Recycling returns the array to a shared pool, so nothing may be read from a after this.
		a.recycle();
		setAlwaysDrawnWithCacheEnabled(false);
	}

	/**
	 * 
	 * @return the content of the frames
	 */
	public View getContent() {
		return content;
	}

	/**
	 * 
	 * @return the handle of the drawer
	 */
	public View getHandle() {
		return handle;
	}

	/**
	 * Children exist only after inflation, so both ids are resolved here; a missing child throws.
	 */
	@Override
	protected void onFinishInflate() {
		handle = findViewById(handleId);
		if (handle == null) {
			throw new IllegalArgumentException(
					"The handle attribute is must refer to an existing child.");
		}
		handle.setOnClickListener(new SemiClosedDrawer$DrawerToggler(this));

		content = findViewById(contentId);
		if (content == null) {
			throw new IllegalArgumentException(
					"The content attribute is must refer to an existing child.");
		}
		content.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns false for touches outside the handle while not tracking, so the children get them. A
	 * touch down on the handle starts tracking, and returning true sends the rest of the gesture
	 * to onTouchEvent.
	 */
	@Override
	public boolean onInterceptTouchEvent(final MotionEvent event) {
		if (locked || fullyHidden) {
			return false;
		}

		final int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		final Rect frame = handleRect;
		final View handle = this.handle;
		handle.getHitRect(frame);

		if (fullyHidden || expanded) { // fullhide or expand fullscreen
		} else {
			// When the drawer is not open, the handle hit area is extended downward by the
			// absolute offset.
			frame.bottom += Math.abs(offset);
		}

		final View content = this.content;
		if (contentRect == null) {
			contentRect = new Rect();
			content.getHitRect(contentRect);
		}
		Rect rect = contentRect;

		if (vertical) {
			rect.top = frame.bottom;
			rect.bottom = frame.bottom - content.getHeight();
		}
		if (!tracking && rect.contains((int) x, (int) y)) {
			return false;
		}
		if (!tracking && !frame.contains((int) x, (int) y)) {
			return false;
		}

		if (action == MotionEvent.ACTION_DOWN) {
			tracking = true;
			handle.setPressed(true);
			// Must run before prepareDrag, which marks a closed drawer as animating;
			// ensureContentLaidOut returns early while animating.
			ensureContentLaidOut();
			if (scrollListener != null) {
				scrollListener.onScrollStarted();
			}
			if (vertical) {
				final int top = this.handle.getTop();
				touchOffset = (int) y - top;
				prepareDrag(top);
			} else {
				final int left = this.handle.getLeft();
				touchOffset = (int) x - left;
				prepareDrag(left);
			}
			// The tracker exists only after prepareDrag has obtained it.
			velocityTracker.addMovement(event);
		}
		Logger.logDebug("InterceptTouch\t\t\t", "true x:" + x + " y:" + y);
		return true;
	}

	/**
	 * Throws on UNSPECIFIED. The content gets the full width and the height left under an open
	 * handle: a height of 1000, a handle of 80 and a padding of 20 give 900, which fills exactly
	 * from the open handle bottom at 100 down to 1000.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		if (widthSpecMode == MeasureSpec.UNSPECIFIED
				|| heightSpecMode == MeasureSpec.UNSPECIFIED) {
			throw new RuntimeException(
					"SlidingDrawer cannot have UNSPECIFIED dimensions");
		}

		final View handle = this.handle;
		measureChild(handle, widthMeasureSpec, heightMeasureSpec);

		if (vertical) {
			int height = heightSpecSize - handle.getMeasuredHeight() - padding;
			content.measure(
					MeasureSpec.makeMeasureSpec(widthSpecSize,
							MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		} else {
			int width = widthSpecSize - handle.getMeasuredWidth() - padding;
			content.measure(
					MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(heightSpecSize,
							MeasureSpec.EXACTLY));
		}

		setMeasuredDimension(widthSpecSize, heightSpecSize);
	}

	/**
	 * Skipped while tracking so that a layout pass cannot snap the handle away from the finger.
	 * The handle is centred across the view at its rest top: height minus handle height when fully
	 * hidden, padding when open, otherwise the closed top including offset.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (tracking) {
			return;
		}

		final int width = r - l;
		final int height = b - t;

		final View handle = this.handle;
		int handleWidth = handle.getMeasuredWidth();
		int handleHeight = handle.getMeasuredHeight();
		int handleLeft;
		int handleTop;

		final View content = this.content;

		if (vertical) {
			handleLeft = (width - handleWidth) / 2;
			handleTop = fullyHidden ? height - handleHeight
					: expanded ? padding : height - handleHeight + offset;
		} else {
			handleLeft = expanded ? padding : width - handleWidth + offset;
			handleTop = (height - handleHeight) / 2;
			content.layout(padding + handleWidth, 0, padding + handleWidth
					+ content.getMeasuredWidth(), content.getMeasuredHeight());
		}
		handle.layout(handleLeft, handleTop, handleLeft + handleWidth,
				handleTop + handleHeight);

		content.layout(0, handleTop + handleHeight,
				content.getMeasuredWidth(), handleTop + handleHeight
						+ content.getMeasuredHeight());

		// Cached for the drag and animation code, which reads 0 before the first layout.
		this.handleHeight = handle.getHeight();
		this.handleWidth = handle.getWidth();
	}

	/**
	 * Draws only the two known children, with the content last so it covers the handle where they
	 * overlap.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		final long drawingTime = getDrawingTime();
		final View handle = this.handle;
		drawChild(canvas, handle, drawingTime);
		drawChild(canvas, content, drawingTime);
	}

	// /////////////////////////////////////////////////////////////////////////
	// animated part

	private void prepareDrag(int top) {
		// Obtains a fresh VelocityTracker, which endDrag releases. A closed drawer is reset to its
		// closed top with downward speed and acceleration and marked as animating, but no frame is
		// posted here; animateTo posts it. An open drawer cancels any running slide and moves the
		// handle to top.
		tracking = true;
		velocityTracker = VelocityTracker.obtain();

		final boolean opening = !expanded;
		if (opening) {
			acceleration = maxSlideVelocity;
			velocity = slideVelocityThreshold;
			final int handleDim = offset
					+ (vertical ? getHeight() - handleHeight : getWidth()
							- handleWidth);
			position = vertical ? handleDim : handleDim;
			moveHandle((int) position);
			animating = true;
			slidingHandler.removeMessages(SemiClosedDrawer$SlidingHandler.MSG_ANIMATE);
			animStartTime = SystemClock.uptimeMillis();
			nextFrameTime = animStartTime + MSG_ANIMATE_DURATION;
			animating = true;
		} else {
			if (animating) {
				animating = false;
				slidingHandler.removeMessages(SemiClosedDrawer$SlidingHandler.MSG_ANIMATE);
			}
			moveHandle(top);
		}
	}

	/**
	 * The two sentinels snap only the handle to the open or closed end. Any other value moves the
	 * handle and the content together, clamped to the range from padding to the closed top: with a
	 * padding of 20 and a closed top of 960, a value of 5 gives 20 and 990 gives 960.
	 */
	private void moveHandle(int position) {
		final View handle = this.handle;

		if (vertical) {
			if (position == HANDLE_ANIMATION_POSITION_EXPANDED) {
				handle.offsetTopAndBottom(padding - handle.getTop());
				invalidate();
			} else if (position == HANDLE_ANIMATION_POSITION_CALLAPSED) {
				handle.offsetTopAndBottom(offset + getBottom() - getTop()
						- handleHeight - handle.getTop());
				invalidate();
			} else {
				final int top = handle.getTop();
				int deltaY = position - top;
				if (position < padding) {
					deltaY = padding - top;
				} else if (deltaY > offset + getBottom() - getTop()
						- handleHeight - top) {
					deltaY = offset + getBottom() - getTop() - handleHeight
							- top;
				}

				handle.offsetTopAndBottom(deltaY);
				content.offsetTopAndBottom(deltaY);

				final Rect frame = this.handleRect;
				final Rect region = frameRect;

				handle.getHitRect(frame);
				region.set(frame);

				region.union(frame.left, frame.top - deltaY, frame.right,
						frame.bottom - deltaY);
				region.union(0, frame.bottom - deltaY, getWidth(),
						frame.bottom - deltaY + content.getHeight());

				invalidate();
			}
		} else {
			if (position == HANDLE_ANIMATION_POSITION_EXPANDED) {
				handle.offsetLeftAndRight(padding - handle.getLeft());
				invalidate();
			} else if (position == HANDLE_ANIMATION_POSITION_CALLAPSED) {
				handle.offsetLeftAndRight((offset + getRight() - getLeft())
						- handleWidth - handle.getLeft());
				invalidate();
			} else {
				final int left = handle.getLeft();
				int deltaX = position - left;
				if (position < padding) {
					deltaX = padding - left;
				} else if (deltaX > offset + getRight() - getLeft() - handleWidth - left) {
					deltaX = offset + getRight() - getLeft() - handleWidth
							- left;
				}
				handle.offsetLeftAndRight(deltaX);

				final Rect frame = this.handleRect;
				final Rect region = frameRect;

				handle.getHitRect(frame);
				region.set(frame);

				region.union(frame.left - deltaX, frame.top,
						frame.right - deltaX, frame.bottom);
				region.union(frame.right - deltaX, 0, frame.right - deltaX
						+ content.getWidth(), getHeight());

				invalidate(region);
			}
		}
	}

	/**
	 * No clamping; called only from doFullAnimationStep.
	 */
	private void setHandlePosition(int position) {
		final View handle = this.handle;
		final View content = this.content;
		final int deltaY = position - handle.getTop();

		handle.offsetTopAndBottom(deltaY);
		content.offsetTopAndBottom(deltaY);
	}

	/**
	 * Lays the content out under an open handle if it requested layout, then sets it GONE; it
	 * stays GONE until finishOpen or finishClose shows it again.
	 */
	private void ensureContentLaidOut() {
		if (animating) {
			return;
		}

		final View content = this.content;
		if (content.isLayoutRequested()) {
			if (vertical) {
				final int h = handleHeight;
				final int height = getBottom() - getTop() - h - padding;
				content.measure(MeasureSpec.makeMeasureSpec(
						getRight() - getLeft(), MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
				content.layout(0, h + padding, content.getMeasuredWidth(), h
						+ padding + content.getMeasuredHeight());
			} else {
				final int w = handle.getWidth();
				final int width = getRight() - getLeft() - w - padding;
				content.measure(MeasureSpec.makeMeasureSpec(width,
						MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
						getBottom() - getTop(), MeasureSpec.EXACTLY));
				content.layout(padding + w, 0,
						padding + w + content.getMeasuredWidth(),
						content.getMeasuredHeight());
			}
		}

		content.getViewTreeObserver().dispatchOnPreDraw();
		content.setVisibility(View.GONE);
	}

	/**
	 * The tracker is recycled and nulled, so it must not be used after this.
	 */
	private void endDrag() {
		final View handle = this.handle;
		handle.setPressed(false);
		tracking = false;
		if (scrollListener != null) {
			scrollListener.onScrollEnded();
		}
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	private static final int MSG_ANIMATE_DURATION = 16;
	// sentinel positions for moveHandle: snap to the open or closed end
	private static final int HANDLE_ANIMATION_POSITION_EXPANDED = -10001;
	private static final int HANDLE_ANIMATION_POSITION_CALLAPSED = -10003;

	/**
	 * Ends with finishClose once position reaches the extent plus offset minus 1 (1039 for a
	 * height of 1000 and an offset of 40), or with finishOpen below padding. Otherwise
	 * nextFrameTime advances 16 ms from the first frame, so one late frame does not push back the
	 * later ones.
	 */
	final void doAnimationStep() {
		if (!animating) {
			return;
		}

		updateAnimation();

		if (position >= (vertical ? getHeight() : getWidth()) + offset - 1) {
			animating = false;
			finishClose();
		} else if (position < padding) {
			animating = false;
			finishOpen();
		} else {
			moveHandle((int) position);
			nextFrameTime += MSG_ANIMATE_DURATION;
			slidingHandler.sendMessageAtTime(
					slidingHandler.obtainMessage(SemiClosedDrawer$SlidingHandler.MSG_ANIMATE),
					nextFrameTime);
		}
	}

	/**
	 * Constant-acceleration step over the time since the last step: with 400 px/s, 4000 px/s^2 and
	 * 16 ms, position grows by 6.4 + 0.512 = 6.912 px and velocity becomes 464.
	 */
	private void updateAnimation() {
		final long now = SystemClock.uptimeMillis();
		final float t = (now - animStartTime) / 1000.0f; // ms -> s
		final float position = this.position;
		final float velocity = this.velocity;
		final float dy = (velocity * t + 0.5f * acceleration * t * t);
		this.position = position + dy;
		this.velocity = velocity + acceleration * t;
		animStartTime = now;
	}

	private void finishClose() {
		moveHandle(HANDLE_ANIMATION_POSITION_CALLAPSED);
		content.setVisibility(View.VISIBLE);
		content.destroyDrawingCache();
		Logger.logDebug("closeDrawer", "mExpanded:" + expanded + " mFullHide:"
				+ fullyHidden);
		// The listener runs only on a real change from open to closed.
		if (!expanded) {
			return;
		}
		expanded = false;

		if (closeListener != null) {
			closeListener.onDrawerClosed();
		}
	}

	private void finishOpen() {
		moveHandle(HANDLE_ANIMATION_POSITION_EXPANDED);
		content.setVisibility(View.VISIBLE);
		Logger.logDebug("openDrawer", "mExpanded:" + expanded + " mFullHide:"
				+ fullyHidden);

		expanded = true;

		if (openListener != null) {
			openListener.onDrawerOpened();
		}
	}

	// ////////////////////////////////////////////////////////////////////////
	// fullhide part

	private void startFullAnimation() {
		// Restarts from one end in the direction given by fullyHidden. Hiding starts at the closed
		// top and moves with positive speed toward height minus handle height; showing starts
		// there and moves back. At density 2.0 the speed is 400 px/s and the acceleration 2000
		// px/s^2.
		final View handle = this.handle;
		if (fullAnimating) {
			fullAnimating = false;
			fullCloseHandler.removeMessages(MSG_FULL_CLOSE_ANIMATOR_DURATION);
		}

		if (fullyHidden) {
			fullAcceleration = maxSlideVelocity / 2;
			fullVelocity = slideVelocityThreshold;
			fullPosition = offset + getHeight() - handle.getHeight();
		} else {
			fullAcceleration = -maxSlideVelocity / 2;
			fullVelocity = -slideVelocityThreshold;
			fullPosition = getHeight() - handle.getHeight();
		}

		fullStartTime = SystemClock.uptimeMillis();
		fullNextFrameTime = fullStartTime + MSG_ANIMATE_DURATION;
		fullAnimating = true;
		fullCloseHandler.removeMessages(MSG_FULL_CLOSE_ANIMATOR_DURATION);
		Message msg = fullCloseHandler
				.obtainMessage(MSG_FULL_CLOSE_ANIMATOR_DURATION);
		fullCloseHandler.sendMessageAtTime(msg, fullNextFrameTime);
	}

	private void updateFullAnimation() {
		final long now = SystemClock.uptimeMillis();
		final float t = (now - fullStartTime) / 1000.0f; // ms -> s
		final float position = fullPosition;
		final float velocity = fullVelocity;

		final float dy = (velocity * t + 0.5f * fullAcceleration * t * t);
		fullPosition = position + dy;
		fullVelocity = velocity + fullAcceleration * t;
		fullStartTime = now;

	}

	final void doFullAnimationStep() {
		if (!fullAnimating) {
			return;
		}

		updateFullAnimation();
		// Hiding ends by snapping to the bottom position, notifying the listener and installing a
		// new DrawerToggler; showing ends by snapping onto the closed top.
		if (fullyHidden && fullPosition >= getHeight() - handle.getHeight() - 1) {
			fullAnimating = false;
			setHandlePosition(getHeight() - handle.getHeight());
			Logger.logDebug("test", "全关");
			notifyFullClosed();
			handle.setOnClickListener(new SemiClosedDrawer$DrawerToggler(this));
		} else if (!fullyHidden
				&& fullPosition < offset - handle.getHeight() + getHeight() + 1) {
			fullAnimating = false;
			setHandlePosition(offset - handle.getHeight() + getHeight());
		} else {
			setHandlePosition((int) fullPosition);
			fullNextFrameTime += MSG_ANIMATE_DURATION;
			fullCloseHandler
					.sendMessageAtTime(fullCloseHandler
							.obtainMessage(MSG_FULL_CLOSE_ANIMATOR_DURATION),
							fullNextFrameTime);
		}

	}

	private void notifyFullClosed() {
		if (fullCloseListener != null) {
			fullCloseListener.onDrawerFullClosed();
		}
	}

	static final int MSG_FULL_CLOSE_ANIMATOR_DURATION = 1000;

	// ////////////////////////////////////////////////////////////////////////
	// part of API

	/**
	 * Toggles the drawer open and close. Takes effect immediately.
	 * 
	 * @see #animateToggle()
	 */
	public void toggle() {
		// The layout request lets onLayout place the handle and content for the new expanded
		// value.
		if (fullyHidden)
			return;
		if (!expanded) {
			finishOpen();
		} else {
			finishClose();
		}
		invalidate();
		requestLayout();
	}

	/**
	 * Toggles the drawer open and close with an animation.
	 * 
	 * @see #toggle()
	 */
	public void animateToggle() {
		Logger.logDebug("animateToggle", "" + fullyHidden + " " + expanded);
		if (fullyHidden) {
			return;
		}
		if (!expanded) {
			animateOpened();
		} else {
			animateClosed();
		}
	}

	/**
	 * Opens the drawer immediately.
	 * 
	 * @see #toggle()
	 */
	public void showFully() {
		// Also clears fullyHidden, which is how a handle click brings back a fully hidden drawer.
		if (fullyHidden)
			fullyHidden = false;
		wasFullyHidden = true;
		expanded = true;
		finishOpen();
		invalidate();
		requestLayout();
		sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
	}

	/**
	 * Closes the drawer with an animation.
	 * 
	 * @see #animateOpened()
	 */
	public void animateClosed() {
		if (!fullyHidden) {
			ensureContentLaidOut();

			final SemiClosedDrawer$OnDrawerScrollListener scrollListener = this.scrollListener;
			if (scrollListener != null) {
				scrollListener.onScrollStarted();
			}
			animateClose(vertical ? handle.getTop() : handle.getLeft());
			if (scrollListener != null) {
				scrollListener.onScrollEnded();
			}
		}
	}

	/**
	 * Opens the drawer with an animation.
	 * 
	 * @see #animateClosed()
	 */
	public void animateOpened() {
		if (!fullyHidden) {
			ensureContentLaidOut();

			final SemiClosedDrawer$OnDrawerScrollListener scrollListener = this.scrollListener;
			if (scrollListener != null) {
				scrollListener.onScrollStarted();
			}
			animateOpen(vertical ? handle.getTop() : handle.getLeft());
			sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
			if (scrollListener != null) {
				scrollListener.onScrollEnded();
			}
		}
	}

	/**
	 * hide the drawer with an animation
	 * 
	 * @see #showFullyHidden()
	 */
	public void hideFully() {
		// The flag is set first because startFullAnimation reads it to choose the direction; a
		// second call while hidden does nothing.
		if (!fullyHidden) {
			fullyHidden = true;
			wasFullyHidden = false;
			startFullAnimation();
		}
	}

	/**
	 * Shows the fully hidden drawer again with an animation
	 * 
	 * @see #hideFully()
	 */
	public void showFullyHidden() {
		if (fullyHidden) {
			fullyHidden = false;
			wasFullyHidden = false;
			startFullAnimation();
		}
	}

	// ////////////////////////////////////////////////////////////////////////
	// animation part

	private void animateClose(int position) {
		// The always flag makes animateTo accelerate toward the closed end, starting at full
		// speed.
		prepareDrag(position);
		animateTo(position, maxSlideVelocity, true);
	}

	private void animateOpen(int position) {
		prepareDrag(position);
		animateTo(position, -maxSlideVelocity, true);
	}

	/**
	 * animating is set before endDrag, so onTouchEvent still consumes the release.
	 */
	private void animateTo(int position, float velocity, boolean always) {
		this.position = position;
		this.velocity = velocity;

		final boolean opening = !expanded;

		// A closed drawer falls back closed on a fast downward release, or when the handle is past
		// half the extent without a fast upward one; otherwise it opens. With a height of 1000 and
		// a threshold of 400, a release at 600 with -100 px/s falls back, and one with -800 px/s
		// opens. A speed pointing against the chosen direction is zeroed.
		if (opening) {
			if (!always
					&& (velocity > slideVelocityThreshold || (position > (vertical ? getHeight()
							: getWidth()) / 2 && velocity > -slideVelocityThreshold))) {
				this.acceleration = maxSlideVelocity;
				if (velocity < 0) {
					this.velocity = 0;
				}
			} else {
				this.acceleration = -maxSlideVelocity;
				if (velocity > 0) {
					this.velocity = 0;
				}
			}
		} else {
			// An open drawer closes when forced, on a fast downward release, or when the handle
			// top lies below padding plus handle height without a fast upward release: with a
			// padding of 20 and a handle of 80, a slow release at 150 closes and one at 90
			// reopens.
			if (always
					|| (velocity > slideVelocityThreshold || (position > padding
							+ (vertical ? handleHeight : handleWidth) && velocity > -slideVelocityThreshold))) {
				this.acceleration = maxSlideVelocity;
				if (velocity < 0) {
					this.velocity = 0;
				}
			} else {
				this.acceleration = -maxSlideVelocity;
				if (velocity > 0) {
					this.velocity = 0;
				}
			}
		}

		animStartTime = SystemClock.uptimeMillis();
		nextFrameTime = animStartTime + MSG_ANIMATE_DURATION;
		animating = true;

		slidingHandler.removeMessages(SemiClosedDrawer$SlidingHandler.MSG_ANIMATE);
		Message msg = slidingHandler.obtainMessage(SemiClosedDrawer$SlidingHandler.MSG_ANIMATE);
		slidingHandler.sendMessageAtTime(msg, nextFrameTime);

		endDrag();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (locked)
			return true;
		if (fullyHidden)
			return super.onTouchEvent(event);

		if (tracking) {
			velocityTracker.addMovement(event);
			final int action = event.getAction();

			switch (action) {
			case MotionEvent.ACTION_MOVE:
				// Subtracts the grip offset taken at touch down, so the handle stays under the
				// same point of the finger.
				moveHandle((int) (vertical ? event.getY() : event.getX())
						- touchOffset);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				final VelocityTracker velocityTracker = this.velocityTracker;
				velocityTracker.computeCurrentVelocity(velocityUnits);

				float yVelocity = velocityTracker.getYVelocity();
				float xVelocity = velocityTracker.getXVelocity();
				boolean negative;

				// The signed speed along the axis is combined with the cross speed capped at
				// maxFlingVelocity: y -300, x 500 and a cap of 300 give -hypot(300, 300), about
				// -424.
				final boolean vertical = this.vertical;
				if (vertical) {
					negative = yVelocity < 0;
					if (xVelocity < 0) {
						xVelocity = -xVelocity;
					}
					if (xVelocity > maxFlingVelocity) {
						xVelocity = maxFlingVelocity;
					}
				} else {
					negative = xVelocity < 0;
					if (yVelocity < 0) {
						yVelocity = -yVelocity;
					}
					if (yVelocity > maxFlingVelocity) {
						yVelocity = maxFlingVelocity;
					}
				}

				float velocity = (float) Math.hypot(xVelocity, yVelocity);
				if (negative) {
					velocity = -velocity;
				}
				final int top = handle.getTop();
				final int left = handle.getLeft();

				// A slow release within touchSlop of the rest end counts as a tap: with an offset
				// of 40, a height of 1000, a handle of 80 and a slop of 12, a closed handle with a
				// top above 948 qualifies. Taps toggle only when playSound is set; otherwise they
				// go through animateTo like any other release.
				if (Math.abs(velocity) < flingThreshold) {
					if (vertical ? (expanded && top < (touchSlop + padding) || (!expanded && top > (offset
							+ getBottom() - getTop() - handleHeight - touchSlop)))
							: (expanded
									&& left < (touchSlop + padding) || (!expanded && left > (offset
									+ getRight() - getLeft() - handleWidth - touchSlop)))) {
						if (playSound) {
							playSoundEffect(SoundEffectConstants.CLICK);
							if (expanded) {
								animateClose(vertical ? top : left);
							} else {
								animateOpen(vertical ? top : left);
							}
						} else {
							animateTo((vertical ? top : left), velocity, false);
						}
					} else {
						animateTo((vertical ? top : left), velocity, false);
					}
				} else {
					animateTo((vertical ? top : left), velocity, false);
				}
			}
				break;
			}
		}

		// After a release, animating is still true, so the event is consumed.
		return tracking || animating || super.onTouchEvent(event);
	}

	private boolean playSound;

	public void setOnDrawerCloseListener(SemiClosedDrawer$OnDrawerCloseListener onDrawerCloseListener) {
		// Passing null removes the listener; finishClose checks for null before calling it.
		closeListener = onDrawerCloseListener;
	}

	public void setOnDrawerFullCloseListener(SemiClosedDrawer$OnDrawerFullCloseListener onDrawerCloseListener) {
		fullCloseListener = onDrawerCloseListener;
	}

	public void setOnDrawerOpenListener(SemiClosedDrawer$OnDrawerOpenListener onDrawerOpenListener) {
		openListener = onDrawerOpenListener;
	}

	public void setOnDrawerScrollListener(SemiClosedDrawer$OnDrawerScrollListener onDrawerScrollListener) {
		scrollListener = onDrawerScrollListener;
	}

	/* synthetic */static class AccessTag {
	}
}
