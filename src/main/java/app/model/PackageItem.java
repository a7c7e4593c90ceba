/*
 * A plain holder for one package row. Its fields are public and start as 0, null or false, so a
 * new item is unticked.
 */
package app.model;

/**
 * One package of the portal's lists; checked is the row's check box.
 */
public class PackageItem {
    public int packageId;
    public String packageName;
    public String packageType;
    public int channelCount;
    public String price;
    public String plan;
    public String duration;
    public String startDate;
    public int freeDays;
    public boolean checked;

    public PackageItem() {
    }
}
