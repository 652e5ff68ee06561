/*
 * Holds one page of discussion-question replies, and carries single replies and their attachments
 * between Android components through a Parcel. The outer class only groups the totals, the reply
 * list and maxSequence, and it does not implement Parcelable; ReplyVO and DiscussAttachmentDto do.
 * Each of those two writes its fields in writeToParcel and reads them back in its Parcel
 * constructor in one fixed order. Each nullable Integer is preceded by a presence byte. ReplyVO
 * nests its attachment list by delegating to DiscussAttachmentDto.CREATOR, so a change to either
 * class's field order shifts every later read.
 */
package com.ralrivel.smartstudy.modules.sethomework.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.List;

/**
 * 讨论题--回复列表的实体类
 */

public class LearningDiscussReplyVO {

    /**
     * 回复总数
     */
    private int replyCount;

    /**
     * 回复人数
     */
    private int replyUserCount;

    /**
     * Starts as null. getList returns this same reference rather than a copy, so a caller that
     * edits the returned list changes this object's contents.
     */
    private List<ReplyVO> list;

    /**
     * A boxed Long, so it can be null. Assigning a null getMaxSequence result to a primitive long
     * throws NullPointerException on unboxing.
     */
    private Long maxSequence;

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getReplyUserCount() {
        return replyUserCount;
    }

    public void setReplyUserCount(int replyUserCount) {
        this.replyUserCount = replyUserCount;
    }

    public List<ReplyVO> getList() {
        return list;
    }

    public void setList(List<ReplyVO> list) {
        this.list = list;
    }

    public Long getMaxSequence() {
        return maxSequence;
    }

    public void setMaxSequence(Long maxSequence) {
        this.maxSequence = maxSequence;
    }


    /**
     * 讨论题--回复列表的实体类
     */
    public static class ReplyVO implements Parcelable{
        /**
         * clickedGood, taskId, groupAction, replyEnable and isEnable are not written to the
         * Parcel. A ReplyVO rebuilt by CREATOR therefore has false, null, 0, 1 and 0 in these
         * fields, whatever the sender held.
         */
        private boolean clickedGood;
        private String taskId;

        /**
         * 团队操作
         */
        private int groupAction;

        private String id;

        /**
         * In the Parcel, this and every other nullable Integer is written as one byte followed by
         * an int only when the byte is 1. A null value costs one byte and comes back as null, not
         * 0.
         */
        private Integer isSub;

        /**
         * @desc 该回复是否可回复
         * 1可回复
         * 0不可回复
         */
        private int replyEnable = 1;

        //课堂互动开关 1开启, 0关闭
        private int isEnable;

        /**
         * 当前用户对该回复点赞后，当前回复的点赞数
         */
        private Integer goodCount;

        /**
         * 当前回复下的回复数
         */
        private Integer replyCount;

        /**
         * 是否置顶
         */
        private Integer isTop;

        /**
         * 是否精选
         */
        private Integer isBest;

        /**
         * 是否屏蔽
         */
        private Integer isMask;
        /**
         * isFinal has no comment of its own; like isTop, isBest and isMask it is a nullable
         * Integer that keeps null across a parcel round trip.
         */
        private Integer isFinal;
        private String content;
        /**
         * A primitive long written with writeLong. It is never null and reads as 0 when no value
         * was set.
         */
        private long createTime;
        private String createUser;
        /**
         * A primitive int, unlike the outer maxSequence, which is a Long. It is written to the
         * Parcel unconditionally, with no presence byte.
         */
        private int sequence;
        private Integer canGood;
        private Integer isDelete;
        /**
         * @desc 是否是老师
         */
        private Integer isTeacher;
        /**
         * Parcelled with writeTypedList and rebuilt with createTypedArrayList. The receiver gets a
         * new ArrayList of new DiscussAttachmentDto objects, and a null list stays null.
         */
        private List<DiscussAttachmentDto> attachmentList;
        private String realName;
        private String absImagePath;
        /**
         * groupId is written near the end of the Parcel, just before parentId, so the two reads
         * must stay in that order.
         */
        private String groupId;//团队ID

        /**
         * 该回复的回复
         */
        private String parentId;

        /**
         * 用于查看回复类型 1表示新填的1、2表示上拉的跟之前的重复的，直到重复的结束时还有数据，则再上拉加载，3表示上拉加载，不重复，直到所有加载完后，不再加载 4表示上拉加载时，不重复，但还有数据需要再次加载5表示下拉加载
         */
        private int action;

        /**
         * 是否是首次记学仪学习的用户0：否1：是
         */
        private Integer isFirstStudy;

