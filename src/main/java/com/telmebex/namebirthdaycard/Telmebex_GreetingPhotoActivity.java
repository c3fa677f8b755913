/*
 * Shows a greeting template as a square picture with one or two text overlays, and lets the user
 * edit, drag, resize and rotate the text, then save or share the composed frame. onCreate measures
 * the screen, binds the views and starts loading an interstitial. It then loads the template
 * either from an asset folder by index, pairing the image with an entry of the static models list,
 * or from a directory holding canvas.jpg and an_layout.json. Each load task decodes in the
 * background, then on the main thread sizes the frame to the screen width, places the text by
 * scaling template coordinates from a 1242-pixel canvas, and calls Text_Resize_Rotate to set up
 * the seek bars. Saving captures the frame into the static selectedImage, writes it as a JPEG
 * under the app folder and opens the final screen; a template picked in the grid screen comes back
 * through onActivityResult.
 */
package com.telmebex.namebirthdaycard;

import telmebex.myname.customImageView.Telmebex_CustomTextView;
import telmebex.myname.customImageView.Telmebex_CustomZoomableImageView;
import telmebex.myname.dimens.Telmebex_TextDimensions;
import telmebex.myname.model.Telmebex_ModelWrap;
import telmebex.myname.model.Telmebex_TextModel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

public class Telmebex_GreetingPhotoActivity extends Activity implements View.OnClickListener {

