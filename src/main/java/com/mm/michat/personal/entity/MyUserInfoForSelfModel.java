package com.mm.michat.personal.entity;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * The last raw server response of one of my own lists (photos, trends), keyed by the request URL
 * in type, so a screen can show it before its network request returns. save() replaces the row
 * of the same type.
 */
public class MyUserInfoForSelfModel extends BaseModel {

    public String type;

    public String responsejson;
}
