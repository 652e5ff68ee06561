/*
 * Carries one class's homework summary (identifier, name, student count, finished, corrected and
 * unread counts, and completion rate) and implements Parcelable so it can be passed between
 * Android components. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order: two strings, four ints, then a presence byte that is followed by a double only when
 * the rate is non-null. Android rebuilds instances through CREATOR, which calls that constructor.
 */
package com.ralrivel.smartstudy.modules.sethomework.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class TeacherClassesHomeworkResponseModel implements Parcelable {
	
	/**
	 * 班级ID
	 */
	private String classID;
	
	/**
	 * 班级名称
	 */
	private String className;
	
	/**
	 * 班级学生数量
	 */
	private int stuCount;
	
	/**
	 * 完成作业数量
	 */
	private int homeworkCount;
	
	/**
	 * 已批改数量
	 */
	private int correctCount;
	
	/**
	 * 未阅读数量
	 */
	private int unModifyCount;
	
	/**
	 * 完成率
	 */
	private Double homeworkRate;

	public String getClassID() {
		return classID;
	}

	public void setClassID(String classID) {
		this.classID = classID;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public int getStuCount() {
		return stuCount;
	}

	public void setStuCount(int stuCount) {
		this.stuCount = stuCount;
	}

	public int getHomeworkCount() {
		return homeworkCount;
	}

	public void setHomeworkCount(int homeworkCount) {
		this.homeworkCount = homeworkCount;
	}

	public int getCorrectCount() {
		return correctCount;
	}

	public void setCorrectCount(int correctCount) {
		this.correctCount = correctCount;
	}

	public int getUnModifyCount() {
		return unModifyCount;
	}

	public void setUnModifyCount(int unModifyCount) {
		this.unModifyCount = unModifyCount;
	}

	/**
	 * homeworkRate is a boxed Double, so a missing rate stays null rather than turning into 0.0;
	 * callers that unbox it must check for null first.
	 */
	public Double getHomeworkRate() {
		return homeworkRate;
	}

	public void setHomeworkRate(Double homeworkRate) {
		this.homeworkRate = homeworkRate;
	}

	
	
	/******************************************Parcelable**************************************************/
	protected TeacherClassesHomeworkResponseModel(Parcel in) {
		classID = in.readString();
		className = in.readString();
		stuCount = in.readInt();
		homeworkCount = in.readInt();
		correctCount = in.readInt();
		unModifyCount = in.readInt();
		// A zero flag byte means writeToParcel saw a null rate and wrote no double, so reading a
		// double here would consume bytes that belong to whatever comes next.
		if (in.readByte() == 0) {
			homeworkRate = null;
		} else {
			homeworkRate = in.readDouble();
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(classID);
		dest.writeString(className);
		dest.writeInt(stuCount);
		dest.writeInt(homeworkCount);
		dest.writeInt(correctCount);
		dest.writeInt(unModifyCount);
		// Parcel has no nullable double, so a flag byte goes first: 0 means absent, 1 means
		// present and is followed by the value.
		if (homeworkRate == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeDouble(homeworkRate);
		}
	}

	@Override
	public int describeContents() {
		// None of the fields holds a file descriptor, so the content bitmask is 0.
		return 0;
	}

	@SuppressWarnings("unchecked")
	public static final Creator<TeacherClassesHomeworkResponseModel> CREATOR = new Creator() {
		@Override
		public TeacherClassesHomeworkResponseModel createFromParcel(Parcel in) {
			return new TeacherClassesHomeworkResponseModel(in);
		}

		@Override
		public TeacherClassesHomeworkResponseModel[] newArray(int size) {
			return new TeacherClassesHomeworkResponseModel[size];
		}
	};
	
	

}
