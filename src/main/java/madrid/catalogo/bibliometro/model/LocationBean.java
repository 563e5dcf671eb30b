/*
 * A pair of texts, set once in the constructor and never changed, that LocationAdapter shows as
 * the two columns of a row.
 */
package madrid.catalogo.bibliometro.model;

/**
 * One copy of a book in the libraries' catalogue: where it is and its status.
 */
public class LocationBean {

    private String estacion;
    private String estado;

    public LocationBean(String estacion, String estado) {
        this.estacion = estacion;
        this.estado = estado;
    }

    public String getEstacion() {
        return estacion;
    }

    public String getEstado() {
        return estado;
    }
}
