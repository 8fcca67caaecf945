package com.mm.michat.personal.entity;

/**
 * Reply of adding a photo to the album.
 */
public class AddPhotoCallbackBean {
}
