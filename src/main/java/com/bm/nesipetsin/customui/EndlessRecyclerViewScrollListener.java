package com.bm.nesipetsin.customui;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Fires onLoadMore once per page as the list nears its end, then waits until the item count grows
 * before firing again.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    private int visibleThreshold;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    /**
     * Starts true so nothing fires until the first data arrives and the count rises above zero.
     */
    private boolean loading = true;
    private final int startingPageIndex = 0;
    private RecyclerView.LayoutManager mLayoutManager;

    protected EndlessRecyclerViewScrollListener(GridLayoutManager layoutManager,int prefetchCount) {
        mLayoutManager = layoutManager;
        this.visibleThreshold = prefetchCount;
        // For grids the threshold counts items, so rows times spans, e.g. 3 rows times 2 spans
        // gives 6.
        visibleThreshold = prefetchCount * layoutManager.getSpanCount();
    }

    protected EndlessRecyclerViewScrollListener(StaggeredGridLayoutManager layoutManager,int prefetchCount) {
        mLayoutManager = layoutManager;
        this.visibleThreshold = prefetchCount;
        visibleThreshold = prefetchCount * layoutManager.getSpanCount();
    }

    protected EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager,int prefetchCount) {
        mLayoutManager = layoutManager;
        this.visibleThreshold = prefetchCount;
    }

    public void onScrolled(RecyclerView view, int dx, int dy) {
        int lastVisibleItemPosition = 0;
        int totalItemCount = mLayoutManager.getItemCount();

        if (mLayoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) mLayoutManager).findLastVisibleItemPosition();
        } else if (mLayoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
        } else if (mLayoutManager instanceof StaggeredGridLayoutManager) {
            // Staggered grids report one last position per span; the largest is used.
            lastVisibleItemPosition = getLastVisibleItem(((StaggeredGridLayoutManager) mLayoutManager).findLastVisibleItemPositions(null));
        }


        // If the total item count shrank, assume the
        // list is invalidated and should be reset back to initial state
        if (totalItemCount < previousTotalItemCount) {
            // Assigning the smaller count lets the next growth be seen as finished loading.
            this.currentPage = 0;
            this.previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) {
                // An empty list waits for fresh data before it can trigger a load again.
                this.loading = true;
            }
        }
        // If it’s still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the current page
        // number and total item count.
        if (loading && (totalItemCount > previousTotalItemCount)) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        // If it isn’t currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        if (!loading && (lastVisibleItemPosition+ visibleThreshold) > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
            // Set after the call so repeated scroll events do not request the same page until the
            // count grows.
            loading = true;
        }
    }

    /**
     * Call when the data is replaced, for example on a new search, so paging restarts at page 0.
     */
    public void resetState() {
        this.currentPage = this.startingPageIndex;
        this.previousTotalItemCount = 0;
        this.loading = true;
    }

    // Defines the process for actually loading more data based on page
    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);

    /**
     * Returns 0 for an empty array, otherwise the largest position.
     */
    public int getLastVisibleItem(int[] lastVisibleItemPositions) {
        int maxSize = 0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i];
            }
            else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i];
            }
        }
        return maxSize;
    }
}
