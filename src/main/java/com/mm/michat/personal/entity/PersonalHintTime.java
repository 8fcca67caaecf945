package com.mm.michat.personal.entity;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A menu item's red-dot hint on my page, keyed by the item id in type: the hint's time value and
 * whether the item has been tapped since.
 */
public class PersonalHintTime extends BaseModel {

    public String type;

    public int time;

    public boolean isClick;
}
