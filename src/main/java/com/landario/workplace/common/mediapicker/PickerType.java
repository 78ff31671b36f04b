/*
 * Picker kinds. DEFAULT skips cropping, while the others select CropConfig's crop settings.
 */
package com.landario.workplace.common.mediapicker;

public enum PickerType {
    POST, GROUP_AVATAR, EVENT_AVATAR, DOCUMENT, AVATAR, DEFAULT, PROFILE_PIC
}
