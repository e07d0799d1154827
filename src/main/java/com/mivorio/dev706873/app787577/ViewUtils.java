package com.mivorio.dev706873.app787577;

import android.view.View;

final class ViewUtils {
    /**
     * The view with that id under root, or null.
     */
    static View findView(View root, int id) {
        return root.findViewById(id);
    }
}
