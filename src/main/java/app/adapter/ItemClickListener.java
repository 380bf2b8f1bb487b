package app.adapter;

import android.view.View;

/** Told when a row of a list is tapped, with the row's position. */
public interface ItemClickListener {
    void onItemClick(View view, int position);
}
