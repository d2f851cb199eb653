/*
 * Gives a view a rounded background with a drop shadow. It installs a drawable that paints the
 * same rounded rectangle twice: first with a shadow layer, then plainly on top. The rectangle is
 * shrunk inside the view's bounds so the blurred, offset shadow still fits. The view is switched
 * to a software layer before the drawable is set.
 */
package com.zalmebex.wolo.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 给控件设置带阴影的圆角背景
 */
public final class ShadowHelper {

    private ShadowHelper() {
    }

    /**
     * @param bgColor      背景色
     * @param radius       圆角半径(px)
     * @param shadowColor  阴影色
     * @param shadowRadius 阴影宽度(px)，背景四周各留出这么宽
     * @param offsetX      阴影横向偏移(px)
     * @param offsetY      阴影纵向偏移(px)
     */
    public static void setShadow(View view, int bgColor, int radius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        // 阴影需软件绘制
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackground(new ShadowDrawable(bgColor, radius, shadowColor, shadowRadius, offsetX, offsetY));
    }

    private static final class ShadowDrawable extends Drawable {
        private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        private final int radius, shadowRadius, offsetX, offsetY;

        ShadowDrawable(int bgColor, int radius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
            this.radius = radius;
            this.shadowRadius = shadowRadius;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            bgPaint.setColor(bgColor);
            // The shadow paint also fills with the background color; its shadow layer blurs by
            // shadowRadius and is shifted by the offsets.
            shadowPaint.setColor(bgColor);
            shadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            // Inset by shadowRadius on every side and moved against the offset so the shifted
            // shadow stays inside. E.g. bounds 300 x 100, shadowRadius 10 and offset (0, 4) give
            // (10, 6, 290, 86), and the shadow then sits at 10 to 90 vertically.
            rect.set(bounds.left + shadowRadius - offsetX, bounds.top + shadowRadius - offsetY,
                    bounds.right - shadowRadius - offsetX, bounds.bottom - shadowRadius - offsetY);
        }

        @Override
        public void draw(Canvas canvas) {
            // The shadow pass comes first; the background pass then covers its fill, so only the
            // shadow shows around the edge.
            canvas.drawRoundRect(rect, radius, radius, shadowPaint);
            canvas.drawRoundRect(rect, radius, radius, bgPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha and color filter reach only the background paint; the shadow paint keeps its
            // own values.
            bgPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            bgPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because the rounded corners and the shadow margin let what lies behind
            // show through.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
