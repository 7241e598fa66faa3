package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A drawing of text laid over the editor's image: it moves with a drag, and while in edit shows a
 * frame and a delete control (see {@link MovableItemView}). A null bitmap draws nothing.
 */
public class TextStickerView extends MovableItemView {

    /** Told when the text is touched (onTop, then onEdit) and when its delete control is tapped. */
    public interface OperationListener {
        void onDelete();

        void onEdit(TextStickerView textView);

        void onTop(TextStickerView textView);
    }

    private OperationListener listener;

    public TextStickerView(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
        setItemBitmap(bitmap);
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
