/*
 * Shows user apps as cards in a RecyclerView. Each holder inflates one card layout and keeps its
 * four views. Each bind fills the card with the app's name and package name, plus an icon that
 * AppCatalog looks up by package name. A click passes the package name to UserAppClickListener to
 * open the details screen. The fragment replaces the public apps field with a filtered list as
 * search text changes, so notifyDataSetChanged must follow any such change.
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
import app.list.model.UserAppInfo;

import com.cynovan.appshareandbackup.R;

import java.util.List;

public class UserAppAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<UserAppInfo> apps;


    // Creates the holder for one app card
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(context).inflate(R.layout.cardview_layout, viewGroup, false);

        RecyclerView.ViewHolder  productsHolder = new UserAppViewHolder(v);

        return productsHolder;
    }

    // Fills one app card with the app at the given position
    @Override
    public void onBindViewHolder (RecyclerView.ViewHolder viewHolder, int i) {

        UserAppViewHolder userApp = (UserAppViewHolder) viewHolder;

        AppCatalog catalog = new AppCatalog(context);

        UserAppInfo userAppInfo = apps.get(i);// Returns the 'UserAppInfo' object at position

        String packageName = userAppInfo.packageName; // Package name

        Drawable appIcon = catalog.getAppIcon(packageName); // App icon

        //Now finally populating the views by setting data to the view in RecyclerView

        userApp.nameView.setText(userAppInfo.name);
        userApp.packageNameView.setText(packageName);
        userApp.iconView.setImageDrawable(appIcon);

        // The listener is set on each bind because holders are recycled, and a reused card would
        // otherwise open the app it showed before.
        UserAppClickListener userAppClickListener = new UserAppClickListener(this, packageName);
        userApp.cardView.setOnClickListener (userAppClickListener);

    }

    // Number of apps in the list
    @Override
    public int getItemCount () {
        // This follows whichever list is current, so a search matching 2 of 25 apps leaves 2 rows.
        return apps.size();
    }

    public UserAppAdapter (Context context, List<UserAppInfo> apps) {
        this.context = context;
        this.apps = apps;
    }



    /**
     * Views are found once when the holder is made, so binding only sets text, the image and the
     * listener.
     */
    public static class UserAppViewHolder extends RecyclerView.ViewHolder {

        public CardView cardView;
        public ImageView iconView;
        public TextView nameView;
        public TextView packageNameView;

        public UserAppViewHolder(View view) {
            super(view);

            cardView = (CardView) view.findViewById(R.id.card_view);
            iconView = (ImageView) view.findViewById(R.id.imageview);
            nameView = (TextView) view.findViewById(R.id.Apk_Name);
            packageNameView = (TextView) view.findViewById(R.id.Apk_Package_Name);
        }
    }

}
