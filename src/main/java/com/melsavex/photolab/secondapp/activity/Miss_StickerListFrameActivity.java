/*
 * onCreate flattens the three sticker id arrays into one list, in set order. The tapped position
 * indexes that same list to find the id to return.
 */
package com.melsavex.photolab.secondapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;

import com.melsavex.photolab.AllStaticData;

import java.util.ArrayList;
import java.util.List;

/** The bundled stickers as a grid; a tap returns RESULT_OK with the drawable id as "stickerID". */
public class Miss_StickerListFrameActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<Integer> ids = new ArrayList<>();
        // Set one's stickers come first, so position 0 is the first id of set one.
        for (int[] set : new int[][]{AllStaticData.RStickerOneOrignal, AllStaticData.RStickerTwoOrignal, AllStaticData.RStickerThreeOrignal}) {
            for (int id : set) {
                ids.add(id);
            }
        }
        Miss_FrameLIstActivity.showGrid(this, ids, new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the same list that filled the grid, so position and id always match.
                setResult(RESULT_OK, new Intent().putExtra("stickerID", ids.get(position)));
                finish();
            }
        });
    }
}
