/*
 * This screen and the sticker list both use showGrid, which inflates the shared layout and fills
 * its GridView from a list of drawable ids. Choosing a frame only stores its position in
 * FrameSelection, where the editor reads it. getCallingActivity tells the two entry paths apart,
 * since it is non-null only when this screen was started for a result.
 */
package com.melsavex.photolab.secondapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.melsavex.photolab.R;
import com.melsavex.photolab.secondapp.extra.FrameSelection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The frames as a grid. A tap sets FrameSelection.selectedFrame; opened for a result (the
 * editor's change-frame) it returns RESULT_OK, otherwise (from the home) it opens the editor and
 * closes when the editor returns RESULT_OK.
 */
public class Miss_FrameLIstActivity extends AppCompatActivity {
    /**
     * Static and mutable; selectedFrame is a position in this list, so the order matters.
     */
    public static ArrayList<Integer> frameIds = new ArrayList<>(Arrays.asList(
            R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3, R.drawable.frame_4));

    /** Shows the drawables as the screen's grid; shared with the sticker list. */
    static void showGrid(Activity activity, final List<Integer> ids, AdapterView.OnItemClickListener listener) {
        activity.setContentView(R.layout.frame_activity_list);
        GridView grid = (GridView) activity.findViewById(R.id.frame_grid);
        grid.setAdapter(new BaseAdapter() {
            public int getCount() {
                return ids.size();
            }

            public Object getItem(int position) {
                return ids.get(position);
            }

            public long getItemId(int position) {
                // The id is the position, which is how the click handlers index the list.
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the grid's recycled ImageView when one is passed, so scrolling creates
                // few new views.
                ImageView view = convertView == null ? new ImageView(parent.getContext()) : (ImageView) convertView;
                view.setAdjustViewBounds(true);
                view.setImageResource(ids.get(position));
                return view;
            }
        });
        grid.setOnItemClickListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showGrid(this, frameIds, new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FrameSelection.selectedFrame = position;
                if (getCallingActivity() != null) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // Opened from the home, the editor comes next and this list stays beneath it.
                    startActivityForResult(new Intent(Miss_FrameLIstActivity.this, Miss_EditFrameActivity.class), 1);
                }
            }
        });
    }

    /** The editor returns RESULT_OK when the user went home from its share screen; back keeps this list. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any RESULT_OK closes this list too.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}
