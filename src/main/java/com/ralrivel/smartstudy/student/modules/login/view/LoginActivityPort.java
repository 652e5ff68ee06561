package com.ralrivel.smartstudy.student.modules.login.view;

/**
 * Portrait login entry chosen by start(); all behavior is inherited.
 */
public class LoginActivityPort extends LoginActivity {
}
