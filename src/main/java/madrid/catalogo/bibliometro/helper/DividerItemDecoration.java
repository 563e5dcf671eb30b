package madrid.catalogo.bibliometro.helper;

import android.content.Context;

/**
 * The list's row divider: the one RecyclerView serves.
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
