// Stand-in for Android-PickerView's row data interface (com.contrarywind.interfaces), not served: the text a row shows.
package com.contrarywind.interfaces;

public interface IPickerViewData {

    String getPickerViewText();
}
