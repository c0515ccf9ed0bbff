/*
 * Holds the position, size, alpha, color and shape of one loading indicator and draws it on a
 * canvas as a circle or rectangle centred on (x, y). Callers set values through the setters, then
 * call draw, which writes alpha into the supplied paints, and also the color in a non-zero color
 * mode, so those paints keep these values afterwards. A shadow is drawn first, offset down and
 * right, only when a shadow paint was given.
 */
package com.obmevan.metroloading;

import android.graphics.Canvas;
import android.graphics.Paint;

public class MetroIndicator {
    private int width;
    private int height;
    private int x;
    private int y;
    /**
     * Paint alpha from 0 to 255; the default of 255 draws fully opaque.
     */
    private int alpha = 255;
    private int radius;
    private int shape;
    private int color;
    private boolean hasShadow = false;
    private final Paint paint;
    private Paint shadowPaint;
    // 0 keeps the paint's own color; any other mode applies the indicator color
    private int colorMode = 0;

    public MetroIndicator(Paint paint) {
        this.paint = paint;
        hasShadow = false;
    }

    /**
     * The only way to enable the shadow; the one-paint constructor leaves shadowPaint null.
     */
    public MetroIndicator(Paint paint, Paint shadowPaint) {
        this.paint = paint;
        this.shadowPaint = shadowPaint;
        this.hasShadow = true;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getShape() {
        return shape;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void draw(Canvas canvas) {
        if (colorMode != 0) {
            paint.setColor(color);
        }
        paint.setAlpha(alpha);

        if (shadowPaint != null) {
            shadowPaint.setAlpha(alpha);
        }
        // shape 1 is a circle, shape 0 a rectangle
        switch (shape) {
            // A shape other than 1 or 0 matches no case and draws nothing, though the alpha above
            // is still applied.
            case 1:
                if (hasShadow) {
                    // The shadow circle is shifted by half the radius: radius 10 at (50, 50)
                    // centres it at (55, 55), partly covered by the main circle drawn next.
                    canvas.drawCircle((float) (x + radius * 0.5), (float) (y + radius * 0.5), radius, shadowPaint);
                }
                canvas.drawCircle(x, y, radius, paint);
                break;
            case 0:
                if (hasShadow) {
                    // The shadow keeps the same size but shifts by a quarter of each side: width
                    // 20, height 10 at (50, 50) gives the main rectangle 40..60 by 45..55 and the
                    // shadow 45..65 by 47.5..57.5.
                    canvas.drawRect((float) (x - width * 0.25), (float) (y - height * 0.25), (float) (x + width * 0.75), (float) (y + height * 0.75), shadowPaint);
                }
                canvas.drawRect((float) (x - width * 0.5), (float) (y - height * 0.5),
                        (float) (x + width * 0.5), (float) (y + height * 0.5), paint);
        }
    }

    public void setColorMode(int colorMode) {
        this.colorMode = colorMode;
    }
}
