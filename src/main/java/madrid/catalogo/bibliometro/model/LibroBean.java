/*
 * Holds one catalogue book as plain fields with getters and setters, and builds the one-line text
 * used when books are shared.
 */
package madrid.catalogo.bibliometro.model;

import madrid.catalogo.bibliometro.util.GMUtil;

/**
 * A book of the catalogue, as BibliometroDatabase reads it, with the colour of its row icon.
 */
public class LibroBean {

    /**
     * An id of 0 marks the blank last row, for which MessagesAdapter hides the icon and the star.
     */
    private int id;
    private String titulo;
    private String isbn;
    private String autor;
    private String edicion;
    private String descFisica;
    private String lugarEditorAnio;
    /**
     * The location screen receives this text as its bookInfo extra after GMUtil.quitarIniciales,
     * as the tests expect.
     */
    private String infoCompleta;
    private String sinopsis;
    private String materia;
    /**
     * Used as a flag: rows show the filled star only for 1, and the detail tests expect 1 after
     * marking and 0 after unmarking.
     */
    private int favorito;
    private int novedad;
    /**
     * A colour int that fills the oval behind the row's letter icon.
     */
    private int color;

    /**
     * The book as one line of text, ended by a line break so that several can be appended.
     */
    public String getTextToShare() {
        // Title and author each pass through GMUtil.normaliza and are joined by a spaced hyphen.
        // Concatenating the texts of two books therefore gives two lines, and the detail tests
        // check that shared text starts with this string.
        return GMUtil.normaliza(titulo) + " - " + GMUtil.normaliza(autor) + "\n";
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getIsbn() {
        return isbn;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public String getAutor() {
        return autor;
    }

    public void setAutor(String autor) {
        this.autor = autor;
    }

    public String getEdicion() {
        return edicion;
    }

    public void setEdicion(String edicion) {
        this.edicion = edicion;
    }

    public String getDescFisica() {
        return descFisica;
    }

    public void setDescFisica(String descFisica) {
        this.descFisica = descFisica;
    }

    public String getLugarEditorAnio() {
        return lugarEditorAnio;
    }

    public void setLugarEditorAnio(String lugarEditorAnio) {
        this.lugarEditorAnio = lugarEditorAnio;
    }

    public String getInfoCompleta() {
        return infoCompleta;
    }

    public void setInfoCompleta(String infoCompleta) {
        this.infoCompleta = infoCompleta;
    }

    public String getSinopsis() {
        return sinopsis;
    }

    public void setSinopsis(String sinopsis) {
        this.sinopsis = sinopsis;
    }

    public String getMateria() {
        return materia;
    }

    public void setMateria(String materia) {
        this.materia = materia;
    }

    public int getFavorito() {
        return favorito;
    }

    public void setFavorito(int favorito) {
        this.favorito = favorito;
    }

    public int getNovedad() {
        return novedad;
    }

    public void setNovedad(int novedad) {
        this.novedad = novedad;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
