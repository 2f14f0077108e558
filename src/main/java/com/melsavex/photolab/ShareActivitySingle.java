package com.melsavex.photolab;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The editors' share screen for one saved picture ("ImagePath"): ShareActivity's page and share
 * buttons over that file alone. Home returns RESULT_OK with "ToHome"; back returns no result.
 */
public class ShareActivitySingle extends ShareActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ShareActivity appends ImagePath to FilePathStrings, so an empty array leaves just it.
        getIntent().putExtra("FilePathStrings", new String[0]);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_single, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_home) {
            setResult(RESULT_OK, new Intent().putExtra("ToHome", true));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
