/*
 * Holds one class's roster for publishing a task: the class identifiers, every student, the
 * class's groups and its commonly used groups, each list paired with a head count. Gson maps each
 * field by its @SerializedName key, which here matches the field name, so a Java field can be
 * renamed without changing the JSON as long as its annotation stays. The three counts are separate
 * ints and are never derived from the list sizes, so setting a list does not update its count.
 */
package com.ralrivel.smartstudy.modules.sethomework.vo;

import com.ralrivel.smartstudy.modules.sethomework.entity.TaskClassGroupEntity;
import com.ralrivel.smartstudy.modules.sethomework.entity.TaskClassStudentEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaskClassStudentsVO {
	/**
	 * 班级ID
	 */
	@SerializedName("classID")
	private String classID;
	
	/**
	 * 实际的学生循环ID
	 */
	@SerializedName("instructorClassID")
	private String instructorClassID;
	
	/**
	 * 班级所有学生
	 */
	@SerializedName("allStudents")
	private List<TaskClassStudentEntity> allStudents;
	
	/**
	 * 班级学生总人数
	 */
	@SerializedName("allStudentsCount")
	private int allStudentsCount;
	
	/**
	 * 班级全部分组 
	 */
	@SerializedName("groups")
	private List<TaskClassGroupEntity> groups;
	
	/**
	 * 所有分组总人数
	 */
	@SerializedName("groupStudentsCount")
	private int groupStudentsCount;
	
	/**
	 * 常用分组
	 */
	@SerializedName("commonlyUsedGroups")
	private List<TaskClassGroupEntity> commonlyUsedGroups;
	
	/**
	 * 常用分组学生总人数
	 */
	@SerializedName("commonlyUsedGroupStudentsCount")
	private int commonlyUsedGroupStudentsCount;

	public String getClassID() {
		return classID;
	}

	public void setClassID(String classID) {
		this.classID = classID;
	}

	public String getInstructorClassID() {
		return instructorClassID;
	}

	public void setInstructorClassID(String instructorClassID) {
		this.instructorClassID = instructorClassID;
	}

	/**
	 * Returns the list reference itself, so a caller that adds or removes students changes this
	 * object's roster, and allStudentsCount is left as it was.
	 */
	public List<TaskClassStudentEntity> getAllStudents() {
		return allStudents;
	}

	public void setAllStudents(List<TaskClassStudentEntity> allStudents) {
		this.allStudents = allStudents;
	}

	/**
	 * Returns the count exactly as it was set or deserialized; it is not computed from
	 * allStudents, so the two can disagree if only one is updated.
	 */
	public int getAllStudentsCount() {
		return allStudentsCount;
	}

	public void setAllStudentsCount(int allStudentsCount) {
		this.allStudentsCount = allStudentsCount;
	}

	public List<TaskClassGroupEntity> getGroups() {
		return groups;
	}

	public void setGroups(List<TaskClassGroupEntity> groups) {
		this.groups = groups;
	}

	/**
	 * Like the other counts, this is stored as given and is not summed from the groups list here.
	 */
	public int getGroupStudentsCount() {
		return groupStudentsCount;
	}

	public void setGroupStudentsCount(int groupStudentsCount) {
		this.groupStudentsCount = groupStudentsCount;
	}

	public List<TaskClassGroupEntity> getCommonlyUsedGroups() {
		return commonlyUsedGroups;
	}

	public void setCommonlyUsedGroups(List<TaskClassGroupEntity> commonlyUsedGroups) {
		this.commonlyUsedGroups = commonlyUsedGroups;
	}

	public int getCommonlyUsedGroupStudentsCount() {
		return commonlyUsedGroupStudentsCount;
	}

	public void setCommonlyUsedGroupStudentsCount(int commonlyUsedGroupStudentsCount) {
		this.commonlyUsedGroupStudentsCount = commonlyUsedGroupStudentsCount;
	}

}
