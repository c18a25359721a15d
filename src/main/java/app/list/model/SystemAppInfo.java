/*
 * Pairs a system app's package name with the display name used for listing and search.
 */
package app.list.model;

import java.util.Comparator;

// API custom class for system apps
public class SystemAppInfo {
    public String packageName, name;

    /**
     * Orders apps by name with case-sensitive compareTo, so Zoom sorts before calc. An argument
     * that is not a SystemAppInfo throws ClassCastException.
     */
    public static Comparator<SystemAppInfo> byNameComparator = new Comparator() {
        @Override
        public int compare(Object o, Object o1) {
            SystemAppInfo appInfo1 = (SystemAppInfo) o;
            SystemAppInfo appInfo2 = (SystemAppInfo) o1;

            return appInfo1.name.compareTo(appInfo2.name);
        }
    };

    public SystemAppInfo(String packageName, String name) {
        this.packageName = packageName;
        this.name = name;
    }
}
