/*
 * Supplies rows for a list-style view from a list of ArrayListForCheckBOSTCatagory entries. The
 * count is the list size. Each getView call inflates a new item_bost row, clears its image
 * background and, when the entry's type flag is true, has Picasso load the entry's thumbnail
 * cropped to a circle into that image.
 */
package com.melsavex.photolab.bost;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melsavex.photolab.R;
import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import java.util.ArrayList;

public class ImageAdepterForBOSTCatagory extends BaseAdapter {

    private Context context;
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckBOSTCatagory;
    /**
     * Replaced on every getView call, so it only refers to the holder of the most recent row.
     */
    ViewHolderItem viewHolder;

    public ImageAdepterForBOSTCatagory(Context context, ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckBOSTCatagory) {
        super();

        this.context = context;
        this.ArrayListForCheckBOSTCatagory = ArrayListForCheckBOSTCatagory;

    }

    @Override
    public int getCount() {
        return ArrayListForCheckBOSTCatagory.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so entries cannot be fetched through the adapter; getItemId likewise gives
        // every row id 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflaterListObj = (LayoutInflater) this
                .context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = new View(this.context);

        viewHolder = new ViewHolderItem();

        // convertView is never reused, so each call inflates a fresh row; with a null parent the
        // root's layout_ attributes are not applied.
        itemView = inflaterListObj.inflate(
                R.layout.item_bost, null);

        viewHolder.imageView = (ImageView) itemView.findViewById(R.id.img_theme);
        viewHolder.textViewID = (TextView) itemView.findViewById(R.id.IDText);
        itemView.setTag(viewHolder);

        // Cleared before the type check, so rows whose type is false show no background colour
        // behind the image.
        viewHolder.imageView.setBackgroundColor(Color.TRANSPARENT);
        if (ArrayListForCheckBOSTCatagory.get(position).getType()) {
            Picasso.with(context)
                    .load(ArrayListForCheckBOSTCatagory.get(position).getDrawableThumb())
                    .transform(new CropCircleTransformation())
                    .into(viewHolder.imageView);
        }

        return itemView;
    }

    static class ViewHolderItem {
        ImageView imageView;
        TextView textViewID;

    }
}
