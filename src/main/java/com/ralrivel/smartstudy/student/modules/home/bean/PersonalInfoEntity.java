/*
 * Mutable holder for a student's avatar URL, account, name and class name; each field starts null
 * and is read and written only through its getter and setter, with no checks.
 */
package com.ralrivel.smartstudy.student.modules.home.bean;

/**
 * 学生个人信息
 */
public class PersonalInfoEntity {
    /**
     * Kept as the string given; nothing here loads or checks the URL.
     */
    private String imgUrl;
    private String userAccount;
    private String userName;
    private String className;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
