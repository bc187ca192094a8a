/*
 * Holds one drawer menu item: a numeric id, the text shown, and a count kept as a string, which is
 * empty for items without a count.
 */
package uz.sonet.timurahmedov.sonetiptvplayer;

public class drawerMenu {
    private int itemID;
    private String itemMenu;
    private String itemNumChannel;

    public drawerMenu(int pozID, String pozMenu, String pozNumChannel) {
        this.itemID = pozID;
        this.itemMenu = pozMenu;
        this.itemNumChannel = pozNumChannel;
    }

    public int getItemID() {
        return itemID;
    }

    public void setItemID(int itemID) {
        this.itemID = itemID;
    }

    public String getItemMenu() {
        return itemMenu;
    }

    public void setItemMenu(String itemMenu) {
        this.itemMenu = itemMenu;
    }

    public String getItemNumChannel() {
        return itemNumChannel;
    }

    public void setItemNumChannel(String itemNumChannel) {
        this.itemNumChannel = itemNumChannel;
    }
}
