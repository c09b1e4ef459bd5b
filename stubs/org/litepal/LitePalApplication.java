// Stand-in for LitePal (org.litepal): Application base that hands its context to the database.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    static Context context;

    public LitePalApplication() {
        context = this;
    }
}
