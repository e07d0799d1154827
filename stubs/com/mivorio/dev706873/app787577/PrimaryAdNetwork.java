// Stand-in for an ad network's SDK, which can't be had here: like NoOpNetworkOne, it is never
// ready and shows nothing.
package com.mivorio.dev706873.app787577;

public class PrimaryAdNetwork extends NoOpNetworkOne {
}
