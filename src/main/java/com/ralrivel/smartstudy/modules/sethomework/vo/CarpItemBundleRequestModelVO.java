/*
 * Holds the data for one cut-out image bundle from a scanned page: the bundle id, page type and
 * number, source file and image, the list of cut labels, an exercise id and an untyped extension
 * map. It only stores values and does no checking; every field stays at its Java default until
 * set.
 */
package com.ralrivel.smartstudy.modules.sethomework.vo;

import com.ralrivel.smartstudy.modules.sethomework.entity.CarpItemBundleItemModel;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Implements Serializable without a serialVersionUID, so the runtime computes one from the class
 * shape, and adding or removing fields breaks reading instances written earlier; the list elements
 * and map contents must also be serializable, otherwise writing throws NotSerializableException.
 */
public class CarpItemBundleRequestModelVO implements Serializable {
    /**
     * 截图编号
     */
    private String bundleID;

    /**
     * 原图截图页面类型
     */

    private int pageType;
    private int itemBundleType;
    private int pageNum;
    private String fileName;
    private String imgUrl;
    private int imgWidth;
    private int imgHeight;


    /**
     * 切图标签
     */
    private List<CarpItemBundleItemModel> itemBundleItemModelList;


    /**
     * 习题ID
     */
    private String id;

    /**
     * 扩展对象
     */

    private Map extendObject;


    public String getBundleID() {
        return bundleID;
    }

    public void setBundleID(String bundleID) {
        this.bundleID = bundleID;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {

    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {

    }

    public int getItemBundleType() {
        return itemBundleType;
    }

    public void setItemBundleType(int itemBundleType) {
        this.itemBundleType = itemBundleType;
    }

    /**
     * Returns the stored list itself, so a caller who changes it changes this object.
     */
    public List<CarpItemBundleItemModel> getItemBundleItemModelList() {
        return itemBundleItemModelList;
    }

    public void setItemBundleItemModelList(List<CarpItemBundleItemModel> itemBundleItemModelList) {
        this.itemBundleItemModelList = itemBundleItemModelList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * A raw Map, so the keys and values carry no type and every caller must cast whatever it
     * reads.
     */
    public Map getExtendObject() {
        return extendObject;
    }

    public void setExtendObject(Map extendObject) {
        this.extendObject = extendObject;
    }
}
