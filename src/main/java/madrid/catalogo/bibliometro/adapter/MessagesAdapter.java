/*
 * Forwards a row tap, a long press, a tap on the letter icon and a tap on the star to a
 * MessageAdapterListener, always by the row's current position. Whether author or title comes
 * first is read from ordenarPorAutor at every bind, so after changeOrder the caller must redraw
 * the rows. Selected positions are kept in a SparseBooleanArray, which toggleSelection,
 * clearSelections and removeData update, and each bind marks its row activated from that array.
 */
package madrid.catalogo.bibliometro.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import madrid.catalogo.bibliometro.R;
import madrid.catalogo.bibliometro.model.LibroBean;
import madrid.catalogo.bibliometro.util.GMUtil;

/**
 * Rows of the book list: a coloured icon with the first letter of the field the list is sorted
 * by, that field, the other of title and author, the place/publisher/year and the favourite star.
 * Keeps which rows are selected.
 */
public class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.MyViewHolder> {

    private final Context mContext;
    private final List<LibroBean> libros;
    private final MessageAdapterListener listener;
    /**
     * Keys are adapter positions, stored only while selected, so size() is the selected count and
     * keys come back in ascending order.
     */
    private final SparseBooleanArray selectedItems = new SparseBooleanArray();
    /**
     * Read at every bind, so a flip takes effect only on rows that are bound again.
     */
    private boolean ordenarPorAutor;

    public MessagesAdapter(Context mContext, List<LibroBean> libros, MessageAdapterListener listener, boolean ordenarPorAutor) {
        this.mContext = mContext;
        this.libros = libros;
        this.listener = listener;
        this.ordenarPorAutor = ordenarPorAutor;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView primero, segundo, lugar, iconText;
        final ImageView iconStar;

        MyViewHolder(View view) {
            super(view);
            primero = view.findViewById(R.id.primero);
            segundo = view.findViewById(R.id.segundo);
            lugar = view.findViewById(R.id.lugar);
            iconText = view.findViewById(R.id.icon_text);
            iconStar = view.findViewById(R.id.icon_star);
            // getAdapterPosition is read when the tap happens, not when the row is bound, so the
            // listener gets the row's position at that moment, even after insertions or removals
            // above it.
            view.setOnClickListener(v -> listener.onMessageRowClicked(getAdapterPosition()));
            view.setOnLongClickListener(v -> {
                listener.onRowLongClicked(getAdapterPosition());
                return true;
            });
            iconText.setOnClickListener(v -> listener.onIconClicked(getAdapterPosition()));
            iconStar.setOnClickListener(v -> listener.onIconImportantClicked(getAdapterPosition()));
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.libro_list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        LibroBean libro = libros.get(position);
        // Only the first field goes through normaliza, and it also supplies the icon letter. With
        // ordenarPorAutor true, the author comes first and the title second.
        String primero = GMUtil.normaliza(ordenarPorAutor ? libro.getAutor() : libro.getTitulo());
        holder.primero.setText(primero);
        holder.segundo.setText(ordenarPorAutor ? libro.getTitulo() : libro.getAutor());
        holder.lugar.setText(libro.getLugarEditorAnio());

        // Guards substring(0, 1), which throws on an empty string; a field that normalises to
        // empty leaves the icon blank.
        holder.iconText.setText(primero.isEmpty() ? "" : primero.substring(0, 1));
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(libro.getColor());
        holder.iconText.setBackground(circle);

        // Only favorito == 1 shows the filled star and selected tint. Any other value shows the
        // outlined star.
        holder.iconStar.setImageResource(libro.getFavorito() == 1 ? R.drawable.ic_star_black_24dp : R.drawable.ic_star_border_black_24dp);
        holder.iconStar.setColorFilter(ContextCompat.getColor(mContext,
                libro.getFavorito() == 1 ? R.color.icon_tint_selected : R.color.icon_tint_normal));

        // The blank last row shows no icon and no star.
        int visibility = libro.getId() == 0 ? View.INVISIBLE : View.VISIBLE;
        holder.iconText.setVisibility(visibility);
        holder.iconStar.setVisibility(visibility);

        // Positions absent from selectedItems default to false, which resets a recycled view that
        // was previously activated.
        holder.itemView.setActivated(selectedItems.get(position, false));
    }

    @Override
    public int getItemCount() {
        return libros.size();
    }

    /** Switches the field shown first, and its letter on the icon, between title and author. */
    public void changeOrder() {
        ordenarPorAutor = !ordenarPorAutor;
    }

    public void toggleSelection(int pos) {
        // Unselecting deletes the key instead of storing false, so getSelectedItemCount stays
        // equal to the number of selected rows.
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);
        } else {
            selectedItems.put(pos, true);
        }
        notifyItemChanged(pos);
    }

    public void clearSelections() {
        selectedItems.clear();
        // Any row may have been activated, so the whole data set is redrawn.
        notifyDataSetChanged();
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    /** The selected positions, in ascending order. */
    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    public void removeData(int position) {
        // The list is the one passed in, so the book also leaves the caller's list;
        // notifyItemRemoved redraws just that row.
        libros.remove(position);
        selectedItems.delete(position);
        notifyItemRemoved(position);
    }

    /** The rows have no selection animation, so there is no animation index to reset. */
    public void resetAnimationIndex() {
    }

    /**
     * Each callback receives the adapter position, which the caller uses to look up the book in
     * its own list.
     */
    public interface MessageAdapterListener {
        void onIconClicked(int position);

        void onIconImportantClicked(int position);

        void onMessageRowClicked(int position);

        void onRowLongClicked(int position);
    }
}
