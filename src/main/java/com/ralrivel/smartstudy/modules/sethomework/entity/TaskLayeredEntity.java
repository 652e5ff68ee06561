/*
 * Describes one class's layered task assignment: the class name and ID, a headcount, a map of all
 * students, the class's groups, and a list of layers. Each layer holds its own group and student
 * maps plus four boolean flags. The outer entity and the nested LayeredItemBean both implement
 * Serializable, so the entity can be serialized together with its layers.
 */
package com.ralrivel.smartstudy.modules.sethomework.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskLayeredEntity implements Serializable {
    /**
     * 班级名
     */
    private String className;
    /**
     * 班级ID
     */
    private String classId;

    /**
     * A separate identifier from classId; both are plain strings set independently.
     */
    private String id;

    /**
     * 班级学生个数
     */
    private int studentAllNum;

    /**
     * 班级学生列表
     */
    private Map<String, String> allStudentMap;
    /**
     * 班级所有分组
     */
    private List<TaskClassGroupEntity> allGroupList = new ArrayList<>();


    /**
     * 任务层次布置内容
     */
    private List<LayeredItemBean> itemList;


    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stored as its own int, not computed from allStudentMap, so nothing here keeps the count and
     * the map size in step.
     */
    public int getStudentAllNum() {
        return studentAllNum;
    }

    public void setStudentAllNum(int studentAllNum) {
        this.studentAllNum = studentAllNum;
    }

    /**
     * Null until set, unlike allGroupList, which starts as an empty ArrayList.
     */
    public Map<String, String> getAllStudentMap() {
        return allStudentMap;
    }

    public void setAllStudentMap(Map<String, String> allStudentMap) {
        this.allStudentMap = allStudentMap;
    }

    public List<TaskClassGroupEntity> getAllGroupList() {
        return allGroupList;
    }

    /**
     * Storing null here removes the empty default, so later getAllGroupList calls return null.
     */
    public void setAllGroupList(List<TaskClassGroupEntity> allGroupList) {
        this.allGroupList = allGroupList;
    }

    public List<LayeredItemBean> getItemList() {
        return itemList;
    }

    /**
     * Serializing the entity also serializes this list and every LayeredItemBean in it, which is
     * why the nested class implements Serializable as well.
     */
    public void setItemList(List<LayeredItemBean> itemList) {
        this.itemList = itemList;

    }


    /**
     * One layer of the assignment: groups keyed by ID with names as values, a separate student
     * map, and four flags that all default to false.
     */
    public static class LayeredItemBean  implements Serializable {
        /**
         * key为ID,Value为名称
         */
        private Map<String, String> groupMap=new HashMap<>();
        /**
         * Starts empty like groupMap; replacing either map through its setter drops that default,
         * and passing null leaves the getter returning null.
         */
        private Map<String, String> studentMap=new HashMap<>();

        private boolean select;
        private boolean custom;
        private boolean edit;
        private boolean check;

        public Map<String, String> getGroupMap() {
            return groupMap;
        }

        public void setGroupMap(Map<String, String> groupMap) {
            this.groupMap = groupMap;
        }

        public Map<String, String> getStudentMap() {
            return studentMap;
        }

        public void setStudentMap(Map<String, String> studentMap) {
            this.studentMap = studentMap;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isCustom() {
            return custom;
        }

        public void setCustom(boolean custom) {
            this.custom = custom;
        }

        public boolean isEdit() {
            return edit;
        }

        public void setEdit(boolean edit) {
            this.edit = edit;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
