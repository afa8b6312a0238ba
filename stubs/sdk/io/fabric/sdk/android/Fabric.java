// Stand-in for Fabric's kit registry (not served by any registry): with() only accepts the kits.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
