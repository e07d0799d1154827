/*
 * Holds the banner placements AdLoader's callers pass. CONTENT is the only one.
 */
package com.mivorio.dev706873.app787577;

final class AdSettings {
    enum Placement {
        CONTENT
    }
}
