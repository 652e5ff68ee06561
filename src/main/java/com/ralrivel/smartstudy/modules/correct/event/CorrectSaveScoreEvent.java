/*
 * Empty event class: it has no fields or methods, so an instance carries nothing but its type.
 */
package com.ralrivel.smartstudy.modules.correct.event;

public class CorrectSaveScoreEvent {

}
