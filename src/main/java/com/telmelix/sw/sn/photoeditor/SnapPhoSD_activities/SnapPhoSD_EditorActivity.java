/*
 * Displays one image and lets the user layer colour filters, stickers, text, frames and a
 * draggable tag bar over it, then saves the composed view as a PNG and opens a preview of that
 * file. onCreate builds the native filter table, initViews wires views and adapters, and two
 * one-shot layout listeners size the overlay layers to the main image once it has been measured. A
 * single onClick dispatcher switches which bottom panel is visible; the sticker and frame category
 * lists fill one shared GridView with a per-category item adapter, and item taps add a sticker or
 * set the frame image. Saving runs showAdThen, which shows a loading fragment and an interstitial
 * ad, then saveScreenshot, which captures mainFrame, writes the file and starts the preview
 * activity. Fields such as filterIndex, tagMode, textColor, fontIndex and the static stickerView
 * are shared state read and written by several handlers and adapters.
 */
package com.telmelix.sw.sn.photoeditor.SnapPhoSD_activities;

import SnapPhoSD_utils.DefaultImage;
import SnapPhoSD_utils.SnapPhoSD_FrameBtn;
import SnapPhoSD_utils.SnapPhoSD_StickerBtn;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.telmelix.sw.sn.photoeditor.R;
import com.telmelix.sw.sn.photoeditor.SnapPhoSD_PreviewActivity;
import com.telmelix.sw.sn.photoeditor.filter.VignetteFilter;
import com.telmelix.sw.sn.photoeditor.dialog.LoadingDialogFragment;
import com.telmelix.sw.sn.photoeditor.model.FilterItem;
import com.telmelix.sw.sn.photoeditor.session.EditSession;
import com.telmelix.sw.sn.photoeditor.session.ImageSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.fossasia.phimpme.editor.filter.PhotoProcessing;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Every view registered in initViews reports clicks to this one onClick, which dispatches on view
 * id; the three Renderer callbacks at the end have empty bodies.
 */
public class SnapPhoSD_EditorActivity extends AppCompatActivity implements GLSurfaceView.Renderer, View.OnClickListener {


    /**
     * Static, so these hold the views found by whichever instance ran initViews last; the
     * adapters, the text dialog, handleTagTouch and saveScreenshot all reach the sticker layer
     * through this field.
     */
    public static SnapPhoSD_StickerBtn stickerView;
    public static SnapPhoSD_FrameBtn frameView;
    /**
     * Index 0 keeps the finger's Y at ACTION_DOWN and index 1 keeps the tag bar's Y at that
     * moment; every ACTION_MOVE measures against both.
     */
    final float[] touchStartCoords = new float[2];
    /**
     * Holds the vertical distance the finger has moved since ACTION_DOWN, recomputed on each move.
     */
    final float[] touchDelta = new float[1];
    public RecyclerView filterList;
    RelativeLayout r_style;
    /**
     * Filled in initViews with "None" at 0, "Lomo" at 1, then every entry of filters in order, so
     * an item's index here is its filters index plus 2.
     */
    List<FilterItem> filterItems;
    EditSession editSession;
    ImageSession imageSession;
    FilterItem[] filters;
    FragmentManager fragmentManager;
    LoadingDialogFragment loadingFragment;
    /**
     * Index into filterItems of the last tapped filter; it starts at 0, the "None" entry, and the
     * seek bar handler reads it to pick the filter value.
     */
    int filterIndex;
    ViewGroup tagContainer;
    private ImageView icEmoji;
    private ImageView icText;
    private ImageView icBack;
    private ImageView image_effect;
    private ImageView mainImag;
    private ImageView styleImag;
    private ImageView icPreview;
    private ImageView cancle_tag;
    private StickerCategoryAdapter stickerAdapter;
    private LinearLayout layout_tag;
    private LinearLayout layout_frame;
    private FrameCategoryAdapter frameAdapter;
    private StickerAdapter stickerGridAdapter;
    private FrameAdapter frameGridAdapter;
    private FrameLayout mainFrame;
    private GridView gridView;
    private AdView adView;
    private ImageView frame_image;
    TextView overlayText;
    public RecyclerView frameList;
    public RecyclerView cartoonList;
    public RecyclerView stickerList;

    float baseSize = 960f / 4f;

    /**
     * Colour for new text overlays; it persists across dialogs, so the colour picker opens on the
     * last colour the user chose.
     */
    int textColor = Color.BLACK;
    /**
     * Asset file names passed to Typeface.createFromAsset; spinner positions index this array
     * directly, so the spinner rows and this order must stay aligned.
     */
    String[] fontFiles = new String[]{
            "font1.ttf",
            "font2.ttf",
            "font3.ttf",
            "font4.ttf",
            "font5.ttf",
            "font6.ttf",
            "font7.ttf",
            "font8.ttf",
    };
    /**
     * Spinner position last chosen in the text dialog; it is read when OK builds the overlay, and
     * its default of 0 selects fontFiles[0].
     */
    int fontIndex;
    SeekBar sb_value;

