package com.mm.michat.chat.entity;

/**
 * Marker for the keep-alive custom message; CustomMessage builds its body.
 */
public class KeepAlive {
}
