// Stand-in for PictureSelector's DateUtils (com.luck.picture.lib): date checks.
package com.luck.picture.lib.tools;

import java.util.Calendar;

public final class DateUtils {
    /** Whether {@code timeMillis} falls on today's date. */
    public static boolean handleDate(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }
}
