/*
 * Holds one label and value pair, shown as a row by PermissionAdapter.
 */
package app.list.model;

//Device Info API
public class DeviceInfo {
    public String label, value;

    public DeviceInfo (String label, String value) {
        this.label = label;
        this.value = value;
    }
}
