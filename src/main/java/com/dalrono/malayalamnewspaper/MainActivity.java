/*
 * Hosts the layout holding the videos fragment and connects the action-bar search box to it.
 * Submitting a query asks that fragment to search the server from the start. setUserVisits keeps a
 * visit counter per screen name in the private user_visits preferences.
 */
package com.dalrono.malayalamnewspaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.widget.SearchView;

import androidx.fragment.app.FragmentActivity;

import com.dalrono.malayalamnewspaper.ui.videos.VideosFragment;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                ((VideosFragment) getSupportFragmentManager().findFragmentById(R.id.videos)).searchVideosFromServer(query, 0);
                // Returning false lets SearchView also run its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    public static void setUserVisits(String screen, Context context) {
        SharedPreferences visits = context.getSharedPreferences("user_visits", Context.MODE_PRIVATE);
        // A missing key reads as 0, so the first visit stores 1. apply() writes to disk in the
        // background.
        visits.edit().putInt(screen, visits.getInt(screen, 0) + 1).apply();
    }
}
