package com.mm.michat.home.entity;

/**
 * Reply of the rose count request.
 */
public class SessionListBean {
}
