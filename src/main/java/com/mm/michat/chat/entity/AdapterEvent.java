/*
 * Carries one chat MessageBean together with optional details about sending it. Each constructor
 * fills a different subset: a fail code with error text, a MsgPay record, or a voice or video
 * bean, always next to the message and the isModification string. Fields a constructor skips stay
 * null, failCode stays 0 and errormessage stays "". The setters let the holder change any part
 * afterwards.
 */
package com.mm.michat.chat.entity;

import com.mm.michat.new_message_db.MessageBean;

public class AdapterEvent {
    private MessageBean messageBean;
    private int failCode;
    /**
     * Stays "" unless a constructor that takes error text sets it; those constructors store
     * whatever they are given, including null.
     */
    private String errormessage = "";
    private String isModification;
    private MsgPay msgPay;
    private MessageVoiceBean messageVoiceBean;
    private MessageVideoBean messageVideoBean;


    /**
     * Failure form for a video message: it takes a fail code and error text, and leaves no MsgPay.
     */
    public AdapterEvent(MessageBean messageBean, int failCode, String errormessage, MessageVideoBean messageVideoBean, String isModification) {
        this.messageBean = messageBean;
        this.failCode = failCode;
        this.errormessage = errormessage;
        this.messageVideoBean = messageVideoBean;
        this.isModification = isModification;

    }

    /**
     * Same failure form as the video constructor, but with a voice bean; Java picks between the
     * two by the static type of the fourth argument, so passing a bare null there is ambiguous and
     * will not compile.
     */
    public AdapterEvent(MessageBean messageBean, int failCode, String errormessage, MessageVoiceBean messageVoiceBean, String isModification) {
        this.messageBean = messageBean;
        this.failCode = failCode;
        this.errormessage = errormessage;
        this.messageVoiceBean = messageVoiceBean;
        this.isModification = isModification;

    }

    /**
     * Failure form with no media bean, so getMessageVoiceBean and getMessageVideoBean return null.
     */
    public AdapterEvent(MessageBean messageBean, int failCode, String errormessage, String isModification) {
        this.messageBean = messageBean;
        this.failCode = failCode;
        this.errormessage = errormessage;
        this.isModification = isModification;
    }

    /**
     * Payment form: a MsgPay plus a video bean, with failCode left at 0 and errormessage at "".
     */
    public AdapterEvent(MessageBean messageBean, MsgPay msgPay, MessageVideoBean messageVideoBean, String isModification) {
        this.messageBean = messageBean;
        this.msgPay = msgPay;
        this.messageVideoBean = messageVideoBean;
        this.isModification = isModification;
    }

    public AdapterEvent(MessageBean messageBean, MsgPay msgPay, MessageVoiceBean messageVoiceBean, String isModification) {
        this.messageBean = messageBean;
        this.msgPay = msgPay;
        this.messageVoiceBean = messageVoiceBean;
        this.isModification = isModification;
    }

    /**
     * Payment form with no media bean.
     */
    public AdapterEvent(MessageBean messageBean, MsgPay msgPay, String isModification) {
        this.messageBean = messageBean;
        this.msgPay = msgPay;
        this.isModification = isModification;
    }


    /**
     * Minimal form: only the message and isModification are set, and every other getter returns
     * its default.
     */
    public AdapterEvent(MessageBean messageBean, String isModification) {
        this.messageBean = messageBean;
        this.isModification = isModification;
    }

    public MessageVideoBean getMessageVideoBean() {
        return messageVideoBean;
    }

    public void setMessageVideoBean(MessageVideoBean messageVideoBean) {
        this.messageVideoBean = messageVideoBean;
    }

    public MessageVoiceBean getMessageVoiceBean() {
        return messageVoiceBean;
    }

    public void setMessageVoiceBean(MessageVoiceBean messageVoiceBean) {
        this.messageVoiceBean = messageVoiceBean;
    }


    public String getErrormessage() {
        return errormessage;
    }

    public void setErrormessage(String errormessage) {
        this.errormessage = errormessage;
    }


    public int getFailCode() {
        return failCode;
    }

    public void setFailCode(int failCode) {
        this.failCode = failCode;
    }

    public String getIsModification() {
        return isModification;
    }

    public void setIsModification(String isModification) {
        this.isModification = isModification;
    }

    public MsgPay getMsgPay() {
        return msgPay;
    }

    public void setMsgPay(MsgPay msgPay) {
        this.msgPay = msgPay;
    }

    public MessageBean getMessageBean() {
        return messageBean;
    }

    public void setMessageBean(MessageBean messageBean) {
        this.messageBean = messageBean;
    }

}
