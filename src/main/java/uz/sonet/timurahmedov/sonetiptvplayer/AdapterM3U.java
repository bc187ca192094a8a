/*
 * Shows each playlist entry (userM3U) as a row of the friendlist layout. Recycled rows reuse a
 * ViewHolder kept in the view tag. The group label gets an "HLS Stream, " prefix when the URL
 * contains ".m3u8", and is blanked when the channel name is empty. It is hidden in landscape or
 * when the group equals the channel_all string. setSelected stores one position that getView
 * paints with the selected background and colours, but the list only redraws after
 * notifyDataSetChanged, as listClickHandler calls it.
 */
package uz.sonet.timurahmedov.sonetiptvplayer;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class AdapterM3U extends ArrayAdapter<userM3U> {

    private final Activity activity;
    private final ArrayList<userM3U> entries;
    /**
     * -1 means no row is highlighted, since list positions start at 0.
     */
    private int index_save;

    public AdapterM3U(Activity a, int textViewResourceId, ArrayList<userM3U> entries) {
        super(a, textViewResourceId, entries);
        this.entries = entries;
        this.activity = a;
        this.index_save = -1;
    }

    /**
     * Holds the four TextViews found once per inflated row, so a recycled row skips the
     * findViewById lookups.
     */
    private static class ViewHolder {
        public TextView tvID;
        public TextView tvChannel;
        public TextView tvUrl;
        public TextView tvGroup;
    }

    @Override
    public @NonNull
    View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.friendlist, parent, false);
            holder = new ViewHolder();
            holder.tvID = v.findViewById(R.id.iD);
            holder.tvChannel = v.findViewById(R.id.logo);
            holder.tvUrl = v.findViewById(R.id.label);
            holder.tvGroup = v.findViewById(R.id.titleGroup);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        userM3U u = entries.get(position);

        // A null entry leaves the recycled row's old texts in place; only the colours below are
        // reset.
        if (u != null) {
            holder.tvID.setText(u.getId());
            holder.tvChannel.setText(u.getChannel());
            holder.tvUrl.setText(u.getUrl());
            // Padding rows from readPlayListLocalFilter have an empty channel name, so their group
            // label is cleared.
            if (!u.getChannel().isEmpty()) {
                if (u.getUrl().contains(".m3u8")) {
                    holder.tvGroup.setText("HLS Stream, " + u.getGroup());
                }
                else {
                    holder.tvGroup.setText(u.getGroup());
                }
            }
            else {
                holder.tvGroup.setText("");
            }

            // Visibility is set in both branches because rows are recycled; a label hidden for one
            // row would otherwise stay hidden for the next entry drawn into it.
            if (u.getGroup().equals(activity.getString(R.string.channel_all)) || v.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                holder.tvGroup.setVisibility(View.GONE);
            }
            else {
                holder.tvGroup.setVisibility(View.VISIBLE);
            }
        }

        // Both branches set every colour for the same recycling reason, so exactly the row at
        // index_save looks selected.
        if (position == index_save) {
            v.setBackground(this.activity.getResources().getDrawable(R.drawable.channel_round_select));
            holder.tvChannel.setTextColor(this.activity.getResources().getColor(R.color.Seekcolor));
            holder.tvUrl.setTextColor(this.activity.getResources().getColor(R.color.Seekcolor));
            holder.tvGroup.setTextColor(this.activity.getResources().getColor(R.color.IPTVColor));
        }
        else {
            v.setBackground(activity.getResources().getDrawable(R.drawable.channel_round));
            holder.tvChannel.setTextColor(this.activity.getResources().getColor(R.color.IPTVColor));
            holder.tvUrl.setTextColor(this.activity.getResources().getColor(R.color.IPTVColor));
            holder.tvGroup.setTextColor(this.activity.getResources().getColor(R.color.IPTVColor));
        }

        return v;
    }

    /**
     * Only stores the position; the list does not redraw until notifyDataSetChanged is called.
     */
    public void setSelected(int num) {
        index_save = num;
    }
}
