// Stand-in for support-v13's ActivityCompat: the permission helpers are support-v4's ActivityCompat/ContextCompat, inherited.
package android.support.v13.app;

public class ActivityCompat extends android.support.v4.app.ActivityCompat {
    protected ActivityCompat() {
    }
}
