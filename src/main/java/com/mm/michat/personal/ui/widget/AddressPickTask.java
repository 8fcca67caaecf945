/*
 * Loads the address tree from the bundled city.json on a background thread and builds a two- or
 * three-column linked picker from it back on the main thread. doInBackground stores execute's
 * string arguments as the starting names. onPostExecute turns those names into wheel indexes with
 * indexOf and feeds the wheels through a DataProvider that closes over the loaded list and the
 * start province. On OK, find maps the picked names back to entities. The hide flags and the
 * callback must be set before execute, since onPostExecute reads them.
 */
package com.mm.michat.personal.ui.widget;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.LinkagePicker;

/**
 * Address picker: execute(province, city, county) reads the provinces, cities and counties from
 * assets/city.json off the main thread, then shows linked wheels starting at the given names (the
 * first entries when a name is not found). OK reports the picked Province, City and County (null
 * when the county column is hidden); data that cannot be read reports onAddressInitFailed. With
 * the province hidden, the wheels list the starting province's cities and counties.
 */
public class AddressPickTask extends AsyncTask<String, Void, List<Province>> {
    /**
     * Used to open the asset and to host the picker; once it is finishing, onPostExecute does
     * nothing.
     */
    private final Activity activity;
    private Callback callback;
    private boolean hideProvince;
    private boolean hideCounty;
    /**
     * Starting names in province, city, county order; an argument left out of execute keeps its
     * default.
     */
    private String selectedProvince = "";
    private String selectedCity = "";
    private String selectedCounty = "";

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected List<Province> doInBackground(String... params) {
        // Arguments are positional and optional, and any past the third are ignored.
        if (params.length > 0) {
            selectedProvince = params[0];
        }
        if (params.length > 1) {
            selectedCity = params[1];
        }
        if (params.length > 2) {
            selectedCounty = params[2];
        }
        // try-with-resources closes the asset stream whether parsing succeeds or fails. A missing
        // file and malformed JSON both end as an empty list, which onPostExecute reports as a load
        // failure.
        try (Reader reader = new InputStreamReader(activity.getAssets().open("city.json"), "UTF-8")) {
            List<Province> data = new Gson().fromJson(reader, new TypeToken<ArrayList<Province>>() {
            }.getType());
            // Gson returns null for an empty document, so null becomes an empty list as well.
            return data == null ? new ArrayList<Province>() : data;
        } catch (IOException | JsonParseException e) {
            return new ArrayList<>();
        }
    }

    @Override
    protected void onPostExecute(final List<Province> data) {
        // Without a callback nobody hears the pick, and a finishing activity can no longer host a
        // dialog, so both cases end silently.
        if (callback == null || activity.isFinishing()) {
            return;
        }
        if (data.isEmpty()) {
            callback.onAddressInitFailed();
            return;
        }
        // A province name that is not in the list gives index 0, so the picker starts on the first
        // province.
        final Province start = data.get(indexOf(data, selectedProvince));
        LinkagePicker<Area> picker = new LinkagePicker<>(activity, new LinkagePicker.DataProvider() {
            @Override
            public boolean isOnlyTwo() {
                // Either hidden level leaves two columns.
                return hideProvince || hideCounty;
            }

            @Override
            public List<String> provideFirstData() {
                // With the province hidden the columns shift up one level: the first lists the
                // start province's cities, the second that city's counties.
                return hideProvince ? names(start.getCities()) : names(data);
            }

            @Override
            public List<String> provideSecondData(int firstIndex) {
                return hideProvince ? names(start.getCities().get(firstIndex).getCounties())
                        : names(data.get(firstIndex).getCities());
            }

            @Override
            public List<String> provideThirdData(int firstIndex, int secondIndex) {
                return names(data.get(firstIndex).getCities().get(secondIndex).getCounties());
            }
        });
        // The starting city is looked up inside the starting province; an unknown name gives 0.
        int cityIndex = indexOf(start.getCities(), selectedCity);
        if (hideProvince) {
            // For a province with no cities, get(0) would throw, so an empty county list stands in
            // its place and the county index falls back to 0.
            List<County> counties = start.getCities().isEmpty() ? new ArrayList<County>()
                    : start.getCities().get(cityIndex).getCounties();
            picker.setSelectedIndex(cityIndex, indexOf(counties, selectedCounty));
        } else {
            List<County> counties = start.getCities().isEmpty() ? new ArrayList<County>()
                    : start.getCities().get(cityIndex).getCounties();
            // data.indexOf(start) finds the same object fetched by index above, so it equals the
            // province index. With the county hidden, the third index is 0.
            picker.setSelectedIndex(data.indexOf(start), cityIndex,
                    hideCounty ? 0 : indexOf(counties, selectedCounty));
        }
        picker.setOnStringPickListener(new LinkagePicker.OnStringPickListener() {
            @Override
            public void onPicked(String first, String second, String third) {
                // Picked names are mapped back by exact name match. The county is null when its
                // column is hidden or when no city matched.
                Province province = hideProvince ? start : find(data, first);
                City city = find(province.getCities(), hideProvince ? first : second);
                County county = hideCounty || city == null ? null
                        : find(city.getCounties(), hideProvince ? second : third);
                callback.onAddressPicked(province, city, county);
            }
        });
        picker.show();
    }

    private static List<String> names(List<? extends Area> areas) {
        List<String> names = new ArrayList<>();
        for (Area area : areas) {
            names.add(area.getAreaName());
        }
        return names;
    }

    /** Index of the entry with this name, or 0 when there is none. */
    private static int indexOf(List<? extends Area> areas, String name) {
        // The first match wins, so duplicate names resolve to the earliest entry.
        for (int i = 0; i < areas.size(); i++) {
            if (areas.get(i).getAreaName().equals(name)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Works like indexOf but returns the entity itself, or null when no name matches.
     */
    private static <T extends Area> T find(List<T> areas, String name) {
        for (T area : areas) {
            if (area.getAreaName().equals(name)) {
                return area;
            }
        }
        return null;
    }

    /**
     * onAddressInitFailed comes from onPostExecute; onAddressPicked comes from the picker's pick
     * listener.
     */
    public interface Callback {
        void onAddressInitFailed();

        void onAddressPicked(Province province, City city, County county);
    }
}
