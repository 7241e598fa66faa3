package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A picture laid over the editor's image, drawn centred in this view (scaled down to fit, never
 * up) and moved by dragging it. While in edit it shows a frame and, on the frame's top-left corner,
 * a round delete control. Touches outside the picture (and outside the delete control while in
 * edit) are not taken, so they reach the views beneath.
 */
public abstract class MovableItemView extends View {

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float deleteRadius;
    private final RectF bounds = new RectF();
    private Bitmap bitmap;
    private boolean placed;
    private boolean inEdit;
    private boolean dragging;
    private boolean deletePressed;
    private float lastX, lastY;

    protected MovableItemView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        deleteRadius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        crossPaint.setColor(Color.WHITE);
        crossPaint.setStrokeWidth(2 * density);
    }

    /** Tells the listener that the delete control was tapped. */
    protected abstract void onDeleteTapped();

    /** Tells the listener that the picture was touched: onTop, then onEdit. */
    protected abstract void onTouched();

    protected void setItemBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        place();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /** Centres the picture once the view has a size, scaled down if it is larger than the view. */
    private void place() {
        if (placed || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min(1f, Math.min((float) getWidth() / bitmap.getWidth(),
                (float) getHeight() / bitmap.getHeight()));
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        bounds.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        placed = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, null, bounds, bitmapPaint);
        if (inEdit) {
            canvas.drawRect(bounds, framePaint);
            canvas.drawCircle(bounds.left, bounds.top, deleteRadius, deletePaint);
            float arm = deleteRadius / 2;
            canvas.drawLine(bounds.left - arm, bounds.top - arm, bounds.left + arm, bounds.top + arm, crossPaint);
            canvas.drawLine(bounds.left - arm, bounds.top + arm, bounds.left + arm, bounds.top - arm, crossPaint);
        }
    }

    private boolean onDeleteControl(float x, float y) {
        float dx = x - bounds.left, dy = y - bounds.top;
        return inEdit && dx * dx + dy * dy <= deleteRadius * deleteRadius;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            if (onDeleteControl(x, y)) {
                deletePressed = true;
                return true;
            }
            if (bitmap == null || !bounds.contains(x, y)) {
                return false;
            }
            dragging = true;
            lastX = x;
            lastY = y;
            onTouched();
            return true;
        case MotionEvent.ACTION_MOVE:
            if (dragging) {
                bounds.offset(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                invalidate();
            }
            return true;
        case MotionEvent.ACTION_UP:
            boolean tapped = deletePressed && onDeleteControl(x, y);
            dragging = deletePressed = false;
            if (tapped) {
                onDeleteTapped();
            }
            return true;
        case MotionEvent.ACTION_CANCEL:
            dragging = deletePressed = false;
            return true;
        default:
            return true;
        }
    }
}
