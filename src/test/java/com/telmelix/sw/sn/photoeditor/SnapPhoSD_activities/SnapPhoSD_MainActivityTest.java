/*
 * Robolectric tests of the main screen. Each test gets a freshly set-up activity (JUnit makes a
 * new instance per test), drives the picker through the shadow activity, and checks what was
 * started next.
 */
package com.telmelix.sw.sn.photoeditor.SnapPhoSD_activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import SnapPhoSD_utils.DefaultImage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telmelix.sw.sn.photoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SnapPhoSD_MainActivityTest {

    private final SnapPhoSD_MainActivity activity = Robolectric.setupActivity(SnapPhoSD_MainActivity.class);

    /**
     * Clicks the pick button and checks that the started intent asks for any image; the intent is
     * returned so receiveResult can answer it.
     */
    private Intent pick() {
        activity.findViewById(R.id.btnPickImage).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        return picker;
    }

    @Test
    public void pickedPhotoOpensTheEditorOnIt() throws Exception {
        // A real 60×40 PNG on disk, so the content resolver can open its file URI and the decode
        // is real.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        assertEquals(SnapPhoSD_EditorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The decoded size proves that the picked file, not another, was stored.
        assertEquals(60, DefaultImage.bitmap.getWidth());
        assertEquals(40, DefaultImage.bitmap.getHeight());
    }

    @Test
    public void cancelledPickOpensNothing() {
        // With RESULT_CANCELED the null data is never read, since the result code is checked
        // first.
        shadowOf(activity).receiveResult(pick(), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void itemListShowsNamesAndOpensOnlyItemsWithAnId() {
        // Lets the list lay out its rows, so getChildAt finds them.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerItems);
        // Count and names come from assets/items.json as parsed in onCreate.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Collage Maker", ((TextView) list.getChildAt(0).findViewById(R.id.f_text)).getText().toString());
        assertEquals("Coming soon", ((TextView) list.getChildAt(2).findViewById(R.id.f_text)).getText().toString());

        ShadowActivity shadow = shadowOf(activity);
        // The third entry has no id, so tapping its image starts nothing; the second opens its
        // link with ACTION_VIEW.
        list.getChildAt(2).findViewById(R.id.f_image).performClick();
        assertNull(shadow.getNextStartedActivity());
        list.getChildAt(1).findViewById(R.id.f_image).performClick();
        Intent view = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/camera", view.getDataString());
    }
}
