/*
 * Calls onLoadMore when a scroll leaves the last item fully visible, at most once per change in
 * item count. A request sets loading, and only a different item count clears it. A count smaller
 * than before restarts page numbering. An empty list never asks, because its count of 0 matches
 * the starting value and loading stays true.
 */
package com.dalrono.malayalamnewspaper.Utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private final GridLayoutManager layoutManager;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    private boolean loading = true;

    public EndlessRecyclerViewScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        // A shrunk list counts as a new one. Going from 6 items to 3 makes the next request page 1
        // again.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = 0;
        }
        if (totalItemCount != previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        // With 6 items, reaching last position 5 asks once. Another scroll still at 5 does nothing
        // until the count changes.
        if (!loading && layoutManager.findLastCompletelyVisibleItemPosition() == totalItemCount - 1) {
            loading = true;
            onLoadMore(++currentPage, totalItemCount, view);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
