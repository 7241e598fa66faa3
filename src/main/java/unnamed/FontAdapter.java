/*
 * Backs a font picker with one TextView cell per asset path, and getItem returns that path. A
 * typefaces array parallel to fontAssets caches each loaded Typeface by position.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltero.candycamera.R;

/**
 * One cell per font asset, showing a sample written in that font. Items are the asset paths;
 * each typeface is loaded once, when its cell is first shown.
 */
public class FontAdapter extends BaseAdapter {

    private final Context context;
    private final String[] fontAssets;
    private final Typeface[] typefaces;

    public FontAdapter(Context context, String[] fontAssets) {
        this.context = context;
        this.fontAssets = fontAssets;
        this.typefaces = new Typeface[fontAssets.length];
    }

    @Override
    public int getCount() {
        return fontAssets.length;
    }

    @Override
    public Object getItem(int position) {
        return fontAssets[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of R.layout.font_cell must be a TextView, or this cast throws
        // ClassCastException.
        TextView cell = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.font_cell, parent, false));
        // A null slot means not yet loaded; a recycled cell shown at a position already loaded
        // only switches typeface, without reading the asset again.
        if (typefaces[position] == null) {
            typefaces[position] = Typeface.createFromAsset(context.getAssets(), fontAssets[position]);
        }
        cell.setTypeface(typefaces[position]);
        return cell;
    }
}
