/*
 * Supplies the gallery grid with one cell per file path. Each cell shows a Glide-loaded thumbnail
 * plus the file's name and path. It keeps the two arrays GalleryActivity passes in and reads entry
 * i of each for position i.
 */
package com.melsavex.photolab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GalleryImageAdapter extends BaseAdapter {
    private Context context;
    /**
     * Its length is the item count; filename must be at least as long, since getView indexes both
     * with the same position.
     */
    private String[] filepath;
    private String[] filename;
    /**
     * Overwritten on every getView call, so it refers only to the most recently built cell; each
     * cell also keeps its own holder as its tag.
     */
    ViewHolderItem viewHolder;

    // Constructor
    public GalleryImageAdapter(Context context, String[] FilePathStrings,
                               String[] FileNameStrings) {
        this.context = context;
        this.filepath = FilePathStrings;
        this.filename = FileNameStrings;
    }

    static class ViewHolderItem {
        TextView txt_name;
        TextView txt_path;
        ImageView imageView;
    }

    @Override
    public int getCount() {
        return filepath.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns null and 0 for every position; the gallery's click listener works from the
        // position alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Every call inflates a fresh cell and does not reuse the recycled view argument, so
        // nothing from an earlier item carries over.
        View gridView = new View(context);
        viewHolder = new ViewHolderItem();
        // get layout from gallery_grid_item.xml
        gridView = inflater.inflate(R.layout.gallery_grid_item, null);
        viewHolder.imageView = (ImageView) gridView.findViewById(R.id.img_theme);
        viewHolder.txt_name = (TextView) gridView.findViewById(R.id.txt_name);
        viewHolder.txt_path = (TextView) gridView.findViewById(R.id.txt_path);
        gridView.setTag(viewHolder);
        Glide.with(context)
                .load("file://" + filepath[position])
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(viewHolder.imageView);
        viewHolder.txt_name.setText(filename[position]);
        viewHolder.txt_path.setText(filepath[position]);

        // The cell fills the full width and height that the grid column gives it.
        AbsListView.LayoutParams cellParams = new AbsListView.LayoutParams(
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        gridView.setLayoutParams(cellParams);
        return gridView;
    }
}
