// Stand-in for Baidu speech SDK's EventListener: receives the recognizer's events by name ("asr.ready", "asr.finish", ...).
package com.baidu.speech;

public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
