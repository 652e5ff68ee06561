/*
 * Lets the user pick .txt log files from Logger's log directory and share them as one packed file.
 * A background thread lists the logs into an adapter whose FileItem flags flip when a row is
 * tapped. The share button asks for a problem description. A shared executor then writes a
 * description file of build and device data, zips it with the ticked logs, XORs the zip into a
 * file named after the user, and hands that file to a send chooser on the UI thread. An empty
 * selection or a failure shows a toast instead.
 */
package com.ralrivel.smartstudy;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.common.logger.Logger;
import com.ralrivel.smartstudy.common.ui.LoadingDialog;
import com.ralrivel.smartstudy.common.utils.ToastUtils;
import com.ralrivel.smartstudy.common.utils.ZipUtil;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.zip.ZipOutputStream;

import net.ralrivel.aedu.gson.GsonUtil;

public class LogListActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * One row's model: the log file plus whether the user has ticked it. The tick lives here
     * rather than in the CheckBox, so it survives row recycling, and it is what createLogZipFile
     * reads.
     */
    private static class FileItem {
        private boolean checked;
        private File file;

        public FileItem(File file) {
            this.file = file;
        }
    }

    private class LogListAdapter extends BaseAdapter {
        private final List<FileItem> files;

        public LogListAdapter(List<FileItem> files) {
            this.files = files;
        }

        @Override
        public int getCount() {
            // A null list is treated as zero rows.
            return this.files == null ? 0 : this.files.size();
        }

        @Override
        public Object getItem(int i) {
            return this.files.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            LogListViewHolder viewHolder;
            // Reuses the holder stored as the recycled view's tag when there is one; otherwise
            // inflates a new row with a new holder.
            if (convertView == null || convertView.getTag() == null) {
                viewHolder = new LogListViewHolder(
                        LogListActivity.this.getLayoutInflater().inflate(R.layout.log_list_item, null));
            } else {
                viewHolder = (LogListViewHolder) convertView.getTag();
            }

            FileItem fileItem = this.files.get(i);
            // Both the tick and the name are rebound on every call, so a reused row never shows
            // another file's name or tick.
            viewHolder.checkBox.setChecked(fileItem.checked);
            viewHolder.fileName.setText(fileItem.file.getName());

            return viewHolder.itemView;
        }
    }

    private class LogListViewHolder {
        private final View itemView;
        private final CheckBox checkBox;
        private final TextView fileName;

        public LogListViewHolder(View itemView) {
            this.itemView = itemView;
            this.checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            this.fileName = (TextView) itemView.findViewById(R.id.filename);
        }
    }

    /**
     * Static cached pool shared by all instances of this activity; it creates threads as needed
     * and reuses idle ones for the zip jobs.
     */
    private static final Executor sExecutor = Executors.newCachedThreadPool();

    protected ListView logListView;
    protected Button logUploadButton;
    protected Button logShareButton;
    protected View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_log_list);

        this.logListView = findViewById(R.id.log_list_view);
        this.logUploadButton = findViewById(R.id.log_upload_button);
        this.logUploadButton.setOnClickListener(this);
        this.logUploadButton.setEnabled(false);
        this.logShareButton = findViewById(R.id.log_share_button);
        this.logShareButton.setOnClickListener(this);
        this.emptyView = findViewById(R.id.empty_view);
        // Tapping the empty view reloads the file list (see onClick).
        this.emptyView.setOnClickListener(this);
        // The empty view is shown while the list has no adapter or the adapter has zero rows.
        this.logListView.setEmptyView(this.emptyView);
        this.logListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogListAdapter adapter = (LogListAdapter) logListView.getAdapter();
                // Flips the tick in the model by position; positions match list indexes because no
                // header rows are added.
                adapter.files.get(position).checked = !adapter.files.get(position).checked;

                // Redraws the list so getView rebinds each checkbox from the new flag.
                adapter.notifyDataSetChanged();
            }
        });

        loadLogs();
    }

    /**
     * Reads the log directory off the UI thread, then installs a fresh adapter on the UI thread.
     * Any earlier ticks are lost, because new FileItems start unchecked.
     */
    private void loadLogs() {
        new Thread() {
            @Override
            public void run() {
                File[] files = Logger.getLogDir().listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        if (!pathname.isFile()) {
                            return false;
                        }

                        // Case-insensitive suffix test: a.TXT passes, while a.log fails
                        // (directories were already dropped by the isFile check).
                        if (!pathname.getName().toLowerCase().endsWith(".txt")) {
                            return false;
                        }

                        return true;
                    }
                });
                final List<FileItem> items = new ArrayList<>();

                // listFiles returns null when the directory is missing or cannot be read; that
                // case yields an empty list, and so the empty view.
                if (files != null) {
                    for (File file : files) {
                        items.add(new FileItem(file));
                    }
                }

                // Adapter changes must happen on the UI thread.
                LogListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogListActivity.this.logListView.setAdapter(new LogListAdapter(items));
                    }
                });
            }
        }.start();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.log_upload_button) {
        } else if (view.getId() == R.id.log_share_button) {
            // Share flow: collect a description first, then build the file in the background.
            final EditText editText = new EditText(this);

            editText.setMinLines(3);
            editText.setHint("请尽可能详细的描述您遇到的问题，以便我们及时解决");
            editText.setGravity(Gravity.TOP | Gravity.LEFT);
            // Not cancelable, so the dialog closes only through its two buttons.
            new AlertDialog.Builder(this)
                .setTitle("问题描述")
                .setView(editText)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        LoadingDialog.show(LogListActivity.this, "正在创建日志文件...");
                        // Logger.save and all file work run on the executor to keep disk I/O off
                        // the UI thread; only the dialog and intent steps come back to it.
                        sExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                Logger.save();

                                final File zipFile = createLogZipFile(editText.getText().toString());

                                LogListActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LoadingDialog.dismiss(LogListActivity.this);

                                        // null means either nothing was ticked or an IOException
                                        // occurred while building the file.
                                        if (zipFile == null) {
                                            ToastUtils.show("未选中日志文件或日志压缩文件创建失败");
                                        } else {
                                            Uri uri = null;

                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                // 包名要和provider配置的一致才生效
                                                uri = FileProvider.getUriForFile(
                                                    LogListActivity.this.getApplicationContext(),
                                                    BuildConfig.APPLICATION_ID,
                                                    zipFile);
                                            } else {
                                                uri = Uri.fromFile(zipFile);
                                            }

                                            Intent intent = new Intent(Intent.ACTION_SEND);

                                            intent.setType("text/plain");
                                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                                            // Lets the chosen receiving app read the content URI
                                            // without holding storage permission.
                                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            startActivity(Intent.createChooser(intent, getString(R.string.app_name)));
                                        }
                                    }
                                });
                            }
                        });
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
        } else if (view.getId() == R.id.empty_view) {
            // Retry path: lists the directory again when the empty view is tapped.
            loadLogs();
        }
    }

    /**
     * Builds the shareable file in four steps: collect the ticked files, write description.txt,
     * zip it with the logs into SmartStudy.logs.zip, and XOR that zip into the per-user output
     * file. Runs on the executor thread and expects loadLogs to have set the adapter already.
     * Returns null when nothing is ticked or any IOException occurs; in that case the intermediate
     * files may be left in the cache directory.
     */
    private File createLogZipFile(String description) {
        try {
            List<File> files = new ArrayList<>();

            for (FileItem fileItem : ((LogListAdapter) this.logListView.getAdapter()).files) {
                if (fileItem.checked) {
                    files.add(fileItem.file);
                }
            }

            // An empty selection returns before any file is created.
            if (files.size() == 0) {
                return null;
            }

            File descriptionFile = new File(this.getExternalCacheDir(), "description.txt");

            if (descriptionFile.exists()) {
                descriptionFile.delete();
            }

            // FileWriter cannot create missing directories, so the cache directory is created
            // first if needed.
            if (!descriptionFile.getParentFile().exists()) {
                descriptionFile.getParentFile().mkdirs();
            }

            descriptionFile.createNewFile();

            FileWriter fileWriter = new FileWriter(descriptionFile);
            try {

            // Each line is name:value; for example, a description of abc becomes Description:abc.
            fileWriter.write("Description:" + description + "\n");
            fileWriter.write("BuildConfig.VersionName:" + BuildConfig.VERSION_NAME + "\n");
            fileWriter.write("BuildConfig.VersionCode:" + BuildConfig.VERSION_CODE + "\n");
            fileWriter.write("BuildConfig.FLAVOR:" + BuildConfig.FLAVOR + "\n");
            fileWriter.write("BuildConfig.ENV:" + BuildConfig.ENV + "\n");
            fileWriter.write("BuildConfig.BUILD_TYPE:" + BuildConfig.BUILD_TYPE + "\n");
            fileWriter.write("BuildConfig.svnNo:" + BuildConfig.svnNo + "\n");
            fileWriter.write("BuildConfig.buildTime:" + BuildConfig.buildTime + "\n");
            // All JVM system properties are written as one JSON line.
            fileWriter.write("System.getProperties:" + GsonUtil.toJson(System.getProperties()) + "\n");
            fileWriter.write("Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT + "\n");

            // Reflects over every field that android.os.Build declares, private ones included
            // through setAccessible, and reads each as a static field with get(null). An
            // IllegalAccessException skips only that field.
            for (Field field : Build.class.getDeclaredFields()) {
                try {
                    field.setAccessible(true);

                    fileWriter.write("Build." + field.getName() + ":" + field.get(null) + "\n");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

                // close runs in finally, so the file handle is released even if a write throws.
                fileWriter.flush();
            } finally {
                fileWriter.close();
            }

            // Intermediate plain zip, deleted once the final file is written.
            File logsZipFile = new File(this.getExternalCacheDir(), "SmartStudy.logs.zip");

            if (logsZipFile.exists()) {
                logsZipFile.delete();
            }

            if (!logsZipFile.getParentFile().exists()) {
                logsZipFile.getParentFile().mkdirs();
            }

            logsZipFile.createNewFile();

            FileOutputStream fileOutputStream = new FileOutputStream(logsZipFile);
            // The closing order matters: the ZipOutputStream is closed first so it writes its
            // trailing directory. The nested finally still closes the FileOutputStream if that
            // close throws.
            ZipOutputStream zipOutputStream = new ZipOutputStream(fileOutputStream);

            try {
                // The description file goes in before the ticked logs.
                ZipUtil.zip(descriptionFile, zipOutputStream);
                ZipUtil.zip(files, zipOutputStream);
            } finally {
                try {
                    zipOutputStream.close();
                } finally {
                    fileOutputStream.close();
                }
            }

            String userName = TeacherContext.getInstance().getUserName();
            // The name depends on the login: an empty user name gives
            // SmartStudy.NoneLogged.encrypt.logs.zip, and a user name abc gives
            // SmartStudy.abc.encrypt.logs.zip.
            File result = new File(getExternalCacheDir(), TextUtils.isEmpty(userName)
                    ? "SmartStudy.NoneLogged.encrypt.logs.zip"
                    : "SmartStudy." + userName + ".encrypt.logs.zip");

            if (result.exists()) {
                result.delete();
            }

            if (!result.getParentFile().exists()) {
                result.getParentFile().mkdirs();
            }

            byte[] password = new byte[128];

            // Fills the 128-byte array with one four-byte group repeated 32 times. The loop steps
            // by 4 and writes i to i+3, so the length must stay a multiple of 4 (the last pass,
            // i=124, writes up to index 127).
            for (int i = 0; i < password.length; i = i + 4) {
                password[i + 0] = 0x1;
                password[i + 1] = 0x0;
                password[i + 2] = 0x1;
                password[i + 3] = 0x1;
            }

            // The buffer length equals the pattern length, so buffer[i] always has a matching
            // password[i].
            byte[] buffer = new byte[password.length];
            int byteCount = 0;
            FileInputStream fileInputStream = new FileInputStream(logsZipFile);
            try {
                fileOutputStream = new FileOutputStream(result);
                try {

            // XOR the zip contents with the repeating pattern above
            while ((byteCount = fileInputStream.read(buffer)) > 0) {
                // The pattern index restarts at 0 for each read, and byteCount bounds the loop: a
                // final read of 50 bytes changes and writes only buffer[0] to buffer[49].
                for (int i = 0; i < byteCount; i++) {
                    buffer[i] ^= password[i];
                }

                fileOutputStream.write(buffer, 0, byteCount);
            }

                } finally {
                    fileOutputStream.close();
                }
            } finally {
                fileInputStream.close();
            }
            // The intermediate files are removed only on this success path.
            descriptionFile.delete();
            logsZipFile.delete();

            return result;
        } catch (IOException e) {
            e.printStackTrace();

            // null tells the UI callback to show the failure toast.
            return null;
        }
    }
}