        public boolean isClickedGood() {
            return clickedGood;
        }

        public void setClickedGood(boolean clickedGood) {
            this.clickedGood = clickedGood;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public int getGroupAction() {
            return groupAction;
        }

        public void setGroupAction(int groupAction) {
            this.groupAction = groupAction;
        }

        /**
         * Leaves every field at its default: replyEnable 1, action and sequence 0, and all Integer
         * and String fields null.
         */
        public ReplyVO() {

        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Integer getIsSub() {
            return isSub;
        }

        public void setIsSub(Integer isSub) {
            this.isSub = isSub;
        }

        public int getReplyEnable() {
            return replyEnable;
        }

        public void setReplyEnable(int replyEnable) {
            this.replyEnable = replyEnable;
        }

        public int getIsEnable() {
            return isEnable;
        }

        public void setIsEnable(int isEnable) {
            this.isEnable = isEnable;
        }

        public Integer getGoodCount() {
            return goodCount;
        }

        public void setGoodCount(Integer goodCount) {
            this.goodCount = goodCount;
        }

        public Integer getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(Integer replyCount) {
            this.replyCount = replyCount;
        }

        public Integer getIsTop() {
            return isTop;
        }

        public void setIsTop(Integer isTop) {
            this.isTop = isTop;
        }

        public Integer getIsBest() {
            return isBest;
        }

        public void setIsBest(Integer isBest) {
            this.isBest = isBest;
        }

        public Integer getIsMask() {
            return isMask;
        }

        public void setIsMask(Integer isMask) {
            this.isMask = isMask;
        }

        public Integer getIsFinal() {
            return isFinal;
        }

        public void setIsFinal(Integer isFinal) {
            this.isFinal = isFinal;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        /**
         * Sets only sequence and action; the other fields keep their defaults. For example, new
         * ReplyVO(5, 3) gives sequence 5, action 3, replyEnable 1 and a null goodCount.
         */
        public ReplyVO(int sequence, int action) {
            this.sequence = sequence;
            this.action = action;
        }

        public int getSequence() {
            return sequence;
        }

        public void setSequence(int sequence) {
            this.sequence = sequence;
        }

        public Integer getCanGood() {
            return canGood;
        }

        public void setCanGood(Integer canGood) {
            this.canGood = canGood;
        }

        public Integer getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(Integer isDelete) {
            this.isDelete = isDelete;
        }

        public Integer getIsTeacher() {
            return isTeacher;
        }

        public void setIsTeacher(Integer isTeacher) {
            this.isTeacher = isTeacher;
        }

        public List<DiscussAttachmentDto> getAttachmentList() {
            return attachmentList;
        }

        public void setAttachmentList(List<DiscussAttachmentDto> attachmentList) {
            this.attachmentList = attachmentList;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getAbsImagePath() {
            return absImagePath;
        }

        public void setAbsImagePath(String absImagePath) {
            this.absImagePath = absImagePath;
        }

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public Integer getIsFirstStudy() {
            return isFirstStudy;
        }

        public void setIsFirstStudy(Integer isFirstStudy) {
            this.isFirstStudy = isFirstStudy;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }


        /**
         * Returns the single static CREATOR instance declared at the end of this class.
         */
        public static Creator<ReplyVO> getCREATOR() {
            return CREATOR;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. A field added to only one
         * of the two methods makes every later read take the wrong bytes. For example, a missing
         * presence byte would make the next readInt consume part of another value.
         */
        protected ReplyVO(Parcel in) {
            id = in.readString();
            // A byte of 0 means the sender's value was null, and no int follows. Any other byte
            // means an int follows, so goodCount 7 arrives as byte 1 and then int 7.
            if (in.readByte() == 0) {
                isSub = null;
            } else {
                isSub = in.readInt();
            }
            if (in.readByte() == 0) {
                goodCount = null;
            } else {
                goodCount = in.readInt();
            }
            if (in.readByte() == 0) {
                replyCount = null;
            } else {
                replyCount = in.readInt();
            }
            if (in.readByte() == 0) {
                isTop = null;
            } else {
                isTop = in.readInt();
            }
            if (in.readByte() == 0) {
                isBest = null;
            } else {
                isBest = in.readInt();
            }
            if (in.readByte() == 0) {
                isMask = null;
            } else {
                isMask = in.readInt();
            }
            if (in.readByte() == 0) {
                isFinal = null;
            } else {
                isFinal = in.readInt();
            }
            // Strings and primitives are read directly, with no presence byte. readString can
            // return null, so String fields keep null as sent.
            content = in.readString();
            createTime = in.readLong();
            createUser = in.readString();
            // sequence is read as a plain int between createUser and the canGood presence byte,
            // which matches the position in writeToParcel.
            sequence = in.readInt();
            if (in.readByte() == 0) {
                canGood = null;
            } else {
                canGood = in.readInt();
            }
            if (in.readByte() == 0) {
                isDelete = null;
            } else {
                isDelete = in.readInt();
            }
            if (in.readByte() == 0) {
                isTeacher = null;
            } else {
                isTeacher = in.readInt();
            }
            // Delegates each element to DiscussAttachmentDto.CREATOR, which reads through that
            // class's Parcel constructor in its own field order.
            attachmentList = in.createTypedArrayList(DiscussAttachmentDto.CREATOR);
            realName = in.readString();
            absImagePath = in.readString();
            // action is a primitive int read unconditionally. isFirstStudy, which follows, uses
            // the presence-byte pattern.
            action = in.readInt();
            if (in.readByte() == 0) {
                isFirstStudy = null;
            } else {
                isFirstStudy = in.readInt();
            }
            groupId = in.readString();
            parentId = in.readString();
        }

        /**
         * Returns 0 because none of the written fields is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order here defines the layout that the Parcel constructor above reads, field
         * by field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            // Writes byte 0 alone for null, or byte 1 followed by the int. The reader checks only
            // whether the byte is 0.
            if (isSub == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(isSub);
            }
            if (goodCount == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(goodCount);
            }
            if (replyCount == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(replyCount);
            }
            if (isTop == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(isTop);
            }
            if (isBest == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(isBest);
            }
            if (isMask == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(isMask);
            }
            if (isFinal == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(isFinal);
            }
            dest.writeString(content);
            dest.writeLong(createTime);
            dest.writeString(createUser);
            dest.writeInt(sequence);
            if (canGood == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(canGood);
            }
            if (isDelete == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(isDelete);
            }
            if (isTeacher == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(isTeacher);
            }
            // Writes the list size and then each element through
            // DiscussAttachmentDto.writeToParcel. A null list is recorded so that the reader
            // returns null.
            dest.writeTypedList(attachmentList);
            dest.writeString(realName);
            dest.writeString(absImagePath);
            dest.writeInt(action);
            if (isFirstStudy == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(isFirstStudy);
            }
            dest.writeString(groupId);
            // parentId is the last field written. A new field appended after it must also be read
            // after parentId in the Parcel constructor.
            dest.writeString(parentId);
        }

        /**
         * Android looks up this public static field named CREATOR to rebuild a ReplyVO. newArray
         * returns an array of the requested size whose slots are all null.
         */
        public static final Creator<ReplyVO> CREATOR = new Creator<ReplyVO>() {
            @Override
            public ReplyVO createFromParcel(Parcel in) {
                return new ReplyVO(in);
            }

            @Override
            public ReplyVO[] newArray(int size) {
                return new ReplyVO[size];
            }
        };
    }

    /**
     * One attachment of a reply. It can describe a server file (id, name, paths, type flags) or a
     * local file (absFilePath, isLocal, mFile), and it is parcelled inside ReplyVO's attachment
     * list.
     */
    public static class DiscussAttachmentDto implements Parcelable {

        /**
         * @desc 本地附件路径
         */
        private String absFilePath;

        /**
         * Not written to the Parcel, so getFile returns null on any DiscussAttachmentDto rebuilt
         * by CREATOR, even when the sender had set a File.
         */
        private File mFile;

        /**
         * Kept separately from absFilePath; both are parcelled as independent strings.
         */
        private String filePath;

        /**
         * @desc 时长
         */
        private int audioLength;

        private String id;
        private String name;
        private String absThumbnailPath;

        //0:不是office、 1：word， 2：表格， 3：ppt
        private int isOffice;

        //office的路径，
        private String officePath;

        /**
         * @desc 1：图片 0：文件
         * @example 1
         */
        private Integer isImage;

        /**
         * isVideo, isAudio and useDeviceType are primitive ints written without a presence byte,
         * so an unset value travels as 0.
         */
        private int isVideo;

        private int isAudio;

        private int useDeviceType;

        /**
         * Leaves isLocal, mFile and all other fields at their defaults. isImage may be passed as
         * null and stays null across a parcel round trip.
         */
        public DiscussAttachmentDto(String id, String name, String absFilePath, Integer isImage) {
            this.id = id;
            this.name = name;
            this.absFilePath = absFilePath;
            this.isImage = isImage;
        }

        public DiscussAttachmentDto() {
        }

        /**
         * Leaves id, name and isImage null. isLocal is declared further down the class, which Java
         * allows for an assignment inside a constructor.
         */
        public DiscussAttachmentDto(String absFilePath, Integer isLocal, File mFile) {
            this.absFilePath = absFilePath;
            this.isLocal = isLocal;
            this.mFile = mFile;
        }

        public int getIsVideo() {
            return isVideo;
        }

        public void setIsVideo(int isVideo) {
            this.isVideo = isVideo;
        }

        public int getIsAudio() {
            return isAudio;
        }

        public void setIsAudio(int isAudio) {
            this.isAudio = isAudio;
        }

        public int getAudioLength() {
            return audioLength;
        }

        public void setAudioLength(int audioLength) {
            this.audioLength = audioLength;
        }

        public int getUseDeviceType() {
            return useDeviceType;
        }

        public void setUseDeviceType(int useDeviceType) {
            this.useDeviceType = useDeviceType;
        }

        /**
         * Declared among the methods but parcelled between isAudio and isLocal, as a long.
         */
        private long createTime;

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        /**
         * Returns the same File reference that was set, or null when none was set or the object
         * came from a Parcel.
         */
        public File getFile() {
            return mFile;
        }

        public void setFile(File mFile) {
            this.mFile = mFile;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        /**
         * @desc true:是本地图片false:不是
         */
        private Integer isLocal;

        public Integer getIsLocal() {
            return isLocal;
        }

        public void setIsLocal(Integer isLocal) {
            this.isLocal = isLocal;
        }

        public Integer getIsImage() {
            return isImage;
        }

        public void setIsImage(Integer isImage) {
            this.isImage = isImage;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAbsFilePath() {
            return absFilePath;
        }

        public void setAbsFilePath(String absFilePath) {
            this.absFilePath = absFilePath;
        }

        public String getAbsThumbnailPath() {
            return absThumbnailPath;
        }

        public void setAbsThumbnailPath(String absThumbnailPath) {
            this.absThumbnailPath = absThumbnailPath;
        }

        public int getIsOffice() {
            return isOffice;
        }

        public void setIsOffice(int isOffice) {
            this.isOffice = isOffice;
        }

        public String getOfficePath() {
            return officePath;
        }

        public void setOfficePath(String officePath) {
            this.officePath = officePath;
        }

        /**
         * Reads in the same order writeToParcel writes: id, name, the two paths, isImage,
         * filePath, the media ints, createTime, isLocal, then audioLength, useDeviceType, isOffice
         * and officePath.
         */
        protected DiscussAttachmentDto(Parcel in) {
            id = in.readString();
            name = in.readString();
            absFilePath = in.readString();
            absThumbnailPath = in.readString();
            // Presence byte for the nullable isImage, which follows the same 0 = null, 1 = int
            // follows rule as ReplyVO.
            if (in.readByte() == 0) {
                isImage = null;
            } else {
                isImage = in.readInt();
            }
            filePath = in.readString();
            isVideo = in.readInt();
            isAudio = in.readInt();
            createTime = in.readLong();
            if (in.readByte() == 0) {
                isLocal = null;
            } else {
                isLocal = in.readInt();
            }
            audioLength = in.readInt();
            useDeviceType = in.readInt();
            isOffice = in.readInt();
            officePath = in.readString();
        }

        /**
         * ReplyVO's Parcel constructor uses this CREATOR through createTypedArrayList to rebuild
         * each attachment.
         */
        public static final Creator<DiscussAttachmentDto> CREATOR = new Creator<DiscussAttachmentDto>() {
            @Override
            public DiscussAttachmentDto createFromParcel(Parcel in) {
                return new DiscussAttachmentDto(in);
            }

            @Override
            public DiscussAttachmentDto[] newArray(int size) {
                return new DiscussAttachmentDto[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Any change to this order must be mirrored in the Parcel constructor, or both this
         * attachment and every field of the enclosing ReplyVO read after it will be wrong.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(absFilePath);
            dest.writeString(absThumbnailPath);
            // Writes byte 0 for a null isImage, or byte 1 followed by the int value.
            if (isImage == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(isImage);
            }
            dest.writeString(filePath);
            dest.writeInt(isVideo);
            dest.writeInt(isAudio);
            dest.writeLong(createTime);
            if (isLocal == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(isLocal);
            }
            dest.writeInt(audioLength);
            dest.writeInt(useDeviceType);
            dest.writeInt(isOffice);
            // officePath is the last field written. New fields appended after it must also be read
            // after the officePath read in the Parcel constructor.
            dest.writeString(officePath);
        }
    }
}
