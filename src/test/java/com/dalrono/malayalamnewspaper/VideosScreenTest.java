/*
 * Robolectric tests of the videos screen against the local stub server. The class starts the
 * server once on a free port and points api.url at it. It loads the JSON the server reads as the
 * expected data. The tests then drive MainActivity through opening, paging, search, refresh and
 * taps, and check VideoPlayerActivity and the scroll listener on their own. Network replies reach
 * the UI through the main looper, so waitUntil alternates real sleeps with idling that looper.
 * Several waits poll VideosFragment.remove, which the adapter clears when a replacing page
 * arrives.
 */
package com.dalrono.malayalamnewspaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalrono.malayalamnewspaper.Models.VideosModel;
import com.dalrono.malayalamnewspaper.Utils.EndlessRecyclerViewScrollListener;
import com.dalrono.malayalamnewspaper.ui.videos.VideosFragment;
import com.google.gson.Gson;

import newsapi.NewsApiServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileReader;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class VideosScreenTest {

    /**
     * Every row of the data file in file order; each expected page is a slice of it.
     */
    private static VideosModel[] videos;
    private MainActivity activity;
    private RecyclerView grid;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port. The property must be set before any activity
        // builds its Retrofit client, because the client reads it at build time.
        System.setProperty("api.url", "http://127.0.0.1:" + NewsApiServer.start(0).getAddress().getPort() + "/");
        // The path is relative, so tests must run with the project folder as the working
        // directory.
        videos = new Gson().fromJson(new FileReader("stubs/newsapi/rcconflu_news_malayalam.json"), VideosModel[].class);
    }

    /**
     * Polls up to 200 times, sleeping 50 ms and idling the looper 50 ms each pass, so it fails
     * with timed out after about 10 s. The condition is first checked after one pass.
     */
    static void waitUntil(BooleanSupplier condition) {
        int i = 0;
        do {
            assertTrue("timed out", i++ < 200);
            // The real sleep gives the HTTP reply time to arrive off the main thread. idleFor then
            // runs any tasks queued on the main looper, where UI updates happen.
            LockSupport.parkNanos(50_000_000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        } while (!condition.getAsBoolean());
    }

    /**
     * Binds a fresh holder per item instead of reading on-screen children, so rows scrolled off or
     * not yet laid out still count.
     */
    List<String> titles() {
        RecyclerView.Adapter adapter = grid.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder tile = adapter.createViewHolder(grid, 0);
            adapter.bindViewHolder(tile, i);
            titles.add(((TextView) tile.itemView).getText().toString());
        }
        return titles;
    }

    private static List<String> matching(String term) {
        // The expected titles for a term, in file order; the empty term matches every row.
        return Stream.of(videos).map(VideosModel::getTitle).filter(title -> title.contains(term)).collect(Collectors.toList());
    }

    void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        grid = activity.findViewById(R.id.recycler_view);
        waitUntil(() -> grid.getAdapter().getItemCount() > 0);
    }

    private void search(String text) {
        ((SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.action_search).getActionView()).setQuery(text, true);
        waitUntil(() -> !VideosFragment.remove);
    }

    @Test
    public void openingShowsTheFirstPageOrTheLoadError() {
        open();
        // The stub server serves 6 rows per page, so the first page is the first 6 rows of the
        // file.
        assertEquals(matching("").subList(0, 6), titles());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        // One opening must count exactly one visit under the Videos key.
        assertEquals(1, activity.getSharedPreferences("user_visits", 0).getInt("Videos", 0));
        assertFalse(shadowOf(activity).getOptionsMenu().findItem(R.id.action_favourite).isVisible());
        String url = System.getProperty("api.url");
        // Port 1 on loopback normally refuses connections, forcing the load to fail. The URL is
        // restored right after setup, once this activity's client has read it.
        System.setProperty("api.url", "http://127.0.0.1:1/");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.setProperty("api.url", url);
        waitUntil(() -> activity.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals(activity.getString(R.string.videos_load_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPageUntilTheDataEnds() {
        open();
        // One large scroll brings the last tile into view. The wait passes only once the grid
        // holds every row, in order and without repeats.
        grid.scrollBy(0, 10000);
        waitUntil(() -> matching("").equals(titles()));
    }

    @Test
    public void searchReplacesTheGridWithTheMatchesAndScrollingPagesThem() {
        open();
        search("Kerala");
        // The search must replace the old rows with only the first 6 matches.
        assertEquals(matching("Kerala").subList(0, 6), titles());
        grid.scrollBy(0, 10000);
        waitUntil(() -> matching("Kerala").equals(titles()));
    }

    @Test
    public void refreshShowsTheSearchFirstPageOnceAndStopsTheSpinner() {
        open();
        search("rain");
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swiperefresh);
        // setRefreshing(true) does not call the refresh listener, so the listener is taken from
        // SwipeRefreshLayout's private mListener field and called as a user pull would.
        swipe.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // The spinner must already be off when onRefresh returns, before any reply arrives.
        assertFalse(swipe.isRefreshing());
        waitUntil(() -> !VideosFragment.remove);
        // Matching the full list needs all rain matches to fit one 6-row page, and it catches a
        // page added twice.
        assertEquals(matching("rain"), titles());
    }

    @Test
    public void tappingATileOpensThePlayerWithTheListPositionAndKey() {
        open();
        // Waits for the fragment's private rastaList to fill, since a tap passes its key to the
        // player.
        waitUntil(() -> !ReflectionHelpers.<List<?>>getField(activity.getSupportFragmentManager().getFragments().get(0), "rastaList").isEmpty());
        // findViewHolderForAdapterPosition only finds laid-out rows, so position 1 must be on
        // screen.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("clicked_position", -1));
        // The key served by the stub server must reach the player intent.
        assertEquals("stub-youtube-key", intent.getStringExtra("rasta"));
        assertEquals(videos[1].getTitle(), ((List<VideosModel>) intent.getSerializableExtra("video_list")).get(1).getTitle());
    }

    @Test
    public void tappingAnUnplayableResultShowsTheErrorAndReloadsTheSearch() {
        open();
        search("zzz");
        // For a term with no matches, the stub server's first page is one row titled with the term
        // and with an empty video id. Tapping it must show the search error and start no activity.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(activity.getString(R.string.video_search_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        waitUntil(() -> !VideosFragment.remove);
        // After the reload, the grid holds that single row exactly once.
        assertEquals(List.of("zzz"), titles());
    }

    @Test
    public void playerPlaysTheVideoAtTheClickedPosition() {
        // Builds the intent by hand, so the player is tested without the grid.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("video_list", new ArrayList<>(List.of(videos))).putExtra("clicked_position", 2).putExtra("rasta", "key");
        ViewGroup content = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get().findViewById(android.R.id.content);
        // The stub player view shows the id it was told to play, so its text proves that playback
        // started at index 2.
        assertEquals(videos[2].getYt_video_id(), ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void scrollListenerAsksOnceAtTheEndUntilItemsArriveAndAfreshForAShorterList() {
        // Slot 0 is the last fully visible position and slot 1 the item count, both returned by
        // the overridden layout manager.
        int[] lastAndCount = new int[2];
        List<Integer> asked = new ArrayList<>();
        EndlessRecyclerViewScrollListener listener = new EndlessRecyclerViewScrollListener(new GridLayoutManager(RuntimeEnvironment.getApplication(), 2) {
            @Override
            public int findLastCompletelyVisibleItemPosition() {
                return lastAndCount[0];
            }

            @Override
            public int getItemCount() {
                return lastAndCount[1];
            }
        }) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                asked.add(totalItemsCount);
            }
        };
        // (3,6) records the count but does not ask. (5,6) reaches the end and asks with 6. The
        // repeated (5,6) is blocked by loading. (2,3) is shorter, so it resets the page and asks
        // with 3, because 2 is its last index.
        for (int[] state : new int[][]{{3, 6}, {5, 6}, {5, 6}, {2, 3}}) {
            System.arraycopy(state, 0, lastAndCount, 0, 2);
            listener.onScrolled(new RecyclerView(RuntimeEnvironment.getApplication()), 0, 10);
        }
        assertEquals(List.of(6, 3), asked);
    }
}
