// Stand-in for NewbieGuide's OnLayoutInflatedListener (com.app.hubert.guide): gets each page's inflated layout.
package com.app.hubert.guide.listener;

import android.view.View;

public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view);
}
