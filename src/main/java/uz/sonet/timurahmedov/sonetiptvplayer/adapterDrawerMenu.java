/*
 * Shows drawerMenu items as rows of the drawerlist layout, reusing recycled rows through a
 * ViewHolder kept in the view tag. Each row shows the item text and its count string. setSelected
 * stores one position that getView paints with the M3UList_Selector background, and the change
 * shows after the next redraw.
 */
package uz.sonet.timurahmedov.sonetiptvplayer;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class adapterDrawerMenu extends ArrayAdapter<drawerMenu> {

    private final Activity activity;
    private final ArrayList<drawerMenu> menu;
    /**
     * -1 means no row is highlighted, since list positions start at 0.
     */
    private int index_save;

    public adapterDrawerMenu(Activity a, int textViewResourceId, ArrayList<drawerMenu> menu) {
        super(a, textViewResourceId, menu);
        this.menu = menu;
        this.activity = a;
        this.index_save = -1;
    }

    /**
     * Holds the two TextViews found once per inflated row, so recycled rows skip the lookups.
     */
    private static class ViewHolder {
        public TextView tvItemMenu;
        public TextView tvNumChannel;
    }

    @Override
    public @NonNull
    View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;

        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.drawerlist, parent, false);
            holder = new ViewHolder();
            holder.tvItemMenu = v.findViewById(R.id.drawerText1);
            holder.tvNumChannel = v.findViewById(R.id.drawerText2);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        drawerMenu u = menu.get(position);
        if (u != null) {
            // Names over 17 characters show the first 14 plus "...", e.g. an 18-character name
            // shows as 17 characters.
            if (u.getItemMenu().length() > 17) {
                holder.tvItemMenu.setText(u.getItemMenu().substring(0,14) + "...");
            }
            else {
                holder.tvItemMenu.setText(u.getItemMenu());
            }
            // The count is a string; the fixed menu items carry an empty one.
            holder.tvNumChannel.setText(u.getItemNumChannel());
        }

        // Both branches set the background and colours, so a recycled row never keeps an old
        // highlight.
        if (position == index_save) {
            v.setBackgroundColor(this.activity.getResources().getColor(R.color.M3UList_Selector));
            holder.tvItemMenu.setTextColor(this.activity.getResources().getColor(R.color.Seekcolor));
            holder.tvNumChannel.setTextColor(this.activity.getResources().getColor(R.color.IPTVColor));
        }
        else {
            v.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
            holder.tvItemMenu.setTextColor(this.activity.getResources().getColor(R.color.IPTVColor));
            holder.tvNumChannel.setTextColor(this.activity.getResources().getColor(R.color.IPTVColor));
        }
        return v;
    }

    /**
     * Only stores the position; the list shows it after its next redraw.
     */
    public void setSelected(int num) {
        index_save = num;
    }
}
