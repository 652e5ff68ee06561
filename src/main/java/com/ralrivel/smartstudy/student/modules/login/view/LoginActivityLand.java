package com.ralrivel.smartstudy.student.modules.login.view;

/**
 * Landscape login entry chosen by start(); all behavior is inherited.
 */
public class LoginActivityLand extends LoginActivity {
}
