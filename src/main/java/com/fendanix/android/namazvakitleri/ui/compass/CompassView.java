/*
 * Draws the compass on a transparent SurfaceView. setRotations stores the device heading and qibla
 * angle and requests a redraw. draw then rotates the canvas by the heading for the dial and north
 * letter, and rotates further by the qibla angle for the arrow layers. The arrow's colour is
 * recomputed on every draw from the sum of the two rotations.
 */
package com.fendanix.android.namazvakitleri.ui.compass;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.fendanix.android.namazvakitleri.R;

public class CompassView extends SurfaceView {

    // Drawing
    private RectF circleBounds = new RectF();
    private Paint arrowPaint = new Paint();
    /**
     * Reused on every draw for the hue rotation, with saturationMatrix folded into it.
     */
    private ColorMatrix arrowColorMatrix = new ColorMatrix();
    private ColorMatrix saturationMatrix = new ColorMatrix();
    private Paint textPaint = new Paint();
    private String northLetter;

    // State
    private float dialRotation;
    private float arrowRotation;

    // Images
    private final Bitmap circleBitmap;
    private final Bitmap arrowBitmap;
    private final Bitmap qiblaBitmap;


    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Placing the surface on top, with a transparent format and background, lets the drawn
        // layers show over the page without an opaque backing.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        setBackgroundColor(Color.TRANSPARENT);

        circleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.compass_layer_circle);
        arrowBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.compass_layer_arrow);
        qiblaBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.compass_layer_qibla);

        arrowPaint.setColor(Color.WHITE);

        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);

        northLetter = getResources().getString(R.string.compass_north_letter);
    }


    // Redraw the compass with the given rotations
    public void setRotations(float deviceHeading, float kibleAngle) {
        dialRotation = deviceHeading;
        arrowRotation = kibleAngle;

        // postInvalidate is used rather than invalidate so that a redraw can also be requested
        // from off the UI thread.
        postInvalidate();
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        float width = getWidth();
        float height = getHeight();
        // The drawing fits the smaller side. A 400 by 300 view gives radius 150, a letter size of
        // 30, and the letter 99 pixels above the centre.
        float radius = Math.min(width, height) / 2;
        // The bounds are centred on the origin because the canvas is translated to the view's
        // centre just after.
        circleBounds.set(-radius, -radius, radius, radius);

        // Translate to center
        canvas.translate(width / 2, height / 2);

        // Rotate so the magnetic north and arrow angle align
        canvas.rotate(dialRotation);

        // Draw circle and letter N
        canvas.drawBitmap(circleBitmap, null, circleBounds, null);
        textPaint.setTextSize(radius / 5);
        canvas.drawText(northLetter, 0, -radius * 0.66f, textPaint);

        // Rotate to kible angle
        canvas.rotate(arrowRotation);

        // Color arrow based on how close it is to the "front" position of the device
        updateArrowColor();

        // Draw
        canvas.drawBitmap(arrowBitmap, null, circleBounds, arrowPaint);
        // The qibla layer is drawn without a paint, so only the arrow beneath it is recoloured.
        canvas.drawBitmap(qiblaBitmap, null, circleBounds, null);
    }


    // Based on the current rotation, transform arrow color
    private void updateArrowColor() {
        arrowColorMatrix.reset();

        // Adjust how quickly colors change
        float adjRotation = (dialRotation + arrowRotation + 360) % 360;
        if (adjRotation > 180) adjRotation = 360 - adjRotation;
        if (adjRotation > 60) adjRotation = 60;
        arrowColorMatrix.setRotate(2, adjRotation * 0.8f);
        saturationMatrix.setSaturation(1 + adjRotation / 20);
        // preConcat makes the saturation step apply to the colour before the hue rotation.
        arrowColorMatrix.preConcat(saturationMatrix);

        // Apply
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(arrowColorMatrix);
        arrowPaint.setColorFilter(filter);
    }
}
