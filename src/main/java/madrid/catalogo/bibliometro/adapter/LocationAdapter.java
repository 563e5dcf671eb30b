/*
 * Binds a list of LocationBean entries to RecyclerView rows, one row per entry, each showing its
 * estacion and estado text in two TextViews that are looked up once per holder.
 */
package madrid.catalogo.bibliometro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import madrid.catalogo.bibliometro.R;
import madrid.catalogo.bibliometro.model.LocationBean;

/**
 * Rows of the copies of a book: place and status.
 */
public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.LocationViewHolder> {

    /**
     * The caller's list is kept by reference. getItemCount reads its size on every call, so later
     * changes show once the caller notifies the adapter.
     */
    private final ArrayList<LocationBean> locations;

    public LocationAdapter(ArrayList<LocationBean> locations) {
        this.locations = locations;
    }

    static class LocationViewHolder extends RecyclerView.ViewHolder {
        final TextView estacion, estado;

        LocationViewHolder(View view) {
            super(view);
            estacion = view.findViewById(R.id.estacion);
            estado = view.findViewById(R.id.estado);
        }
    }

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; the
        // parent is passed so that the row's layout params are resolved against it.
        return new LocationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.location_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(LocationViewHolder holder, int position) {
        holder.estacion.setText(locations.get(position).getEstacion());
        holder.estado.setText(locations.get(position).getEstado());
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }
}
