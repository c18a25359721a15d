package app.list.model;

import java.util.Comparator;

public class UserAppInfo {
    public String packageName, name;

    /**
     * Raw Comparator behind a typed field; comparing anything but UserAppInfo throws
     * ClassCastException.
     */
    public static Comparator <UserAppInfo> byNameComparator = new Comparator() {

        @Override
        public int compare (Object obj1, Object obj2) {

        //Sorting comparator based on their names

            UserAppInfo appInfo1 = (UserAppInfo) obj1;
            UserAppInfo appInfo2 = (UserAppInfo) obj2;

            // compareTo is case-sensitive: "Zed" sorts before "alpha". A null name throws.
            return appInfo1.name.compareTo (appInfo2.name);
        }
    };
    public UserAppInfo (String packageName, String name) {

        this.packageName = packageName;
        this.name = name;
    }//UserAppInfo constructor ends here
}//UserAppInfo class ends here
