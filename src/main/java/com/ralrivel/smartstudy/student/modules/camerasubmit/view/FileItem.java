/*
 * Plain holder pairing an original image file with an optional cropped file and its corner points;
 * all fields are public and mutable.
 */
package com.ralrivel.smartstudy.student.modules.camerasubmit.view;

import android.graphics.PointF;

import java.io.File;
import java.util.List;

public class FileItem {

    public File origin;
    public File cropped;
    public List<PointF> pointList;

    public FileItem(File origin) {
        this.origin = origin;
    }

    public FileItem(File origin, File cropped) {
        this.origin = origin;
        this.cropped = cropped;
    }
}
