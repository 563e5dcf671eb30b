package madrid.catalogo.bibliometro.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import madrid.catalogo.bibliometro.model.LibroBean;

import org.jsoup.helper.StringUtil;

public class BibliometroDatabase {

	private static final String DEBUG_TAG = "BibliometroDatabase";
	private static final String DB_NAME = "BIBLIOMETRODB";
	/**
	 * Raising this runs onUpgrade on installed databases, which applies only the last seed method.
	 * A fresh install runs every seed in onCreate.
	 */
	private static final int DB_VERSION = 17;

	// Tabla LIBRO
	public static final String TABLE_LIBRO = "LIBRO";
	public static final String TABLE_LIBRO_ID = "ID";
	public static final String TABLE_LIBRO_TITULO = "TITULO";
	public static final String TABLE_LIBRO_ISBN = "ISBN";
	public static final String TABLE_LIBRO_AUTOR = "AUTOR";
	public static final String TABLE_LIBRO_EDICION = "EDICION";
	public static final String TABLE_LIBRO_DESC_FISICA = "DESC_FISICA";
	public static final String TABLE_LIBRO_LUGAR_EDITOR_ANIO = "LUGAR_EDITOR_ANIO";
	public static final String TABLE_LIBRO_FAVORITO = "FAVORITO";
	public static final String TABLE_LIBRO_NOVEDAD = "NOVEDAD";
	public static final String TABLE_LIBRO_INFO_COMPLETA = "INFO_COMPLETA";
	public static final String TABLE_LIBRO_SINOPSIS = "SINOPSIS";
	public static final String TABLE_LIBRO_MATERIA = "MATERIA";

	/**
	 * TITULO and AUTOR are NOT NULL. The defaults for FAVORITO and NOVEDAD only apply when an
	 * insert omits them, and insertItem always supplies both.
	 */
	private static final String DB_SCHEMA = 
			"CREATE TABLE " + TABLE_LIBRO + " (" 													
			+ TABLE_LIBRO_ID + " integer PRIMARY KEY , " 
			+ TABLE_LIBRO_TITULO + " text NOT NULL, "
			+ TABLE_LIBRO_AUTOR + " text NOT NULL, "	
			+ TABLE_LIBRO_ISBN + " text, "
			+ TABLE_LIBRO_EDICION + " text, "
			+ TABLE_LIBRO_LUGAR_EDITOR_ANIO + " text, "
			+ TABLE_LIBRO_DESC_FISICA + " text, "
			+ TABLE_LIBRO_INFO_COMPLETA + " text, " 
			+ TABLE_LIBRO_SINOPSIS +" text, " 
			+ TABLE_LIBRO_MATERIA + " text, " 
			+ TABLE_LIBRO_FAVORITO + " integer DEFAULT 0, " 							
			+ TABLE_LIBRO_NOVEDAD + " integer DEFAULT 0" 
			+");";

	private static final String CREATE_TABLE_LIBRO = DB_SCHEMA;

	private Context mCtx = null;
	private BibliometroDatabaseInternal mDbHelper = null;
	private SQLiteDatabase mDb = null;

