// Stand-in for Matisse (com.zhihu.matisse), not served: told when the "original image" choice changes.
package com.zhihu.matisse.listener;

public interface OnCheckedListener {

    void onCheck(boolean isChecked);
}
