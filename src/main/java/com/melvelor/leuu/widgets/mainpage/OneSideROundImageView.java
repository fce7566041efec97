/*
 * Image view that rounds its two left corners by erasing them. draw renders the normal image into
 * an offscreen layer, then paints two corner-shaped paths with a CLEAR transfer mode. This makes
 * the parts of each corner square that lie outside a quarter circle of cornerRadius transparent.
 * The right corners stay square. Measuring forces a square whose side is the height offered by the
 * parent.
 */
package com.melvelor.leuu.widgets.mainpage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.melvelor.leuu.R;

public class OneSideROundImageView extends ImageView {
    private int cornerRadius;
    private Path path = new Path();
    private Paint paint = new Paint();
    private RectF rect = new RectF();
    private PorterDuffXfermode clearXfermode = new PorterDuffXfermode(
            PorterDuff.Mode.CLEAR);

    /**
     * This constructor reads no attributes, so cornerRadius stays 0 and draw erases nothing.
     */
    public OneSideROundImageView(Context context, int resId) {
        super(context);
    }

    public OneSideROundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public OneSideROundImageView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attr) {
        TypedArray array = getContext().obtainStyledAttributes(attr,
                R.styleable.one_side_imageview);
        // Index 0 is the first attribute of the one_side_imageview styleable; it defaults to 0 px.
        cornerRadius = array.getDimensionPixelSize(0, 0);
        array.recycle();
        paint.setAntiAlias(true);
        // The colour has no effect under CLEAR, which sets the pixels the path covers to
        // transparent.
        paint.setColor(0);
        paint.setXfermode(clearXfermode);
    }

    @Override
    public void draw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        // The layer confines CLEAR to this view's own pixels instead of erasing what is already
        // behind it on the canvas.
        canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);

        super.draw(canvas);

        // The top-left shape runs from (r,0) to the corner, down to (r's height) at (0,r), then
        // along the arc of the circle inscribed in the 2r square. With r = 10, this erases the
        // part of the 10x10 corner outside the circle centred at (10,10).
        rect.set(0, 0, cornerRadius * 2, cornerRadius * 2);
        path.moveTo(cornerRadius, 0);
        path.lineTo(0, 0);
        path.lineTo(0, cornerRadius);
        path.arcTo(rect, -180, 90);
        path.close();
        canvas.drawPath(path, paint);

        // reset clears the top-left shape before the bottom-left one is built in the same path
        // object.
        path.reset();
        rect.set(0, height - cornerRadius * 2, cornerRadius * 2, height);
        path.moveTo(0, height - cornerRadius);
        path.lineTo(0, height);
        path.lineTo(cornerRadius, height);
        // The arc starts at 90 degrees, the point (r, height), and sweeps to 180 degrees, the
        // point (0, height - r), closing the bottom-left corner shape.
        path.arcTo(rect, 90, 90);
        path.close();
        canvas.drawPath(path, paint);

        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Both dimensions take the height spec's size, so a 48px-high slot yields a 48x48 view
        // whatever width was offered.
        setMeasuredDimension(
                MeasureSpec.getSize(heightMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
    }
}
