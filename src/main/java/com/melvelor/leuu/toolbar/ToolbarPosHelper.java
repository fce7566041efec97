/*
 * Places a floating toolbar next to a draggable floating indicator and docks the indicator to a
 * side edge of the screen. Touch events from the indicator's drag view go to touchOperation: each
 * move shifts the indicator by a clamped delta and hides the bar, and release re-places the bar,
 * refreshes the auto-dock timer and animates the indicator to its edge. The bar is tried on the
 * right, left, below and then above the indicator, and each change of side is reported to
 * registered listeners. init and then attach must run before any touch or positioning call, since
 * those read the static views and the singleton. AutoDockHandler fires 5000 ms after it is started
 * and shows the indicator through ToolbarMgr if the dock flag is still set.
 */
package com.melvelor.leuu.toolbar;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.melvelor.leuu.R;
import com.melvelor.leuu.toolbar.floatingframework.view.FloatingLayout;
import com.melvelor.leuu.toolbar.floatingframework.view.FloatingViewListener;
import com.melvelor.leuu.toolbar.utils.SizeHelper;
import com.melvelor.leuu.toolbar.widget.BaseDragView;
import com.melvelor.leuu.utils.Logger;

import java.util.ArrayList;

public class ToolbarPosHelper implements FloatingViewListener {

    public static enum Direction {
        LEFT, RIGHT, TOP, BOTTOM
    }

