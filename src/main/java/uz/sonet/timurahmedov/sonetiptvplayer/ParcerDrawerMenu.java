/*
 * Builds the drawer menu from a playlist into the caller's list, which is cleared first. The first
 * item holds the total entry count. Then, unless the first entry's group contains the channel_all
 * string, it adds one item per run of equal group names, with the number of entries whose group
 * contains that name. Two fixed items close the menu, and the final menu size is returned.
 */
package uz.sonet.timurahmedov.sonetiptvplayer;

import android.app.Activity;

import java.util.ArrayList;

public class ParcerDrawerMenu {
    private final Activity activity;
    private int index;

    public ParcerDrawerMenu(Activity in_activity) {
        this.activity = in_activity;
        this.index = 0;
    }

    /**
     * Requires a non-empty input list, since the first entry's group is read.
     */
    public int createDrawerMenu(ArrayList<userM3U> inputListGroup, ArrayList<drawerMenu> outputPlayList) {
        this.index = 0;
        outputPlayList.clear();
        outputPlayList.add(new drawerMenu(0, this.activity.getString(R.string.menu_item_3),String.valueOf(inputListGroup.size())));
        if (!inputListGroup.get(0).getGroup().contains(this.activity.getString(R.string.channel_all))) {    // Блок заполнения списка каналов в режиме группировки
            for (int i = 0; i < inputListGroup.size(); i++) {
                outputPlayList.add(new drawerMenu(i+1, inputListGroup.get(i).getGroup(), ""));
            }
            // collapse consecutive duplicate groups
            for (int i = 0; i < (outputPlayList.size()-1); ) {
                // Matching uses contains on neighbours only, so "Sport HD" followed by "Sport"
                // collapses to one item, while groups A, B, A still give three items. The index
                // advances only when nothing is removed, so a run of any length collapses.
                if (outputPlayList.get(i).getItemMenu().contains(outputPlayList.get(i + 1).getItemMenu())) {
                    outputPlayList.remove(i + 1);
                } else {
                    i++;
                }
            }
            // Starts at 1 to keep the header's total count; each count uses contains, so "Sport"
            // also counts entries in "Sport HD".
            for (int i = 1; i < outputPlayList.size(); i++) {
                int count = 0;
                for (int j = 0; j < inputListGroup.size(); j++) {
                    if (inputListGroup.get(j).getGroup().contains(outputPlayList.get(i).getItemMenu())) {
                        count++;
                    }
                }
                outputPlayList.set(i, new drawerMenu(outputPlayList.get(i).getItemID(), outputPlayList.get(i).getItemMenu(), String.valueOf(count)));
            }
        }
        // IDs come from the growing size: with 4 items the first gets 5, the list grows to 5, and
        // the second gets 7.
        outputPlayList.add(new drawerMenu(outputPlayList.size() + 1, this.activity.getString(R.string.menu_item_1), ""));
        outputPlayList.add(new drawerMenu(outputPlayList.size() + 2, this.activity.getString(R.string.menu_item_2), ""));

        this.index = outputPlayList.size();
        return this.index;
    }
}
