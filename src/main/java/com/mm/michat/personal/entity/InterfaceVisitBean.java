package com.mm.michat.personal.entity;

/**
 * Reply of visiting an in-app link: a link to open next, a toast, or tips.
 */
public class InterfaceVisitBean {
    public String url;
    public String toast;
    public String tips;
}
