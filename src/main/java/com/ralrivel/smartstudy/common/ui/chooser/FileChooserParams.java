/*
 * Wraps a fresh Matisse SelectionSpec with only its MIME types set. The field is package-private
 * so classes in this package can read it.
 */
package com.ralrivel.smartstudy.common.ui.chooser;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.util.Set;

/**
 * 媒体文件选择参数，FileChooserActivity按其中的设置打开Matisse
 */
public class FileChooserParams {

    final SelectionSpec mSelectionSpec = new SelectionSpec();

    public FileChooserParams(Set<MimeType> mimeTypes) {
        mSelectionSpec.mimeTypeSet = mimeTypes;
    }
}
