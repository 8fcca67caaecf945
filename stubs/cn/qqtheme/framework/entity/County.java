// Stand-in for AndroidPicker's County entity (cn.qqtheme.framework): a county and its city id.
package cn.qqtheme.framework.entity;

public class County extends Area {
    private String cityId;
}
