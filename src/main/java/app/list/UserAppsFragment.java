package app.list;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.adapter.UserAppAdapter;
import app.list.model.UserAppInfo;

import com.cynovan.appshareandbackup.AboutActivity;
import com.cynovan.appshareandbackup.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fields are public and the search handler below reads adapter and apps, so both must be set
 * before the first query.
 */
public class UserAppsFragment extends Fragment {
    public RecyclerView recyclerView;
    public UserAppAdapter adapter;
    public RecyclerView.LayoutManager layoutManager;
    public AppCatalog appCatalog;
    public List<UserAppInfo> apps;
    public Context context;//whole context

    // Builds the view holding the list of apps
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        //The layout containing the list of apps

        View view = inflater.inflate(R.layout.layout_apps_user, container, false);

        // The inflated view's context backs the icon loader, the progress dialog and the about
        // intent.
        context = view.getContext();
        //Get the recycler view from the layout
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        //Instantiating app icon loader
        appCatalog = new AppCatalog(context);

        // A span count of 1 gives a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,1);
        layoutManager = gridLayoutManager;

        recyclerView.setLayoutManager(gridLayoutManager);

        //Add menu to the action bar
        setHasOptionsMenu(true);

        //We will load the list of apps in the background
        //Showing a progress dialog box while loading
        ProgressDialog progressDialog = ProgressDialog.show(context,null,"Loading apps...");

        // The loading task runs on a thread of its own and is handed this fragment and the dialog
        // shown above.
        ExecutorService executorService = Executors.newSingleThreadExecutor();

        executorService.execute(new LoadLaunchableAppsTask(this, progressDialog));
        // The thread ends once the task is done.
        executorService.shutdown();

        return view;
    }

    // Inflates the menu , adds items to the action bar if it exist

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

        menuInflater.inflate(R.menu.main_menu, menu);

        // The cast assumes the search item carries a SearchView; if the item is missing, findItem
        // gives null and this line throws.
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to the SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                // Each query filters the full apps list, so deleting characters widens the result
                // again; apps itself is never changed.
                adapter.apps = applicationFilter(s);
                adapter.notifyDataSetChanged();

                return false;
            }
        });
    }



    // Opens the about screen when its menu item is selected
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        if (menuItem.getItemId() == R.id.about) {

            Intent aboutIntent = new Intent(context, AboutActivity.class);
            startActivity(aboutIntent);
        }

        // false is returned for every item, including about.
        return false;
    }

    private List<UserAppInfo> applicationFilter(String s) {
        //Applies search text to the user applications
        List<UserAppInfo> filteredApplications = new ArrayList<>();

        for (UserAppInfo app : apps) {

            // Case-insensitive substring match: "cal" keeps "Calculator", and an empty query keeps
            // every app. A null name throws.
            if (app.name.toLowerCase().contains(s.toLowerCase())) {

                filteredApplications.add(app);
            }
        }

        return filteredApplications;
    }

}
