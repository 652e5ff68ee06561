/*
 * Starts file downloads by wrapping a URL, a URL plus target file, or a ready task into a
 * DownloadTask array and enqueueing each task with one shared callback. It cancels running tasks
 * by tag, or all of them, by walking the static DownloadTask.sTaskMap.
 */
package net.ralrivel.aedu.network.download;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class Downloader {

    /**
     * Downloads into a new temp file with the jadefile_ prefix and .txt suffix. If that file can't
     * be created, the callback gets taskEnd with a null task and ERROR, and null is returned, so
     * the callback must not be null.
     */
    public static DownloadTask download(String url, DownloadCallback callback){
        try {
            DownloadTask task = new DownloadTask(url, File.createTempFile("jadefile_", ".txt"));
            download(new DownloadTask[]{task}, callback);
            return task;
        } catch (IOException e) {
            callback.taskEnd(null, DownloadEndCause.ERROR, e);
        }
        return null;
    }

    public static DownloadTask download(String url, File file, DownloadCallback callback){
        DownloadTask task = new DownloadTask(url, file);
        download(new DownloadTask[]{task}, callback);
        return task;
    }

    public static DownloadTask download(DownloadTask task, DownloadCallback callback){
        download(new DownloadTask[]{task}, callback);
        return task;
    }

    public static DownloadTask[] download(DownloadTask[] tasks, DownloadCallback callback){
        for(DownloadTask task: tasks){
            task.enqueue(callback);
        }
        return tasks;
    }

    /**
     * A null tag throws inside the try for every entry and is swallowed, so nothing gets
     * cancelled.
     */
    public static void cancel(Object tag){
        for(Map.Entry<String, DownloadTask> entry: DownloadTask.sTaskMap.entrySet()){
            try {
                if(tag.equals(entry.getValue().getTag())){
                    entry.getValue().cancel();
                }
            }catch (Exception e){}
        }
    }

    public static void cancelAll(){
        for(Map.Entry<String, DownloadTask> entry: DownloadTask.sTaskMap.entrySet()){
            try {
                entry.getValue().cancel();
            }catch (Exception e){}
        }
        // Clearing after the loop removes every entry, including ones whose cancel threw.
        DownloadTask.sTaskMap.clear();
    }

}
