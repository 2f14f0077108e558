package com.melsavex.photolab;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melsavex.photolab.edit.FilterActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareActivity extends AppCompatActivity {
    ImageView facebook, instagram, whatsapp, more, BackgroundBlurLayer;
    /**
     * Page to show in onResume. It starts from the "current" extra, defaulting to 0, and each
     * share or edit action refreshes it so returning from another app reopens that page.
     */
    Integer Current;
    /**
     * Static, so it is shared by every instance of this activity. Each onCreate replaces it, and
     * the pager adapter and all actions index it by page.
     */
    static List<String> FilePath;
    static String[] FileName;
    ViewPager mViewPager;
    CustomPagerAdapter mCustomPagerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText("Photo Share");
        toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "font/f4.TTF"));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        BackgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
        facebook = (ImageView) findViewById(R.id.facebook);
        instagram = (ImageView) findViewById(R.id.instagram);
        whatsapp = (ImageView) findViewById(R.id.whatsapp);
        more = (ImageView) findViewById(R.id.more);
        BackgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
        BackgroundBlurLayer.setImageResource(AllStaticData.BackgroundImage);    // replace image
        Current = getIntent().getIntExtra("current", 0);
        // With "ImagePath" the list holds one more entry than the name array, e.g. three gallery
        // paths plus the new one gives four pages but three names.
        if(getIntent().hasExtra("ImagePath"))
        {
            String ImagePath = getIntent().getStringExtra("ImagePath");
            // copy into a growable list so the extra path can be appended
            FilePath= new ArrayList<>(Arrays.asList(getIntent().getStringArrayExtra("FilePathStrings")));
            FilePath.add(ImagePath);
            FileName = getIntent().getStringArrayExtra("FileNameStrings");
        }
        else
        {
            // Without an extra path the list is a fixed-size view over the extra's array, so
            // nothing may be added to it.
            FilePath = Arrays.asList(getIntent().getStringArrayExtra("FilePathStrings"));
            FileName = getIntent().getStringArrayExtra("FileNameStrings");
        }
        facebook.setOnClickListener(new FacebookShareClickListener());
        instagram.setOnClickListener(new InstagramShareClickListener());
        whatsapp.setOnClickListener(new WhatsAppShareClickListener());
        more.setOnClickListener(new MoreShareClickListener());
        // The adapter gets this same list object, so the pages match FilePath entry for entry.
        mCustomPagerAdapter = new CustomPagerAdapter(ShareActivity.this,FilePath);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(mCustomPagerAdapter);
        mViewPager.setCurrentItem(Current, true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.share, menu);
        return true;
    }
    class FacebookShareClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            // The page is saved so onResume can come back to it after the chooser. The text put in
            // the intent is built inside createFacebookAppIntent, not taken from the caption made
            // here.
            Current = mViewPager.getCurrentItem();
            Uri share_uri = Uri.fromFile(new File(FilePath.get(mViewPager.getCurrentItem())));
            String captionText = "#" + getResources().getString(R.string.app_name);
            createFacebookAppIntent("image/*",share_uri,captionText);
        }
    }
    class InstagramShareClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            Current = mViewPager.getCurrentItem();
            Uri share_uri = Uri.fromFile(new File(FilePath.get(mViewPager.getCurrentItem())));
            String captionText = "Made with #" + getResources().getString(R.string.app_name)+" android app";
            createInstagramIntent("image/*",share_uri,captionText);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request code 0 matches the edit launch in onOptionsItemSelected; any other code or a
        // cancelled edit leaves the files alone.
        if (resultCode==RESULT_OK && requestCode == 0)
        {
            BufferedInputStream bis = null;
            BufferedOutputStream bos = null;
            File target = new File(FilePath.get(mViewPager.getCurrentItem()));
            // The copy goes to the target path with .tmp appended, e.g. /x/a.jpg is written first
            // as /x/a.jpg.tmp in the same folder.
            File temp = new File(target.getPath() + ".tmp");
            try
            {
                // FilterActivity returns a URI string under "ImageUri", and only its path part is
                // opened, so it has to name a local file.
                bis = new BufferedInputStream(new FileInputStream(Uri.parse(data.getStringExtra("ImageUri")).getPath()));
                // The edited image is written beside the file shown on the current page and
                // renamed over it only once complete, so a failed copy leaves that file whole.
                bos =  new BufferedOutputStream(new FileOutputStream(temp, false));
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                byte[] buf = new byte[1024];
                int len;
                while ((len = bis.read(buf)) != -1) {
                    bos.write(buf, 0, len);
                }
                // Closed before the rename so every buffered byte reaches the temp file first.
                bos.close();
                // renameTo reports failure by returning false rather than throwing, so it is
                // turned into an IOException to reach the same cleanup.
                if (!temp.renameTo(target))
                {
                    throw new IOException("Cannot replace " + target);
                }
            }

            catch (IOException e)
            {
                // The shown file is left as it was; the partial copy is dropped and the user told.
                e.printStackTrace();
                temp.delete();
                Toast.makeText(this, "Could not save the edited image", Toast.LENGTH_SHORT).show();
            }
            finally
            {
                // Runs on success and failure alike, closing whichever streams were opened.
                try
                {
                    if (bis != null)
                    {
                        bis.close();
                    }
                    if (bos != null)
                    {
                        bos.close();
                    }
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            finish();
        }
        else if(id==R.id.action_edit)
        {
            Intent i = new Intent(this, FilterActivity.class);
            Uri share_uri = Uri.fromFile(new File(FilePath.get(mViewPager.getCurrentItem())));
            Log.e("ImageUri", "" + share_uri.toString());
            i.putExtra("ImageUri",share_uri.toString());
            startActivityForResult(i, 0);
            Current = mViewPager.getCurrentItem();
        }
        return super.onOptionsItemSelected(item);
    }
    class MoreShareClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            Current = mViewPager.getCurrentItem();
            Uri share_uri = Uri.fromFile(new File(FilePath.get(mViewPager.getCurrentItem())));

            // Not tied to any package, so the chooser lists every app that accepts an image send.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("image/*");

            sharingIntent.putExtra(Intent.EXTRA_STREAM, share_uri);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Made with #" + getResources().getString(R.string.app_name)+" android app");
            startActivity(Intent.createChooser(sharingIntent, "Share photo"));
        }
    }
    class WhatsAppShareClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            Current = mViewPager.getCurrentItem();
            Uri share_uri = Uri.fromFile(new File(FilePath.get(mViewPager.getCurrentItem())));
            String captionText = "Made with #" + getResources().getString(R.string.app_name)+" android app";
            createWhatsAppIntent("image/*",share_uri,captionText);
        }
    }
    /**
     * Limits the send to one package, so the chooser offers only that app's targets; the text
     * extra is built here from the app name rather than from the caption argument.
     */
    private void createInstagramIntent(String type, Uri media, String caption)
    {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(type);
        share.putExtra(Intent.EXTRA_STREAM, media);
        share.putExtra(Intent.EXTRA_TEXT, "Made with #" + getResources().getString(R.string.app_name)+" android app");
        share.setPackage("com.instagram.android");
        startActivity(Intent.createChooser(share, "Share to"));
    }
    private void createFacebookAppIntent(String type,Uri media,String caption)
    {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(type);
        share.putExtra(Intent.EXTRA_STREAM, media);
        share.putExtra(Intent.EXTRA_TEXT, "Made with #" + getResources().getString(R.string.app_name)+" android app");
        share.setPackage("com.facebook.katana");
        startActivity(Intent.createChooser(share, "Share to"));}
    /**
     * Unlike the other two helpers, this one puts the caption it is given into the text extra.
     */
    private void createWhatsAppIntent(String type,Uri media,String caption)
    {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(type);
        share.putExtra(Intent.EXTRA_STREAM, media);
        share.putExtra(Intent.EXTRA_TEXT, caption);
        share.setPackage("com.whatsapp");
        startActivity(Intent.createChooser(share, "Share to"));
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        mCustomPagerAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(mCustomPagerAdapter);
        mViewPager.setCurrentItem(Current, true);
    }
    /**
     * Unlike the gallery's check, only a fully connected network counts here, not one that is
     * still connecting.
     */
    private boolean isOnline()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected())
            return true;
        return false;
    }
}
