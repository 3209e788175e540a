/*
 * Holds a preference row's view and caches lookups of child views by id in a SparseArray. The
 * constructor looks up the title, summary, icon and both icon-frame ids, and keeps the row's
 * background and the title's text colours. Later lookups go through findCachedViewById, which adds
 * views as they are found.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.preference.R;

public final class PreferenceViewHolder extends RecyclerView.ViewHolder {
    public final Drawable background;
    /**
     * May hold null values for ids missing from the layout, because the constructor stores
     * findViewById results without checking them.
     */
    public final SparseArray viewsById;
    /**
     * Left null when the layout has no title view.
     */
    public ColorStateList titleTextColors;
    public boolean isDividerAllowedAbove;
    public boolean isDividerAllowedBelow;

    public PreferenceViewHolder(View view) {
        super(view);
        this.viewsById = new SparseArray(4);
        TextView textView = (TextView) view.findViewById(android.R.id.title);
        this.viewsById.put(android.R.id.title, textView);
        this.viewsById.put(android.R.id.summary, view.findViewById(android.R.id.summary));
        this.viewsById.put(android.R.id.icon, view.findViewById(android.R.id.icon));
        this.viewsById.put(R.id.icon_frame, view.findViewById(R.id.icon_frame));
        // Both the library's icon_frame id and the platform's are cached, so a layout using either
        // one is covered.
        this.viewsById.put(android.R.id.icon_frame, view.findViewById(android.R.id.icon_frame));
        this.background = view.getBackground();
        if (textView != null) {
            this.titleTextColors = textView.getTextColors();
        }
    }

    public final View findCachedViewById(int i) {
        View view = (View) this.viewsById.get(i);
        // A stored null counts as a miss, so an id found absent at construction is searched again
        // on every call.
        if (view != null) {
            return view;
        }
        View findViewById = this.itemView.findViewById(i);
        if (findViewById != null) {
            // Only views that are found get stored; a miss leaves the cache unchanged.
            this.viewsById.put(i, findViewById);
        }
        return findViewById;
    }
}
