// Stand-in for SmoothBottomBar's item selection callback (me.ibrahimsn.lib is not served here).
package me.ibrahimsn.lib;

public interface OnItemSelectedListener {
    boolean onItemSelect(int pos);
}
