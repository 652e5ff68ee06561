// Stand-in for Matisse (com.zhihu.matisse), not served: one media file of MediaStore shown in the picker.
package com.zhihu.matisse.internal.entity;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import com.zhihu.matisse.MimeType;

/**
 * This stub's Item is not Parcelable, unlike Matisse's Item, so it can't be put in an Intent or a
 * Bundle.
 */
public class Item {

    public final long id;
    public final String mimeType;
    public final Uri uri;
    public final String path;
    public final long size;
    public final long duration;

    public Item(long id, String mimeType, String path, long size, long duration) {
        this.id = id;
        this.mimeType = mimeType;
        this.path = path;
        this.size = size;
        this.duration = duration;
        Uri contentUri = isImage() ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : isVideo() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Files.getContentUri("external");
        this.uri = ContentUris.withAppendedId(contentUri, id);
    }

    public Uri getContentUri() {
        return uri;
    }

    public boolean isImage() {
        return MimeType.isImage(mimeType);
    }

    public boolean isVideo() {
        return MimeType.isVideo(mimeType);
    }

    public boolean isGif() {
        return MimeType.isGif(mimeType);
    }
}
