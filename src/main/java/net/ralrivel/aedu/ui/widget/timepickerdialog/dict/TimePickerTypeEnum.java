/*
 * Two modes for the picker: a date made of year, month and day, or a time made of hour and minute.
 */
package net.ralrivel.aedu.ui.widget.timepickerdialog.dict;

/**
 * 时间选择器类型：年月日、时分
 */
public enum TimePickerTypeEnum {
    YYMMDD,
    HHMIN
}
