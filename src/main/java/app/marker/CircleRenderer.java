/*
 * Draws circle markers for the MarkerRenderer hooks. All three methods draw the same circle at the
 * marker's centre with radius diameter / 2. Whether it is filled or outlined depends only on the
 * Paint the caller passes.
 */
package app.marker;

import android.graphics.Canvas;
import android.graphics.Paint;
import app.model.CircleMarker;

public class CircleRenderer extends MarkerRenderer {

    @Override
    public void drawCircle(CircleMarker circleMarker, Canvas canvas, Paint paint) {
        // Radius is half the diameter, so a diameter of 40 draws a circle of radius 20.
        canvas.drawCircle(circleMarker.centerX, circleMarker.centerY, circleMarker.diameter / 2f, paint);
    }

    @Override
    public void drawCircleOutline(CircleMarker circleMarker, Canvas canvas, Paint paint) {
        // The geometry is identical to drawCircle; the caller's paint style must be set to stroke
        // to get an outline.
        canvas.drawCircle(circleMarker.centerX, circleMarker.centerY, circleMarker.diameter / 2f, paint);
    }

    @Override
    public void drawCircleFilled(CircleMarker circleMarker, Canvas canvas, Paint paint) {
        canvas.drawCircle(circleMarker.centerX, circleMarker.centerY, circleMarker.diameter / 2f, paint);
    }
}
