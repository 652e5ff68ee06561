package com.ralrivel.smartstudy.modules.sethomework.entity;

import java.io.Serializable;

/**
 * A reason for a wrong answer, listed in PracticeAnalysis.
 */
public class ErrorReasonModel implements Serializable {
}
