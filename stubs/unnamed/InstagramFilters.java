// Stand-in for the 17 Instagram-style GPUImage filters (1977 ... X-Pro II), which no served library
// holds. Each is its own GPUImageFilter subclass, so CameraActivity.setFilter can tell them apart by
// class; none carries a shader of its own, so each draws the picture as GPUImageFilter does: unchanged.
package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/** One class per Instagram-style look, for FilterTools.FilterType I_1977 ... I_XPROII. */
public class InstagramFilters {

    /** 1977. */
    public static class I1977 extends GPUImageFilter {
    }

    /** Amaro. */
    public static class Amaro extends GPUImageFilter {
    }

    /** Brannan. */
    public static class Brannan extends GPUImageFilter {
    }

    /** Earlybird. */
    public static class Earlybird extends GPUImageFilter {
    }

    /** Hefe. */
    public static class Hefe extends GPUImageFilter {
    }

    /** Hudson. */
    public static class Hudson extends GPUImageFilter {
    }

    /** Inkwell. */
    public static class Inkwell extends GPUImageFilter {
    }

    /** Lomo. */
    public static class Lomo extends GPUImageFilter {
    }

    /** Lord Kelvin. */
    public static class LordKelvin extends GPUImageFilter {
    }

    /** Nashville. */
    public static class Nashville extends GPUImageFilter {
    }

    /** Rise. */
    public static class Rise extends GPUImageFilter {
    }

    /** Sierra. */
    public static class Sierra extends GPUImageFilter {
    }

    /** Sutro. */
    public static class Sutro extends GPUImageFilter {
    }

    /** Toaster. */
    public static class Toaster extends GPUImageFilter {
    }

    /** Valencia. */
    public static class Valencia extends GPUImageFilter {
    }

    /** Walden. */
    public static class Walden extends GPUImageFilter {
    }

    /** X-Pro II. */
    public static class XproII extends GPUImageFilter {
    }
}
