/*
 * Plays raw 16-bit mono PCM at 16000 Hz through AudioTrack. playPcm reads a whole file into memory
 * on the calling thread and writes it to a track in streaming mode. test streams a file in chunks
 * from a background thread. Its own local track runs alongside the audioTrack field, which is the
 * only one stop() touches.
 */
package com.mm.michat.base.utils;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

public class Mp3PlayTraceAudioUtils {
    String TAG = Mp3PlayTraceAudioUtils.class.getSimpleName();

    FileInputStream  fileInputStream;
    AudioTrack audioTrack = null;
    /**
     * Sample rate in Hz that both playback paths use for their tracks.
     */
    int sampleRateInHz = 16000;
    //2、配置播放的格式，channelConfig：声道。CHANNEL_IN_STEREO为双通道, CHANNEL_CONFIGURATION_MONO为单通道,这里我们是单声道
    int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
    //3、配音频的格式。ENCODING_PCM_16BIT，每个采样16bit。现在android普遍都是16.ENCODING_PCM_8BIT，每个采样8bit
    int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private int audioBufSize;

    public static Mp3PlayTraceAudioUtils mp3PlayTraceAudioUtils;

    /**
     * Creates the instance lazily on first call, with no locking.
     */
    public static Mp3PlayTraceAudioUtils getInstance() {
        if (mp3PlayTraceAudioUtils == null) {
            mp3PlayTraceAudioUtils = new Mp3PlayTraceAudioUtils();
        }
        return mp3PlayTraceAudioUtils;
    }

    /**
     * Stops and releases the track created by playPcm, so the next playPcm builds a new one. The
     * track in test is not affected.
     */
    public void stop() {
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }
    }

    public void playPcm(File file) {
// 文件为空时直接返回
        if (file == null) {
            return;
        }
        //1、获取播放长度, 采样大小 * 声道数 * 播放时长
        int musicLength = (int) (file.length() / (2 * 1));
        // 2、创建存放音频二进制数据的数组
        short[] music = new short[musicLength];

        DataInputStream dis = null;
        try {
            FileInputStream fis = new FileInputStream(file);
            BufferedInputStream bis = new BufferedInputStream(fis);
            dis = new DataInputStream(bis);

            int i = 0;
            // readShort reads two bytes in big-endian order. With one byte left in a file of odd
            // length it throws, and the catch below logs the failure.
            while (dis.available() > 0) {
                music[i] = dis.readShort();
                i++;
            }
            dis.close();
            // 已经成功的将PCM音频数据读入short[]
            if (audioTrack == null) {
                // The buffer is sized to the whole clip in bytes. It is set only when the track is
                // created, so later calls reuse that track and its size.
                audioTrack = new AudioTrack(
                        AudioManager.STREAM_MUSIC,
                        sampleRateInHz,
                        channelConfig,
                        audioFormat,
                        musicLength * 2,
                        AudioTrack.MODE_STREAM);
            }
            audioTrack.play();
            // In streaming mode write blocks until every sample has been queued, so this call
            // returns only near the end of playback.
            audioTrack.write(music, 0, musicLength);
            audioTrack.stop();
        } catch (Throwable t) {
            Log.e(TAG, "播放失败");
        } finally {
            if (dis != null) {
                try {
                    dis.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public void play(String filepah) {

    }

    /**
     * Byte position in the file that test has already written. It is kept between calls, so a
     * second test call skips what the first one played.
     */
    int offset=0;
    /**
     * Builds its own track with twice the minimum buffer and a marker at audioBufSize frames,
     * which only logs when reached. It then writes the file in chunks of audioBufSize*2 bytes from
     * a new thread.
     */
    public   void test(String file){
        audioBufSize = AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,sampleRateInHz, channelConfig,
                audioFormat,audioBufSize*2,AudioTrack.MODE_STREAM);
        audioTrack.setNotificationMarkerPosition(audioBufSize);
        audioTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
            @Override
            public void onMarkerReached(AudioTrack track) {
                Log.i(TAG, "onMarkerReached");
            }

            @Override
            public void onPeriodicNotification(AudioTrack track) {
                Log.i(TAG, "onPeriodicNotification");
            }
        });
        byte[] data = new byte[audioBufSize*2];
        File soundFile = new File(file);
        audioTrack.play();
        new Thread(new Runnable() {
            public void run()
            {
                try {
                    fileInputStream = new FileInputStream(soundFile);
                    fileInputStream.skip(offset);
                    int read;
                    // Each blocking write also moves offset forward by the bytes read, so the
                    // position in the file is tracked as it plays.
                    while ((read = fileInputStream.read(data, 0, audioBufSize * 2)) > 0) {
                        offset = offset + read;
                        audioTrack.write(data, 0, read);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }).start();
    }


}
