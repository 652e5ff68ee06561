/*
 * Declares the MVP model contract for the web page screen; it adds no members beyond IMvpModel.
 */
package com.ralrivel.smartstudy.modules.webview.model;

import net.ralrivel.aedu.mvp.IMvpModel;

public interface IWebViewModel extends IMvpModel
{
}
