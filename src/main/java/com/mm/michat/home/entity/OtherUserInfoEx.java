/*
 * Holds three string fields, each starting empty rather than null.
 */
package com.mm.michat.home.entity;

public class OtherUserInfoEx {
    public String headpho = "";
    public String nickname = "";
    public String istop = "";
}
