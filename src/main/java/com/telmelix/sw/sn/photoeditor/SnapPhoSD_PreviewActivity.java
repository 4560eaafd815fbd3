/*
 * Decodes the file named by the launching intent's "path" extra and shows it in one ImageView,
 * keeping no other state.
 */
package com.telmelix.sw.sn.photoeditor;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * Shows the picture that the editor saved, at the path in extra "path".
 */
public class SnapPhoSD_PreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        ImageView previewImage = (ImageView) findViewById(R.id.previewImage);
        // A file that cannot be decoded gives null, which leaves the view empty.
        previewImage.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
    }
}
