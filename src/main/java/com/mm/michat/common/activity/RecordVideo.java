/*
 * Opens the camera into a TextureView once its surface exists, then records with MediaRecorder
 * while the recorder field is non-null. The record button toggles between startRecord and
 * stopRecord(true). stopRecord returns the file, plus a cover taken earlier or grabbed from the
 * last preview frame. A recording that fails to stop, or is cancelled, has its file deleted. The
 * camera is released when the surface goes away.
 */
package com.mm.michat.common.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.base.utils.FileUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.common.base.MichatBaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records a short video with the camera shown in a TextureView. "Take picture" takes the still
 * used as the video's cover (without one, the preview frame at the end is used). Stopping the
 * recording returns RESULT_OK with the "videoPath" and "coverPath" extras; cancel discards it.
 */
public class RecordVideo extends MichatBaseActivity implements TextureView.SurfaceTextureListener {

    /**
     * Filled by the binding that RecordVideo_ViewBinder creates; none of these is assigned in this
     * class.
     */
    TextureView tvRecord;
    Button record;
    Button cancle;
    Button takepicture;

    private Camera camera;
    /**
     * Non-null exactly while a recording runs; the record button and takeCover use it as the
     * recording state.
     */
    private MediaRecorder recorder;
    private String videoPath;
    private String coverPath;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recordvideo;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        tvRecord.setSurfaceTextureListener(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
            // Opens the first back-facing camera. A null result, or any failure to open it, ends
            // in the catch, which closes the screen.
            camera = Camera.open();
            camera.setPreviewTexture(surface);
            camera.startPreview();
        } catch (Exception e) {
            KLog.e("RecordVideo", "camera: " + e);
            ToastUtil.showShortToastCenter(this, "无法打开摄像头");
            finish();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the surface texture itself.
        releaseCamera();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.record:
                if (recorder == null) {
                    startRecord();
                } else {
                    stopRecord(true);
                }
                break;
            case R.id.takepicture:
                takeCover();
                break;
            case R.id.cancle:
                stopRecord(false);
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    private void startRecord() {
        if (camera == null) {
            return;
        }
        // A millisecond timestamp gives each recording its own file name.
        videoPath = FileUtil.VIDEO_PATH + "record_" + System.currentTimeMillis() + ".mp4";
        try {
            // The camera must be unlocked before MediaRecorder can take it; releaseRecorder locks
            // it again.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            // MediaRecorder requires the sources before setProfile and the output file before
            // prepare; this order keeps those rules.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_LOW));
            recorder.setOutputFile(videoPath);
            recorder.prepare();
            recorder.start();
            record.setText("停止");
        } catch (Exception e) {
            KLog.e("RecordVideo", "record: " + e);
            // Nulls the recorder, so the next tap on record tries a fresh start.
            releaseRecorder();
            ToastUtil.showShortToastCenter(this, "录制失败");
        }
    }

    /**
     * Stops the recording; with keep the video is returned, otherwise its file is deleted.
     */
    private void stopRecord(boolean keep) {
        if (recorder == null) {
            return;
        }
        boolean ok = true;
        try {
            // stop throws a RuntimeException when no usable data was recorded, for example right
            // after start.
            recorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        releaseRecorder();
        record.setText("录制");
        // With keep true and a failed stop, the file is deleted and the "too short" toast shows;
        // with keep false, it is deleted silently.
        if (!keep || !ok) {
            new File(videoPath).delete();
            if (keep) {
                ToastUtil.showShortToastCenter(this, "录制时间太短");
            }
            return;
        }
        if (coverPath == null) {
            // Without an earlier cover, the current preview frame is used; saveCover may give "",
            // which is returned as is.
            coverPath = saveCover(tvRecord.getBitmap());
        }
        Intent intent = new Intent();
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("coverPath", coverPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void takeCover() {
        // While the recorder holds the camera, or with no camera open, the cover is copied from
        // the preview frame instead of from takePicture.
        if (camera == null || recorder != null) {
            coverPath = saveCover(tvRecord.getBitmap());
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                String path = FileUtil.VIDEO_PATH + "cover_" + System.currentTimeMillis() + ".jpg";
                try (FileOutputStream out = new FileOutputStream(path)) {
                    out.write(data);
                    coverPath = path;
                    ToastUtil.showShortToastCenter(RecordVideo.this, "封面已保存");
                } catch (IOException e) {
                    KLog.e("RecordVideo", "cover: " + e);
                }
                // Taking a picture stops the preview, so it is started again here.
                cam.startPreview();
            }
        });
    }

    private String saveCover(Bitmap frame) {
        if (frame == null) {
            // Returns "" for a missing frame or a failed write, never null.
            return "";
        }
        String path = FileUtil.VIDEO_PATH + "cover_" + System.currentTimeMillis() + ".jpg";
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Saves the frame as JPEG at quality 85.
            frame.compress(Bitmap.CompressFormat.JPEG, 85, out);
            return path;
        } catch (IOException e) {
            return "";
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            // Takes the camera back from the recorder so this activity can use it again.
            camera.lock();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        if (recorder != null) {
            // An unfinished recording is discarded when the screen is destroyed.
            stopRecord(false);
        }
        releaseCamera();
        super.onDestroy();
    }
}
