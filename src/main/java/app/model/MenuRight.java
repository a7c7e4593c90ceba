/*
 * Holds a menu entry's display name, URL and numeric ID.
 */
package app.model;

public class MenuRight {
    public String menuName;
    public String menuUrl;
    public int menuId;

    public MenuRight() {
    }
}