    private static final String logTag = ToolbarPosHelper.class.getSimpleName();
    /**
     * Set only by init, which creates the helper at most once; later init calls with another
     * context are ignored.
     */
    public static ToolbarPosHelper instance = null;
    /**
     * Static and shared by all users; null until attach runs.
     */
    static FloatingLayout barView = null;
    /**
     * Read by AutoDockHandler when its message arrives; setDockTimerActive makes it true only when
     * a start was asked for and autoDockEnabled holds.
     */
    static boolean autoDockActive = true;
    private static FloatingLayout indicatorView = null;
    /**
     * setAutoDockEnabled changes this, but it takes effect only at the next setDockTimerActive
     * call.
     */
    private static boolean autoDockEnabled = true;
    /**
     * Pixel margin that computeIndicatorTarget keeps between the indicator and the top and bottom
     * of the screen.
     */
    private static int minTop = 50;
    /**
     * Starts as RIGHT, so listeners are not called if the first placement also picks RIGHT.
     */
    private Direction direction = Direction.RIGHT;
    private Context context = null;
    private int paddingX = 0;
    private int paddingY = 0;
    private ArrayList<IDirectionChangeListener> directionListeners = new ArrayList<IDirectionChangeListener>();
    private int widthUnit = 0;
    private int barHeight = 0;
    // 边框的宽度
    private int borderWidth = 0;
    /**
     * The no-argument Handler binds to the Looper of the thread that runs init.
     */
    AutoDockHandler autoDockHandler = new AutoDockHandler();
    /**
     * Last raw screen point seen in the current drag; -1 means no anchor yet.
     */
    int touchDownX = -1, touchDownY = -1;
    BaseDragView.ITouchOperation touchOperation = new BaseDragView.ITouchOperation() {
        @Override
        public void handTouch(MotionEvent event) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) event.getRawX();
                touchDownY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int eventX = (int) event.getRawX();
                int eventY = (int) event.getRawY();
                // If ACTION_DOWN was missed, the first move only seeds the anchor and moves
                // nothing.
                if (touchDownX == -1 || touchDownY == -1) {
                    touchDownX = eventX;
                    touchDownY = eventY;
                } else {
                    // The delta is taken from the previous event, not from the down point, so the
                    // anchor is reset after each move; raw x 100, 104, 110 gives moves of 4 and
                    // then 6.
                    int mx = eventX - touchDownX;
                    int my = eventY - touchDownY;
                    moveBy(mx, my);
                    touchDownX = eventX;
                    touchDownY = eventY;
                }
                // Dragging cancels any pending auto-dock.
                autoDockHandler.stop();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A visible bar slides to its new place over 300 ms; a hidden one jumps there.
                if (barView.isShown()) {
                    animateBarPosition();

                } else {
                    applyBarPosition();
                }
                // Clearing the anchor makes the next gesture start fresh.
                touchDownX = touchDownY = -1;
                refreshAutoDock();
                moveIndicatorToTarget();
                break;
            default:
                // Any other action drops the anchor.
                touchDownX = touchDownY = -1;
            }
        }
    };

    private ToolbarPosHelper(Context context) {
        this.context = context;
        loadDimens();
    }

    /**
     * Snaps an x to the left or right edge. With width 1080 and indicator width 100 the threshold
     * is 440: x 400 gives 0 and x 500 gives 980. This is the same split computeIndicatorTarget
     * uses, so the bar and the indicator pick the same side.
     */
    private int dockX(int x) {

        return x < (SizeHelper.mWidthPixels / 2 - indicatorView.getWidth()) ? 0 : SizeHelper.mWidthPixels
                - indicatorView.getWidth();
    }

    /**
     * Centers the bar on the indicator's center; if it overflows right it is aligned to the right
     * edge, and if it overflows left it starts at 0. Width 1080, indicator at 980 with width 100
     * and bar 400: center 1030, 1230 is off screen, so the result is 680. A bar wider than the
     * screen on both sides gives 0 and an error log.
     */
    private int adjustX(int indicateX, int indicateW, int barW) {
        int resP = 0;

        int centX = indicateX + indicateW / 2;

        if (isPositionOnScreen(centX + barW / 2, 0) && isPositionOnScreen(centX - barW / 2, 0)) {
            resP = centX - barW / 2;
        } else if (centX - barW / 2 >= 0) {
            resP = SizeHelper.mWidthPixels - barW;
        } else if (centX + barW / 2 <= SizeHelper.mWidthPixels) {
            resP = 0;
        } else {
            Logger.logError(logTag, "Wrong status getAjustedX");
        }

        return resP;

    }

    /**
     * Returns the bar's top-left point; barRight and barBottom end up holding that x and y. Since
     * the indicator x is first snapped by dockX, the right side only fits when the indicator is on
     * the left edge.
     */
    private Point computeBarPosition(int indicatorLeftTopX, int indicatorLeftTopY) {
        final int indicatorLeftDock = dockX(indicatorLeftTopX);
        final int indicatorRight = indicatorLeftDock + indicatorView.getWidth();
        final int indicatorBottom = indicatorLeftTopY + indicatorView.getHeight();

        int barLeftLeft = indicatorLeftDock - paddingX;
        int barLeftTop = indicatorLeftTopY - paddingY;
        int barRight = indicatorRight + paddingX;
        int barBottom = indicatorBottom + paddingY;

        if (barLeftLeft < 0) {
            barLeftLeft = 0;
        }

        if (barLeftTop < 0) {
            barLeftTop = 0;
        }

        if (barRight > SizeHelper.mWidthPixels) {
            barRight = SizeHelper.mWidthPixels;
        }

        if (barBottom > SizeHelper.instance.getHeightPixelsWithoutIme()) {
            barBottom = SizeHelper.instance.getHeightPixelsWithoutIme();
        }

        // An unlaid-out bar reports zero size, so the computed width and configured height are
        // used instead.
        int barW = barView.getWidth();
        int barH = barView.getHeight();
        Logger.logInfo(logTag, "barWidth:" + barW + "  right:" + barRight);
        if (barW == 0 || barH == 0) {
            Logger.logDebug(logTag, "bar not show!");
            barW = computeBarWidth();
            barH = getBarHeight();
        }
        // The first side that fits wins, in the order right, left, below, above; each check tests
        // only one axis through isPositionOnScreen.
        if (isPositionOnScreen(barRight + barW, 0)) {
            setDirection(Direction.RIGHT);
            barBottom = adjustY(indicatorLeftTopY, indicatorView.getHeight(), barH);
        } else if (isPositionOnScreen(barLeftLeft - barW, 0)) {
            setDirection(Direction.LEFT);
            barRight = barLeftLeft - barW;
            barBottom = adjustY(indicatorLeftTopY, indicatorView.getHeight(), barH);
        } else if (isPositionOnScreen(0, barBottom + barH)) {
            setDirection(Direction.BOTTOM);
            barRight = adjustX(indicatorLeftDock, indicatorView.getWidth(), barW);
        } else if (isPositionOnScreen(0, barLeftTop - barH)) {
            setDirection(Direction.TOP);
            barRight = adjustX(indicatorLeftDock, indicatorView.getWidth(), barW);
            barBottom = barLeftTop - barH;
        } else {
            Logger.logError(logTag, "Error status when get bar view left-top");
            // When no side fits, the bar goes to the top-left corner.
            barRight = barBottom = 0;
        }

        return new Point(barRight, barBottom);

    }

    public static void init(Context context) {
        if (ToolbarPosHelper.instance == null) {
            ToolbarPosHelper.instance = new ToolbarPosHelper(context);
        }
    }

    /**
     * Listeners are called in registration order, and only when the side actually changes.
     */
    private void setDirection(Direction direction) {
        if (this.direction != direction) {
            Logger.logInfo(logTag, "setBarDirection!  ok");
            this.direction = direction;
            for (IDirectionChangeListener l : directionListeners) {
                l.onDirectionChanged(this.direction);
            }
        }
    }

    /**
     * Aligns the bar top with the indicator top if the bar fits below it, otherwise aligns the
     * bottoms. Height 1800, indicator top 1700 with height 100, bar 300: 2000 is off screen, so
     * the result is 1500; if neither fits it gives 0.
     */
    private int adjustY(int indicateLeftTopY, int indicateH, int barH) {
        int resP = 0;
        if (isPositionOnScreen(0, indicateLeftTopY + barH)) {
            resP = indicateLeftTopY;
        } else if (isPositionOnScreen(0, indicateLeftTopY + indicateH - barH)) {
            resP = indicateLeftTopY + indicateH - barH;
        } else {
            Logger.logError(logTag, "Wrong status getAjustedY");
        }
        return resP;

    }

    /**
     * The handler is restarted whenever isActive is true, even when auto-dock is disabled; in that
     * case the flag stays false and the message does nothing.
     */
    private void setDockTimerActive(boolean isActive) {
        autoDockActive = isActive && autoDockEnabled;
        if (isActive) {
            autoDockHandler.restart();
        } else {
            autoDockHandler.stop();
        }
    }

    /**
     * x may equal the screen width, but y must stay below the height that excludes the IME.
     */
    private boolean isPositionOnScreen(int x, int y) {
        return x >= 0 && x <= SizeHelper.mWidthPixels && y >= 0 && y < SizeHelper.instance.getHeightPixelsWithoutIme();
    }

    // check if indicatorView is out of screen, called on indicator moving.
    final void moveBy(int dx, int dy) {
        // Shifts the indicator from its stored top-left by the clamped delta and hides the bar
        // during the drag.
        Point p = clampMove(dx, dy);
        int newLeft = p.x + indicatorView.getLeftTopX();
        int newTop = p.y + indicatorView.getLeftTopY();

        indicatorView.setLeftTop(newLeft, newTop);
        ToolbarMgr.instance.hideBar();
    }

    /**
     * The first pass stops motion further into an edge the indicator already touches, using the
     * status bar as the top edge. The second pass zeroes, rather than shortens, any axis that
     * would leave the screen: at left 5 with dx -10, the indicator stays at 5.
     */
    private Point clampMove(int dx, int dy) {
        int indicatorW = indicatorView.getWidth();
        int indicatorH = indicatorView.getHeight();

        int[] indicatorLocation = new int[2];
        indicatorView.getLocationOnScreen(indicatorLocation);
        int leftx = indicatorLocation[0];
        int topy = indicatorLocation[1];
        int rightx = indicatorLocation[0] + indicatorW;
        int bottomy = indicatorLocation[1] + indicatorH;
        if (leftx <= 0) {
            if (dx <= 0) {
                dx = 0;
            }
        } else if (rightx >= SizeHelper.mWidthPixels) {
            if (dx >= 0) {
                dx = 0;
            }
        }

        if (topy <= SizeHelper.mStatusBarHeight) {
            if (dy <= 0) {
                dy = 0;
            }
        } else if (bottomy >= SizeHelper.instance.getHeightPixelsWithoutIme()) {
            if (dy >= 0) {
                dy = 0;
            }
        }

        if (leftx + dx < 0) {
            dx = 0;
        }

        if (rightx + dx > SizeHelper.mWidthPixels) {
            dx = 0;
        }

        if (topy + dy < 0) {
            dy = 0;
        }

        if (bottomy + dy > SizeHelper.instance.getHeightPixelsWithoutIme()) {
            dy = 0;
        }
        return new Point(dx, dy);
    }

    private void loadDimens() {
        paddingX = context.getResources().getDimensionPixelSize(R.dimen.bar_padding_extra_x);
        paddingY = context.getResources().getDimensionPixelSize(R.dimen.bar_padding_extra_y);

        loadSizes();

    }

    /**
     * Places the bar at once; animateBarPosition below slides it over 300 ms.
     */
    final void applyBarPosition() {
        Point position = computeCurrentPosition();
        barView.setLeftTop(position.x, position.y);
    }

    final void animateBarPosition() {
        Point position = computeCurrentPosition();
        barView.moveTo(position.x, position.y, 300);
    }

    private Point computeCurrentPosition() {
        return computeBarPosition(indicatorView.getLeftTopX(), indicatorView.getLeftTopY());
    }

    /**
     * borderWidth is the absolute value of the same padding dimension used for paddingX.
     */
    private void loadSizes() {

        widthUnit = context.getResources().getDimensionPixelSize(R.dimen.bar_width_unit);
        barHeight = context.getResources().getDimensionPixelSize(R.dimen.bar_height);
        borderWidth = Math.abs(context.getResources().getDimensionPixelSize(R.dimen.bar_padding_extra_x));
    }

    /**
     * Only pulls back overflow past the right and bottom edges; left and top are left unchanged.
     */
    private Point clampIndicatorPosition() {
        Point p = new Point();
        int indicatorLeftTopX = indicatorView.getLeftTopX();
        int indicatorLeftTopY = indicatorView.getLeftTopY();
        int indicatorWidth = indicatorView.getWidth();
        int indicatorHeight = indicatorView.getHeight();

        if (indicatorLeftTopX + indicatorWidth > SizeHelper.mWidthPixels) {
            indicatorLeftTopX = SizeHelper.mWidthPixels - indicatorWidth;
        }

        if (indicatorLeftTopY + indicatorHeight > SizeHelper.instance.getHeightPixelsWithoutIme()) {
            indicatorLeftTopY = SizeHelper.instance.getHeightPixelsWithoutIme() - indicatorHeight;
        }
        p.x = indicatorLeftTopX;
        p.y = indicatorLeftTopY;
        return p;
    }

    private void applyClampedIndicator() {
        Point position = clampIndicatorPosition();
        indicatorView.setLeftTop(position.x, position.y);
    }

    /**
     * y is kept within minTop of both ends of the full screen height. With height 1920, indicator
     * height 100 and minTop 50, y is limited to 50..1770.
     */
    private Point computeIndicatorTarget() {

        Point p = new Point();
        // Just left or right edge, no top or bottom edge.
        if (indicatorView.getLeftTopX() + indicatorView.getWidth() < SizeHelper.mWidthPixels / 2) {
            p.x = 0;
        } else {
            p.x = SizeHelper.mWidthPixels - indicatorView.getWidth();
        }

        if (indicatorView.getLeftTopY() < minTop) {
            p.y = minTop;
        } else if (indicatorView.getLeftTopY() > SizeHelper.mHeightPixels - minTop - indicatorView.getHeight()) {
            p.y = SizeHelper.mHeightPixels - minTop - indicatorView.getHeight();
        } else {
            p.y = indicatorView.getLeftTopY();
        }
        return p;
    }

    public void moveBarToCurrent() {
        Point p = computeCurrentPosition();
        barView.setLeftTopX(p.x);
        barView.setLeftTopY(p.y);
    }

    public synchronized void addDirectionChangeListener(IDirectionChangeListener listener) {
        directionListeners.add(listener);
    }

    /**
     * Stores the views in static fields and registers for their shown and hidden callbacks, which
     * drive refreshAutoDock.
     */
    public void attach(FloatingLayout barView, FloatingLayout indicatorView) {
        ToolbarPosHelper.indicatorView = indicatorView;
        ToolbarPosHelper.barView = barView;
        ToolbarPosHelper.indicatorView.addListener(this);
        ToolbarPosHelper.barView.addListener(this);
    }

    public void setAutoDockEnabled(boolean enabled) {
        autoDockEnabled = enabled;
    }

    /**
     * Width is one unit per bar item plus a border on each side: unit 60, 5 items and border 4
     * give 308.
     */
    public int computeBarWidth() {
        return widthUnit * ToolbarMgr.instance.getBarHelper().getItemCount() + (borderWidth * 2);
    }

    public synchronized void removeDirectionChangeListener(IDirectionChangeListener listener) {
        directionListeners.remove(listener);
    }

    public int getBarHeight() {
        return barHeight;
    }

    public Direction getDirection() {
        return direction;
    }

    // ////////////////////////////////////////////////////////////
    // / FloatingViewListener
    // ////////////////////////////////////////////////////////////
    @Override
    public void positionUpdated(int newx, int newy, int width, int height) {
    }

    @Override
    public void hided() {
        refreshAutoDock();
    }

    @Override
    public void shown() {
        refreshAutoDock();
    }

    /**
     * The dock timer runs only while the indicator is visible and the bar is hidden.
     */
    public void refreshAutoDock() {
        boolean isBarShown = barView.isShown();

        setDockTimerActive(indicatorView.isShown() && !isBarShown);

    }

    public BaseDragView.ITouchOperation getTouchOperation() {
        return touchOperation;
    }

    /**
     * Pulls the indicator back on screen first, so the bar is placed from the corrected position.
     */
    public void snapToEdge() {

        applyClampedIndicator();
        applyBarPosition();
    }

    /**
     * Animates the indicator over 300 ms to the edge point chosen by computeIndicatorTarget.
     */
    public void moveIndicatorToTarget() {
        if (indicatorView == null) {
            Logger.logError(logTag, "indicator not init");
        } else {
            Point p = computeIndicatorTarget();
            if (p != null) {
                indicatorView.moveTo(p.x, p.y, 300);
            }

        }
    }

    public interface IDirectionChangeListener {
        void onDirectionChanged(Direction o);
    }

    /**
     * Static nested handler that reaches the helper through the singleton.
     */
    static class AutoDockHandler extends Handler {

        private static final int MSG_DOCK = 0;

        /**
         * Removing the pending message first leaves at most one dock message queued.
         */
        public void restart() {
            stop();
            sendEmptyMessageDelayed(MSG_DOCK, 5000);
        }

        public void stop() {
            removeMessages(MSG_DOCK);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
            case MSG_DOCK:
                // Showing the indicator fires its shown callback, and refreshAutoDock then
                // recomputes whether the timer should run again.
                if (autoDockActive) {
                    ToolbarMgr.instance.showIndicator();
                    ToolbarPosHelper.instance.refreshAutoDock();
                }
                break;
            }
        }
    }

}
