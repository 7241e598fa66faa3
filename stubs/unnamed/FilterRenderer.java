// Stand-in for GPUImage's off-screen filtering (GPUImage.getBitmapWithFilterApplied), which needs
// OpenGL ES 2. No GL here: the pixels pass through unshaded.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/** Renders a picture through a filter into a new bitmap. */
public class FilterRenderer {

    public FilterRenderer(Context context) {
    }

    /** A new ARGB_8888 bitmap holding the source drawn through the filter (here: unchanged). */
    public Bitmap applyFilter(Bitmap source, GPUImageFilter filter) {
        return source.copy(Bitmap.Config.ARGB_8888, true);
    }
}
