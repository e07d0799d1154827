package com.mivorio.dev706873.app787577;

/**
 * Told which row or tile of a list was tapped.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
