// Stand-in for AndroidPicker's Area entity (cn.qqtheme.framework): an id and a name, shared by Province, City, County.
package cn.qqtheme.framework.entity;

public abstract class Area {
    private String areaId;
    private String areaName;

    public String getAreaName() {
        return areaName;
    }

    @Override
    public String toString() {
        return areaName;
    }
}
