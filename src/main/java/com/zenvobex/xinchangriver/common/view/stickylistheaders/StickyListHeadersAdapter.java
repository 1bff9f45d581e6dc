package com.zenvobex.xinchangriver.common.view.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Adds section headers to a list adapter: getHeaderId decides which items share a header, and
 * getHeaderView builds that header, reusing convertView when it is not null.
 */
public interface StickyListHeadersAdapter extends se.emilsjolander.stickylistheaders.StickyListHeadersAdapter {

    /**
     * Get a View that displays the header data at the specified position in the
     * set.
     *
     * @param position
     *            index of the item for which to view the header.
     * @param convertView
     *            View to recycle, if not null
     * @param parent
     *            parent of the view when inflating a new view
     * @return a View that holds the header. Cannot be null.
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * @param position
     *            return the id of the header for the item at {@code position}.
     *            Headers with the same id will be grouped together.
     * @return the header ID.
     */
    long getHeaderId(int position);
}
