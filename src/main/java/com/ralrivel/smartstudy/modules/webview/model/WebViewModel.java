/*
 * Implements the web page screen's model contract without any state or behaviour of its own.
 */
package com.ralrivel.smartstudy.modules.webview.model;

public class WebViewModel implements IWebViewModel {





}
