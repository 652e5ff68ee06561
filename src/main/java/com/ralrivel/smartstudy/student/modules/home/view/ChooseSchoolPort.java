/*
 * Portrait variant started by ChooseSchoolActivity.start; it adds no behaviour of its own.
 */
package com.ralrivel.smartstudy.student.modules.home.view;

/**
 * Description: 选择您的高校 竖屏
 */
public class ChooseSchoolPort extends ChooseSchoolActivity {
    public ChooseSchoolPort() {
    }
}
