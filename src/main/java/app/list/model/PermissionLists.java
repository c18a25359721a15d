package app.list.model;

import java.util.ArrayList;

//This class contains the list of permissions of a particular application
public class PermissionLists {
    public ArrayList<String> allowed = new ArrayList<> ();
    /**
     * Only the reference is final; the list's contents can still change.
     */
    public final ArrayList<String> denied = new ArrayList<> ();

    public PermissionLists () {
    }
}
