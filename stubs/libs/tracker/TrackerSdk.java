// Stand-in for the analytics SDK the app starts after privacy consent: it records nothing.
package tracker;

import android.app.Application;

public class TrackerSdk {
    public static void init(Application app) {
    }
}
