/*
 * Loads further pages of the event file list as the user scrolls, by advancing the fragment's
 * shared skipCount and calling fetchFiles(true).
 */
package com.landario.workplace.view.event.eventdetail.about

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.listener.EndlessScrollListener
import com.landario.workplace.model.response.File.FileResponseModel

class PaginationScrollListener(manager: LinearLayoutManager, fragment: EventFileFragment, list: List<FileResponseModel>) :  EndlessScrollListener(manager){

    private var fragment: EventFileFragment = fragment

    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
        // Only a full last page leads to another request: with skipCount 10, 20 items ask for
        // offset 20, while 15 items stop paging.
        if (totalItemsCount >= fragment.pageSize + fragment.skipCount) {
            fragment.skipCount += (fragment.pageSize)
            fragment.fetchFiles(true)
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

        if (dy > 0 || dy < 0){
            super.onScrolled(recyclerView, dx, dy)
        }
    }

}
