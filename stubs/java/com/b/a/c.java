// Stand-in for the page-view analytics library (obfuscated as com.b.a.c): page start/end and
// screen resume/pause calls. It records and sends nothing.
package com.b.a;

import android.content.Context;

public class c {

    /** A page became visible. */
    public static void a(String pageName) {
    }

    /** A page stopped being visible. */
    public static void b(String pageName) {
    }

    /** A screen was paused. */
    public static void a(Context context) {
    }

    /** A screen was resumed. */
    public static void b(Context context) {
    }
}
