package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * An overlay picture (a drawable) laid over the editor's image: it moves with a drag, and while in
 * edit shows a frame and a delete control (see {@link MovableItemView}).
 */
public class StickerView extends MovableItemView {

    /** Told when the sticker is touched (onTop, then onEdit) and when its delete control is tapped. */
    public interface OperationListener {
        void onDelete();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    private OperationListener listener;

    public StickerView(Context context) {
        super(context);
    }

    public void setImageResource(int resId) {
        setItemBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDeleteTapped() {
        if (listener != null) {
            listener.onDelete();
        }
    }

    @Override
    protected void onTouched() {
        if (listener != null) {
            listener.onTop(this);
            listener.onEdit(this);
        }
    }
}
