/*
 * Supplies rows for a list-style view from a list of ArrayListForCheckBOSTItem entries. The count
 * is the list size. Each getView call inflates a new item_bost row and, when the entry's type flag
 * is true, has Picasso load its thumbnail id cropped to a circle into the row image. Unlike the
 * category adapter, it leaves the image background as inflated.
 */
package com.melsavex.photolab.bost;

import android.content.Context;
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

public class ImageAdepterForBOSTItem extends BaseAdapter {

    private Context context;
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckBOSTItem;
    /**
     * Replaced on every getView call, so it only refers to the most recent row's holder.
     */
    ViewHolderItem viewHolder;

    public ImageAdepterForBOSTItem(Context context, ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckBOSTItem) {
        super();

        this.context = context;
        this.ArrayListForCheckBOSTItem = ArrayListForCheckBOSTItem;

    }

    @Override
    public int getCount() {
        return ArrayListForCheckBOSTItem.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, and getItem returns null.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflaterListObj = (LayoutInflater) this
                .context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = new View(this.context);

        viewHolder = new ViewHolderItem();

        // convertView is never reused, so each call inflates a fresh row with no parent.
        itemView = inflaterListObj.inflate(
                R.layout.item_bost, null);

        viewHolder.imageView = (ImageView) itemView.findViewById(R.id.img_theme);
        viewHolder.textViewID = (TextView) itemView.findViewById(R.id.IDText);
        itemView.setTag(viewHolder);

        // getType() is unboxed here, so an entry whose type was never set throws a
        // NullPointerException.
        if (ArrayListForCheckBOSTItem.get(position).getType()) {
            Picasso.with(context)
                    .load(ArrayListForCheckBOSTItem.get(position).getDrawableThumb())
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
