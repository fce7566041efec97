package com.melvelor.leuu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.melvelor.leuu.R;
import com.melvelor.leuu.imageloader.BitmapCallback;

/**
 * ImageView with an adjustable rounded rect mask
 */
public class RoundImagevView extends ImageView implements BitmapCallback {

    /**
     * Stores the drawable corner radius
     */
    private float radiusX = 0;
    private float radiusY = 0;
    /**
     * Draw area, border
     */
    private final RectF rect = new RectF();
    /**
     * Destination paint
     */
    private final Paint xferPaint = new Paint();
    /**
     * Fill paint
     */
    private final Paint fillPaint = new Paint();
    /**
     * Holds the border color
     */
    private int borderColor;
    /**
     * Holds the border thickness in pixels
     */
    private int borderWidth;
    /**
     * Stroke paint for the border
     */
    private Paint borderPaint;

    /**
     * Attributes are not read here, so both radii start at 0 and draw replaces them with half the
     * view size. The border is 0 px and transparent.
     */
    public RoundImagevView(Context context) {
        super(context);

        /**
         * Always use default radius
         */

        initPaints();

    }

    public RoundImagevView(Context context, AttributeSet attrs) {
        super(context, attrs);

        /**
         * If external declaration is detected use it instead of the default
         * corner value
         */
        readAttributes(context, attrs);

        // Must run after readAttributes, because borderPaint copies borderColor and borderWidth at
        // this point.
        initPaints();
    }

    private void initPaints() {

        xferPaint.setAntiAlias(true);
        xferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        fillPaint.setAntiAlias(true);
        fillPaint.setColor(0xFFFFFFFF);
        fillPaint.setDither(true);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

    }

    private void readAttributes(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.roundimageview);

        // The default 45 is in pixels and applies when the attribute is absent.
        radiusX = typedArray .getDimensionPixelSize(R.styleable.roundimageview_radiusX, 45);
        radiusY = typedArray .getDimensionPixelSize(R.styleable.roundimageview_radiusY, 45);

        borderWidth = typedArray.getDimensionPixelSize(R.styleable.roundimageview_borderWidth, 0);

        borderColor = typedArray.getColor(R.styleable.roundimageview_borderColor, 0x00000000);

        typedArray.recycle();

    }

    @Override
    public void draw(Canvas canvas) {
        // A radius of 0 is replaced once, on the first draw, with integer half-size. For a 120x80
        // view the radii become 60 and 40. Later size changes keep these values.
        if(radiusX==0){
        	radiusX = getWidth()/2;
        }
        if(radiusY==0){
        	radiusY = getHeight()/2;
        }

		/*
		 * Draws the corner radius mask off-screen. With the DST paint the
		 * drawing gets masked
		 */
        canvas.saveLayer(rect, fillPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(rect, radiusX, radiusY, fillPaint);

		/*
		 * The following operations are subject to the xferPaint flags. In this
		 * case make the drawing happen only where the destination is not
		 * transparent
		 */
        canvas.saveLayer(rect, xferPaint, Canvas.ALL_SAVE_FLAG);
        // Drawn into the SRC_IN layer, so image pixels survive only where the white rounded rect
        // was painted.
        super.draw(canvas);

        // The border is drawn inside the masked layer. Its stroke is centred on the rect edge, so
        // only the inner half shows, e.g. 2 px of a 4 px border.
        canvas.drawRoundRect(rect, radiusX, radiusY, borderPaint);
        canvas.restore();

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);


        int w = getWidth();
        int h = getHeight();

        // draw masks against this rect, so it is empty until the first layout.
        rect.set(0, 0, w, h);
    }

    @Override
    public void setImage(Bitmap bitmap) {
        // A null or recycled bitmap is ignored and the current image stays.
        if (bitmap != null && !bitmap.isRecycled()) {
            setImageBitmap(bitmap);
            invalidate();
        }
    }

}
