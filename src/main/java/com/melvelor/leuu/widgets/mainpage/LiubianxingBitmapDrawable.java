/*
 * Builds a closed six-vertex outline fitted to the given bounds for the PathShapeDrawable base,
 * writing into its inherited path field. buildPath chooses a first vertex and radius from the
 * bounds, MyPolygon fills two six-slot arrays by rotating that vertex about a center r below it,
 * and the points are joined in order.
 */
package com.melvelor.leuu.widgets.mainpage;

import android.graphics.Point;
import android.graphics.RectF;

public class LiubianxingBitmapDrawable extends PathShapeDrawable {
    @Override
    protected void buildPath(RectF rectF) {
        // Cleared first so a rebuild for new bounds does not add to the previous outline.
        path.reset();
        float width = rectF.width();
        float height = rectF.height();
        float r;
        float startX;
        float startY;
        // Wide bounds use half the height as radius with the first vertex top-center at y 0; tall
        // bounds use r = width/√3, whose side-to-side span r·√3 equals the width, e.g. width 90
        // gives r ≈ 51.96, centered vertically.
        if (width >= height) {
            r = height / 2;
            startX = rectF.centerX();
            startY = 0;
        } else {
            r = (float) Math.sqrt(width * width / 3);
            startX = width / 2;
            startY = rectF.centerY() - r;
        }
        float[] pointX = new float[6];
        float[] pointY = new float[6];
        MyPolygon pg = new MyPolygon(pointX, pointY, startX, startY, r);
        pg.posOfPoint(6);
        path.moveTo(pointX[0], pointY[0]);
        for (int i = 1; i < pointY.length; i++) {
            path.lineTo(pointX[i], pointY[i]);
        }
        path.close();
    }

    class MyPolygon {
        private float[] pointsX;
        private float[] pointsY;
        private float startX, startY;
        private float r;

        /**
         * @param pointsX  x坐标 数组
         * @param pointsY  y坐标 数组
         * @param startX   开始点得x坐标
         * @param startY   开始点得y坐标
         * @param r        半径
         */
        public MyPolygon(float[] pointsX, float[] pointsY, float startX, float startY, float r) {
            this.pointsX = pointsX;
            this.pointsY = pointsY;
            this.startX = startX;
            this.startY = startY;
            this.r = r;

        }

        /**
         * @param angle ：当前点相对起始点绕中心转过的角度（用弧度来描述）
         */
        public Point nextPoint(double angle) {
            Point point = new Point();

            // Rotates slot 0 by angle about (pointsX[0], pointsY[0] + r); e.g. r 50, start (100,
            // 0), π/3 gives (56, 25) after int truncation.
            point.x = (int) (pointsX[0] - r * Math.sin(angle));
            point.y = (int) (pointsY[0] + r - r * Math.cos(angle));
            return point;
        }

        /**
         * Slot 0 is written before the loop because nextPoint reads it; slots 1 to sides-1 follow
         * at steps of 2π/sides, so both arrays need at least sides entries.
         */
        public void posOfPoint(int sides) {
            pointsX[0] = startX;
            pointsY[0] = startY;
            Point p = new Point();

            for (int i = 1; i < sides; i++) {

                p = nextPoint(Math.PI * 2 / sides * i);
                pointsX[i] = p.x;
                pointsY[i] = p.y;
            }
        }
    }
}
