/*
 * Builds grid cells from three parallel lists that share positions: names give the count and the
 * label, iconUrls give the picture Glide loads into the cell, and links are what getItem returns.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peltero.candycamera.R;

import java.util.List;

/** One grid cell per app: its icon, loaded from its URL through Glide, and its name. */
public class AppGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> links;
    private final List<String> iconUrls;
    private final List<String> names;

    public AppGridAdapter(Context context, List<String> links, List<String> iconUrls, List<String> names) {
        this.context = context;
        this.links = links;
        this.iconUrls = iconUrls;
        this.names = names;
    }

    @Override
    public int getCount() {
        // links and iconUrls need at least as many entries as names, or getItem and getView throw
        // IndexOutOfBoundsException for the extra positions.
        return names.size();
    }

    /** The app's link. */
    @Override
    public Object getItem(int position) {
        return links.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused cell is rebound in full: its label is reset and a new icon load is started.
        View cell = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_app_grid, parent, false);
        ((TextView) cell.findViewById(R.id.grid_app_name)).setText(names.get(position));
        Glide.with(context).load(iconUrls.get(position)).into((ImageView) cell.findViewById(R.id.grid_app_icon));
        return cell;
    }
}
