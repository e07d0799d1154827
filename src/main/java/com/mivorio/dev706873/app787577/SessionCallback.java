package com.mivorio.dev706873.app787577;

import java.util.HashMap;
import java.util.Map;

/**
 * Flurry callback that records the package name and logs the app launch.
 */
final class SessionCallback implements com.flurry.android.b {
    @Override
    public void a() {
        // Passes package_name on its own first, then again inside the app_launch parameters.
        com.flurry.android.a.a("package_name", "com.mivorio.dev706873.app787577");
        Map<String, String> params = new HashMap<>();
        params.put("package_name", "com.mivorio.dev706873.app787577");
        com.flurry.android.a.a("app_launch", params);
    }
}
