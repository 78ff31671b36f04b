/*
 * Declares the three strings an implementer must supply: a user's name, surname and photo.
 */
package com.landario.workplace.model.kotlin;

public interface ProfilePhotoGenerator {
    String userName();

    String userSurname();

    String userPhoto();
}
