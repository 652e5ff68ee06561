// Stand-in for droidninja FilePicker (droidninja.filepicker), not served: a plain picker; pickPhoto shows MediaStore images/videos in a grid, pickFile lists documents under external storage; OK returns the Uris.
package droidninja.filepicker;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class FilePickerActivity extends Activity {

    private static final List<String> DEFAULT_DOC_TYPES = Arrays.asList(
            "pdf", "doc", "docx", "ppt", "pptx", "xls", "xlsx", "txt");

    private int mType;
    private int mMaxCount;
    private final List<Uri> mItems = new ArrayList<>();
    private final List<String> mNames = new ArrayList<>();
    private final ArrayList<Uri> mSelected = new ArrayList<>();
    private BaseAdapter mAdapter;
    private TextView mTitleView;
    private Button mOkButton;
    private String mTitle;
    private int mCellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int theme = intent.getIntExtra(FilePickerBuilder.EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        int orientation = intent.getIntExtra(FilePickerBuilder.EXTRA_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            setRequestedOrientation(orientation);
        }
        mType = intent.getIntExtra(FilePickerBuilder.EXTRA_PICKER_TYPE, FilePickerBuilder.TYPE_MEDIA);
        mMaxCount = intent.getIntExtra(FilePickerBuilder.EXTRA_MAX_COUNT, 9);
        ArrayList<Uri> selected = intent.getParcelableArrayListExtra(FilePickerBuilder.EXTRA_SELECTED);
        if (selected != null) {
            mSelected.addAll(selected);
        }
        mTitle = intent.getStringExtra(FilePickerBuilder.EXTRA_TITLE);
        if (mTitle == null) {
            mTitle = mType == FilePickerBuilder.TYPE_MEDIA ? "选择图片" : "选择文件";
        }

        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(padding, padding / 2, padding, padding / 2);
        mTitleView = new TextView(this);
        mTitleView.setTextSize(18);
        bar.addView(mTitleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        mOkButton = new Button(this);
        mOkButton.setText("完成");
        mOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putParcelableArrayListExtra(mType == FilePickerBuilder.TYPE_MEDIA
                        ? FilePickerConst.KEY_SELECTED_MEDIA : FilePickerConst.KEY_SELECTED_DOCS, mSelected);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        bar.addView(mOkButton);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        AbsListView list;
        if (mType == FilePickerBuilder.TYPE_MEDIA) {
            int span = Math.max(1, intent.getIntExtra(FilePickerBuilder.EXTRA_SPAN, 3));
            int spacing = (int) (2 * density);
            mCellSize = (getResources().getDisplayMetrics().widthPixels - spacing * (span - 1)) / span;
            GridView grid = new GridView(this);
            grid.setNumColumns(span);
            grid.setHorizontalSpacing(spacing);
            grid.setVerticalSpacing(spacing);
            grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            mAdapter = new MediaAdapter();
            grid.setAdapter(mAdapter);
            list = grid;
        } else {
            ListView listView = new ListView(this);
            mAdapter = new DocAdapter();
            listView.setAdapter(mAdapter);
            list = listView;
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(mItems.get(position));
            }
        });
        TextView empty = new TextView(this);
        empty.setGravity(Gravity.CENTER);
        empty.setText("没有可选择的文件");
        FrameLayout content = new FrameLayout(this);
        content.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        list.setEmptyView(empty);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        updateBar();

        if (mType == FilePickerBuilder.TYPE_MEDIA) {
            loadMedia(intent);
            mAdapter.notifyDataSetChanged();
        } else {
            loadDocs(intent);
        }
    }

    private void loadMedia(Intent intent) {
        boolean images = intent.getBooleanExtra(FilePickerBuilder.EXTRA_IMAGES, true);
        boolean videos = intent.getBooleanExtra(FilePickerBuilder.EXTRA_VIDEOS, false);
        boolean gifs = intent.getBooleanExtra(FilePickerBuilder.EXTRA_GIFS, true);
        long imageLimit = intent.getIntExtra(FilePickerBuilder.EXTRA_IMAGE_SIZE_LIMIT, 0) * 1024L * 1024L;
        long videoLimit = intent.getIntExtra(FilePickerBuilder.EXTRA_VIDEO_SIZE_LIMIT, 0) * 1024L * 1024L;
        List<String> args = new ArrayList<>();
        if (images) {
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
        }
        if (videos) {
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
        }
        if (args.isEmpty()) {
            return;
        }
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + (args.size() == 1 ? "=?" : " IN (?,?)");
        String[] projection = {
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"), projection,
                selection, args.toArray(new String[0]), MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                boolean video = cursor.getInt(1) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                long size = cursor.getLong(3);
                if (!gifs && "image/gif".equals(cursor.getString(2))) {
                    continue;
                }
                long limit = video ? videoLimit : imageLimit;
                if (limit > 0 && size > limit) {
                    continue;
                }
                Uri base = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                mItems.add(ContentUris.withAppendedId(base, cursor.getLong(0)));
                mNames.add(cursor.getString(4));
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Walks external storage off the main thread for files with one of the asked extensions.
     */
    private void loadDocs(Intent intent) {
        final List<String> extensions = new ArrayList<>();
        ArrayList<String> fileTypes = intent.getStringArrayListExtra(FilePickerBuilder.EXTRA_FILE_TYPES);
        if (fileTypes != null) {
            for (String type : fileTypes) {
                extensions.add(type.toLowerCase(Locale.ROOT));
            }
        }
        if (intent.getBooleanExtra(FilePickerBuilder.EXTRA_DOC_SUPPORT, true)) {
            extensions.addAll(DEFAULT_DOC_TYPES);
        }
        final boolean sortByName = intent.getBooleanExtra(FilePickerBuilder.EXTRA_SORT_BY_NAME, false);
        final File rootDir = Environment.getExternalStorageDirectory();
        new Thread() {
            @Override
            public void run() {
                final List<File> files = new ArrayList<>();
                scan(rootDir, extensions, files);
                if (sortByName) {
                    Collections.sort(files, new Comparator<File>() {
                        @Override
                        public int compare(File a, File b) {
                            return a.getName().compareToIgnoreCase(b.getName());
                        }
                    });
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (File file : files) {
                            mItems.add(Uri.fromFile(file));
                            mNames.add(file.getName());
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }

    private static void scan(File dir, List<String> extensions, List<File> out) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName();
            if (name.startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                scan(child, extensions, out);
            } else if (name.lastIndexOf('.') >= 0
                    && extensions.contains(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT))) {
                out.add(child);
            }
        }
    }

    private void toggle(Uri uri) {
        if (!mSelected.remove(uri)) {
            if (mSelected.size() >= mMaxCount) {
                Toast.makeText(this, "最多只能选择 " + mMaxCount + " 个", Toast.LENGTH_SHORT).show();
                return;
            }
            mSelected.add(uri);
        }
        mAdapter.notifyDataSetChanged();
        updateBar();
    }

    private void updateBar() {
        mTitleView.setText(mTitle + " (" + mSelected.size() + "/" + mMaxCount + ")");
        mOkButton.setEnabled(!mSelected.isEmpty());
    }

    private abstract class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Uri getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    private class MediaAdapter extends ItemAdapter {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(FilePickerActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mCellSize));
                ImageView image = new ImageView(FilePickerActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView check = new TextView(FilePickerActivity.this);
                check.setGravity(Gravity.CENTER);
                check.setTextColor(Color.WHITE);
                check.setBackgroundColor(0xAA1E8AE8);
                check.setText("✓");
                int size = mCellSize / 4;
                cell.addView(check, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
            }
            Uri uri = mItems.get(position);
            Glide.with(FilePickerActivity.this)
                    .load(uri)
                    .apply(new RequestOptions().override(mCellSize, mCellSize).centerCrop())
                    .into((ImageView) cell.getChildAt(0));
            cell.getChildAt(1).setVisibility(mSelected.contains(uri) ? View.VISIBLE : View.GONE);
            return cell;
        }
    }

    private class DocAdapter extends ItemAdapter {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CheckedTextView row = (CheckedTextView) convertView;
            if (row == null) {
                row = (CheckedTextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
            }
            row.setText(mNames.get(position));
            row.setChecked(mSelected.contains(mItems.get(position)));
            return row;
        }
    }
}
