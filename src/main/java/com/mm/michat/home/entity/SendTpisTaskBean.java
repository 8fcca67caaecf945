package com.mm.michat.home.entity;

import com.mm.michat.personal.entity.SquareTaskBean;

/**
 * Reply of the task request: errno, content and the task course.
 */
public class SendTpisTaskBean {
    private int errno;
    private String content;
    private SquareTaskBean course;

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    public SquareTaskBean getCourse() {
        return course;
    }
}
