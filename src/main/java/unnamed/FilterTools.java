/*
 * Turns a FilterType into a configured GPUImage filter and lets a 0 to 100 percentage retune it
 * afterwards. Screens fill FilterList with name and type pairs whose positions match their
 * buttons; the chosen type goes to createFilterForType, and the returned filter can be wrapped in
 * a FilterAdjuster to set its strength. Several starting strengths equal a round percentage of the
 * adjuster's range, worked out at the cases below.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/**
 * The filters that the camera and the editor offer: their types, the list the buttons pick from,
 * making a GPUImage filter for a type, and setting a filter's strength.
 */
public class FilterTools {

    /**
     * Types prefixed I_ map to InstagramFilters classes; the others map to GPUImage library
     * filters.
     */
    public enum FilterType {
        I_1977, I_AMARO, I_BRANNAN, I_EARLYBIRD, I_HEFE, I_HUDSON, I_INKWELL, I_LOMO, I_LORDKELVIN,
        I_NASHVILLE, I_RISE, I_SIERRA, I_SUTRO, I_TOASTER, I_VALENCIA, I_WALDEN, I_XPROII,
        CONTRAST, BRIGHTNESS, SEPIA, VIGNETTE, TONE_CURVE, LOOKUP_AMATORKA, SOBEL_EDGE_DETECTION,
        SHARPEN, GRAYSCALE, FILTER_GROUP, POSTERIZE, INVERT, HUE, MONOCHROME, EMBOSS, HIGHLIGHT_SHADOW
    }

    /**
     * The filters on offer in the order they were added; buttons pick them by position. The lists
     * are static because the editor reads them without an instance; each new FilterList starts
     * them afresh, so a screen that builds its list again does not append a second copy.
     */
    public static class FilterList {
        /**
         * names.get(i) labels filters.get(i).
         */
        public static List<String> names = new ArrayList<>();
        public static List<FilterType> filters = new ArrayList<>();

        public FilterList() {
            names = new ArrayList<>();
            filters = new ArrayList<>();
        }

        /**
         * Appends to both lists at once so their positions stay paired; a repeated name or type is
         * simply added again.
         */
        public void addFilter(String name, FilterType type) {
            names.add(name);
            filters.add(type);
        }
    }

