/*
 * At creation, parses assets/items.json with Gson into the vertical item list; the button opens
 * the system picker for any image. A successful pick is decoded into the shared DefaultImage slot
 * before the editor starts, so the editor finds the photo when it is created. Read failures are
 * only printed.
 */
package com.telmelix.sw.sn.photoeditor.SnapPhoSD_activities;

import SnapPhoSD_utils.DefaultImage;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telmelix.sw.sn.photoeditor.R;
import com.telmelix.sw.sn.photoeditor.adapter.FirebaseAdapter;
import com.telmelix.sw.sn.photoeditor.model.ItemData;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

/**
 * Lets the user pick the photo to edit, and lists the items of assets/items.json below.
 */
public class SnapPhoSD_MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches to recognise the picker's reply.
     */
    static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // onClick does not look at the view, so any view given this listener opens the picker.
        findViewById(R.id.btnPickImage).setOnClickListener(this);

        RecyclerView itemList = (RecyclerView) findViewById(R.id.recyclerItems);
        itemList.setLayoutManager(new LinearLayoutManager(this));
        // A missing or unreadable items.json leaves the list without an adapter; the stream is
        // closed either way.
        try (Reader reader = new InputStreamReader(getAssets().open("items.json"))) {
            // The TypeToken subclass keeps the element type, so Gson builds ItemData objects
            // instead of maps.
            List<ItemData> items = new Gson().fromJson(reader, new TypeToken<List<ItemData>>() {}.getType());
            itemList.setAdapter(new FirebaseAdapter(this, items));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the main screen as it was.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                DefaultImage.bitmap = BitmapFactory.decodeStream(in);
                // If opening the stream throws, the editor is not started.
                startActivity(new Intent(this, SnapPhoSD_EditorActivity.class));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
