/*
 * Draws a TextStickerView into a bitmap and reads its pixels to check that a red delete control
 * and a white frame appear around the centred picture while in edit and disappear outside it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStickerViewTest {

    /**
     * Draws the view at its laid-out size onto a new transparent bitmap so its pixels can be read.
     */
    private static Bitmap draw(View view) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    @Test
    public void drawsFrameAndDeleteControlOnlyWhileInEdit() {
        TextStickerView view = new TextStickerView(RuntimeEnvironment.getApplication());
        Bitmap text = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        text.eraseColor(Color.BLUE);
        view.setBitmap(text);
        view.layout(0, 0, 200, 100);
        // Centred, so the picture spans (80,40)-(120,60).
        view.setInEdit(true);
        Bitmap shot = draw(view);
        // (72,40) is 8 px left of the picture's top-left corner, where the control is drawn;
        // (100,40) and (119,50) lie on the frame's top and right edges, which cover the picture's
        // border pixels.
        assertEquals(Color.RED, shot.getPixel(72, 40));
        assertEquals(Color.WHITE, shot.getPixel(100, 40));
        assertEquals(Color.WHITE, shot.getPixel(119, 50));
        assertEquals(Color.BLUE, shot.getPixel(100, 50));

        view.setInEdit(false);
        shot = draw(view);
        // Outside edit, the control's spot stays empty and the border pixels show the picture
        // itself.
        assertEquals(Color.TRANSPARENT, shot.getPixel(72, 40));
        assertEquals(Color.BLUE, shot.getPixel(100, 40));
        assertEquals(Color.BLUE, shot.getPixel(119, 50));
    }
}
