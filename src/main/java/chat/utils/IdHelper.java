/*
 * Looks up a style resource id by its name at run time.
 */
package chat.utils;

import android.content.Context;

public class IdHelper {

    /**
     * The id of the app's style with this name, or 0 (the default theme) if there is none.
     */
    public static int getStyle(Context context, String name) {
        // Searches the app's own package, so the bare style name is enough.
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }
}
