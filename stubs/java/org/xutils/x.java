// Stand-in for xUtils 3 (org.xutils): the entry points this app's callers use.
package org.xutils;

import android.app.Application;

public final class x {

    private static Application app;
    private static final ViewInjector VIEW = new ViewInjector();
    private static final ImageManager IMAGE = new ImageManager();

    public static Application app() {
        if (app == null) {
            throw new IllegalStateException("please invoke x.Ext.init(app) on Application#onCreate()");
        }
        return app;
    }

    public static ViewInjector view() {
        return VIEW;
    }

    public static ImageManager image() {
        return IMAGE;
    }

    public static class Ext {
        public static void init(Application application) {
            app = application;
        }
    }
}
