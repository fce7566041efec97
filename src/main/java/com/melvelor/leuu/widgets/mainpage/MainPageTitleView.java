/*
 * Collapsible title header drawn by hand. dispatchDraw is empty, so children are not drawn by the
 * normal pass. draw paints the compact point view centred at the top, then the full content view,
 * scaled and faded by the ratio of the current height to the full height recorded at first layout,
 * then a thin divider line at the bottom. getTitleMinHeight reports the compact point view's
 * height as the collapse limit for ScalableTitle. The setters fill in the avatar, nickname and
 * point value, and attach click listeners to the children found in onFinishInflate.
 */
package com.melvelor.leuu.widgets.mainpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvelor.leuu.R;
import com.melvelor.leuu.utils.Tools;

public class MainPageTitleView extends ScalableTitle {

    private ImageView headIcon;
    private TextView nickView;
    private View contentView;
    private View leftIcon, rightIcon;
    private MainPageGlodPointView pointView;
    private MainPageGlodPointView pointViewCompact;
    private View userArea;
    private View nickLayer;
    private View titleBar;
    private int defaultHeadIconRes;// 默认头像资源

    /**
     * Height at the first layout, used as the 100% reference for scaling; it stays 0 until then.
     */
    private int fullHeight;
    private Paint paint = new Paint();
    /**
     * Divider stroke width in pixels; onFinishInflate replaces it with 1dp converted to pixels.
     */
    private int delLineWidth = 1;

    public MainPageTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setNickVisible(boolean visible) {
        if (visible) {
            nickLayer.setVisibility(View.VISIBLE);
        } else {
            nickLayer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
    }

    Matrix matrix = new Matrix();

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // Translating by half the free width centres the compact view horizontally, since it draws
        // at its own origin.
        int leftPos = (getWidth() - pointViewCompact.getWidth()) / 2;
        canvas.translate(leftPos, 0);
        pointViewCompact.draw(canvas);
        canvas.translate(-leftPos, 0);

        // Example: a full height of 200 and a current height of 150 give a scale of 0.75 and an
        // alpha of 191.
        float centerScale = (float) getHeight() / (float) fullHeight;
        int alpha = (int) (255f * centerScale);
        // 255 * 0.7 is 178.5, so any scale up to 0.7 makes the content fully transparent; above
        // that, alpha follows the scale.
        if (alpha <= 255 * 0.7)
            alpha = 0;
        // The offscreen layer applies the alpha to everything drawn until restore, and restore
        // also undoes the scale below.
        canvas.saveLayerAlpha(null, alpha, Canvas.ALL_SAVE_FLAG);

        // The pivot is the horizontal centre, with getTop() on the y axis.
        canvas.scale(centerScale, centerScale, getWidth() / 2, getTop());
        contentView.draw(canvas);

        canvas.restore();

        // Drawn after restore, so the line is neither scaled nor faded; it sits one stroke width
        // above the bottom edge.
        canvas.drawLine(0, getHeight() - delLineWidth, getWidth(), getHeight() - delLineWidth, paint);
    }

    /**
     * 获取默认头像资源id
     */
    public int getDefaultHeanIconRes() {
        return defaultHeadIconRes;
    }

    /**
     * 获得头像控件
     */
    public ImageView getHeadIconView() {
        return headIcon;
    }

    @Override
    public int getTitleMinHeight() {
        // Returns -1 until inflation has found the compact view.
        if (pointViewCompact != null) {
            return pointViewCompact.getHeight();
        }
        return -1;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleBar = findViewById(R.id.titleBar);
        leftIcon = findViewById(R.id.leftIcon);
        rightIcon = findViewById(R.id.rightIcon);
        headIcon = (ImageView) findViewById(R.id.headIcon);
        nickView = (TextView) findViewById(R.id.nickView);
        contentView = findViewById(R.id.titleContent);
        nickLayer = findViewById(R.id.nickLayer);
        userArea = findViewById(R.id.userArea);
        pointView = (MainPageGlodPointView) findViewById(R.id.goldPoint);
        pointViewCompact = (MainPageGlodPointView) findViewById(R.id.goldPointCompact);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        delLineWidth = Tools.dp2px(getContext(), 1.0f);
        paint.setStrokeWidth(delLineWidth);
        paint.setColor(0x40000000);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Recorded only once, so later layouts at smaller heights do not overwrite the reference
        // height.
        if (fullHeight == 0) {
            fullHeight = getHeight();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置默认头像
     */
    public void setDefaultHeanIconRes(int resId) {
        defaultHeadIconRes = resId;
    }

    public void setHeadIcon(Bitmap bitmap) {
        // Null or recycled bitmaps are ignored and the previous avatar stays; the bitmap is set as
        // the background, not as the image content.
        if (bitmap != null && !bitmap.isRecycled())
            headIcon.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }

    public void setHeadIconClickListener(OnClickListener lis) {
        headIcon.setOnClickListener(lis);
    }

    public void setLeftIconClickListener(OnClickListener lis) {
        leftIcon.setOnClickListener(lis);
    }

    public void setNick(String nick) {
        if (!TextUtils.isEmpty(nick)) {
            setNickVisible(true);
            // nickLayer and nickView are toggled together; the text is set even when it is empty.
            nickView.setVisibility(View.VISIBLE);
        } else {
            setNickVisible(false);
            nickView.setVisibility(View.GONE);
        }
        nickView.setText(nick);
    }

    public void setPoint(int point) {
        // Only the full point view is forced visible; the compact one is only updated, because
        // draw paints it directly.
        pointView.setVisibility(View.VISIBLE);
        pointView.setContent(point + "");
        pointViewCompact.setContent(point + "");
    }

    public void setRightIconClickListener(OnClickListener lis) {
        rightIcon.setOnClickListener(lis);
    }

    public void setUserAreaClickListener(OnClickListener lis) {
        userArea.setOnClickListener(lis);
    }
}