    /** A new filter of the given type, set to its starting strength. */
    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        // Each constant has its own case, so none reaches default; a null type throws
        // NullPointerException at the switch.
        switch (type) {
            case I_1977: return new InstagramFilters.I1977();
            case I_AMARO: return new InstagramFilters.Amaro();
            case I_BRANNAN: return new InstagramFilters.Brannan();
            case I_EARLYBIRD: return new InstagramFilters.Earlybird();
            case I_HEFE: return new InstagramFilters.Hefe();
            case I_HUDSON: return new InstagramFilters.Hudson();
            case I_INKWELL: return new InstagramFilters.Inkwell();
            case I_LOMO: return new InstagramFilters.Lomo();
            case I_LORDKELVIN: return new InstagramFilters.LordKelvin();
            case I_NASHVILLE: return new InstagramFilters.Nashville();
            case I_RISE: return new InstagramFilters.Rise();
            case I_SIERRA: return new InstagramFilters.Sierra();
            case I_SUTRO: return new InstagramFilters.Sutro();
            case I_TOASTER: return new InstagramFilters.Toaster();
            case I_VALENCIA: return new InstagramFilters.Valencia();
            case I_WALDEN: return new InstagramFilters.Walden();
            case I_XPROII: return new InstagramFilters.XproII();
            // Contrast 2.0 is the top of the adjuster's 0 to 2 range, that is 100 percent.
            case CONTRAST: return new GPUImageContrastFilter(2.0f);
            // Brightness 0.2 is 60 percent of the adjuster's -1 to 1 range: -1 + 2 × 0.6.
            case BRIGHTNESS: return new GPUImageBrightnessFilter(0.2f);
            case SEPIA: return new GPUImageSepiaToneFilter();
            case VIGNETTE:
                // A black vignette centred on the picture with start 0.3 and end 0.75; the
                // adjuster moves only the start, and 30 percent gives back 0.3.
                return new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[] {0f, 0f, 0f}, 0.3f, 0.75f);
            case TONE_CURVE:
                GPUImageToneCurveFilter curve = new GPUImageToneCurveFilter();
                // A gentle S: darker shadows, brighter highlights.
                curve.setRgbCompositeControlPoints(new PointF[] {new PointF(0f, 0f),
                        new PointF(0.25f, 0.18f), new PointF(0.75f, 0.82f), new PointF(1f, 1f)});
                return curve;
            case LOOKUP_AMATORKA:
                // The Amatorka table is a picture that is not at hand: the lookup gets the
                // identity table, which leaves colours as they are.
                GPUImageLookupFilter lookup = new GPUImageLookupFilter();
                lookup.setBitmap(identityLookup());
                return lookup;
            case SOBEL_EDGE_DETECTION: return new GPUImageSobelEdgeDetectionFilter();
            // Sharpness 2.0 is 75 percent of the adjuster's -4 to 4 range: -4 + 8 × 0.75.
            case SHARPEN: return new GPUImageSharpenFilter(2.0f);
            case GRAYSCALE: return new GPUImageGrayscaleFilter();
            case FILTER_GROUP:
                // A group matches no branch of FilterAdjuster.adjust, so this contrast 1.5 then
                // grayscale pair keeps its strength.
                return new GPUImageFilterGroup(Arrays.<GPUImageFilter>asList(
                        new GPUImageContrastFilter(1.5f), new GPUImageGrayscaleFilter()));
            case POSTERIZE: return new GPUImagePosterizeFilter();
            case INVERT: return new GPUImageColorInvertFilter();
            // 90 degrees is 25 percent of the adjuster's 0 to 360 range.
            case HUE: return new GPUImageHueFilter(90.0f);
            case MONOCHROME:
                return new GPUImageMonochromeFilter(1.0f, new float[] {0.6f, 0.45f, 0.3f, 1.0f});
            case EMBOSS: return new GPUImageEmbossFilter();
            // The adjuster later sets shadows and highlights to one shared value, so these two
            // differing starting values are lost once it runs.
            case HIGHLIGHT_SHADOW: return new GPUImageHighlightShadowFilter(0.0f, 1.0f);
            default: throw new IllegalArgumentException("No filter of type " + type);
        }
    }

    /** The 512x512 lookup table (8x8 tiles of 64x64, blue by tile, red across, green down) that maps each colour to itself. */
    private static Bitmap identityLookup() {
        // 64 levels per channel give 64 × 64 × 64 = 262144 colours, exactly 512 × 512, so each
        // pixel is written once.
        int[] pixels = new int[512 * 512];
        for (int blue = 0; blue < 64; blue++) {
            for (int green = 0; green < 64; green++) {
                for (int red = 0; red < 64; red++) {
                    // E.g. blue 10, green 5, red 3: tile column 2 and tile row 1, so x = 2 × 64 +
                    // 3 = 131 and y = 64 + 5 = 69.
                    int x = (blue % 8) * 64 + red;
                    int y = (blue / 8) * 64 + green;
                    // level × 255 / 63 spreads 0..63 over 0..255 with integer division: 63 gives
                    // 255 and 32 gives 129.
                    pixels[y * 512 + x] = Color.rgb(red * 255 / 63, green * 255 / 63, blue * 255 / 63);
                }
            }
        }
        return Bitmap.createBitmap(pixels, 512, 512, Bitmap.Config.ARGB_8888);
    }

    /**
     * Sets a filter's own parameter from a percentage (0 to 100) spread over the range that suits
     * that parameter. Filters without one are left as they are.
     */
    public static class FilterAdjuster {
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * The instanceof tests run in order and the first match wins; a filter of any other type
         * is left unchanged.
         */
        public void adjust(int percent) {
            if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(range(percent, 0f, 2f));
            } else if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(range(percent, -1f, 1f));
            } else if (filter instanceof GPUImageSepiaToneFilter) {
                ((GPUImageSepiaToneFilter) filter).setIntensity(range(percent, 0f, 2f));
            } else if (filter instanceof GPUImageVignetteFilter) {
                ((GPUImageVignetteFilter) filter).setVignetteStart(range(percent, 0f, 1f));
            } else if (filter instanceof GPUImageLookupFilter) {
                ((GPUImageLookupFilter) filter).setIntensity(range(percent, 0f, 1f));
            } else if (filter instanceof GPUImageSobelEdgeDetectionFilter) {
                ((GPUImageSobelEdgeDetectionFilter) filter).setLineSize(range(percent, 0f, 5f));
            } else if (filter instanceof GPUImageSharpenFilter) {
                ((GPUImageSharpenFilter) filter).setSharpness(range(percent, -4f, 4f));
            } else if (filter instanceof GPUImagePosterizeFilter) {
                ((GPUImagePosterizeFilter) filter).setColorLevels((int) range(percent, 1f, 50f));
            } else if (filter instanceof GPUImageHueFilter) {
                ((GPUImageHueFilter) filter).setHue(range(percent, 0f, 360f));
            } else if (filter instanceof GPUImageMonochromeFilter) {
                ((GPUImageMonochromeFilter) filter).setIntensity(range(percent, 0f, 1f));
            } else if (filter instanceof GPUImageEmbossFilter) {
                ((GPUImageEmbossFilter) filter).setIntensity(range(percent, 0f, 4f));
            } else if (filter instanceof GPUImageHighlightShadowFilter) {
                ((GPUImageHighlightShadowFilter) filter).setShadows(range(percent, 0f, 1f));
                ((GPUImageHighlightShadowFilter) filter).setHighlights(range(percent, 0f, 1f));
            }
        }

        /**
         * Linear and unclamped: 50 percent on -4..4 gives 0, and 150 on 0..2 gives 3. Posterize
         * truncates the result, so 0 gives 1 level and 50 gives 25.
         */
        private static float range(int percent, float start, float end) {
            return start + (end - start) * percent / 100f;
        }
    }
}
