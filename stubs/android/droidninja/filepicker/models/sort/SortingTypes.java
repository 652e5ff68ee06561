// Stand-in for droidninja FilePicker (droidninja.filepicker), not served: how the picker orders documents.
package droidninja.filepicker.models.sort;

public enum SortingTypes {
    NAME,
    NONE
}
