/*
 * Contract that another module implements so this module can ask for a fresh login.
 */
package com.example.mypublic;

/**
 * 模块间公开的接口：重新登录
 */
public interface MyPublic {

    void login();
}
