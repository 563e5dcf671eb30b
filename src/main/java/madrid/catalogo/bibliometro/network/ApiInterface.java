/*
 * Declares an empty public interface that declares no methods.
 */
package madrid.catalogo.bibliometro.network;

public interface ApiInterface {
}
