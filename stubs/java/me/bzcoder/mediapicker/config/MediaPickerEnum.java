/*
 * Stand-in for the media picker library's modes (see SmartMediaPicker).
 */
package me.bzcoder.mediapicker.config;

public enum MediaPickerEnum {
    CAMERA,
    PHOTO_PICKER
}
