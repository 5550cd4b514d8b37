/*
 * Resolves a resource id at run time from its type and name, within the app's own package.
 */
package ads;

import android.content.Context;

/**
 * Looks up the app's resources by name, so the library needs no generated R class.
 */
public class ResourceHelper {

    // 0 where there is no such resource
    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
