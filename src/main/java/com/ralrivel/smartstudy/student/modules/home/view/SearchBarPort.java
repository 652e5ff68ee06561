/*
 * Portrait search screen that adds nothing to SearchBarActivity's behavior.
 */
package com.ralrivel.smartstudy.student.modules.home.view;

public class SearchBarPort extends SearchBarActivity {
}
