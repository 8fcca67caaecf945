/*
 * Event class with no fields; posting an instance is the whole signal, because it carries no data.
 */
package com.mm.michat.home.event;

public class RefreshMySelfInfoEvent {
public RefreshMySelfInfoEvent(){

}
}