	public BibliometroDatabase( Context context ) {
		mCtx = context;
	}
	
	
	/**
	 * Must be called before any other method, because mDb stays null until then. Each call builds
	 * a new helper.
	 */
	public BibliometroDatabase open() throws SQLException
	{
		mDbHelper = new BibliometroDatabaseInternal(mCtx);

		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public void close()
	{
		mDbHelper.close();
	}
	
	public  boolean exists(final long itemId)
	{
		boolean exists = false;
		Cursor c = mDb.rawQuery("SELECT "+ TABLE_LIBRO_ID + " FROM " + TABLE_LIBRO + " WHERE "+TABLE_LIBRO_ID+" = '"+itemId+"'", null); 

		try
		{
			if ( c.getPosition() < 0 )
				c.moveToFirst();
			else
				c.moveToPosition(0);
			// The count alone decides the answer; the move above does not affect it.
			if ( c.getCount() > 0 )
				exists = true;

		}
		finally
		{
			c.close();
		}

		return exists;
	}

	private Cursor getItemsOrder( boolean favoritos, boolean Novedades, boolean Autor ) 
	{
		return getItemsOrderBy( favoritos, Novedades  ,( Autor == true ) ? TABLE_LIBRO_AUTOR : TABLE_LIBRO_TITULO );
	}

	private Cursor getItemsOrderBy( boolean favoritos, boolean Novedades ,String campo)
	{
		Cursor c;
		String selection = null;
		// NOCASE folds only ASCII letters, so accented capitals still sort apart from their
		// lowercase forms.
		String ordenBy = campo + " COLLATE NOCASE ASC";

		String[] selectionArgs=null;

		// Both flags combine with AND. With neither flag set there is no filter and every book is
		// returned.
		if (favoritos==true && Novedades==true) {
			selectionArgs=new String[] {"1","1"};
			selection = TABLE_LIBRO_FAVORITO+"=? AND "+TABLE_LIBRO_NOVEDAD+"=? ";
		}else 	if (favoritos==true ) {
			selectionArgs=new String[] {"1"};
			selection = TABLE_LIBRO_FAVORITO+"=? ";
		}else 	if (Novedades==true ) {
			selectionArgs=new String[] {"1"};
			selection = TABLE_LIBRO_NOVEDAD+"=? ";
		}

		// Only the list columns are read. Beans built from this cursor lack ISBN, synopsis and the
		// other detail fields; getLibroById loads the full row.
		c=mDb.query(TABLE_LIBRO , new String[] {TABLE_LIBRO_ID,TABLE_LIBRO_TITULO,TABLE_LIBRO_AUTOR,TABLE_LIBRO_LUGAR_EDITOR_ANIO,TABLE_LIBRO_FAVORITO, TABLE_LIBRO_NOVEDAD},selection,selectionArgs,null,null,ordenBy);					

		return c;
	}

	private Cursor searchItemsBy( String terminoBuscar, boolean Autor )
	{

		String [ ] columns = new String[] { TABLE_LIBRO_ID, TABLE_LIBRO_TITULO, TABLE_LIBRO_AUTOR, TABLE_LIBRO_LUGAR_EDITOR_ANIO, TABLE_LIBRO_FAVORITO, TABLE_LIBRO_NOVEDAD };
		String ordenBy = ( Autor ? TABLE_LIBRO_AUTOR : TABLE_LIBRO_TITULO ) + " COLLATE NOCASE ASC";
		String where = TABLE_LIBRO_INFO_COMPLETA + " LIKE ? ";
		// The term is wrapped in % so it matches anywhere. A % or _ typed by the user acts as a
		// wildcard. An empty term matches every row whose INFO_COMPLETA is not null.
		String [ ] whereArgs = new String [ ] { "%" + terminoBuscar + "%" };

		// A four-digit term may also be a year
		if(terminoBuscar.length() == 4 &&  StringUtil.isNumeric(terminoBuscar)){
			where = TABLE_LIBRO_INFO_COMPLETA + " LIKE ? " + " OR " + TABLE_LIBRO_LUGAR_EDITOR_ANIO + " LIKE ? ";
			// There must be one argument per "?", so the same pattern is passed twice. For
			// example, "1998" matches "%1998%" in either column.
			whereArgs = new String [ ] { "%" + terminoBuscar + "%" , "%" + terminoBuscar + "%" };	
		}


		Cursor c = mDb.query( TABLE_LIBRO, columns, where, whereArgs, null, null, ordenBy);


		return c;
	}


	/**
	 * The ID is given explicitly rather than generated. A duplicate ID, or a null title or author,
	 * fails the insert and returns -1.
	 */
	private long insertItem(  long id, String titulo,  String isbn,  String autor,  String edicion,  String descFisica,  String lugarEditorAnio,  String infoCompleta,  String sinopsis, String materia,int favorito,int novedad)	{
		ContentValues cvals = new ContentValues( );
		cvals.put( TABLE_LIBRO_ID, id);
		cvals.put( TABLE_LIBRO_TITULO,titulo );
		cvals.put( TABLE_LIBRO_ISBN, isbn );
		cvals.put( TABLE_LIBRO_AUTOR, autor );
		cvals.put( TABLE_LIBRO_EDICION, edicion );
		cvals.put( TABLE_LIBRO_DESC_FISICA, descFisica );
		cvals.put( TABLE_LIBRO_LUGAR_EDITOR_ANIO, lugarEditorAnio );
		cvals.put( TABLE_LIBRO_FAVORITO,favorito );
		cvals.put( TABLE_LIBRO_NOVEDAD,novedad );
		cvals.put( TABLE_LIBRO_INFO_COMPLETA,infoCompleta );
		cvals.put( TABLE_LIBRO_SINOPSIS,sinopsis );
		cvals.put( TABLE_LIBRO_MATERIA,materia );
		return mDb.insert( TABLE_LIBRO, null, cvals );

	}

	public  ArrayList<LibroBean> seacrhLibrosBy( String terminoBuscar, boolean Autor) {
		return loadLibrosFromCursor( searchItemsBy(terminoBuscar,Autor));
	}

	public  ArrayList<LibroBean> getLibros(boolean favoritos, boolean novedades,boolean Autor) 
	{
		return loadLibrosFromCursor( getItemsOrder( favoritos, novedades, Autor ) );
	}

	/**
	 * The cursor is always closed here, even on error, so callers must not reuse it.
	 */
	public ArrayList<LibroBean> loadLibrosFromCursor(Cursor cursor)
	{
		ArrayList<LibroBean> libros = new ArrayList<LibroBean>();
		try
		{
			for ( int p = 0, s = cursor.getCount( ); p < s; p ++ )
			{
				// position the cursor to the desired object
				if ( cursor.getPosition() < 0 )
					cursor.moveToFirst();
				else
					cursor.moveToPosition(p);
				LibroBean libro = new LibroBean();
				libro.setId(cursor.getInt( cursor.getColumnIndexOrThrow(TABLE_LIBRO_ID)));
				libro.setTitulo(cursor.getString( cursor.getColumnIndexOrThrow( TABLE_LIBRO_TITULO) ));
				libro.setAutor(cursor.getString( cursor.getColumnIndexOrThrow( TABLE_LIBRO_AUTOR) ));
				libro.setLugarEditorAnio(cursor.getString( cursor.getColumnIndexOrThrow( TABLE_LIBRO_LUGAR_EDITOR_ANIO) ));

				libro.setFavorito(cursor.getInt(cursor.getColumnIndexOrThrow(TABLE_LIBRO_FAVORITO)));
				libro.setNovedad(cursor.getInt(cursor.getColumnIndexOrThrow(TABLE_LIBRO_NOVEDAD)));

				libros.add( libro );
			}
		}
		finally
		{
			cursor.close();
		}


		return libros;
	}



	public  long saveLibros(ArrayList<LibroBean> libros){
		//Guardar en la BBDD
		long resultado = 0;
		for(LibroBean libro: libros){
			long r = insertItem( libro.getId(),
					libro.getTitulo(),
					 libro.getIsbn(),
					 libro.getAutor(),
					 libro.getEdicion(),
					 libro.getDescFisica(),
					 libro.getLugarEditorAnio(),
					 libro.getInfoCompleta(),
					 libro.getSinopsis(),
					 libro.getMateria(),

					libro.getFavorito(),
					libro.getNovedad());
			//Si se ha guardado
			if(r != -1){
				resultado++;
			}
		}

		return resultado;
	}
	
	/**
	 * Clears the flag on every row, not only on those currently set.
	 */
	public void resetNovedades( )
	{
			mDb.execSQL( "UPDATE "+TABLE_LIBRO+" SET "+TABLE_LIBRO_NOVEDAD+" = '0' " );
	}
	
	public void updateFavorito( LibroBean item )
	{
			mDb.execSQL( "UPDATE "+TABLE_LIBRO+" SET "+TABLE_LIBRO_FAVORITO+" = '"+item.getFavorito()+"' WHERE "+TABLE_LIBRO_ID+" ="+item.getId() );
	
	}
	
	/**
	 * Writes only FAVORITO, the same single column as updateFavorito.
	 */
	public void updateLibro( LibroBean item )
	{
			mDb.execSQL( "UPDATE "+TABLE_LIBRO+" SET "+TABLE_LIBRO_FAVORITO+" = '"+item.getFavorito()+"' WHERE "+TABLE_LIBRO_ID+" ="+item.getId() );
	
	}
	
	
	public  int getCountLibros()
	{
		// COUNT always returns exactly one row, so reading column 0 is valid even on an empty
		// table.
		Cursor c = mDb.rawQuery("SELECT count("+TABLE_LIBRO_ID+") FROM "+TABLE_LIBRO, null); 
		int n = 0;
		try
		{
			if ( c.getPosition() < 0 )
				c.moveToFirst();
			else
				c.moveToPosition(0);

			n = c.getInt(0);


		}
		finally
		{
			c.close();
		}

		return n;
	}
	
	public  String getLastId()
	{
		// On an empty table MAX returns a single NULL row, so this yields null rather than "".
		Cursor c = mDb.rawQuery("SELECT max("+TABLE_LIBRO_ID+") FROM "+TABLE_LIBRO, null); 
		String n = "";
		try
		{
			if ( c.getPosition() < 0 )
				c.moveToFirst();
			else
				c.moveToPosition(0);

			n = c.getString(0);


		}
		finally
		{
			c.close();
		}

		return n;
	}
	
	/**
	 * The id must exist. With no matching row the column reads throw, so this never returns null.
	 */
	public LibroBean getLibroById( int id)
	{
		LibroBean libro = null;
		String where = "SELECT * FROM "+TABLE_LIBRO+" WHERE "+TABLE_LIBRO_ID+" = '"+id+"' ";

		Cursor cursor = mDb.rawQuery( where,  null);

		try
		{

			if ( cursor.getPosition() < 0 )
				cursor.moveToFirst();
			else
				cursor.moveToPosition(0);


			libro = new LibroBean();
			libro.setId( cursor.getInt( cursor.getColumnIndexOrThrow(TABLE_LIBRO_ID)));
			libro.setTitulo( cursor.getString( cursor.getColumnIndexOrThrow(TABLE_LIBRO_TITULO)));
			libro.setIsbn( cursor.getString( cursor.getColumnIndexOrThrow(TABLE_LIBRO_ISBN)));
			libro.setAutor( cursor.getString( cursor.getColumnIndexOrThrow(TABLE_LIBRO_AUTOR)));
			libro.setEdicion( cursor.getString( cursor.getColumnIndexOrThrow(TABLE_LIBRO_EDICION)));
			libro.setDescFisica( cursor.getString( cursor.getColumnIndexOrThrow(TABLE_LIBRO_DESC_FISICA)));
			libro.setLugarEditorAnio( cursor.getString( cursor.getColumnIndexOrThrow(TABLE_LIBRO_LUGAR_EDITOR_ANIO)));
			libro.setFavorito( cursor.getInt( cursor.getColumnIndexOrThrow(TABLE_LIBRO_FAVORITO)));
			libro.setNovedad( cursor.getInt( cursor.getColumnIndexOrThrow(TABLE_LIBRO_NOVEDAD)));
			libro.setInfoCompleta( cursor.getString( cursor.getColumnIndexOrThrow(TABLE_LIBRO_INFO_COMPLETA)));
			libro.setSinopsis( cursor.getString( cursor.getColumnIndexOrThrow(TABLE_LIBRO_SINOPSIS)));
			libro.setMateria( cursor.getString( cursor.getColumnIndexOrThrow(TABLE_LIBRO_MATERIA)));
		}
		finally
		{
			cursor.close();
		}

		return libro;
	}

	private static class BibliometroDatabaseInternal extends SQLiteOpenHelper {
		public BibliometroDatabaseInternal( Context context ) {
			super( context, DB_NAME, null, DB_VERSION );
		}
		/**
		 * The drop runs before the create, so the table is always rebuilt from the current schema.
		 */
		@Override 
		public void onCreate( SQLiteDatabase db ) {	 db.execSQL( "DROP TABLE IF EXISTS "+TABLE_LIBRO );			 	 db.execSQL( CREATE_TABLE_LIBRO );				 		
			// Seeds run in this order on a fresh database only. A new seed method has to be added
			// both here and in onUpgrade to reach every install.
			seedData( db );			
			seedDataV2(db);
			seedDataV3(db);
			seedDataV4(db);
			seedData201907(db);
			seedData201912(db);
			seedData202007(db);
			seedData202012(db);
			seedData202106Colecciones(db);
			seedData202110Colecciones(db);
			seedData202207Colecciones(db);
			seedData202307Colecciones(db);
			seedData202405Colecciones(db);
			seedData20250901Colecciones(db);
		}

		@Override 
		public void onUpgrade( SQLiteDatabase db, int oldVersion, int newVersion )  {
          Log.i(DEBUG_TAG, "#BBDD database. Existing contents will be lost. ["+oldVersion+"]->["+newVersion+"]");
			// Existing rows are kept and only the latest seed runs. Any exception is logged and
			// swallowed, so the upgrade still finishes and the stored version becomes DB_VERSION,
			// even if that seed failed partway.
			try{seedData20250901Colecciones(db);}catch (Exception e) {Log.e(DEBUG_TAG,"#BBDD ERROR en onUpgrade");Log.e(DEBUG_TAG,e.getLocalizedMessage()); }
		}
	
	}

}
