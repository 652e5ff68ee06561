// Stand-in for droidninja FilePicker (droidninja.filepicker), not served: the result keys and span types of the picker.
package droidninja.filepicker;

public class FilePickerConst {

    public static final String KEY_SELECTED_MEDIA = "SELECTED_PHOTOS";
    public static final String KEY_SELECTED_DOCS = "SELECTED_DOCS";

    public enum SPAN_TYPE {
        FOLDER_SPAN,
        DETAIL_SPAN
    }
}