    static {
        // Runs once when the class is initialised, before any instance method; if the library
        // cannot be found, UnsatisfiedLinkError is thrown and the class fails to load.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Opens the asset at path and decodes it; the result is null when the asset cannot be opened
     * (the IOException is swallowed) or when BitmapFactory cannot decode the stream.
     */
    private Bitmap loadAssetBitmap(Context context, String path) {
        Bitmap bitmap = null;
        AssetManager assetManager = context.getAssets();
        InputStream istr;
        try {
            istr = assetManager.open(path);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
        }
        return bitmap;
    }

    /**
     * Gates seek-bar reprocessing; opening the effect panel sets it false so releasing the slider
     * reapplies the current filter.
     */
    boolean previewDisabled = false;
    boolean effectSelected = false;
    /**
     * True while touches on the tag container should drag the tag bar, false while they go to the
     * sticker layer; onClick clears it on every click and the layout_tag and rl_tag cases set it
     * again.
     */
    boolean tagMode = false;

    /**
     * Scales both axes by 1/factor through a matrix; with factor 5, a 1000x800 source gives
     * 200x160. Filter thumbnails use this to keep per-row processing small.
     */
    private Bitmap scaleBitmap(Bitmap src, int factor) {
        float scale = 1f / factor;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap bitmap = Bitmap.createBitmap(src, 0, 0,
                src.getWidth(), src.getHeight(), matrix, false);
        return bitmap;
    }

    /**
     * Precondition: filters must already be assigned, as onCreate does before calling this,
     * because the loop below reads filters.length.
     */
    private void initViews() {
        r_style = (RelativeLayout) findViewById(R.id.r_style);
        icEmoji = (ImageView) findViewById(R.id.icEmoji);
        icText = (ImageView) findViewById(R.id.icText);
        icBack = (ImageView) findViewById(R.id.icBack);
        image_effect = (ImageView) findViewById(R.id.image_effect);
        frame_image = (ImageView) findViewById(R.id.frame_image);
        stickerView = (SnapPhoSD_StickerBtn) findViewById(R.id.sticker_view);
        frameView = (SnapPhoSD_FrameBtn) findViewById(R.id.frame_view);
        mainImag = (ImageView) findViewById(R.id.mainImag);
        styleImag = (ImageView) findViewById(R.id.styleImag);
        stickerList = (RecyclerView) findViewById(R.id.recyclerSticker);
        frameList = (RecyclerView) findViewById(R.id.recyclerframe);
        cartoonList = (RecyclerView) findViewById(R.id.recyclercartoonfilter);
        filterList = (RecyclerView) findViewById(R.id.recyclerfilter);
        cancle_tag = (ImageView) findViewById(R.id.cancle_tag);
        gridView = (GridView) findViewById(R.id.gridView);
        mainFrame = (FrameLayout) findViewById(R.id.mainFrame);
        layout_tag = (LinearLayout) findViewById(R.id.layout_tag);
        layout_frame = (LinearLayout) findViewById(R.id.layout_frame);
        tagContainer = (ViewGroup) findViewById(R.id.rl_tag);
        // The edit text is looked up inside tagContainer, so it must be a descendant of rl_tag in
        // the layout.
        tagEditText = (EditText) tagContainer.findViewById(R.id.tag_edit_text);

        icPreview = (ImageView) findViewById(R.id.icPreview);

        // The two leading entries are built here and the rest come from filters; FilterAdapter
        // treats position 0 specially, so "None" must stay first.
        filterItems = new ArrayList<>();
        filterItems.add(new FilterItem(null, "None"));
        filterItems.add(new FilterItem(new VignetteFilter(), "Lomo"));
        // For example, filters[0], "sajuno", lands at filterItems index 2, after "None" and
        // "Lomo".
        for (int i = 0; i < filters.length; i++) {
            filterItems.add(filters[i]);
        }
        filterAdapter = new FilterAdapter(filterItems);

        LinearLayoutManager filterLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        filterList.setLayoutManager(filterLayoutManager);
        filterList.setAdapter(filterAdapter);

        editSession = new EditSession();
        imageSession = new ImageSession();

        // Each category pairs a thumbnail drawable with a sticker count; the category at list
        // index i loads from asset folder i+1, files 0.png to count-1.png. For example,
        // snapphotoimg3 at index 2 with count 29 uses folder "3", files 0.png through 28.png.
        ArrayList<Categories.StickerCategory> stickerCategories = new ArrayList<>();
        stickerCategories.add(new Categories.StickerCategory(R.drawable.snapphotoimg1, 25));
        stickerCategories.add(new Categories.StickerCategory(R.drawable.snapphotoimg2, 23));
        stickerCategories.add(new Categories.StickerCategory(R.drawable.snapphotoimg3, 29));
        stickerCategories.add(new Categories.StickerCategory(R.drawable.snapphotoimg4, 17));
        stickerCategories.add(new Categories.StickerCategory(R.drawable.snapphotoimg5,  15));
        stickerCategories.add(new Categories.StickerCategory(R.drawable.snapphotoimg6,  20));
        stickerCategories.add(new Categories.StickerCategory(R.drawable.snapphotoimg7,  17));
        stickerCategories.add(new Categories.StickerCategory(R.drawable.snapphotoimg8,  15));
        stickerCategories.add(new Categories.StickerCategory(R.drawable.snapphotoimg9,  22));
        stickerCategories.add(new Categories.StickerCategory(R.drawable.snapphotoimg10, 20));
        stickerCategories.add(new Categories.StickerCategory(R.drawable.snapphotoimg11, 30));
        stickerCategories.add(new Categories.StickerCategory(R.drawable.snapphotoimg12, 25));
        stickerCategories.add(new Categories.StickerCategory(R.drawable.snapphotoimg13, 16));
        stickerCategories.add(new Categories.StickerCategory(R.drawable.snapphotoimg14, 30));


        stickerAdapter = new StickerCategoryAdapter(stickerCategories);

        LinearLayoutManager stickerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        stickerList.setLayoutManager(stickerLayoutManager);
        stickerList.setAdapter(stickerAdapter);


        ArrayList<Categories.FrameCategory> frameCategories = new ArrayList<>();
        // Index 0 is the "None" entry that FrameCategoryAdapter handles without opening the grid;
        // later entries map like stickers under "assetsfilter", so index 1 with count 11 reads
        // assetsfilter/2/0.png through 10.png.
        frameCategories.add(new Categories.FrameCategory(R.drawable.none, 0));
        frameCategories.add(new Categories.FrameCategory(R.drawable.snapphotoeffect1, 11));
        frameCategories.add(new Categories.FrameCategory(R.drawable.snapphotoeffect2, 8));
        frameCategories.add(new Categories.FrameCategory(R.drawable.snapphotoeffect3, 6));


        frameAdapter = new FrameCategoryAdapter(frameCategories);

        LinearLayoutManager frameLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        frameList.setLayoutManager(frameLayoutManager);
        frameList.setAdapter(frameAdapter);

        // When the launching intent carries an "image" path, that file is shown; otherwise
        // DefaultImage.bitmap is. Filters and the seek bar always work from DefaultImage.bitmap,
        // not from the bitmap set here.
        if(getIntent().getStringExtra("image")!=null){
            String imgPath=getIntent().getStringExtra("image");
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // decodeFile returns null when the path cannot be read or decoded, which leaves
            // mainImag with no image.
            Bitmap bitmap = BitmapFactory.decodeFile(imgPath, options);
            mainImag.setImageBitmap(bitmap);
        }else {
            mainImag.setImageBitmap(DefaultImage.bitmap);
        }

        mainImag.setOnClickListener(this);
        icEmoji.setOnClickListener(this);
        icText.setOnClickListener(this);
        icBack.setOnClickListener(this);
        image_effect.setOnClickListener(this);
        layout_frame.setOnClickListener(this);
        layout_tag.setOnClickListener(this);
        cancle_tag.setOnClickListener(this);
        icPreview.setOnClickListener(this);
        tagContainer.setOnClickListener(this);
        tagEditText.setOnClickListener(this);
        // The listener always consumes the event through handleTagTouch, which either drags the
        // tag bar or forwards the event to the sticker layer depending on tagMode.
        tagContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleTagTouch(v, event);
            }
        });

        sb_value = (SeekBar) findViewById(R.id.sb_value);
        // This starting value holds only until a filter is tapped, which resets the slider to 50.
        sb_value.setProgress(125);

        sb_value.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Runs only when the finger lifts, not while dragging. It reprocesses
                // DefaultImage.bitmap with the current item's value and the slider position as the
                // third argument, and only for items whose usesFilter is false and while
                // previewDisabled is false.
                if (!previewDisabled && !filterItems.get(filterIndex).usesFilter)
                    mainImag.setImageBitmap(PhotoProcessing.processImage(DefaultImage.bitmap, filterItems.get(filterIndex).value, seekBar.getProgress()));


            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });

    }

    /**
     * Hides the sticker controls and tag close icon, reads mainFrame's drawing cache, paints the
     * tag bar onto it when visible, writes a PNG, registers it with the media scanner and opens
     * the preview; any exception ends with a toast instead.
     */
    private void saveScreenshot() {
        String timeStamp = null;

        // These must be hidden before getDrawingCache runs, or the handles and close icon would be
        // captured in the saved image.
        stickerView.hideControls();
        cancle_tag.setVisibility(View.GONE);

        mainFrame.setDrawingCacheEnabled(true);
        Bitmap imageSave = mainFrame.getDrawingCache();

        // The tag bar is drawn onto the cached bitmap by hand rather than captured with the
        // layout, and only while the edit text is visible, so a tag cleared with the close icon
        // never appears in the saved file.
        if (tagEditText.getVisibility() == View.VISIBLE) {
            // Draw the tag bar and its text onto the captured image
            Canvas canvas = new Canvas(imageSave);

            // Window positions of both views are read so their difference gives the tag's top
            // relative to the image's top.
            int[] imageLocation  = new int[2];
            int[] tagLocation = new int[2];

            mainImag.getLocationInWindow(imageLocation);
            int imageTop = imageLocation[1];
            tagEditText.getLocationInWindow(tagLocation);
            int tagTop = tagLocation[1];
            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#99000000"));
            // For example, tagTop 460 and imageTop 100 with a tag height of 80 give a translucent
            // band from y=360 to y=440, as wide as the edit text.
            Rect rect = new Rect(0, tagTop - imageTop, tagEditText.getWidth(), (tagTop - imageTop) + tagEditText.getHeight());
            canvas.drawRect(rect, paint);

            Paint textPaint = new Paint();
            textPaint.setTextSize(tagEditText.getTextSize());
            textPaint.setColor(Color.WHITE);
            Rect textBounds = new Rect();
            textPaint.getTextBounds(tagEditText.getText().toString(), 0, tagEditText.getText().length(), textBounds);
            float xPos;
            // The division is done in int before assignment to float, so a 1080-pixel-wide image
            // and 401-pixel-wide text give xPos 339, not 339.5.
            xPos = (mainImag.getWidth() - textBounds.width()) / 2;
            Log.e("ddsf",(tagEditText.getHeight() - textBounds.height()) / 2+"f");
            // The baseline sits one text height below the band's top, so with the numbers above
            // and a 30-pixel text height the text is drawn at y=390.
            canvas.drawText(tagEditText.getText().toString(), xPos, (tagTop - imageTop) + textBounds.height(), textPaint);
        }
        try {
            // The "Pixel" directory sits at the external storage root and is created with any
            // missing parents on first save.
            File mediaStorage = new   File(Environment.getExternalStorageDirectory() + "/Pixel");
            if (!mediaStorage.exists()) {
                mediaStorage.mkdirs();
            }
            // The file name has one-second resolution; a second save within the same second gets
            // a number, so it does not overwrite the first.
            timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss")
                    .format(new Date());
            File mediaFile = new File(mediaStorage.getAbsolutePath() + "/"
                    + timeStamp + ".png");
            // If "12032024_101500.png" exists, the loop tries "_2", then "_3", and so on until a
            // free name is found.
            for (int n = 2; mediaFile.exists(); n++) {
                mediaFile = new File(mediaStorage.getAbsolutePath() + "/" + timeStamp + "_" + n + ".png");
            }
            int w = imageSave.getWidth();
            int h = imageSave.getHeight();
            FileOutputStream out = new FileOutputStream(mediaFile);
            // The target size equals the source size, so this yields an unscaled copy that is then
            // compressed; PNG ignores the quality argument of 100.
            Bitmap finalBitmap = Bitmap.createScaledBitmap(imageSave, w, h, false);
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // Scanning makes the new file visible to gallery apps; the completion listener has an
            // empty body.
            MediaScannerConnection.scanFile(this,
                    new String[]{mediaFile.toString()},
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });

            // The cache is turned off after a successful write here and in the catch block after a
            // failure, so both paths leave mainFrame with caching disabled.
            mainFrame.setDrawingCacheEnabled(false);


            Intent i = new Intent(SnapPhoSD_EditorActivity.this, SnapPhoSD_PreviewActivity.class);

            // The preview receives exactly the path that was written. On any exception the trace
            // is printed, the user is told, and the preview is not opened.
            i.putExtra("path", mediaFile.getAbsolutePath());


            startActivity(i);


        } catch (Exception e) {
            e.printStackTrace();
            mainFrame.setDrawingCacheEnabled(false);
            Toast.makeText(SnapPhoSD_EditorActivity.this, getString(R.string.save_failed_toast), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a non-cancelable dialog for entering text with a chosen font and colour; OK renders
     * the text into an off-screen TextView and, after a one-second delay, hands its drawing cache
     * to the sticker layer as a bitmap sticker.
     */
    private void showTextDialog() {
        final Dialog dialog = new Dialog(SnapPhoSD_EditorActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.text_custom_dialog);
        // With cancel disabled, only the Cancel button or a non-empty OK closes the dialog; back
        // presses and outside taps do not.
        dialog.setCancelable(false);
        final EditText et_custom = (EditText) dialog.findViewById(R.id.et_view);
        dialog.setTitle("Text Appearance");
        dialog.show();

        Spinner spinner = (Spinner) dialog.findViewById(R.id.spinner_text_style);
        final ImageButton ib_color_text = (ImageButton) dialog.findViewById(R.id.ibtn_color_text);

        // Each spinner row is rendered in its own font by FontSpinnerAdapter, so the list previews
        // the fonts.
        spinner.setAdapter(new FontSpinnerAdapter(this, R.layout.spinner_row, fontFiles));

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // fontIndex is an activity field, so the OK handler below and later dialogs see
                // the last selection.
                fontIndex = position;

                Typeface custom_font = Typeface.createFromAsset(SnapPhoSD_EditorActivity.this.getAssets(), fontFiles[fontIndex]);
                et_custom.setTypeface(custom_font);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ib_color_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens on the current textColor; OK updates that field, the preview
                // text and the button background together, while cancel changes nothing.
                new AmbilWarnaDialog(SnapPhoSD_EditorActivity.this, textColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        textColor = color;
                        et_custom.setTextColor(color);
                        ib_color_text.setBackgroundColor(color);
                    }

                }).show();
            }
        });

        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new TextView is built on each OK and overlayText is reassigned, so the field
                // refers only to the latest overlay.
                overlayText = new TextView(SnapPhoSD_EditorActivity.this);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                overlayText.setLayoutParams(params);
                overlayText.setTextColor(textColor);
                Typeface custom_font = Typeface.createFromAsset(getAssets(), fontFiles[fontIndex]);
                overlayText.setTypeface(custom_font);
                // TextView.setTextSize(float) interprets the value in scaled pixels, so the
                // rendered size follows the device's font scale.
                overlayText.setTextSize(60);
                String txt = et_custom.getText().toString().trim();
                // The text is trimmed, then padded with one space on each side, and the padded
                // result is trimmed again for the empty check; input of "   " becomes "  ", trims
                // to length 0 and triggers the toast.
                overlayText.setText(" " + txt + " ");
                if (overlayText.getText().toString().trim().length() == 0) {
                    Toast.makeText(SnapPhoSD_EditorActivity.this, getString(R.string.enter_text_toast), Toast.LENGTH_SHORT).show();
                } else {
                    // INVISIBLE keeps the view in layout, so it gets measured and drawn into its
                    // cache later without showing on screen.
                    overlayText.setVisibility(View.INVISIBLE);
                    overlayText.setDrawingCacheEnabled(false);

                    mainFrame.addView(overlayText);


                    // Wait for the text view to be laid out before taking its drawing cache
                    CountDownTimer buildCache = new CountDownTimer(1000, 1000) {
                        @Override
                        public void onTick(long arg0) {

                        }

                        @Override
                        public void onFinish() {
                            overlayText.setDrawingCacheEnabled(true);
                            overlayText.buildDrawingCache();
                            stickerView.setVisibility(View.VISIBLE);
                            // The cached bitmap becomes the sticker, sized against mainImag's
                            // width; the invisible TextView itself stays inside mainFrame.
                            stickerView.addSticker(overlayText.getDrawingCache(), null, mainImag.getWidth());
                            // The dialog stays open during the one-second wait and closes only
                            // after the sticker has been added.
                            dialog.dismiss();
                        }
                    }.start();

                }
            }
        });
    }

    /**
     * The loading fragment is shown immediately, before the interstitial request starts. The
     * callback runs only from onAdFailedToLoad or from onAdClosed, never directly from this
     * method.
     */
    void showAdThen(final Runnable callback) {
        showLoadingFragment();

        // A new interstitial is created on every call, so each save requests a fresh ad.
        final InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The isLoaded check guards show(); if it is false, neither show nor close runs
                // here.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    // loadingFragment is closed both right after show() and on load failure.
                    loadingFragment.close();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                loadingFragment.close();
                if (callback != null) {
                    callback.run();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (callback != null) {
                    callback.run();
                }
            }
        });
    }

    /**
     * Drags the tag bar vertically when tagMode is on, otherwise forwards the event to the sticker
     * layer; it always returns true, so the container consumes every touch it receives.
     */
    public boolean handleTagTouch(View v, MotionEvent event) {
        if (tagMode) {
            // ACTION_MASK strips the pointer index, so secondary-pointer down and up events land
            // in the default branch and leave the drag state alone.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN:
                    // Both the finger's Y and the tag's Y are recorded so each move can place the
                    // tag relative to where the drag started.
                    touchStartCoords[0] = event.getY();
                    touchStartCoords[1] = tagEditText.getY();
                    break;

                case MotionEvent.ACTION_UP:
                    cancle_tag.setVisibility(View.VISIBLE);
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e("ddf", "==========");
                    // For example, a down at y=500 with the tag at 360 and a move to y=540 give a
                    // delta of 40, putting the tag at 400 and the close icon at 403.
                    touchDelta[0] = event.getY() - touchStartCoords[0];
                    Log.e("a", "yDelta       " + touchDelta[0]);
                    Log.e("v", "event.getY() " + event.getY());
                    Log.e("f", "y            " + touchStartCoords[0]);
                    Log.e("d", "btn.getY()   " + tagEditText.getY());
                    tagEditText.setY(touchStartCoords[1] + touchDelta[0]);
                    // The close icon follows the tag 3 pixels lower, but stays hidden while
                    // dragging and reappears on ACTION_UP.
                    cancle_tag.setY(touchStartCoords[1] + touchDelta[0] + 3);
                    cancle_tag.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        } else {
            // Outside tag mode, stickers get the container's touches so they can be moved even
            // though the tag container sits in front.
            stickerView.dispatchTouchEvent(event);
        }
        tagContainer.invalidate();
        return true;
    }

    /**
     * Grid adapter listing the stickers of one category from asset folder "folder"; a tap hides
     * the grid and adds the full-size sticker to the sticker layer.
     */
    private class StickerAdapter extends BaseAdapter {

        private class StickerViewHolder {
            ImageView imageView;
        }

        Context context;
        LayoutInflater inflater;
        int itemCount;
        int folder;
        int selectedIndex;

        /**
         * selectedIndex starts at 0 and is set by each tap.
         */
        public StickerAdapter(Context context, int itemCount, int folder) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.itemCount = itemCount;
            this.folder = folder;
        }

        @Override
        public int getCount() {
            return itemCount;
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return fixed values; rows carry their own click listeners
            // rather than relying on the GridView's item lookup.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            StickerViewHolder holder;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.sticker_item, parent, false);
                holder = new StickerViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.imgSticker);
                convertView.setTag(holder);
            } else {
                holder = (StickerViewHolder) convertView.getTag();
            }

            Glide.with(SnapPhoSD_EditorActivity.this).load("file:///android_asset/" + folder + "/" + position + ".png").into(holder.imageView);

            // A new listener is set on every bind so a recycled row captures its current position
            // rather than the one it was first created for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gridView.setVisibility(View.GONE);

                    selectedIndex = position;

                    stickerView.setVisibility(View.VISIBLE);

                    // The same asset is decoded again at full size on the UI thread and placed on
                    // the sticker layer, sized against mainImag's width.
                    stickerView.addSticker(loadAssetBitmap(SnapPhoSD_EditorActivity.this, folder + "/" + position + ".png"), null, mainImag.getWidth());
                    int[] location  = new int[2];
                    mainImag.getLocationInWindow(location);
                    int x = location[0];
                    int y = location[1];
                    Log.e("dd",""+x);
                    Log.e("dd",""+y);
                    Log.e("dd",x+mainImag.getWidth()+"");

                }

            });
            return convertView;
        }
    }

    /**
     * Grid adapter listing the frames of one category under asset folder "assetsfilter/folder"; a
     * tap hides the grid and sets the chosen frame on frame_image.
     */
    private class FrameAdapter extends BaseAdapter {

        private class FrameViewHolder {
            ImageView imageView;
        }

        Context context;
        LayoutInflater inflater;
        int itemCount;
        int folder;
        int selectedIndex;

        public FrameAdapter(Context context, int itemCount, int folder) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.itemCount = itemCount;
            this.folder = folder;
        }

        @Override
        public int getCount() {
            return itemCount;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            FrameViewHolder holder;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.frame_item, parent, false);
                holder = new FrameViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.imgframe);
                convertView.setTag(holder);
            } else {
                holder = (FrameViewHolder) convertView.getTag();
            }

            Glide.with(SnapPhoSD_EditorActivity.this).load("file:///android_asset/assetsfilter/" + folder + "/" + position + ".png").into(holder.imageView);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gridView.setVisibility(View.GONE);

                    selectedIndex = position;
                    InputStream ims;
                    try {
                        // The tapped frame is opened from the same asset path the thumbnail used,
                        // without the file URL prefix that Glide needs.
                        ims = context.getAssets().open("assetsfilter/" + folder + "/" + selectedIndex + ".png");


                        Drawable frameDrawable = Drawable.createFromStream(ims, null);
                        ims.close();
                        frame_image.setImageDrawable(frameDrawable);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                }

            });
            return convertView;
        }
    }

    /**
     * Horizontal list of sticker categories; tapping category i shows the shared grid with a new
     * StickerAdapter for folder i+1 and that category's count.
     */
    private class StickerCategoryAdapter extends RecyclerView.Adapter {
        ArrayList<Categories.StickerCategory> items;

        public StickerCategoryAdapter(ArrayList<Categories.StickerCategory> items) {
            this.items = items;
        }

        public class StickerCategoryHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public StickerCategoryHolder(View v) {
                super(v);
                imageView = (ImageView) v.findViewById(R.id.img_frame_1);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((StickerCategoryHolder) holder, position);
        }

        public StickerCategoryHolder createHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent means the root layout's own layout parameters in XML
            // are not applied to the row.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_recycler_item, null);
            return new StickerCategoryHolder(v);
        }

        public void bindItem(StickerCategoryHolder holder, final int position) {

            final Categories.StickerCategory item = items.get(position);
            Glide.with(SnapPhoSD_EditorActivity.this).load(item.drawable).into(holder.imageView);

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gridView.setVisibility(View.VISIBLE);
                    // A new adapter replaces the grid's adapter on each tap, so the grid shows
                    // only the last tapped category.
                    stickerGridAdapter = new StickerAdapter(SnapPhoSD_EditorActivity.this, items.get(position).count, 1 + position);
                    gridView.setAdapter(stickerGridAdapter);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Horizontal list of frame categories; position 0 clears the frame, and any other position
     * fills the shared grid with that category's frames.
     */
    private class FrameCategoryAdapter extends RecyclerView.Adapter {
        ArrayList<Categories.FrameCategory> items;

        public FrameCategoryAdapter(ArrayList<Categories.FrameCategory> items) {
            this.items = items;
        }

        public class FrameCategoryHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public FrameCategoryHolder(View v) {
                super(v);
                imageView = (ImageView) v.findViewById(R.id.img_frame_1);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((FrameCategoryHolder) holder, position);
        }

        public FrameCategoryHolder createHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_recycler_item, null);
            return new FrameCategoryHolder(v);
        }

        public void bindItem(FrameCategoryHolder holder, final int position) {

            final Categories.FrameCategory item = items.get(position);
            Glide.with(SnapPhoSD_EditorActivity.this).load(item.drawable).into(holder.imageView);

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == 0) {
                        // "None" clears the frame with a transparent bitmap
                        Bitmap defaultBitmap = Bitmap.createBitmap( DefaultImage.bitmap.getWidth(),  DefaultImage.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        frame_image.setImageBitmap(defaultBitmap);
                    } else {
                        gridView.setVisibility(View.VISIBLE);
                        // For example, position 2 (snapphotoeffect2, count 8) opens folder 3 with
                        // frames 0.png through 7.png.
                        frameGridAdapter = new FrameAdapter(SnapPhoSD_EditorActivity.this, items.get(position).count, 1 + position);
                        gridView.setAdapter(frameGridAdapter);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Horizontal list of filter thumbnails; binding renders each preview on a one-fifth copy of
     * DefaultImage.bitmap, and a tap applies that filter to the full-size bitmap and records
     * filterIndex.
     */
    public class FilterAdapter extends RecyclerView.Adapter {
        List<FilterItem> items;

        public FilterAdapter(List<FilterItem> items) {
            this.items = items;
        }

        public class FilterHolder extends RecyclerView.ViewHolder {
            public TextView labelView;
            public ImageView imageView;

            public FilterHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.img_filter_2);
                labelView = (TextView) itemView.findViewById(R.id.text_filter_2);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((FilterHolder) holder, position);
        }

        public void bindItem(FilterHolder vh, final int position) {
            vh.labelView.setText(items.get(position).label);

            // Three thumbnail cases: position 0 shows the "none" drawable, items with usesFilter
            // run their filter object, and all others go through PhotoProcessing with their value
            // and 50.
            if (position == 0) {
                vh.imageView.setImageDrawable(getResources().getDrawable(R.drawable.none));
            } else if (items.get(position).usesFilter) {
                // The preview is recomputed on every bind, including rows scrolled back into view,
                // from a fresh scaled copy each time.
                Bitmap filtered = items.get(position).filter.apply(scaleBitmap(DefaultImage.bitmap, 5));
                vh.imageView.setImageBitmap(filtered);
            } else {
                vh.imageView.setImageBitmap(PhotoProcessing.processImage(scaleBitmap(DefaultImage.bitmap, 5), items.get(position).value, 50));
            }

            vh.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // filterIndex must be updated before the slider is touched, because the seek
                    // bar handler uses it to choose the filter value.
                    filterIndex = position;

                    // setProgress here does not call onStopTrackingTouch, which runs only when the
                    // user lets go of the slider, so the tap itself does the processing below.
                    sb_value.setProgress(50);

                    if (position == 0) {
                        mainImag.setImageBitmap(DefaultImage.bitmap);
                    } else {
                        Toast.makeText(SnapPhoSD_EditorActivity.this, getString(R.string.filter_image_set_toast), Toast.LENGTH_SHORT).show();

                        if (items.get(position).usesFilter) {
                            Bitmap filtered = items.get(position).filter.apply( DefaultImage.bitmap);
                            mainImag.setImageBitmap(filtered);
                        } else {
                            // The third argument of 50 matches the slider reset just above, so the
                            // slider position agrees with the image shown.
                            mainImag.setImageBitmap(PhotoProcessing.processImage( DefaultImage.bitmap, items.get(position).value, 50));
                        }
                    }
                }
            });

        }

        public FilterHolder createHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_filter_view, null);
            return new FilterHolder(v);
        }

    }

    /**
     * Assigned in initViews and attached to filterList there.
     */
    public FilterAdapter filterAdapter;
    /**
     * Looked up in initViews inside tagContainer; onClick, handleTagTouch, saveScreenshot and the
     * layout listeners read it.
     */
    EditText tagEditText;

    /**
     * Each call replaces loadingFragment, so the ad listener always closes the most recent one. The
     * fragment sits over android.R.id.content and is pushed onto the back stack.
     */
    public void showLoadingFragment() {
        loadingFragment = new LoadingDialogFragment();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);


        // commit() schedules the transaction rather than running it at once, so the fragment
        // appears on a later pass of the main thread.
        fragmentTransaction.add(android.R.id.content, loadingFragment).addToBackStack(null).commit();
    }

    /**
     * Spinner adapter that draws every font name row as the same sample label set in the font at
     * that position of fontFiles.
     */
    private class FontSpinnerAdapter extends ArrayAdapter<String> {
        public FontSpinnerAdapter(Context context, int resource, String[] fonts) {
            super(context, resource, fonts);
        }

        public View createItemView(final int position, final View recycledView, final ViewGroup parent) {
            // A new row is inflated on every call and the recycled view is not reused, and the
            // typeface is loaded from assets again for each row.
            final View view = getLayoutInflater().inflate(R.layout.spinner_row, parent, false);
            final TextView textView = (TextView) view.findViewById(R.id.textView1);
            textView.setText("Square Emoji");
            Typeface custom_font = Typeface.createFromAsset(SnapPhoSD_EditorActivity.this.getAssets(), fontFiles[position]);
            textView.setTypeface(custom_font);
            return view;
        }

        @Override
        public View getDropDownView(final int position, final View recycledView, final ViewGroup parent) {
            // The closed spinner and its drop-down list share one builder, so both show the font
            // preview.
            return createItemView(position, recycledView, parent);
        }

        @Override
        public View getView(final int position, final View recycledView, final ViewGroup parent) {
            return createItemView(position, recycledView, parent);
        }
    }

    /**
     * When the fragment manager reports one or more back-stack entries the activity finishes; with
     * none, the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (getFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else if (getFragmentManager().getBackStackEntryCount() > 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Every click first leaves tag mode and hides the close icon; only the cases below that
        // set tagMode again keep dragging enabled.
        tagMode = false;
        cancle_tag.setVisibility(View.GONE);
        switch (view.getId()) {
            case R.id.icEmoji:
                filterList.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                stickerList.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                cartoonList.setVisibility(View.GONE);
                sb_value.setVisibility(View.GONE);

                break;
            case R.id.icText:
                gridView.setVisibility(View.GONE);
                cartoonList.setVisibility(View.GONE);
                sb_value.setVisibility(View.GONE);
                // The text panel has no list of its own; the dialog handles text entry and then
                // adds the result as a sticker.
                showTextDialog();
                break;
            case R.id.icBack:
                // The toolbar back icon goes through the same path as the system back key.
                onBackPressed();
                break;
            case R.id.image_effect:


                stickerList.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                filterList.setVisibility(View.VISIBLE);
                // This is the only case that shows the slider; every other panel case hides it.
                sb_value.setVisibility(View.VISIBLE);

                previewDisabled = false;
                effectSelected = true;
                cartoonList.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);

                break;
            case R.id.icPreview:
                // Saving is deferred until the ad is closed or fails to load, through the callback
                // that showAdThen runs.
                showAdThen(new Runnable() {
                    @Override
                    public void run() {
                        saveScreenshot();
                    }
                });
                break;
            case R.id.layout_frame:

                sb_value.setVisibility(View.GONE);
                cartoonList.setVisibility(View.GONE);
                frameList.setVisibility(View.VISIBLE);
                stickerList.setVisibility(View.GONE);
                filterList.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);

                break;
            case R.id.layout_tag:
                // Entering tag mode shows the tag bar and hides every other panel, so container
                // touches now drag the tag instead of stickers.
                tagMode = true;
                tagEditText.setVisibility(View.VISIBLE);
                cartoonList.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                filterList.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);
                sb_value.setVisibility(View.GONE);
                tagEditText.setVisibility(View.VISIBLE);
                break;
            // A tap on the container itself restores tag mode, which the reset at the top of this
            // method had just cleared.
            case R.id.rl_tag:
                cancle_tag.setVisibility(View.GONE);
                tagMode = true;
                break;
            case R.id.tag_edit_text:
                cancle_tag.setVisibility(View.VISIBLE);
                break;
            case R.id.cancle_tag:
                // Clearing the text and hiding the bar also keeps saveScreenshot from drawing the
                // tag, since it checks visibility.
                tagEditText.setText("");
                tagEditText.setVisibility(View.GONE);
                cancle_tag.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Order matters: filters must exist before initViews, the layout listeners need views that
     * initViews looked up, and fragmentManager is ready before any click can show the loading
     * fragment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        adView = (AdView) findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner ad loads as soon as the layout is set, independently of the interstitial
        // requested when saving.
        adView.loadAd(adRequest);


        // Each entry pairs a display label with a number that FilterAdapter and the seek bar pass
        // as the filter value; the on-screen order is this order after "None" and "Lomo".
        filters = new FilterItem[]{
                new FilterItem("sajuno", 201),
                new FilterItem("manglow", 202),
                new FilterItem("palacia", 203),
                new FilterItem("anax", 204),
                new FilterItem("sepia", 205),
                new FilterItem("cyano", 206),
                new FilterItem("b/w", 207),
                new FilterItem("ansel", 208),
                new FilterItem("hist equai", 210),
                new FilterItem("green boost", 213),
                new FilterItem("boost red", 214),
                new FilterItem("blue boost", 215),
                new FilterItem("colour enhance", 216),
                new FilterItem("cyanisation", 217),
                new FilterItem("fade", 218),
                new FilterItem("violet tone", 222),
                new FilterItem("yellow enhance", 223),
        };

        initViews();

        // Runs once after the first layout, when mainImag has real dimensions, and removes itself
        // at the end so later layouts do not resize the overlays again.
        mainImag.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // One params object is shared by the sticker and frame layers so both cover
                // exactly the image's measured area.
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(mainImag.getWidth(), mainImag.getHeight());


                styleImag.setLayoutParams(new RelativeLayout.LayoutParams(mainImag.getWidth(), mainImag.getHeight()));
                frame_image.setLayoutParams(new RelativeLayout.LayoutParams(mainImag.getWidth(), mainImag.getHeight()));

                stickerView.setLayoutParams(layoutParams);
                frameView.setLayoutParams(layoutParams);

                // The tag bar is stretched to the image's width while keeping its own measured
                // height.
                ConstraintLayout.LayoutParams tagParams = new ConstraintLayout.LayoutParams(mainImag.getWidth(), tagEditText.getHeight());
                tagEditText.setLayoutParams(tagParams);
                // The tag bar starts centred on the image. For example, a getY() of 100, an image
                // height of 600 and a tag height of 80 give tagOffset = 300 - 40 = 260, which puts
                // the tag at 360.
                float tagOffset=(mainImag.getHeight() / 2.0f) - (tagEditText.getHeight()/2);
                tagEditText.setY(mainImag.getY() + tagOffset);

                ViewTreeObserver obs = mainImag.getViewTreeObserver();

                // removeOnGlobalLayoutListener exists from API 16; older versions only have the
                // removeGlobalOnLayoutListener name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    obs.removeOnGlobalLayoutListener(this);
                } else {
                    obs.removeGlobalOnLayoutListener(this);
                }
            }
        });

        // Repeats the centring once the edit text has its own measured height, since the first
        // listener may run before the tag bar is measured; it also removes itself after one call.
        tagEditText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                float tagOffset=(mainImag.getHeight() / 2.0f) - (tagEditText.getHeight()/2);
                tagEditText.setY(mainImag.getY() + tagOffset);

                ViewTreeObserver obs = tagEditText.getViewTreeObserver();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    obs.removeOnGlobalLayoutListener(this);
                } else {
                    obs.removeGlobalOnLayoutListener(this);
                }
            }
        });

        // This is assigned after initViews(); showLoadingFragment depends on it and is reached only
        // from clicks after onCreate returns.
        fragmentManager = getSupportFragmentManager();
    }



    /**
     * The three Renderer callbacks have empty bodies, so a surface driven by this renderer would
     * draw nothing.
     */
    @Override
    public void onDrawFrame(GL10 gl) {

    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {

    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

    }
}
