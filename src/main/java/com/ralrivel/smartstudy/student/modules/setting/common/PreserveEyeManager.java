/*
 * An empty AppCompatActivity subclass that adds no fields or behavior of its own.
 */
package com.ralrivel.smartstudy.student.modules.setting.common;

import androidx.appcompat.app.AppCompatActivity;

public class PreserveEyeManager extends AppCompatActivity {
}
