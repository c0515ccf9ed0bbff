// Stand-in for com.commonsware.cwac.cam2.Facing (cwac-cam2 0.7.x): which camera to record with.
package com.commonsware.cwac.cam2;

public enum Facing {
    FRONT, BACK
}