    public static final int RESULT_FROM_PIP_CAMERA = 5;
    public static final int RESULT_FROM_PIP_GALLERY = 6;
    /**
     * Request code passed when opening the template grid; onActivityResult acts on a result only
     * when it carries this code together with RESULT_OK and a non-null intent.
     */
    public static final int RESULT_FROM_BACK_GRID = 7;
    public static final int BACK_FROM_ACTIVITY = 98;
    public EditText edText;
    public PopupWindow popupEditText;
    /**
     * Measured once in onCreate; screenWidth is the side of the square editor frame and the target
     * width when template coordinates are scaled from the 1242-pixel canvas.
     */
    int screenHeight, screenWidth;
    LinearLayout ll_container;
    Bitmap bottle, bmp, mask, pipbit, croppedImage;
    ImageView ivPIP, ivBack, ivShare, ivSave, ivPhotoImages;
    Button btnDone;
    ArrayList<String> piplist;
    boolean isImageEffectable = false;
    FrameLayout.LayoutParams params;
    ArrayList<ImageView> ivPipPhotoFrame = new ArrayList<>();
    Display display;
    DisplayMetrics metrics;
    InputMethodManager imm;
    String applicationName;
    FrameLayout flEditor;
    boolean saved;
    String path;
    private String[] pipdata;
    String nam;
    /**
     * Index of the chosen template: it picks the file from the asset listing and the matching
     * entry in the static models list, and defaults to 0 when the intent carries no position.
     */
    int selected = 0;
    ProgressDialog pd;
    /**
     * Each flag is true while its panel is closed, so the next tap on its button opens it; the two
     * click handlers keep each flag in step with its panel's visibility.
     */
    boolean check = true, isRotate = true;
    SeekBar seekBar1, seekBar2, rotate_seekBar1, rotate_seekBar2;
    ImageView art_gallery, font_size, font_rotate, text_change;
    File file;
    int color;
    RelativeLayout top_main;
    LinearLayout rl_size, rl_rotate;
    private static String FOLDER_NAME = "";
    private File mGalleryFolder;
    private GestureDetector gestureDetector;
    TextView edit_title;
    /**
     * Static, so the last directory path is shared across instances of this screen; onCreate
     * strips any "/file:" prefix before storing it.
     */
    static String destPath = "";
    PopupWindow pWindoColor, pwindoFont, pwindo, pAddText;
    int ll_height, ll_width;
    public static Uri mImageUri;
    /**
     * Holds the last capture of the editor frame; saveImage fills it and the save task then
     * compresses it in the background.
     */
    public static Bitmap selectedImage;
    InterstitialAd interstitialAd;
    /**
     * Layout for the current template: text, fonts, colours, sizes and positions for one or two
     * lines. Both load tasks replace it, and Text_Resize_Rotate reads its sizes.
     */
    Telmebex_TextModel model;
    boolean isMoving;
    /**
     * Offset between the dragged view's position and the finger's raw screen position, taken at
     * ACTION_DOWN so the view keeps the same spot under the finger while it moves.
     */
    float dX;
    float dY;
    Uri screenshotUri;
    Telmebex_CustomTextView text1, text2;
    Uri selectedImageUri;
    Telmebex_CustomZoomableImageView iv2;
    View.OnClickListener onclickback = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };
    View.OnClickListener onclickGAllery = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };
    View.OnClickListener onclickChange = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ShowActionPopup();
        }
    };
    /**
     * The size and rotate panels are shown one at a time. Opening this panel hides the rotate
     * panel and sets isRotate back to true, so the rotate button opens its panel on the next tap
     * instead of closing it.
     */
    View.OnClickListener onclickSize = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (check) {
                if (rl_rotate.getVisibility() == View.VISIBLE) {
                    isRotate = true;
                    rl_rotate.setVisibility(View.GONE);
                }
                check = false;
                rl_size.setVisibility(View.VISIBLE);
            } else {
                check = true;
                rl_size.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Mirror of the size handler: opening the rotate panel closes the size panel and resets check.
     */
    View.OnClickListener onclickRotate = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (isRotate) {
                if (rl_size.getVisibility() == View.VISIBLE) {
                    check = true;
                    rl_size.setVisibility(View.GONE);
                }
                isRotate = false;
                rl_rotate.setVisibility(View.VISIBLE);

            } else {
                isRotate = true;
                rl_rotate.setVisibility(View.GONE);
            }

        }
    };
    View.OnClickListener onclickSave = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When the interstitial is loaded, the save runs only after the ad is closed;
            // otherwise it runs at once. In both paths saveImage captures the frame first, because
            // it reads the views, and the task then writes selectedImage to disk.
            if (interstitialAd.isLoaded()) {
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        saveImage();
                        new AsyncTask<Void, Void, Boolean>() {
                            @Override
                            protected Boolean doInBackground(Void... params) {

                                // The name has one-second resolution, so a second save within the
                                // same second builds the same file name and overwrites the earlier
                                // file.
                                String timeStamp = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date());
                                final File myDir = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));
                                if (!myDir.exists())
                                    myDir.mkdirs();
                                try {
                                    // Quality 100 is the highest JPEG setting. Only
                                    // IOException is mapped to a failed result.
                                    FileOutputStream out = new FileOutputStream(new File(myDir, "Image" + timeStamp + ".jpg"));
                                    selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                    out.close();
                                    saved = true;
                                    // From KitKat on, the new file is handed to the media scanner
                                    // so gallery apps list it, and path records its absolute
                                    // location. Older versions get a media-mounted broadcast for
                                    // the file URI instead, and path keeps its previous value.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        Uri contentUri = Uri.fromFile(new File(myDir, "Image" + timeStamp + ".jpg"));
                                        path = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/" + "Image" + timeStamp + ".jpg";
                                        mediaScanIntent.setData(contentUri);
                                        sendBroadcast(mediaScanIntent);
                                    } else {
                                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                                                Uri.fromFile(new File(myDir, "Image" + timeStamp + ".jpg"))));
                                    }
                                    return true;
                                } catch (IOException e) {
                                    return false;
                                }
                            }

                            @Override
                            protected void onPostExecute(Boolean result) {
                                // Runs on the main thread after the write, so the toast and the
                                // switch to the final screen happen only once the file exists. A
                                // false result means the directory or file could not be opened or
                                // written.
                                if (result) {
                                    Intent intent = new Intent(Telmebex_GreetingPhotoActivity.this, Telmebex_FinalGreetingPhoto.class);
                                    Toast.makeText(getApplicationContext(), "Image Saved.", Toast.LENGTH_LONG).show();

                                    startActivity(intent);
                                } else {
                                    Toast.makeText(Telmebex_GreetingPhotoActivity.this, "Error. did not found sdcard to save image", Toast.LENGTH_LONG).show();
                                }
                                super.onPostExecute(result);
                            }
                        }.execute();
                    }
                });
                interstitialAd.show();
            } else {
                saveImage();
                // Same steps as the ad-closed path above, run at once because no ad is ready.
                new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Void... params) {

                        String timeStamp = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date());
                        final File myDir = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));
                        if (!myDir.exists())
                            myDir.mkdirs();
                        try {
                            FileOutputStream out = new FileOutputStream(new File(myDir, "Image" + timeStamp + ".jpg"));
                            selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.close();
                            saved = true;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri contentUri = Uri.fromFile(new File(myDir, "Image" + timeStamp + ".jpg"));
                                path = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/" + "Image" + timeStamp + ".jpg";
                                mediaScanIntent.setData(contentUri);
                                sendBroadcast(mediaScanIntent);
                            } else {
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                                        Uri.fromFile(new File(myDir, "Image" + timeStamp + ".jpg"))));
                            }
                            return true;
                        } catch (IOException e) {
                            return false;
                        }
                    }

                    @Override
                    protected void onPostExecute(Boolean result) {
                        if (result) {
                            Intent intent = new Intent(Telmebex_GreetingPhotoActivity.this, Telmebex_FinalGreetingPhoto.class);
                            Toast.makeText(getApplicationContext(), "Image Saved.", Toast.LENGTH_LONG).show();

                            startActivity(intent);
                        } else {
                            Toast.makeText(Telmebex_GreetingPhotoActivity.this, "Error. did not found sdcard to save image", Toast.LENGTH_LONG).show();
                        }
                        super.onPostExecute(result);
                    }
                }.execute();

            }
        }
    };
    View.OnClickListener onclickShare = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new shareTask().execute();
        }
    };
    View.OnClickListener onclickGallery = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the template grid for a result and passes the "okk" extra through to that
            // screen; the pick comes back in onActivityResult.
            Intent intent = new Intent(Telmebex_GreetingPhotoActivity.this, Telmebex_GreetingsGridAcivity.class);
            intent.putExtra("okk", true);
            startActivityForResult(intent, RESULT_FROM_BACK_GRID);
        }
    };
    View.OnClickListener onclickMore = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens an external view intent for a fixed store URI; nothing is returned to this
            // screen.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myname_art_editor);
        // The interstitial starts loading here so it may be ready by the time the user taps save;
        // if it is not ready, the save goes ahead without it.
        loadInterstitial();
        // Keeps the display awake while editing; onStop and onDestroy clear the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        metrics = new DisplayMetrics();
        // The screen size must be known before either load task runs, because their onPostExecute
        // sizes the frame and places the text from these values.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;


        applicationName = getResources().getString(R.string.app_name);
        FOLDER_NAME = "" + applicationName;
        // Created before any save; when the app folder cannot be made, the result falls back to
        // the external storage root.
        mGalleryFolder = createFolders();
        // Views are bound before loading starts, because the load tasks write into them from
        // onPostExecute.
        findviewByID();
        try {
            nam = assetFolder(getIntent());
            // An IOException here is only logged; the asset load task lists the folder again in
            // the background.
            pipdata = getApplicationContext().getAssets().list(nam);

        } catch (IOException e) {
            e.printStackTrace();
        }
        selected = getIntent().getIntExtra("position", 0);
        destPath = getIntent().getStringExtra("dirPath");
        // A non-empty dirPath selects the directory template. The "/file:" prefix is removed, and
        // the assignment inside the argument stores the stripped value back into destPath.
        // Otherwise the asset template at index selected in the nam folder is loaded.
        if ((destPath != null) && (!destPath.equals(""))) {
            MagazineMaskingImage(destPath = destPath.replace("/file:", ""));
        } else {
            MagazineMaskingImage();
        }
    }

    /**
     * Loads an asset template. The picture is decoded from the folder named nam in the background,
     * and the view work runs in onPostExecute on the main thread, behind a dialog that cannot be
     * cancelled.
     */
    private void MagazineMaskingImage() {
        new AsyncTask<Void, Void, Void>() {
            Bitmap bmp = null;
            ProgressDialog pd;

            @Override
            protected void onPreExecute() {
                pd = new ProgressDialog(Telmebex_GreetingPhotoActivity.this);
                pd.setMessage("Loading...");
                pd.setCanceledOnTouchOutside(false);
                pd.setCancelable(false);
                pd.show();
            }

            @Override
            protected Void doInBackground(Void... params) {

                try {
                    // Listed again here because onActivityResult may have changed nam since
                    // onCreate.
                    pipdata = getApplicationContext().getAssets().list(nam);
                    bmp = BitmapFactory.decodeStream(getApplicationContext().getAssets().open(nam + "/" + pipdata[selected]));
                    // The same index selected picks both the asset file from pipdata and the entry
                    // from Telmebex_TextDimensions.models. The sorted asset listing and the models
                    // list must stay in matching order. The constructor call comes before the
                    // static list is read; keep that order.
                    new Telmebex_TextDimensions();
                    model = Telmebex_TextDimensions.models.get(selected);

                } catch (IOException e) {
                    e.printStackTrace();
                }


                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Any exception in this block, such as a null bmp when the asset failed to decode,
                // is swallowed after pd.dismiss(). Text_Resize_Rotate() is then skipped.
                try {
                    int height = screenHeight * bmp.getHeight() / 1280;
                    // Example: a 1242-pixel-wide asset on a 1080-pixel-wide screen gives width =
                    // 1080 * 1242 / 1242 = 1080.
                    int width = screenWidth * bmp.getWidth() / 1242;
                    Log.i("Bitmap width", bmp.getWidth() + " " + bmp.getHeight());

                    // The editor frame and the picture are both made square with side screenWidth,
                    // and FIT_XY stretches the bitmap to that square whatever its own aspect
                    // ratio.
                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(screenWidth, screenWidth);
                    flEditor.setLayoutParams(p);
                    params = new FrameLayout.LayoutParams(screenWidth, screenWidth);
                    ivPhotoImages.setLayoutParams(params);
                    ivPhotoImages.setScaleType(ImageView.ScaleType.FIT_XY);
                    ivPhotoImages.setImageBitmap(bmp);

                    // A no_frame value of 1 means one line of text and text2 is hidden; any other
                    // value shows two lines.
                    if (model.no_frame == 1) {
                        text1.setVisibility(View.VISIBLE);
                        text2.setVisibility(View.GONE);
                        text1.setText(model.name1);
                        text1.setTextFont(model.font1, "first");
                        text1.setTextColor(Color.parseColor(model.color1));
                        // Example: width 1080 and textsize1 50 give 54000 / 1242 = 43 after
                        // integer division. The plain int is passed to setTextSize, which treats
                        // it as scaled pixels.
                        int newSize = (width * model.textsize1) / 1242;
                        text1.setTextSize(newSize);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        // Template coordinates are on a 1242-wide canvas: x1 = 621 on a 1080-pixel
                        // screen gives 621 * 1080 / 1242 = 540. Multiplying before dividing keeps
                        // integer division from losing more. getLeft and getTop return the image's
                        // position from the last layout pass, not from the params just set.
                        params.leftMargin = ivPhotoImages.getLeft() + model.x1 * screenWidth / 1242;
                        params.topMargin = ivPhotoImages.getTop() + model.y1 * screenWidth / 1242;
                        text1.setLayoutParams(params);


                    } else {

                        text1.setText(model.name1);
                        text1.setTextFont(model.font1, "first");
                        text1.setTextColor(Color.parseColor(model.color1));
                        // With two lines, the stored sizes are used as sp directly with no screen
                        // scaling, while the positions are still scaled.
                        float newSize = model.textsize1;
                        text1.setTextSize(COMPLEX_UNIT_SP, newSize);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        params.leftMargin = ivPhotoImages.getLeft() + model.x1 * screenWidth / 1242;
                        params.topMargin = ivPhotoImages.getTop() + model.y1 * screenWidth / 1242;
                        text1.setLayoutParams(params);

                        text1.setVisibility(View.VISIBLE);

                        text2.setText(model.name2);
                        text2.setTextFont(model.font2, "first");
                        text2.setTextColor(Color.parseColor(model.color2));
                        text2.setTextSize(COMPLEX_UNIT_SP, model.textsize2);
                        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        params1.leftMargin = ivPhotoImages.getLeft() + model.x2 * screenWidth / 1242;
                        params1.topMargin = ivPhotoImages.getTop() + model.y2 * screenWidth / 1242;
                        text2.setLayoutParams(params1);
                        text2.setVisibility(View.VISIBLE);

                    }

                    pd.dismiss();
                    Text_Resize_Rotate();
                } catch (Exception e) {
                    pd.dismiss();
                }
            }
        }.execute();

    }

    /**
     * Loads a template from a directory. canvas.jpg is the picture, scaled to a 1242 by 1242
     * bitmap, and an_layout.json gives the text layout. The directory path itself is handed to the
     * text views as the font argument.
     */
    private void MagazineMaskingImage(final String dirPath) {
        new AsyncTask<Void, Void, Void>() {
            Bitmap bmp = null;
            ProgressDialog pd;
            String myFont;

            @Override
            protected void onPreExecute() {
                pd = new ProgressDialog(Telmebex_GreetingPhotoActivity.this);
                pd.setMessage("Loading...");
                pd.setCancelable(false);
                pd.show();
            }

            @Override
            protected Void doInBackground(Void... params) {

                try {
                    String canvas_path = dirPath + "/canvas.jpg";
                    myFont = dirPath;
                    String json_path = dirPath + "/an_layout.json";

                    try {
                        // If the file cannot be read, loadJSONFromDir returns null and Gson then
                        // yields null, so reading frame_0 throws and the catch below runs. A JSON
                        // without frame_0 takes the branch just below instead and keeps the stored
                        // sizes of models entry 0.
                        String jsonObject = loadJSONFromDir(json_path);
                        Telmebex_ModelWrap modelWrap = new Gson().fromJson(jsonObject, Telmebex_ModelWrap.class);
                        model = modelWrap.frame_0;
                        if (model == null) {
                            new Telmebex_TextDimensions();
                            model = Telmebex_TextDimensions.models.get(0);
                        }
                    } catch (Exception e) {
                        // This fallback applies only while model is still null; if an earlier
                        // template already set it, that earlier layout stays in use. The fallback
                        // also forces both sizes to 50.
                        if (model == null) {
                            new Telmebex_TextDimensions();
                            model = Telmebex_TextDimensions.models.get(0);
                            model.textsize1 = 50;
                            model.textsize2 = 50;
                        }
                    }

                    // decodeFile returns null for a missing or unreadable canvas,
                    // createScaledBitmap then throws, and bmp stays null, so onPostExecute clears
                    // the image view.
                    bmp = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(canvas_path), 1242, 1242, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Here font sizes scale with screen height: a 1920-pixel-high screen gives p100 =
                // 1080, and textsize1 50 then gives 1080 * 50 / 1242 = 43.
                double p100 = screenHeight * 0.5625;
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(screenWidth, screenWidth);
                flEditor.setLayoutParams(p);
                params = new FrameLayout.LayoutParams(screenWidth, screenWidth);
                params.leftMargin = 0;
                params.topMargin = 0;
                ivPhotoImages.setLayoutParams(params);
                ivPhotoImages.setImageBitmap(bmp);
                iv2.setLayoutParams(params);
                iv2.setImageBitmap(croppedImage);

                if (model.no_frame == 1) {
                    text1.setVisibility(View.VISIBLE);
                    text2.setVisibility(View.GONE);

                    text1.setText(model.name1);
                    text1.setTextFont(myFont);
                    text1.setTextColor(Color.parseColor(model.color1));
                    int newSize = ((int) p100 * model.textsize1) / 1242;
                    text1.setTextSize(newSize);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = ivPhotoImages.getLeft() + model.x1 * screenWidth / 1242;
                    params.topMargin = ivPhotoImages.getTop() + model.y1 * screenWidth / 1242;
                    text1.setLayoutParams(params);


                } else {

                    text1.setText(model.name1);
                    text1.setTextFont(myFont);
                    text1.setTextColor(Color.parseColor(model.color1));
                    int newSize = (((int) p100 * model.textsize1) / 1242);
                    text1.setTextSize(COMPLEX_UNIT_SP, newSize);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = ivPhotoImages.getLeft() + model.x1 * screenWidth / 1242;
                    params.topMargin = ivPhotoImages.getTop() + model.y1 * screenWidth / 1242;
                    text1.setLayoutParams(params);

                    text1.setVisibility(View.VISIBLE);

                    text2.setText(model.name2);
                    text2.setTextFont(myFont);
                    text2.setTextColor(Color.parseColor(model.color2));
                    // text2 takes the stored size unscaled, in setTextSize's default sp unit.
                    text2.setTextSize(model.textsize2);
                    FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    params2.leftMargin = ivPhotoImages.getLeft() + model.x2 * screenWidth / 1242;
                    params2.topMargin = ivPhotoImages.getTop() + model.y2 * screenWidth / 1242;
                    text2.setLayoutParams(params2);
                    text2.setVisibility(View.VISIBLE);

                }

                pd.dismiss();
                Text_Resize_Rotate();

            }
        }.execute();

    }

    /**
     * Reads the whole file into one buffer sized by available(), which for a local file stream is
     * its remaining length, and decodes it as UTF-8. Any IOException is logged and null is
     * returned.
     */
    String loadJSONFromDir(String dirPath) {
        String json;
        try {
            File f = new File(dirPath);
            FileInputStream is = new FileInputStream(f);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }

    private void findviewByID() {
        edit_title = (TextView) findViewById(R.id.edit_title);

        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Regular_0.ttf");
        edit_title.setTypeface(type);

        flEditor = (FrameLayout) findViewById(R.id.flEditor);
        ivPhotoImages = (ImageView) findViewById(R.id.ivPhotoImage);
        iv2 = (Telmebex_CustomZoomableImageView) findViewById(R.id.imageView2);
        ivSave = (ImageView) findViewById(R.id.edit_next);
        ivBack = (ImageView) findViewById(R.id.edit_back);
        // The detector must exist before text1's touch listener, set below, can receive events.
        gestureDetector = new GestureDetector(Telmebex_GreetingPhotoActivity.this, new SingleTapConfirm());

        seekBar1 = (SeekBar) findViewById(R.id.seekBar1);
        seekBar2 = (SeekBar) findViewById(R.id.seekBar2);
        rotate_seekBar1 = (SeekBar) findViewById(R.id.rotate_seekBar1);
        rotate_seekBar2 = (SeekBar) findViewById(R.id.rotate_seekBar2);
        rl_size = (LinearLayout) findViewById(R.id.rl_size);
        rl_rotate = (LinearLayout) findViewById(R.id.rl_rotate);

        art_gallery = (ImageView) findViewById(R.id.art_gallery);
        text_change = (ImageView) findViewById(R.id.text_change);
        font_size = (ImageView) findViewById(R.id.font_size);
        font_rotate = (ImageView) findViewById(R.id.font_rotate);
        art_gallery.setOnClickListener(onclickGallery);
        text_change.setOnClickListener(onclickChange);
        font_size.setOnClickListener(onclickSize);
        font_rotate.setOnClickListener(onclickRotate);
        ivSave.setOnClickListener(onclickSave);


        text1 = (Telmebex_CustomTextView) findViewById(R.id.txt_ed1);
        text2 = (Telmebex_CustomTextView) findViewById(R.id.txt_ed2);

        // Returning true keeps text1 receiving the whole touch sequence, so the detector sees each
        // down and up. A confirmed single tap opens the edit popup, and every other event goes to
        // drag.
        text1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (gestureDetector.onTouchEvent(event)) {
                    // a single tap is handled by SingleTapConfirm
                } else {
                    drag(event, v);
                }
                return true;
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ll_container = (LinearLayout) findViewById(R.id.ll_container);
    }

    /**
     * Example: a 200 by 100 source cropped to 100 by 100 gives xScale 0.5, yScale 1 and scale 1,
     * so the scaled size is 200 by 100 with left -50 and top 0. The middle 100 columns land on the
     * output, and 50 columns on each side fall outside the canvas.
     */
    public Bitmap scaleCenterCrop(Bitmap source, int newHeight, int newWidth) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        // Compute the scaling factors to fit the new height and width, respectively.
        // To cover the final image, the final scaling will be the bigger
        // of these two.
        float xScale = (float) newWidth / sourceWidth;
        float yScale = (float) newHeight / sourceHeight;
        float scale = Math.max(xScale, yScale);

        // Now get the size of the source bitmap when scaled
        float scaledWidth = scale * sourceWidth;
        float scaledHeight = scale * sourceHeight;

        // Let's find out the upper left coordinates if the scaled bitmap
        // should be centered in the new size give by the parameters
        float left = (newWidth - scaledWidth) / 2;
        float top = (newHeight - scaledHeight) / 2;

        // The target rectangle for the new, scaled version of the source bitmap
        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

        // Finally, we create a new bitmap of the specified size and draw our new,
        // scaled bitmap onto it.
        Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, source.getConfig());
        Canvas canvas = new Canvas(dest);
        canvas.drawBitmap(source, null, targetRect, null);

        return dest;
    }

    /**
     * Example: at density 2.75, 10 dp is 27.5 and rounds to 28 pixels.
     */
    public int dpToPx(int dp) {
        float density = getApplicationContext().getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Callers read the capture from selectedImage, not from the return value; false means the
     * capture threw and selectedImage keeps its previous value. file gets a fresh name only when
     * the gallery folder exists.
     */
    private boolean saveImage() {
        if (mGalleryFolder == null || !mGalleryFolder.exists()) {
        } else {
            file = new File(mGalleryFolder, "cameff_" + System.currentTimeMillis() + ".jpg");
        }
        try {
            selectedImage = getFrameBitmap();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Renders flEditor, with the picture and both text overlays at their current size, rotation
     * and drag position, into its drawing cache. A bitmap is taken from that cache, and the cache
     * is then destroyed so none is held between saves.
     */
    public Bitmap getFrameBitmap() {
        flEditor.postInvalidate();
        flEditor.setDrawingCacheEnabled(true);
        flEditor.buildDrawingCache();
        Bitmap b = Bitmap.createBitmap(flEditor.getDrawingCache());
        flEditor.destroyDrawingCache();
        return b;
    }

    @Override
    public void onClick(View v) {

    }

    private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            ShowActionPopup();
            return true;
        }


    }

    /**
     * animate().x and y set the view's translation, so its layout margins stay unchanged, and the
     * zero duration makes it jump straight to the finger. Example: a view at x 100 pressed at raw
     * x 300 gives dX = -200; a move to raw x 350 puts the view at 150.
     */
    public void drag(MotionEvent event, View view) {

        FrameLayout.LayoutParams layoutParams
                = (FrameLayout.LayoutParams) view.getLayoutParams();

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                isMoving = false;
                dX = view.getX() - event.getRawX();
                dY = view.getY() - event.getRawY();

                break;

            case MotionEvent.ACTION_MOVE:
                isMoving = true;
                view.animate()
                        .x(event.getRawX() + dX)
                        .y(event.getRawY() + dY)
                        .setDuration(0)
                        .start();

                break;
            case MotionEvent.ACTION_UP:

                isMoving = false;

                break;

        }
    }

    /**
     * Each call inflates a new popup, and popupEditText then refers to the latest one. The field
     * is prefilled with text1's current text, with the cursor at its end.
     */
    private void ShowActionPopup() {

        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        View popupView = layoutInflater.inflate(R.layout.popup_addtext, null);


        top_main = (RelativeLayout) findViewById(R.id.top_main);

        btnDone = (Button) popupView.findViewById(R.id.btndone);
        edText = (EditText) popupView.findViewById(R.id.ed_text);

        edText.setText(text1.getText());
        edText.setSelection(text1.getText().length());

        popupEditText = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupEditText.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupEditText.setBackgroundDrawable(new BitmapDrawable());
        popupEditText.setContentView(popupView);
        popupEditText.setOutsideTouchable(true);
        popupEditText.setFocusable(true);
        // Anchored to the bottom of the root layout, with resize mode so the window adjusts to the
        // soft keyboard.
        popupEditText.showAtLocation(top_main, Gravity.BOTTOM, 0, 0);
        try {
            edText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {

                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
                        imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                    } else {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                        imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT | InputMethodManager.SHOW_FORCED);
                    }
                }
            });
        } catch (Exception e) {

        }
        edText.requestFocus();


        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s2 = edText.getText().toString();
                // An empty entry leaves text1 unchanged, so the text cannot be cleared from here.
                if (!s2.equals("")) {
                    text1.setText(s2);
                }

                edText.clearFocus();
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edText.getWindowToken(), 0);

                popupEditText.dismiss();

            }
        });

        if (!popupEditText.isShowing()) {
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromInputMethod(edText.getWindowToken(), 0);
        }

    }

    /**
     * Called at the end of each successful load. On the first call no listeners are attached yet,
     * so these setProgress calls leave the text untouched; on later calls the listeners from the
     * earlier call react to any change in progress. A stored size above 60 is shown at the
     * maximum.
     */
    public void Text_Resize_Rotate() {


        seekBar1.setMax(60);
        seekBar2.setMax(60);

        rotate_seekBar1.setMax(30);
        rotate_seekBar2.setMax(30);

        seekBar1.setProgress(model.textsize1);
        seekBar2.setProgress(model.textsize2);

        rotate_seekBar1.setProgress(15);
        rotate_seekBar2.setProgress(15);
        //font_sizeChange
        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                                                // Sizes are set in sp straight from progress, 0 to
                                                // 60. lastProgress starts at 0 and follows each
                                                // change, and onStopTrackingTouch writes it back to
                                                // the bar.
                                                int lastProgress = 0;

                                                @Override
                                                public void onStopTrackingTouch(SeekBar seekBar) {
                                                    seekBar1.setProgress(lastProgress);
                                                }

                                                @Override
                                                public void onStartTrackingTouch(SeekBar seekBar) {

                                                }

                                                @Override
                                                public void onProgressChanged(SeekBar seekBar,
                                                                              int progress, boolean fromUser) {
                                                    lastProgress = progress;

                                                    text1.setTextSize(lastProgress);
                                                }
                                            }

        );


        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                                                int lastProgress = 0;

                                                @Override
                                                public void onStopTrackingTouch(SeekBar seekBar) {
                                                    seekBar2.setProgress(lastProgress);
                                                }

                                                @Override
                                                public void onStartTrackingTouch(SeekBar seekBar) {

                                                }

                                                @Override
                                                public void onProgressChanged(SeekBar seekBar,
                                                                              int progress, boolean fromUser) {
                                                    lastProgress = progress;

                                                    text2.setTextSize(lastProgress);
                                                }
                                            }

        );


        rotate_seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar,
                                          int progress, boolean fromUser) {
                // Progress runs from 0 to 30, and 15 means level. Below 15 the angle is progress
                // minus 30, so 10 gives -20 and 14 gives -16; above 15 the angle is progress
                // itself, so 20 gives 20. The reachable angles are -30 to -16, 0, and 16 to 30.
                if (progress < 15) {
                    int val = -30 + progress;
                    text1.setRotation(val);
                } else if (progress == 15) {
                    text1.setRotation(0);
                } else {
                    text1.setRotation(progress);
                }
            }
        });


        rotate_seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar,
                                          int progress, boolean fromUser) {
                // Same mapping as above, applied to the second line of text.
                if (progress < 15) {
                    int val = -30 + progress;
                    text2.setRotation(val);
                } else if (progress == 15) {
                    text2.setRotation(0);
                } else {
                    text2.setRotation(progress);
                }
            }
        });


    }

    /**
     * Returns the app-named folder under external storage and creates it if needed; when it cannot
     * be created, the storage root itself is returned.
     */
    private File createFolders() {
        File baseDir;
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.FROYO) {
            baseDir = Environment.getExternalStorageDirectory();
        } else
            baseDir = Environment.getExternalStorageDirectory();
        if (baseDir == null)
            return Environment.getExternalStorageDirectory();
        File appFolder = new File(baseDir, applicationName);
        if (appFolder.exists())
            return appFolder;
        else if (appFolder.mkdirs())
            return appFolder;
        return Environment.getExternalStorageDirectory();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        // The grid reports whether the pick is an asset template. Asset picks bring a new position
        // and an optional folder name; directory picks bring a dirPath, with the "/file:" prefix
        // removed as in onCreate.
        if (resultCode == RESULT_OK && requestCode == RESULT_FROM_BACK_GRID && resultIntent != null) {
            boolean isFromAsset = resultIntent.getBooleanExtra("fromAsset", false);
            if (isFromAsset) {
                selected = resultIntent.getIntExtra("position", 0);
                nam = assetFolder(resultIntent);
                MagazineMaskingImage();
            } else {
                MagazineMaskingImage(resultIntent.getStringExtra("dirPath").replace("/file:", ""));
            }


        }
    }

    /**
     * The asset folder of the templates: the "nam" extra when given, else "Magazine".
     */
    String assetFolder(Intent intent) {
        return intent.getStringExtra("nam") != null ? intent.getStringExtra("nam") : "Magazine";
    }

    @Override
    public void onBackPressed() {
        // Resets the shared screen marker to 0 before leaving. The start screen is then launched
        // as the root of a new task, and CLEAR_TASK removes this activity and any others in the
        // old task; finish also ends this one directly.
        MyUtils.isFromScreen = 0;
        Intent backIntent = new Intent(Telmebex_GreetingPhotoActivity.this, Telmebex_StartActivity.class);
        backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(backIntent);

        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Cleared here so the screen can sleep once the editor is no longer visible.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Dismisses only the activity's own pd field, if it is showing. The load tasks keep their
        // dialogs in their own pd fields, which this does not reach.
        if (!this.isFinishing()) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
        }
        System.gc();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    /**
     * Captures the frame in the background, then on the main thread shares the file at mImageUri's
     * path as a JPEG stream through a chooser. doInBackground returns null, so onPostExecute does
     * not read the Bitmap it receives.
     */
    private class shareTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            saveImage();
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            Intent intent1 = new Intent(android.content.Intent.ACTION_SEND);
            screenshotUri = Uri.fromFile(new File(mImageUri.getPath()));
            intent1.setType("image/jpg");
            intent1.putExtra(Intent.EXTRA_STREAM, screenshotUri);
            startActivity(Intent.createChooser(intent1, "Share Image"));
        }

    }

    /**
     * The ad unit id comes from string resources, and the request is built by
     * ConsentSDK.getAdRequest.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_fullscreen_greetingphoto_id));
        interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
    }
}
