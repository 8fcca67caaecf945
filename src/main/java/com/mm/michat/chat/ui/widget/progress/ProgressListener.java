/*
 * Callback that receives one integer progress value per update.
 */
package com.mm.michat.chat.ui.widget.progress;

public interface ProgressListener {
    void onProgress(int progress);

}
