/*
 * Event carrying three head-photo values, passed in at construction and exposed as public fields
 * for subscribers to read.
 */
package com.mm.michat.app.event;

public class FaceAuthOkEvent {
    public String temp_headpho;
    public String temp_smallheadpho;
    public String temp_midleheadpho;


    public FaceAuthOkEvent(String temp_headpho, String temp_smallheadpho, String temp_midleheadpho) {
        this.temp_headpho = temp_headpho;
        this.temp_smallheadpho = temp_smallheadpho;
        this.temp_midleheadpho = temp_midleheadpho;
    }
}
