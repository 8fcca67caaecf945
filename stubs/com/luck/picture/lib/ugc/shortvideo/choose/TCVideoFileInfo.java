// Stand-in for PictureSelector's UGC TCVideoFileInfo (com.luck.picture.lib.ugc): a chosen video file, passed
// between screens as a Serializable extra.
package com.luck.picture.lib.ugc.shortvideo.choose;

import java.io.Serializable;

public class TCVideoFileInfo implements Serializable {
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
