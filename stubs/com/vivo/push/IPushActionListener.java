// Stand-in for vivo push SDK's IPushActionListener: 0 means the action succeeded.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
