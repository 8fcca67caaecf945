// Stand-in for AndroidPicker's City entity (cn.qqtheme.framework): a city, its province id and its counties.
package cn.qqtheme.framework.entity;

import java.util.ArrayList;
import java.util.List;

public class City extends Area {
    private String provinceId;
    private List<County> counties = new ArrayList<>();

    public List<County> getCounties() {
        return counties;
    }
}
