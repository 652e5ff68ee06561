package me.nereo.multi_image_selector;

import androidx.core.content.FileProvider;

/**
 * 多图选择 FileProvider
 */

public class MultiImageProvider extends FileProvider {
}
