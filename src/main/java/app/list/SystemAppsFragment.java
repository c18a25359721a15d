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

import app.list.adapter.SystemAppAdapter;
import app.list.model.SystemAppInfo;

import com.cynovan.appshareandbackup.AboutActivity;
import com.cynovan.appshareandbackup.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fields are public and the search handler reads adapter and apps, so both must be assigned before
 * any text is typed.
 */
public class SystemAppsFragment extends Fragment {
    public RecyclerView recyclerView;
    public SystemAppAdapter adapter;
    public RecyclerView.LayoutManager layoutManager;
    public AppCatalog appCatalog;
    public List<SystemAppInfo> apps;
    public Context context; //whole context

    // Builds the view holding the list of apps
    @Override
    public View onCreateView (LayoutInflater inflater,
                              ViewGroup container,
                              Bundle savedInstanceState) {

        //The layout containing the list of apps
        View view = inflater.inflate (R.layout.layout_apps_user, container, false);

        // This context is used for the icon loader, the dialog and the about intent.
        context = view.getContext ();
        //Get the recycler view from the layout
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        //Instantiate app icon loader
        appCatalog = new AppCatalog (context);

        // Span count 1 lays the apps out in one column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager (context, 1);
        layoutManager = gridLayoutManager;

        // Uses the same layout and recycler id as the user-apps screen.
        recyclerView.setLayoutManager (gridLayoutManager);

        //Add menu to the action bar
        setHasOptionsMenu (true);

        //We will load the list of apps here in the background
        //Showing a progress dialog box while loading

        ProgressDialog progressDialog = ProgressDialog.show (context, null, "Loading apps...");

        // LoadBackupsTask runs on a fresh single thread and gets this fragment and the progress
        // dialog.
        ExecutorService executorService = Executors.newSingleThreadExecutor ();

        executorService.execute (new LoadBackupsTask (this, progressDialog));
        // The thread ends once the task is done.
        executorService.shutdown ();

        return view;
    }

    //Inflates the menu, adds items to the action bar if it exist

    @Override
    public void onCreateOptionsMenu (Menu menu, MenuInflater menuInflater) {

        menuInflater.inflate (R.menu.main_menu, menu);

        // Assumes the search item exists and its action view is a SearchView; otherwise this line
        // throws.
        SearchView searchView = (SearchView) menu.findItem (R.id.search).getActionView ();

        searchView.setOnQueryTextListener (new SearchView.OnQueryTextListener () {
            @Override
            public boolean onQueryTextSubmit (String s) {
                // false lets the SearchView apply its default submit action.
                return false;
            }

            //On Query Text Changes
            @Override
            public boolean onQueryTextChange (String s) {
                // Filtering always starts from the full apps list, so shortening the query brings
                // entries back; apps stays untouched.
                adapter.apps = applicationFilter(s);
                adapter.notifyDataSetChanged();

                return false;
            }
        });
    }


    // Opens the about screen when its menu item is selected
    @Override
    public boolean onOptionsItemSelected (MenuItem menuItem) {

        if (menuItem.getItemId ()==R.id.about) {

            Intent aboutIntent = new Intent (context, AboutActivity.class);

            startActivity (aboutIntent); //call the activity here
        }

        // Returns false whichever item was chosen.
        return false;
    }

    private List<SystemAppInfo> applicationFilter (String s) {

        //Applies search text to the system applications
        List<SystemAppInfo> filteredApplications = new ArrayList<>();

        for (SystemAppInfo app : apps) {
            // Matches ignoring case, anywhere in the name; an empty query keeps every app and a
            // null name throws.
            if (app.name.toLowerCase().contains(s.toLowerCase())) {
                filteredApplications.add(app);
            }
        }

        return filteredApplications;
    }
}
