/*
 * A gallery picker screen that shows every device image in a three-column grid and returns the
 * chosen paths. onCreate turns the incoming paths into preselected items and sets the selection
 * limit. It then gives both, and the images from loadImages, to PickerAdapter. The done button
 * reads the adapter's current selection back into a path list and ends the screen with it as the
 * result.
 */
package com.landario.workplace.common.multiimagepicker;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks several gallery images for MediaPicker. The post's photos ("photoMedias") start selected
 * and count towards the limit, which leaves a place for the video when the post has one
 * ("isHaveVideo"). The chosen paths go back as "outputList".
 */
public class ImageSelectorActivity extends AppCompatActivity {

    private PickerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector);
        // The extra is absent when the caller sends no photos; the cast then yields null and
        // nothing starts selected.
        ArrayList<String> photoMedias = (ArrayList<String>) getIntent().getSerializableExtra("photoMedias");
        List<g.p.a.i.a> selected = new ArrayList<>();
        if (photoMedias != null) {
            for (String path : photoMedias) {
                selected.add(new g.p.a.i.a(path));
            }
        }
        // Example: a post with a video gets 4 places, so with two photos already selected two more
        // can be picked; without a video the limit is 5.
        int maxSelection = getIntent().getBooleanExtra("isHaveVideo", false) ? 4 : 5;
        adapter = new PickerAdapter(this, maxSelection, 1, false, true, selected);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        // The items are set after the adapter is attached, so the grid fills once the query
        // returns.
        adapter.setItems(loadImages());
        findViewById(R.id.btnDone).setOnClickListener(v -> {
            ArrayList<String> outputList = new ArrayList<>();
            // The result holds whatever the adapter reports as selected when the button is
            // pressed, preselected paths included if they are still chosen.
            for (g.p.a.i.a item : adapter.getSelectedItems()) {
                outputList.add(item.a());
            }
            setResult(RESULT_OK, new Intent().putExtra("outputList", outputList));
            finish();
        });
    }

    /** The device's images, newest first. */
    private List<g.p.a.i.a> loadImages() {
        List<g.p.a.i.a> images = new ArrayList<>();
        // The projection asks for one column, so getString(0) is the DATA path. Try-with-resources
        // closes the cursor. A null cursor skips the loop and returns an empty list.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                images.add(new g.p.a.i.a(cursor.getString(0)));
            }
        }
        return images;
    }
}
