package com.mm.michat.common.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * The app's picture and video picks, each with the options its screen reads back in
 * onActivityResult (requestCode): pictures come back compressed (getCompressPath), and cropped
 * too (getCutPath) where a shape is asked for.
 */
public class PictureSelectorUtil {

    /** Head photo: one picture, cut square. */
    public static void selectHeadPho(Activity activity, int requestCode) {
        singlePicture(activity).enableCrop(true).withAspectRatio(1, 1).forResult(requestCode);
    }

    /** Head photo sent for review: as selectHeadPho. */
    public static void selectcheckheadPho(Activity activity, int requestCode) {
        selectHeadPho(activity, requestCode);
    }

    /** The photo a chat peer asked for: one picture. */
    public static void selectPictureForDemandPho(Activity activity, int requestCode) {
        singlePicture(activity).forResult(requestCode);
    }

    /** Evidence for a report: one picture. */
    public static void selectAccusationPicture(Activity activity, int requestCode) {
        singlePicture(activity).forResult(requestCode);
    }

    /** A custom gift's picture, taken with the camera and cut square. */
    public static void TakePictureForTailorGift(Activity activity, int requestCode) {
        PictureSelector.create(activity).openCamera(PictureMimeType.ofImage())
                .enableCrop(true).withAspectRatio(1, 1).compress(true).forResult(requestCode);
    }

    /**
     * Pictures cut to aspectX:aspectY when enableCrop; selectionMode is PictureConfig.SINGLE or
     * MULTIPLE.
     */
    public static void selectPicture1(Activity activity, int aspectX, int aspectY, boolean enableCrop, int selectionMode, int requestCode) {
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage())
                .selectionMode(selectionMode).enableCrop(enableCrop).withAspectRatio(aspectX, aspectY)
                .compress(true).forResult(requestCode);
    }

    /** As selectPicture1. */
    public static void selectPicture2(Activity activity, int aspectX, int aspectY, boolean enableCrop, int selectionMode, int requestCode) {
        selectPicture1(activity, aspectX, aspectY, enableCrop, selectionMode, requestCode);
    }

    /** One video for a trend. */
    public static void selectVideoForTrends(Activity activity, int requestCode) {
        PictureSelector.create(activity).openGallery(PictureMimeType.ofVideo())
                .selectionMode(PictureConfig.SINGLE).forResult(requestCode);
    }

    /** Up to count pictures for a trend. */
    public static void selectPictureForTrends(Activity activity, int count, int requestCode) {
        multiplePictures(activity, count).forResult(requestCode);
    }

    /** Pictures for the photo album, up to nine at a time. */
    public static void selectPictureForPhoalbum(Activity activity, int requestCode) {
        multiplePictures(activity, 9).forResult(requestCode);
    }

    private static PictureSelectionModel singlePicture(Activity activity) {
        return PictureSelector.create(activity).openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE).compress(true);
    }

    private static PictureSelectionModel multiplePictures(Activity activity, int max) {
        return PictureSelector.create(activity).openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.MULTIPLE).maxSelectNum(max).compress(true);
    }
}
