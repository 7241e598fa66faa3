package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.peltero.candycamera.R;

import java.util.ArrayList;

/**
 * One image cell per drawable id, in list order: the editor's sticker row and its overlay grid
 * both show their pictures through it. Items are the drawable ids themselves.
 */
public class StickerListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final ArrayList<Integer> drawableIds;

    public StickerListAdapter(Context context, ArrayList<Integer> drawableIds) {
        this.inflater = LayoutInflater.from(context);
        this.drawableIds = drawableIds;
    }

    @Override
    public int getCount() {
        return drawableIds.size();
    }

    @Override
    public Object getItem(int position) {
        return drawableIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return drawableIds.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = (ImageView) (convertView != null ? convertView
                : inflater.inflate(R.layout.sticker_cell, parent, false));
        cell.setImageResource(drawableIds.get(position));
        return cell;
    }
}
