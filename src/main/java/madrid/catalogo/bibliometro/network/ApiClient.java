/*
 * Declares an empty public class with no fields or methods.
 */
package madrid.catalogo.bibliometro.network;

public class ApiClient {
}
