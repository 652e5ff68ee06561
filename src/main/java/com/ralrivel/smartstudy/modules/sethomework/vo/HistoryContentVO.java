/*
 * Holds one homework record as a tree of plain getter and setter objects. The top level carries
 * the project settings and a list of item relations. Each relation carries its target groups or
 * learners, a work file, voice clips, attachments and bundles, and each bundle nests pages,
 * sections and sub-parts down to single item entries. No class here computes, checks or copies
 * anything: every getter hands back the stored reference and every setter overwrites it. All
 * nested classes are static and implement Serializable, so the whole tree can go through Java
 * serialization as one object.
 */
package com.ralrivel.smartstudy.modules.sethomework.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Default Java serialization writes fields by name, so renaming or retyping a field in this class
 * or any nested one stops older serialized data from reading back. Any object placed in these
 * fields or lists must itself be Serializable, or writing the top object throws
 * NotSerializableException.
 */
public class HistoryContentVO implements Serializable {

    /**
     * Unset int fields read as 0 and unset String and list fields read as null. Callers must tell
     * "not provided" apart from a real zero themselves, and must null-check every list before
     * iterating it.
     */
    private String projectName;
    private int answerMode;
    private int answerTime;
    /**
     * endTime is kept as a String while answerTime and recDuration are ints; none of the three is
     * checked against the others.
     */
    private String endTime;
    private int recDuration;
    private String projectCategoryID;
    private int rangeType;
    /**
     * The only link from the top level down into the tree. For example, the first item entry of
     * the first relation is reached by
     * getItemRelationList().get(0).getItemBundleModelList().get(0).getItemBundlePageModelList().get(0).getItemBundleSectionList().get(0).getCarpItemBundleSubModelList().get(0).getItemBundleItemModelList().get(0),
     * and any null list on that path throws NullPointerException.
     */
    private List<ItemRelationListEntity> itemRelationList;

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getAnswerMode() {
        return answerMode;
    }

    public void setAnswerMode(int answerMode) {
        this.answerMode = answerMode;
    }

