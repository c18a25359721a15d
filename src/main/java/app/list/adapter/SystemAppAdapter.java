/*
 * Shows system apps as cards in a RecyclerView. Each holder inflates one card layout and keeps its
 * four views. Each bind fills the card with the app's name and package name, plus an icon that
 * AppCatalog looks up by package name. A click hands the package name to SystemAppClickListener,
 * which opens the details screen. The fragment replaces the public apps field with a filtered list
 * as search text changes, so notifyDataSetChanged must follow any such change.
 */
package app.list.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.list.AppCatalog;
import app.list.model.SystemAppInfo;

import com.cynovan.appshareandbackup.R;

import java.util.List;

public class SystemAppAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<SystemAppInfo> apps;

    // Creates the holder for one app card
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(context).inflate(R.layout.cardview_layout, viewGroup, false);

        RecyclerView.ViewHolder  productsHolder = new SystemAppViewHolder(v);

        return productsHolder;
    }

    // Fills one app card with the app at the given position
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        SystemAppViewHolder systemApp = (SystemAppViewHolder) viewHolder;

        AppCatalog catalog = new AppCatalog(context);

        // Returns the 'SystemAppInfo' object at position
        SystemAppInfo systemAppInfo = apps.get(i);

        // Package name
        String packageName = systemAppInfo.packageName;

        // App icon
        Drawable appIcon = catalog.getAppIcon(packageName);

        systemApp.nameView.setText(systemAppInfo.name);
        systemApp.packageNameView.setText(packageName);
        systemApp.iconView.setImageDrawable(appIcon);

        //System Application click listener
        SystemAppClickListener systemAppClickListener = new SystemAppClickListener(this, packageName);
        // The listener is set on every bind because holders are recycled, and a reused card would
        // otherwise open the app it showed before.
        systemApp.cardView.setOnClickListener (systemAppClickListener);

    }

    // Number of apps in the list
    @Override
    public int getItemCount () {
        // This reads the current list, so after a search the count is the filtered size: 3 matches
        // out of 40 apps gives 3 rows.
        return apps.size();
    }

    public SystemAppAdapter (Context context, List<SystemAppInfo> apps) {
        this.context = context;
        this.apps = apps;
    }

    /**
     * Views are looked up once per holder, so each bind only sets text, the image and the
     * listener.
     */
    public static class SystemAppViewHolder extends RecyclerView.ViewHolder {

        public CardView cardView;
        public ImageView iconView;
        public TextView nameView;
        public TextView packageNameView;


        public SystemAppViewHolder(View view) {
            super(view);

            cardView = (CardView) view.findViewById(R.id.card_view);
            iconView = (ImageView) view.findViewById(R.id.imageview);
            nameView = (TextView) view.findViewById(R.id.Apk_Name);
            packageNameView = (TextView) view.findViewById(R.id.Apk_Package_Name);
        }
    }

}
