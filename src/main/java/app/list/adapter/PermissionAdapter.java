/*
 * Supplies rows to a list view, one for each DeviceInfo in the public permissions list. getView
 * inflates a row once, keeps its two TextViews in a PermissionViewHolder stored as the view tag,
 * and reuses that holder when a row is recycled. The value turns red when it reads Denied and
 * takes the allowed color otherwise.
 */
package app.list.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.list.model.DeviceInfo;

import com.cynovan.appshareandbackup.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionAdapter extends ArrayAdapter {
    //Adapter for permission required by a specific application

    public final List permissions = new ArrayList ();
    public PermissionAdapter(Context context, int resource) {
        super (context, resource);
    }

    /**
     * The count and the items come from the permissions list, not the ArrayAdapter's own storage,
     * so rows appear only for entries added there.
     */
    @Override
    public int getCount () {
        return permissions.size ();
    }

    @Override
    public Object getItem (int position) {
        return permissions.get (position);
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent) {
        PermissionViewHolder holder;

        if (convertView==null) {

            LayoutInflater layoutInflater = (LayoutInflater) getContext ().getSystemService (Context.LAYOUT_INFLATER_SERVICE);

            convertView = layoutInflater.inflate (R.layout.item_permission, parent, false);

            holder = new PermissionViewHolder ();
            holder.label = (TextView) convertView.findViewById (R.id.deviceinfo);
            holder.value = (TextView) convertView.findViewById (R.id.deviceinfo_value);
            convertView.setTag (holder);
        }

        else {
            holder = (PermissionViewHolder) convertView.getTag ();
        }

        // Each element must be a DeviceInfo, or this cast throws ClassCastException.
        DeviceInfo info = (DeviceInfo) permissions.get (position);
        holder.label.setText (info.label);

        holder.value.setText (info.value);

        // Case is ignored, so denied also shows red. Both branches set a color, so a recycled row
        // that showed red does not stay red.
        if (info.value.equalsIgnoreCase ("Denied")) {
            holder.value.setTextColor (Color.RED);
        } else {
            holder.value.setTextColor (ContextCompat.getColor (getContext (),
                    R.color.allowed));
        }

        return convertView;
    }

    public static class PermissionViewHolder {
        public TextView label;
        public TextView value;

    }
}
