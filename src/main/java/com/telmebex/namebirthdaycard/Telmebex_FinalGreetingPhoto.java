/*
 * Shows the finished greeting image held in Telmebex_GreetingPhotoActivity.selectedImage under an
 * adaptive banner ad, and handles back, share, save and regenerate buttons. Share and save each
 * run an AsyncTask that writes a JPEG to external storage. Share then opens a send chooser, while
 * save triggers a media scan and, on success, opens Telmebex_MyCreation. Two bitmap helpers scale
 * images to a box: one crops to an exact size, the other shrinks to fit Telmebex_Utils bounds.
 */
package com.telmebex.namebirthdaycard;

import telmebex.myname.bitmapUtils.Telmebex_Utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Telmebex_FinalGreetingPhoto extends Activity implements View.OnClickListener {
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    public static File mFileTemp;
    AdView adView;
    private FrameLayout adContainerView;
    ImageView ivCenter;
    boolean saved;
    String path;
    private final int REQ_TALL = 123;
    private final int REQ_SLIM = 456;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_final_greeting_photo);

        // The initialization result is ignored; the banner is requested right after, without
        // waiting for the callback.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_finalgreetingphoto_id));
        adContainerView.addView(adView);
        loadBanner();

        this.ivCenter = (ImageView) findViewById(R.id.iv_Final_image);
        // The bitmap comes from a static field of another activity, so it must be set before this
        // screen starts. Save writes that same bitmap.
        this.ivCenter.setImageBitmap(Telmebex_GreetingPhotoActivity.selectedImage);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.btn_Final_Share).setOnClickListener(this);
        findViewById(R.id.btn_Final_Back).setOnClickListener(this);
        findViewById(R.id.btn_regenrate).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_Final_Back:
                onBackPressed();
                break;

            case R.id.btn_Final_Share:

                // Share encodes what the ImageView currently draws, via getFrameBitmap and at view
                // size, whereas save compresses selectedImage itself.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                            File sdFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getResources().getString(R.string.app_name));
                            if (!sdFile.exists()) {
                                sdFile.mkdirs();
                            }
                            try {
                                // The file name is fixed, so every share overwrites the previous
                                // shared_photo.jpg.
                                FileOutputStream out = new FileOutputStream(new File(sdFile, "shared_photo.jpg"));
                                getFrameBitmap().compress(Bitmap.CompressFormat.JPEG, 100, out);
                                out.close();

                                Intent intentShareFile = new Intent(Intent.ACTION_SEND);
                                intentShareFile.setType("image/jpeg");
                                intentShareFile.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(sdFile, "shared_photo.jpg")));
                                Telmebex_FinalGreetingPhoto.this.startActivity(Intent.createChooser(intentShareFile, "Share Image"));
                            } catch (IOException e) {
                                // doInBackground runs off the main thread, so the Toast is posted
                                // back to it.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(Telmebex_FinalGreetingPhoto.this, "Error. did not found sdcard to share image", Toast.LENGTH_LONG).show();
                                    }
                                });
                            }

                        return null;
                    }
                }.execute();
                break;

            case R.id.btn_save:
                new AsyncTask<Void, Void, Boolean>() {

                    @Override
                    protected Boolean doInBackground(Void... voids) {
                        // Names have one-second resolution, so two saves within the same second
                        // produce the same file name and the later one overwrites the earlier.
                        String timeStamp = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date());
                        File mFolder = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));
                        if (!mFolder.exists()) {
                            mFolder.mkdirs();
                        }
                        try {
                            FileOutputStream out = new FileOutputStream(new File(mFolder, "Image" + timeStamp + ".jpg"));
                            // Compresses at quality 100 into the timestamped file. An IOException
                            // while opening or writing returns false, so onPostExecute shows the
                            // error Toast.
                            Telmebex_GreetingPhotoActivity.selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.close();
                            saved = true;
                            // From KitKat on, a scan request for the single new file makes it
                            // visible to gallery apps, and path records its location. Older
                            // versions broadcast ACTION_MEDIA_MOUNTED with the file URI instead.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                File f = new File(mFolder, "Image" + timeStamp + ".jpg");
                                Uri contentUri = Uri.fromFile(f);
                                path = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/" + "Image" + timeStamp + ".jpg";
                                mediaScanIntent.setData(contentUri);
                                Telmebex_FinalGreetingPhoto.this.sendBroadcast(mediaScanIntent);
                            } else {
                                Telmebex_FinalGreetingPhoto.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(new File(mFolder, "Image" + timeStamp + ".jpg"))));
                            }
                            return true;
                        } catch (IOException e1) {
                            return false;
                        }
                    }

                    @Override
                    protected void onPostExecute(Boolean saved) {
                        {
                            // This saved is the doInBackground result, which shadows the field of
                            // the same name.
                            if(saved){
                                Intent mIntent=new Intent(Telmebex_FinalGreetingPhoto.this, Telmebex_MyCreation.class);
                                Toast.makeText(getApplicationContext(), "Image Saved.", Toast.LENGTH_LONG).show();
                                startActivity(mIntent);
                            }else {
                                Toast.makeText(Telmebex_FinalGreetingPhoto.this, "Error. did not found sdcard to save image", Toast.LENGTH_LONG).show();
                            }
                                super.onPostExecute(saved);
                        }
                    }
                }.execute();
                break;
            case R.id.btn_regenrate:
                // Opens the grid without finishing this activity, so this screen stays on the back
                // stack.
                startActivity(new Intent(this,Telmebex_GreetingsGridAcivity.class));
                break;
        }
    }

    /**
     * Renders the ImageView through its drawing cache and copies the result before disabling the
     * cache, since disabling it discards the cached bitmap.
     */
    public Bitmap getFrameBitmap() {
        this.ivCenter.setDrawingCacheEnabled(true);
        Bitmap mBitmap = Bitmap.createBitmap(this.ivCenter.getDrawingCache());
        this.ivCenter.setDrawingCacheEnabled(false);
        return mBitmap;
    }

    /**
     * The result is exactly targetWidth by targetHeight. Example: a 200x100 source with a 100x100
     * target gives widthScale 0.5 and heightScale 1.0. The else branch then scales to 200x100, and
     * deltaX = (200 - 100) / 2 = 50 crops columns 50 to 149.
     */
    public static Bitmap scaleCropToFit(Bitmap original, int targetWidth, int targetHeight) {
        int srcWidth = original.getWidth();
        int srcHeight = original.getHeight();
        float widthScale = (float) targetWidth / (float) srcWidth;
        float heightScale = (float) targetHeight / (float) srcHeight;
        float newWidth = targetWidth;
        float newHeight = targetHeight;
        int deltaX = 0;
        int deltaY = 0;

        // Scale by the larger factor and crop the overflow evenly from both sides
        if (widthScale > heightScale) {
            newHeight = srcHeight * widthScale;
            deltaY = (int) ((newHeight - targetHeight) / 2f);
        } else {
            newWidth = srcWidth * heightScale;
            deltaX = (int) ((newWidth - targetWidth) / 2f);
        }

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(original, (int) newWidth, (int) newHeight, true);

        return Bitmap.createBitmap(scaledBitmap, deltaX, deltaY, targetWidth, targetHeight);

    }

    /**
     * When the source is taller than Telmebex_Utils.h or wider than Telmebex_Utils.w,
     * ScaleToFit.CENTER sets a uniform scale of the smaller of w/width and h/height, keeping the
     * aspect ratio. Otherwise the identity matrix yields a same-size bitmap.
     */
    Bitmap scaleDownLargeImageWithAspectRatio(Bitmap source) {
        Matrix m = new Matrix();
        if (source.getHeight() > Telmebex_Utils.h || source.getWidth() > Telmebex_Utils.w) {
            m.setRectToRect(new RectF(0, 0, source.getWidth(), source.getHeight()), new RectF(0, 0, Telmebex_Utils.w, Telmebex_Utils.h), Matrix.ScaleToFit.CENTER);
        }
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
    }

    /**
     * Back always goes to Telmebex_StartActivity and finishes this screen, instead of returning to
     * the previous one.
     */
    @Override
    public void onBackPressed() {
        Intent mIntent=new Intent(getApplicationContext(), Telmebex_StartActivity.class);
        startActivity(mIntent);
        finish();
    }

    private void loadBanner() {
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        adView.loadAd(adRequest);
    }

    /**
     * Anchored adaptive banners take their width in dp: 1080 px at density 3.0 gives 360.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
