// Stand-in for the analytics agent's session listener (no analytics SDK or server can be had
// here): told once the session has started.
package com.flurry.android;

public interface b {
    void a();
}
