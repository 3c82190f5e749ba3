// Stand-in for PhotoPicker's picker screen (me.iwf.photopicker): lists the pictures in the shared
// Pictures and DCIM folders; tapping one selects it (up to the count asked for) and Done returns
// the selected paths under PhotoPicker.KEY_SELECTED_PHOTOS.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

public class PhotoPickerActivity extends Activity {
    private final ArrayList<String> mPhotos = new ArrayList<>();
    private ListView mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean gif = getIntent().getBooleanExtra(PhotoPicker.EXTRA_SHOW_GIF, false);
        for (String dir : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM}) {
            // Only files directly in these two folders are listed, not subfolders such as a camera
            // folder inside DCIM, whereas the library's picker lists every image the media store
            // knows.
            File[] files = Environment.getExternalStoragePublicDirectory(dir).listFiles();
            for (File f : files == null ? new File[0] : files) {
                String name = f.getName().toLowerCase();
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || (gif && name.endsWith(".gif"))) {
                    mPhotos.add(f.getAbsolutePath());
                }
            }
        }
        final int max = getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        mList = new ListView(this);
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, mPhotos));
        mList.setOnItemClickListener((parent, view, position, id) -> {
            // Going over the limit only unchecks the tapped row, without any message; the
            // library's picker shows a notice that no more can be chosen.
            if (mList.getCheckedItemCount() > max) {
                mList.setItemChecked(position, false);
            }
        });
        done.setOnClickListener(v -> finishWithSelection());
        root.addView(done);
        root.addView(mList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void finishWithSelection() {
        ArrayList<String> selected = new ArrayList<>();
        SparseBooleanArray checked = mList.getCheckedItemPositions();
        for (int i = 0; i < mPhotos.size(); i++) {
            if (checked.get(i)) {
                selected.add(mPhotos.get(i));
            }
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, selected));
        finish();
    }
}
