/*
 * Empty marker event; its type alone carries the meaning.
 */
package com.mm.michat.app.event;

public class CancelAuthFace {
}
