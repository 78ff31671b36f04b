// Stand-in for CircularProgressIndicator (com.github.antonKozyriatskyi), not served: a ring filled to the value, with its text.
package antonkozyriatskyi.circularprogressindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressIndicator extends View {
    public interface ProgressTextAdapter {
        String formatText(double currentProgress);
    }

    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private double max = 100;
    private double current;
    private ProgressTextAdapter adapter = value -> String.valueOf((int) value);

    /**
     * attrs only reach View: colours, stroke and the start at the top are fixed here, while the
     * library reads them from its XML attributes.
     */
    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeCap(Paint.Cap.ROUND);
        text.setTextAlign(Paint.Align.CENTER);
        text.setColor(0xFF3F51B5);
    }

    public void setMaxProgress(double max) {
        this.max = max;
        invalidate();
    }

    public void setCurrentProgress(double current) {
        this.current = current;
        invalidate();
    }

    public void setProgressTextAdapter(ProgressTextAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float side = Math.min(getWidth(), getHeight());
        float stroke = side / 16f;
        float r = side / 2f - stroke;
        oval.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
        ring.setStrokeWidth(stroke);
        ring.setColor(0xFFE0E0E0);
        canvas.drawArc(oval, 0, 360, false, ring);
        ring.setColor(0xFF3F51B5);
        canvas.drawArc(oval, 270, (float) (360 * Math.max(0, Math.min(1, current / max))), false, ring);
        text.setTextSize(side / 5f);
        canvas.drawText(adapter.formatText(current), getWidth() / 2f, getHeight() / 2f - (text.descent() + text.ascent()) / 2f, text);
    }
}
