package com.mm.michat.chat.entity;

import android.content.Context;

import com.mm.michat.chat.adapter.ChatAdapter;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMMessage;

/**
 * A picture message; isOri sends the original instead of a compressed copy.
 */
public class ImageMessage extends ChatMessage {

    public ImageMessage(TIMMessage message) {
        this.message = message;
    }

    public ImageMessage(String path, boolean isOri) {
        message = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(path);
        elem.setLevel(isOri ? 0 : 1);
        message.addElement(elem);
    }

    private TIMImageElem getElem() {
        return (TIMImageElem) message.getElement(0);
    }

    /**
     * Where the thumbnail is: its url when the image list has one, else the local path.
     */
    public String getThumbPath() {
        for (TIMImage image : getElem().getImageList()) {
            if (image.getType() == TIMImageType.Thumb) {
                return image.getUrl();
            }
        }
        return getElem().getPath();
    }

    @Override
    public String getMediaLocalPath() {
        return getElem().getPath();
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
    }

    @Override
    public String getSummary() {
        return "[图片]";
    }

    @Override
    public void save() {
    }
}
