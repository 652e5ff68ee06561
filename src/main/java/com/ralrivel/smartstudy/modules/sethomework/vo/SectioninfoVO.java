/*
 * Models one node of a question bundle's section tree. Each node holds its own IDs, title,
 * position (sequence, treeLevel, pageNum), leaf and deletion flags, and a list of child nodes of
 * the same type. Nodes refer to their parent both through parentSectionID and through being placed
 * in the parent's list, and nothing here keeps the two in agreement. All values are stored and
 * returned as given, with no derivation or validation.
 */
package com.ralrivel.smartstudy.modules.sethomework.vo;

import java.util.List;

/**
 * 题单下的题的信息分组的实体
 */

public class SectioninfoVO {
    /**
     * 是有当前题组
     */
    private  int isCurrentSection;

    /**
     * 信息分组的ID
     */
    private String id;

    /**
     * 题单的ID
     */
    private String itemBundleID;

    /**
     * 在题单的区块的编码
     */
    private String itemBundleSectionCode;

    /**
     * 在题单的区块的中文标题
     */
    private String itemBundleSectionNameCN;

    /**
     * 区块在逻辑树中排序的序号
     */
    private int sequence;

    /**
     * Stored as given. Nothing here compares it with how deeply the node is actually nested
     * through list.
     */
    private int treeLevel;

    /**
     * 目录的父级的ID(最小目录节点由数据库触发器生成)
     */
    private String parentSectionID;

    /**
     * 题单页面的ID(母版或复制)
     */
    private String bundlePageID;

    /**
     * 区块所在的页码
     */
    private int pageNum;

    /**
     * 表示逻辑树中的叶子（0：表示非叶子节点1： 表示叶子节点）
     */
    private int isLeaf;

    /**
     * 是否删除(1-删除，0-?删除)
     */
    private int isDelete;

    /**
     * 信息分组中的题数
     */
    private List<SectioninfoVO> list;

    /**
     * A plain int flag that defaults to 0 when it is never set.
     */
    public int getIsCurrentSection() {
        return isCurrentSection;
    }

    public void setIsCurrentSection(int isCurrentSection) {
        this.isCurrentSection = isCurrentSection;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemBundleID() {
        return itemBundleID;
    }

    public void setItemBundleID(String itemBundleID) {
        this.itemBundleID = itemBundleID;
    }

    public String getItemBundleSectionCode() {
        return itemBundleSectionCode;
    }

    public void setItemBundleSectionCode(String itemBundleSectionCode) {
        this.itemBundleSectionCode = itemBundleSectionCode;
    }

    public String getItemBundleSectionNameCN() {
        return itemBundleSectionNameCN;
    }

    public void setItemBundleSectionNameCN(String itemBundleSectionNameCN) {
        this.itemBundleSectionNameCN = itemBundleSectionNameCN;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getTreeLevel() {
        return treeLevel;
    }

    public void setTreeLevel(int treeLevel) {
        this.treeLevel = treeLevel;
    }

    /**
     * Holds only the parent's ID string, not a reference, so finding the parent means searching by
     * this ID.
     */
    public String getParentSectionID() {
        return parentSectionID;
    }

    public void setParentSectionID(String parentSectionID) {
        this.parentSectionID = parentSectionID;
    }

    public String getBundlePageID() {
        return bundlePageID;
    }

    public void setBundlePageID(String bundlePageID) {
        this.bundlePageID = bundlePageID;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * Independent of list: a node can carry isLeaf 1 together with a non-empty list, or isLeaf 0
     * with a null list, and this class does not reconcile them.
     */
    public int getIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(int isLeaf) {
        this.isLeaf = isLeaf;
    }

    /**
     * Returns the stored flag only. Nodes marked deleted are not removed from any parent's list
     * here.
     */
    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * Despite the field comment, this list holds child SectioninfoVO nodes, which makes the
     * structure recursive. It returns the same reference, which is null when no children were set.
     */
    public List<SectioninfoVO> getList() {
        return list;
    }

    public void setList(List<SectioninfoVO> list) {
        this.list = list;
    }
}
