/*
 * Robolectric tests that drive the editor through its own views. Each test starts a fresh editor
 * on a 120×90 gradient photo placed in DefaultImage. It then clicks views by id, binds strip rows
 * by hand, and reads results back from shown bitmaps, the drawn sticker layer or the saved file.
 * Helpers idle the main looper after each action so posted work has run. Editor fields such as
 * filterList, sb_value, stickerView and loadingFragment are read directly.
 */
package com.telmelix.sw.sn.photoeditor.SnapPhoSD_activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import SnapPhoSD_utils.DefaultImage;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.telmelix.sw.sn.photoeditor.R;
import com.telmelix.sw.sn.photoeditor.SnapPhoSD_PreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SnapPhoSD_EditorActivityTest {

    private SnapPhoSD_EditorActivity editor;

    @Before
    public void openEditorOnPhoto() {
        // Red 2x, green 2y and blue 128 give every pixel its own colour, so a change anywhere
        // shows; for example, (60,45) is rgb(120,90,128).
        Bitmap photo = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 90; y++) {
                photo.setPixel(x, y, Color.rgb(2 * x, 2 * y, 128));
            }
        }
        // Must be set before the editor is built, since setup reads it; the first test checks that
        // the very same object is shown.
        DefaultImage.bitmap = photo;
        editor = Robolectric.buildActivity(SnapPhoSD_EditorActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    /** Binds a row of a strip as the strip would, and taps its image. */
    private void tapStrip(RecyclerView strip, int position, int imageId) {
        // A fresh holder of view type 0 is bound, so any position can be tapped whether or not a
        // row for it is on screen.
        RecyclerView.ViewHolder holder = strip.getAdapter().onCreateViewHolder(strip, 0);
        strip.getAdapter().onBindViewHolder(holder, position);
        holder.itemView.findViewById(imageId).performClick();
        idle();
    }

    private GridView grid() {
        return (GridView) editor.findViewById(R.id.gridView);
    }

    private void tapGridCell(int position) {
        // A new cell is made and its own click listener fired; an item-click listener on the
        // GridView would not run.
        grid().getAdapter().getView(position, null, grid()).performClick();
        idle();
    }

    private Bitmap shown(int imageViewId) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(imageViewId)).getDrawable()).getBitmap();
    }

    private static Bitmap drawn(View view) {
        // The view must be laid out: a zero width or height makes createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        return picture;
    }

    private void touchTags(int action, float x, float y) {
        // Coordinates are in rl_tag's space; dispatching to the container lets it route the event
        // as a real touch would.
        editor.findViewById(R.id.rl_tag).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void releaseSeekBarAt(int progress) {
        SeekBar bar = editor.sb_value;
        bar.setProgress(progress);
        // setProgress alone does not call onStopTrackingTouch, so the release is delivered by
        // hand.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    private Bitmap asset(String path) throws Exception {
        return BitmapFactory.decodeStream(editor.getAssets().open(path));
    }

    @Test
    public void stripsAreFilledAsTheEditorFillsThem() {
        // 19 filters, 14 sticker categories and 4 frame entries; the photo is shown as the same
        // object, not a copy.
        assertEquals(19, editor.filterList.getAdapter().getItemCount());
        assertEquals(14, editor.stickerList.getAdapter().getItemCount());
        assertEquals(4, editor.frameList.getAdapter().getItemCount());
        assertSame(DefaultImage.bitmap, shown(R.id.mainImag));
    }

    @Test
    public void filterChangesThePhotoAndNoneRestoresIt() {
        click(R.id.image_effect);
        assertEquals(View.VISIBLE, editor.filterList.getVisibility());
        tapStrip(editor.filterList, 6, R.id.img_filter_2); // sepia
        assertFalse(shown(R.id.mainImag).sameAs(DefaultImage.bitmap));
        // Choosing a filter resets the seek bar to 50.
        assertEquals(50, editor.sb_value.getProgress());

        tapStrip(editor.filterList, 0, R.id.img_filter_2);
        // Position 0 gives back the original object.
        assertSame(DefaultImage.bitmap, shown(R.id.mainImag));
    }

    @Test
    public void lomoDarkensTheCornersOnly() {
        tapStrip(editor.filterList, 1, R.id.img_filter_2);
        Bitmap lomo = shown(R.id.mainImag);
        // The bottom-right corner is darker in green while the centre (60,45) stays exact, i.e. a
        // vignette.
        assertTrue(Color.green(lomo.getPixel(119, 89)) < Color.green(DefaultImage.bitmap.getPixel(119, 89)));
        assertEquals(DefaultImage.bitmap.getPixel(60, 45), lomo.getPixel(60, 45));

        releaseSeekBarAt(100);
        // Releasing the seek bar leaves lomo's bitmap object in place, so lomo ignores the value.
        assertSame(lomo, shown(R.id.mainImag));
    }

    @Test
    public void releasingTheSeekBarReappliesTheFilterAtItsValue() {
        tapStrip(editor.filterList, 10, R.id.img_filter_2); // boost red
        Bitmap atFifty = shown(R.id.mainImag);
        releaseSeekBarAt(120);
        Bitmap stronger = shown(R.id.mainImag);
        assertTrue(Color.red(stronger.getPixel(30, 30)) > Color.red(atFifty.getPixel(30, 30)));
    }

    @Test
    public void stickerFromTheGridIsDrawnAndDraggedThroughTheTagContainer() throws Exception {
        click(R.id.icEmoji);
        // The asset paths used here imply folder = category position + 1 and file = cell index:
        // position 2, cell 5 reads 3/5.png; position 0, cell 0 reads 1/0.png.
        tapStrip(editor.stickerList, 2, R.id.img_frame_1);
        assertEquals(View.VISIBLE, grid().getVisibility());
        assertEquals(29, grid().getAdapter().getCount());
        tapGridCell(5);

        int colour = asset("3/5.png").getPixel(24, 24);
        // The sticker must be added centred on the layer's middle, (60,45) of the 120×90 photo.
        assertEquals(colour, drawn(editor.stickerView).getPixel(60, 45));

        touchTags(MotionEvent.ACTION_DOWN, 60, 45);
        // Touches go to rl_tag, yet stickerView moves, so the container passes them on. At 120/3 =
        // 40 px wide the sticker spans x 40–80; the (30,5) drag moves it to 70–110, leaving x 60
        // transparent.
        touchTags(MotionEvent.ACTION_MOVE, 90, 50);
        touchTags(MotionEvent.ACTION_UP, 90, 50);
        Bitmap moved = drawn(editor.stickerView);
        assertEquals(colour, moved.getPixel(90, 50));
        assertEquals(0, moved.getPixel(60, 45));
    }

    @Test
    public void frameFromTheGridIsLaidOverThePhotoAndNoneClearsIt() throws Exception {
        click(R.id.layout_frame);
        tapStrip(editor.frameList, 1, R.id.img_frame_1);
        assertEquals(11, grid().getAdapter().getCount());
        tapGridCell(3);
        // sameAs needs equal size and pixels, so frame cell 3 of folder assetsfilter/2 is shown
        // unscaled.
        assertTrue(shown(R.id.frame_image).sameAs(asset("assetsfilter/2/3.png")));

        tapStrip(editor.frameList, 0, R.id.img_frame_1);
        Bitmap none = shown(R.id.frame_image);
        assertEquals(120, none.getWidth());
        // The none entry lays a fully transparent bitmap as wide as the photo.
        assertEquals(0, Color.alpha(none.getPixel(0, 0)));
    }

    private Dialog openTextDialog(String text) {
        click(R.id.icText);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_view)).setText(text);
        return dialog;
    }

    @Test
    public void okTurnsTheTextIntoAStickerInTheChosenColourAndFont() {
        // Red is set directly and the colour dialog is then confirmed with OK; style position 6 is
        // expected to load font7.ttf. The text must come out red in that font.
        editor.textColor = Color.RED;
        Dialog dialog = openTextDialog("Hello");
        ((Spinner) dialog.findViewById(R.id.spinner_text_style)).setSelection(6);
        dialog.findViewById(R.id.ibtn_color_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick(); // the colour's OK
        dialog.findViewById(R.id.btn_ok).performClick();
        // A second of simulated time lets any delayed work posted by OK run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(dialog.isShowing());
        Paint font = new Paint(editor.overlayText.getPaint());
        font.setTypeface(Typeface.createFromAsset(editor.getAssets(), "font7.ttf"));
        // measureText depends on the typeface, so equal widths show that the font was applied.
        assertEquals(font.measureText(" Hello "), editor.overlayText.getPaint().measureText(" Hello "), 0.01);
        Bitmap stickers = drawn(editor.stickerView);
        boolean red = false;
        for (int x = 0; x < stickers.getWidth(); x++) {
            // Scans row 45, the photo's middle row, for any pure red pixel of the text sticker.
            red |= stickers.getPixel(x, 45) == Color.RED;
        }
        assertTrue(red);
    }

    @Test
    public void blankTextIsRefusedAndCancelAddsNothing() {
        Dialog dialog = openTextDialog("   ");
        dialog.findViewById(R.id.btn_ok).performClick();
        // Text of only spaces is refused with a toast, and the dialog stays open.
        assertEquals(editor.getString(R.string.enter_text_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        // An empty 120×90 bitmap: no text sticker was added, and the layer has the photo's size.
        assertTrue(drawn(editor.stickerView).sameAs(Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void tagBarIsDraggedByTheFingersDistanceAndCancelHidesIt() {
        click(R.id.layout_tag);
        EditText tag = editor.tagEditText;
        assertEquals(View.VISIBLE, tag.getVisibility());
        float top = tag.getY();
        touchTags(MotionEvent.ACTION_DOWN, 10, 20);
        touchTags(MotionEvent.ACTION_MOVE, 10, 60);
        // The bar follows the finger's change (40 px down), not its absolute position.
        assertEquals(top + 40, tag.getY(), 0.01);

        tag.setText("tag");
        click(R.id.cancle_tag);
        assertEquals("", tag.getText().toString());
        assertEquals(View.GONE, tag.getVisibility());
    }

    /** Taps save, sees the loading screen come and go, and returns the preview it opens. */
    private Intent save() {
        editor.findViewById(R.id.icPreview).performClick();
        // Runs the fragment transaction at once, so the loading screen is seen added before the
        // save work is idled through.
        editor.getSupportFragmentManager().executePendingTransactions();
        assertTrue(editor.loadingFragment.isAdded());
        idle();
        assertFalse(editor.loadingFragment.isAdded());
        Intent preview = shadowOf(editor).getNextStartedActivity();
        assertEquals(SnapPhoSD_PreviewActivity.class.getName(), preview.getComponent().getClassName());
        return preview;
    }

    private Bitmap saved() {
        return BitmapFactory.decodeFile(save().getStringExtra("path"));
    }

    @Test
    public void saveWritesTheComposedPictureAndOpensThePreviewOnIt() throws Exception {
        click(R.id.icEmoji);
        tapStrip(editor.stickerList, 0, R.id.img_frame_1);
        tapGridCell(0);
        Intent preview = save();
        String path = preview.getStringExtra("path");
        assertTrue(path.contains("/Pixel/"));
        assertTrue(path.endsWith(".png"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        View mainFrame = editor.findViewById(R.id.mainFrame);
        // The saved picture has mainFrame's size, so it is a capture of that frame.
        assertEquals(mainFrame.getWidth(), saved.getWidth());
        assertEquals(mainFrame.getHeight(), saved.getHeight());
        assertEquals(DefaultImage.bitmap.getPixel(5, 80), saved.getPixel(5, 80));
        assertEquals(asset("1/0.png").getPixel(24, 24), saved.getPixel(60, 45));
        assertEquals(DefaultImage.bitmap.getPixel(41, 26), saved.getPixel(41, 26)); // no sticker border

        SnapPhoSD_PreviewActivity shown = Robolectric.buildActivity(SnapPhoSD_PreviewActivity.class, preview).setup().get();
        Bitmap previewed = ((BitmapDrawable) ((ImageView) shown.findViewById(R.id.previewImage)).getDrawable()).getBitmap();
        assertTrue(previewed.sameAs(saved));

        // The picture just saved, and any already named for this second or the next few, are kept.
        SimpleDateFormat stamp = new SimpleDateFormat("ddMMyyyy_HHmmss");
        List<File> taken = new ArrayList<>();
        for (int second = 0; second < 10; second++) {
            // createNewFile fails for a name that already exists, such as the file just saved, so
            // only the empty files made here are tracked.
            File name = new File(new File(path).getParent(), stamp.format(new Date(System.currentTimeMillis() + 1000 * second)) + ".png");
            if (name.createNewFile()) {
                taken.add(name);
            }
        }
        String again = save().getStringExtra("path");
        // The second save must choose a new name and leave every placeholder empty, i.e. not
        // overwrite it.
        assertNotEquals(path, again);
        assertTrue(BitmapFactory.decodeFile(again).sameAs(saved));
        for (File kept : taken) {
            assertEquals(0, kept.length());
        }
    }

    @Test
    public void savedPictureHasTheTagBarOnlyWhileItIsShown() {
        click(R.id.layout_tag);
        // Samples x 5 on a row through the tag bar; after cancel, the photo's own colour there
        // shows the bar was not captured.
        int y = Math.round(editor.tagEditText.getY()) + 2 + editor.tagEditText.getHeight() / 2;
        assertNotEquals(DefaultImage.bitmap.getPixel(5, y), saved().getPixel(5, y));

        click(R.id.cancle_tag);
        assertEquals(DefaultImage.bitmap.getPixel(5, y), saved().getPixel(5, y));
    }

    @Test
    public void backIconLeavesTheEditor() {
        click(R.id.icBack);
        assertTrue(editor.isFinishing());
    }
}