    public int getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(int answerTime) {
        this.answerTime = answerTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getRecDuration() {
        return recDuration;
    }

    public void setRecDuration(int recDuration) {
        this.recDuration = recDuration;
    }

    public String getProjectCategoryID() {
        return projectCategoryID;
    }

    public void setProjectCategoryID(String projectCategoryID) {
        this.projectCategoryID = projectCategoryID;
    }

    public int getRangeType() {
        return rangeType;
    }

    public void setRangeType(int rangeType) {
        this.rangeType = rangeType;
    }

    /**
     * Returns the held list itself rather than a copy, so adding or removing through it changes
     * this object.
     */
    public List<ItemRelationListEntity> getItemRelationList() {
        return itemRelationList;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show up
     * here; passing null clears the relations.
     */
    public void setItemRelationList(List<ItemRelationListEntity> itemRelationList) {
        this.itemRelationList = itemRelationList;
    }

    /**
     * Static, so it is built with new HistoryContentVO.ItemRelationListEntity() and needs no outer
     * instance. No class here overrides equals or hashCode, so contains or remove on these lists
     * matches only the very same instance, not one with equal fields.
     */
    public static class ItemRelationListEntity implements Serializable {

        private int itemType;
        /**
         * classGroupIDs, tagSubIDs and learnerIDs each hold their IDs in a single String; nothing
         * in this class splits or validates them.
         */
        private String classGroupIDs;
        private String tagSubIDs;
        private String learnerIDs;
        private String workFilePath;
        private String remark;
        /**
         * The three lists are independent; any of them may be null or empty without affecting the
         * others.
         */
        private List<VoicesFileListEntity> voicesFileList;
        private List<ItemBundleModelListEntity> itemBundleModelList;
        private List<AppendsFileEntity> appendsFileList;

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getClassGroupIDs() {
            return classGroupIDs;
        }

        public void setClassGroupIDs(String classGroupIDs) {
            this.classGroupIDs = classGroupIDs;
        }

        public String getTagSubIDs() {
            return tagSubIDs;
        }

        public void setTagSubIDs(String tagSubIDs) {
            this.tagSubIDs = tagSubIDs;
        }

        public String getLearnerIDs() {
            return learnerIDs;
        }

        public void setLearnerIDs(String learnerIDs) {
            this.learnerIDs = learnerIDs;
        }

        public String getWorkFilePath() {
            return workFilePath;
        }

        public void setWorkFilePath(String workFilePath) {
            this.workFilePath = workFilePath;
        }

        public List<VoicesFileListEntity> getVoicesFileList() {
            return voicesFileList;
        }

        public void setVoicesFileList(List<VoicesFileListEntity> voicesFileList) {
            this.voicesFileList = voicesFileList;
        }

        public List<ItemBundleModelListEntity> getItemBundleModelList() {
            return itemBundleModelList;
        }

        public void setItemBundleModelList(List<ItemBundleModelListEntity> itemBundleModelList) {
            this.itemBundleModelList = itemBundleModelList;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<AppendsFileEntity> getAppendsFileList() {
            return appendsFileList;
        }

        public void setAppendsFileList(List<AppendsFileEntity> appendsFileList) {
            this.appendsFileList = appendsFileList;
        }

        /**
         * Pairs a clip location with an int count of seconds; a clip built without calling
         * setSecond reads as 0 seconds.
         */
        public static class VoicesFileListEntity implements Serializable {

            private String path;
            private int second;

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public int getSecond() {
                return second;
            }

            public void setSecond(int second) {
                this.second = second;
            }
        }

        /**
         * totalNum and totalScore are stored as given and are not derived from the nested pages.
         * They can therefore disagree with the number of item entries actually present below.
         */
        public static class ItemBundleModelListEntity implements Serializable{

            private String id;
            private String itemBundleNameCN;
            private String itemBundleImgUrl;
            private int totalNum;
            private int totalScore;
            private String difficultyLevelName;
            private int itemBundleType;
            /**
             * Each page in this list is a separate subtree; a bundle with no pages yields null or
             * an empty list, depending on what was set.
             */
            private List<ItemBundlePageModelListEntity> itemBundlePageModelList;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getItemBundleNameCN() {
                return itemBundleNameCN;
            }

            public void setItemBundleNameCN(String itemBundleNameCN) {
                this.itemBundleNameCN = itemBundleNameCN;
            }

            public String getItemBundleImgUrl() {
                return itemBundleImgUrl;
            }

            public void setItemBundleImgUrl(String itemBundleImgUrl) {
                this.itemBundleImgUrl = itemBundleImgUrl;
            }

            public int getTotalNum() {
                return totalNum;
            }

            public void setTotalNum(int totalNum) {
                this.totalNum = totalNum;
            }

            public int getTotalScore() {
                return totalScore;
            }

            public void setTotalScore(int totalScore) {
                this.totalScore = totalScore;
            }

            public String getDifficultyLevelName() {
                return difficultyLevelName;
            }

            public void setDifficultyLevelName(String difficultyLevelName) {
                this.difficultyLevelName = difficultyLevelName;
            }

            public int getItemBundleType() {
                return itemBundleType;
            }

            public void setItemBundleType(int itemBundleType) {
                this.itemBundleType = itemBundleType;
            }

            public List<ItemBundlePageModelListEntity> getItemBundlePageModelList() {
                return itemBundlePageModelList;
            }

            public void setItemBundlePageModelList(List<ItemBundlePageModelListEntity> itemBundlePageModelList) {
                this.itemBundlePageModelList = itemBundlePageModelList;
            }

            /**
             * One page of a bundle. pageNum is a plain int that the class neither orders nor
             * checks for duplicates, so two pages may share a number.
             */
            public static class ItemBundlePageModelListEntity implements Serializable {

                private String bundlePageID;
                private int pageNum;
                private List<ItemBundleSectionListEntity> itemBundleSectionList;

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

                public List<ItemBundleSectionListEntity> getItemBundleSectionList() {
                    return itemBundleSectionList;
                }

                public void setItemBundleSectionList(List<ItemBundleSectionListEntity> itemBundleSectionList) {
                    this.itemBundleSectionList = itemBundleSectionList;
                }

                public static class ItemBundleSectionListEntity implements Serializable {

                    private String itemBundleSectionID;
                    private String itemBundleSectionNameCN;
                    /**
                     * Each section can hold several sub-parts, each with its own item entries, so
                     * counting all items means summing across both levels. For example, two
                     * sub-parts with 3 and 4 entries give 7.
                     */
                    private List<CarpItemBundleSubModelListEntity> carpItemBundleSubModelList;

                    public String getItemBundleSectionNameCN() {
                        return itemBundleSectionNameCN;
                    }

                    public void setItemBundleSectionNameCN(String itemBundleSectionNameCN) {
                        this.itemBundleSectionNameCN = itemBundleSectionNameCN;
                    }

                    public String getItemBundleSectionID() {
                        return itemBundleSectionID;
                    }

                    public void setItemBundleSectionID(String itemBundleSectionID) {
                        this.itemBundleSectionID = itemBundleSectionID;
                    }

                    public List<CarpItemBundleSubModelListEntity> getCarpItemBundleSubModelList() {
                        return carpItemBundleSubModelList;
                    }

                    public void setCarpItemBundleSubModelList(List<CarpItemBundleSubModelListEntity> carpItemBundleSubModelList) {
                        this.carpItemBundleSubModelList = carpItemBundleSubModelList;
                    }

                    /**
                     * Groups item entries under one sub-part ID and name; the name is stored
                     * exactly as given.
                     */
                    public static class CarpItemBundleSubModelListEntity implements Serializable {

                        private String bundleSubID;
                        private String itemBundleSubNameCn;
                        private List<ItemBundleItemModelList> itemBundleItemModelList;

                        public String getBundleSubID() {
                            return bundleSubID;
                        }

                        public void setBundleSubID(String bundleSubID) {
                            this.bundleSubID = bundleSubID;
                        }

                        public String getItemBundleSubNameCn() {
                            return itemBundleSubNameCn;
                        }

                        public void setItemBundleSubNameCn(String itemBundleSubNameCn) {
                            this.itemBundleSubNameCn = itemBundleSubNameCn;
                        }

                        public List<ItemBundleItemModelList> getItemBundleItemModelList() {
                            return itemBundleItemModelList;
                        }

                        public void setItemBundleItemModelList(List<ItemBundleItemModelList> itemBundleItemModelList) {
                            this.itemBundleItemModelList = itemBundleItemModelList;
                        }

                        /**
                         * Describes a single item entry despite the List in its class name. It is
                         * the deepest level of the tree and holds only three Strings.
                         */
                        public static class ItemBundleItemModelList implements Serializable {

                            private String bundleItemID;
                            /**
                             * number and sequence are Strings, so comparing them orders text-wise:
                             * "10" sorts before "9". Convert them to numbers first when ordering
                             * numerically.
                             */
                            private String number;
                            private String sequence;

                            public String getBundleItemID() {
                                return bundleItemID;
                            }

                            public void setBundleItemID(String bundleItemID) {
                                this.bundleItemID = bundleItemID;
                            }

                            public String getNumber() {
                                return number;
                            }

                            public void setNumber(String number) {
                                this.number = number;
                            }

                            public String getSequence() {
                                return sequence;
                            }

                            public void setSequence(String sequence) {
                                this.sequence = sequence;
                            }
                        }
                    }
                }
            }
        }

        /**
         * Describes one attached file by path, name and suffix, each kept as a separate String.
         * This class does not join or check them against each other.
         */
        public static class AppendsFileEntity implements Serializable{

            private String path;
            private String name;
            private String suffix;

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSuffix() {
                return suffix;
            }

            public void setSuffix(String suffix) {
                this.suffix = suffix;
            }
        }
    }
}
