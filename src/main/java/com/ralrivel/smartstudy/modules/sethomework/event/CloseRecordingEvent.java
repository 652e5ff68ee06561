/*
 * Carries no data; only its type tells receivers what happened.
 */
package com.ralrivel.smartstudy.modules.sethomework.event;

public class CloseRecordingEvent {
}
