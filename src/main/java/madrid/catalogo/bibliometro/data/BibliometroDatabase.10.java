package madrid.catalogo.bibliometro.data;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Outer class holding the private open helper. Only code inside this class can reach the helper
 * and its seeding methods.
 */
public class BibliometroDatabase {

    /**
     * SQLiteOpenHelper subclass kept private to BibliometroDatabase. As a static nested class, it
     * holds no reference to an instance of the outer class.
     */
    private static class BibliometroDatabaseInternal extends SQLiteOpenHelper {

        /**
         * Clears NOVEDAD on every row before inserting, so afterwards the flag marks only the 35
         * rows added here (IDs 1776 to 1810). The UPDATE has no WHERE clause and must stay ahead
         * of the INSERTs. Run after them, it would reset the new rows to 0 as well. On an empty
         * table it changes nothing. LIBRO and libro name the same table, because SQLite matches
         * table names regardless of case. IDs are given explicitly. If ID is a unique or primary
         * key, running this method twice on the same database makes the first INSERT fail, and
         * execSQL throws an SQLException. This method opens no transaction of its own, so
         * statements that already ran stay applied unless an enclosing transaction rolls them
         * back. Keep exactly one statement per execSQL call, since execSQL runs a single
         * statement. Values are spliced in as single-quoted SQL literals. A value containing an
         * apostrophe must have it doubled ('') or the statement will not parse.
         */
        private void seedData201912(SQLiteDatabase database) {


            // Quitamos la marca de novedad a todos los libros
            database.execSQL(
                    "UPDATE LIBRO SET NOVEDAD = 0;"
            );

            // Introducimos la informacion bibliográfica
            database.execSQL("INSERT INTO libro (ID,TITULO,"
                    + "AUTOR,ISBN,EDICION,DESC_FISICA,"
                    + "LUGAR_EDITOR_ANIO,INFO_COMPLETA,NOVEDAD,"
                    + "SINOPSIS,MATERIA) VALUES ("
                    + "1776" + "," + "'La hija de la española'" + "," + "'Sainz Borgo, Karina (1982-)'" + "," + "'978-84-264-0694-1'" + "," + "'1ª ed'" + ","
                    + "'216 p. ; 23 cm'" + "," + "'Barcelona : Lumen, 2019'" + "," + "'LA HIJA DE LA ESPAÑOLA \u00a0KARINA SAINZ BORGO'" + ","
                    + "1" + ","
                    + "'Adelaida Falcón, una maestra caraqueña, fallece tras una larga enfermedad. Su hija Adelaida, de treinta y ocho años, no tiene a nadie y vive en una ciudad donde la violencia marca el ritmo diario de la existencia. Poco tiempo después del entierro, encuentra su casa tomada por un grupo de mujeres a las órdenes de la Mariscala. Llama a la puerta de su vecina sin hallar respuesta: Aurora Peralta, a quien todos llaman, la hija de la española, ha muerto. En la mesa del salón, una carta le comunica la concesión del pasaporte español: un salvoconducto para huir del infierno'"
                    + "," + "'Novelas sociales '"
                    + ");");

            // INFO_COMPLETA is the title and then the author in upper case, joined by an ordinary
            // space and a U+00A0 no-break space. The Java unicode escape puts that character
            // itself into the SQL text. Acute accents and the diaeresis are dropped ('LACKBERG'
            // for 'Läckberg'), while Ñ is kept ('ESPAÑOLA' above, 'AÑOS' below). String.trim() and
            // the regex whitespace class do not treat U+00A0 as blank. Splitting this column on
            // whitespace therefore leaves it stuck to the front of the author, as in a token
            // U+00A0 + 'CAMILLA'.
            database.execSQL("INSERT INTO libro (ID,TITULO,"
                    + "AUTOR,ISBN,EDICION,DESC_FISICA,"
                    + "LUGAR_EDITOR_ANIO,INFO_COMPLETA,NOVEDAD,"
                    + "SINOPSIS,MATERIA) VALUES ("
                    + "1777" + "," + "'Una jaula de oro : la venganza de una mujer es bella y brutal'" + "," + "'Läckberg, Camilla (1974-)'" + "," + "'978-84-17708-18-4'" + "," + "''" + ","
                    + "'356 p. ; 23 cm'" + "," + "'Madrid : Maeva, D.L. 2019'" + "," + "'UNA JAULA DE ORO \u00a0 LA VENGANZA DE UNA MUJER ES BELLA Y BRUTAL \u00a0CAMILLA LACKBERG'" + ","
                    + "1" + ","
                    + "'Faye, con un oscuro pasado, ha conseguido todo lo que siempre había soñado, un marido atractivo, una hija a la que quiere y sobre todo estatus social y una vida llena de lujo. Pero cuando de un día para otro, esta vida perfecta se va al traste, surge una nueva mujer intrépida y vengadora. Con Faye ha nacido una nueva heroína sorprendente y polifacética, con algunos secretos muy oscuros'"
                    + "," + "'Novelas de intriga Novelas negras'"
                    + ");");

            // AUTOR is written surname first with the birth year, 'Árbol, Víctor del (1968-)'.
            // INFO_COMPLETA gives the same person in reading order as 'VICTOR DEL ARBOL'. A value
            // found in one column therefore cannot be looked up in the other by plain string
            // comparison.
            database.execSQL("INSERT INTO libro (ID,TITULO,"
                    + "AUTOR,ISBN,EDICION,DESC_FISICA,"
                    + "LUGAR_EDITOR_ANIO,INFO_COMPLETA,NOVEDAD,"
                    + "SINOPSIS,MATERIA) VALUES ("
                    + "1778" + "," + "'Antes de los años terribles'" + "," + "'Árbol, Víctor del (1968-)'" + "," + "'978-84-233-5571-6'" + "," + "'1ª ed.'" + ","
                    + "'461 p. ; 23 cm'" + "," + "'Barcelona : Destino, 2019'" + "," + "'ANTES DE LOS AÑOS TERRIBLES \u00a0VICTOR DEL ARBOL'" + ","
                    + "1" + ","
                    + "'La vida de Isaías volvió a empezar el día que llegó a Barcelona siendo un muchacho y dejó atrás su mundo. Después de mucho tiempo ha construido una nueva vida junto a su pareja, mientras intenta abrirse camino con un negocio de restauración de bicicletas. Todo cambia el día que recibe la visita de Emmanuel, un antiguo conocido que lo convence para que regrese a Uganda y participe en un encuentro sobre la reconciliación histórica de su país. Aceptar esa propuesta hará resurgir un pasado que Isaías creía haber dejado atrás. Se verá forzado a enfrentarse al niño que fue, mirarlo a los ojos sin concesiones y perdonarse a sí mismo, si quiere seguir adelante con su vida y no perder a su mujer, que pronto, y de la peor manera, descubrirá una terrible verdad: no siempre lo conocemos todo de aquellos a quienes amamos. Cuando se ha llegado demasiado lejos, huir no es una opción.'"
                    + "," + "'Novelas de intriga '"
                    + ");");

            // LUGAR_EDITOR_ANIO ends in 2018, yet the row still gets NOVEDAD = 1. The flag follows
            // the batch a row was inserted in, not its year of publication. Row 1804 is the same.
            database.execSQL("INSERT INTO libro (ID,TITULO,"
                    + "AUTOR,ISBN,EDICION,DESC_FISICA,"
                    + "LUGAR_EDITOR_ANIO,INFO_COMPLETA,NOVEDAD,"
                    + "SINOPSIS,MATERIA) VALUES ("
                    + "1779" + "," + "'Reina Roja'" + "," + "'Gómez-Jurado, Juan (1977-)'" + "," + "'978-84-666-6441-7'" + "," + "'1ª ed'" + ","
                    + "'566 p. : il. ; 24 cm'" + "," + "'Barcelona : Ediciones B, 2018'" + "," + "'REINA ROJA \u00a0JUAN GOMEZ JURADO'" + ","
                    + "1" + ","
                    + "'Antonia Scott es especial. Muy especial. No es policía ni criminalista. Nunca ha empuñado un arma ni llevado una placa, y, sin embargo, ha resuelto decenas de crímenes. Pero hace un tiempo que Antonia no sale de su ático de Lavapiés. Las cosas que ha perdido le importan mucho más que las que esperan ahí fuera. Tampoco recibe visitas. Por eso no le gusta nada, nada, cuando escucha unos pasos desconocidos subiendo las escaleras hasta el último piso. Sea quien sea, Antonia está segura de que viene a buscarla. Y eso le gusta aún meno'"
                    + "," + "'Novelas de intriga'"
                    + ");");

            database.execSQL("INSERT INTO libro (ID,TITULO,"
                    + "AUTOR,ISBN,EDICION,DESC_FISICA,"
                    + "LUGAR_EDITOR_ANIO,INFO_COMPLETA,NOVEDAD,"
                    + "SINOPSIS,MATERIA) VALUES ("
                    + "1780" + "," + "'La cara norte del corazón'" + "," + "'Redondo, Dolores (1969-)'" + "," + "'978-84-233-5635-5'" + "," + "'1ª ed'" + ","
                    + "'686 p. ; 24 cm'" + "," + "'Barcelona : Destino, 2019'" + "," + "'LA CARA NORTE DEL CORAZON \u00a0DOLORES REDONDO'" + ","
                    + "1" + ","
                    + "'En agosto de 2005, mucho antes de los crímenes que conmocionaron el valle del Baztán, una joven Amaia Salazar de veinticinco años, subinspectora de la Policía Foral, participa en un curso de intercambio para policías de la Europol en la Academia del FBI en Estados Unidos, que imparte Aloisius Dupree, el jefe de la unidad de investigación. Una de las pruebas consiste en estudiar un caso real de un asesino en serie, a quien llaman, el Compositor, que siempre actúa durante grandes desastres naturales atacando a familias enteras y siguiendo una puesta en escena casi litúrgica. Amaia se convertirá inesperadamente en parte del equipo de la investigación, que les llevará hasta Nueva Orleans, en vísperas del peor huracán de su historia, para intentar adelantarse al asesino. Pero una llamada de su tía Engrasi desde Elizondo despertará en Amaia antiguos fantasmas de su infancia, enfrentándola de nuevo al miedo y a los recuerdos que la dotan de un extraordinario conocimiento de la cara norte del corazón'"
                    + "," + "'Novelas policiacas'"
                    + ");");

            // The comma in the title 'Sábado, domingo' becomes a space plus U+00A0 in
            // INFO_COMPLETA, the same separator that comes before the author. In this column that
            // separator alone does not show where the title ends.
            database.execSQL("INSERT INTO libro (ID,TITULO,"
                    + "AUTOR,ISBN,EDICION,DESC_FISICA,"
                    + "LUGAR_EDITOR_ANIO,INFO_COMPLETA,NOVEDAD,"
                    + "SINOPSIS,MATERIA) VALUES ("
                    + "1781" + "," + "'Sábado, domingo'" + "," + "'Loriga, Ray (1967-)'" + "," + "'978-84-204-3569-5'" + "," + "'1ª ed.'" + ","
                    + "'194 p. ; 24 cm'" + "," + "'Barcelona : Alfaguara, 2019'" + "," + "'SABADO \u00a0DOMINGO \u00a0RAY LORIGA'" + ","
                    + "1" + ","
                    + "'Sábado, domingo narra una historia y la vuelve a contar años después. En la primera, un adolescente relata un suceso escabroso del verano anterior. Junto con su amigo Chino, salen un sábado y ligan con una camarera. La noche parece ir bien, hasta que todo se tuerce y acaba en desastre: es un funesto sábado que nuestro narrador se niega a recordar. Pero después de cada sábado, viene un domingo. Veinticinco años después, ese adolescente, que ahora es un hombre con muchas malas decisiones a cuestas, acompaña a su hija a la fiesta de Halloween en el Colegio Internacional de las afueras de Madrid. Allí comparte charla con una mujer desconocida que se oculta tras la máscara de un disfraz. La conversación, intrascendente en apariencia, pronto lo conduce a aquella noche. No hay más remedio que aceptar que finalmente es domingo, el día que nos obliga a enfrentarnos con nuestro pasado'"
                    + "," + "'Novelas psicológicas'"
                    + ");");

            database.execSQL("INSERT INTO libro (ID,TITULO,"
                    + "AUTOR,ISBN,EDICION,DESC_FISICA,"
                    + "LUGAR_EDITOR_ANIO,INFO_COMPLETA,NOVEDAD,"
                    + "SINOPSIS,MATERIA) VALUES ("
                    + "1782" + "," + "'El amante silencioso'" + "," + "'Sánchez, Clara (1955-)'" + "," + "'978-84-08-19444-6'" + "," + "'1ª ed'" + ","
                    + "'381 p. ; 24 cm'" + "," + "'Barcelona : Planeta, 2019'" + "," + "'EL AMANTE SILENCIOSO \u00a0CLARA SANCHEZ'" + ","
                    + "1" + ","
                    + "'Isabel trabaja en la Asociación de Víctimas Dependientes, recibe una propuesta que va más allá de sus competencias: debe ir a ninbasa en Kenia, para rescatar a un joven llamado Ezequiel que ha sido abducido por la Orden Humanitaria, una secta que esconde algo turbio. Isabel acepta dispuesta a redimir la culpa que le atosiga desde que su hermano, víctima de otra secta, se suicidó. Una vez en Mombasa, consigue infiltrarse en la orden como un miembro más, pero el líder de la secta, un hombre llamado Maína, de aparente carácter afable y cordial, sospecha de ella. Parece que consigue leer su pensamiento e Isabel cada vez se siente más angustiada y comienza a ser consciente de los peligros a los que se enfrenta. El día que Ezequiel desaparece, Isabel decide pedir ayuda desesperada y contactar con Said, un misterioso hombre que siempre aparece en el momento más adecuado, con su moto destartalada y una chancla de cada color. Said le había hecho la promesa de cuidarla y termina convirtiéndose en un gran aliado para Isabel. Juntos conseguirán descubrir qué oscuros intereses unen al secretario de la Embajada, el padre Andés y Maína'"
                    + "," + "'Novelas de intriga '"
                    + ");");

            // MATERIA holds two subjects in one string, separated only by a space: 'Novelas de
            // intriga Novelas históricas'. There is no delimiter between them, so a subject filter
            // has to match by substring, such as LIKE '%Novelas históricas%', not by equality.
            // Rows 1777, 1788, 1792, 1793, 1796 and 1797 follow the same pattern.
            database.execSQL("INSERT INTO libro (ID,TITULO,"
                    + "AUTOR,ISBN,EDICION,DESC_FISICA,"
                    + "LUGAR_EDITOR_ANIO,INFO_COMPLETA,NOVEDAD,"
                    + "SINOPSIS,MATERIA) VALUES ("
                    + "1783" + "," + "'La sospecha de Sofía'" + "," + "'Sánchez-Garnica, Paloma (1962-)'" + "," + "'978-84-08-20562-3'" + "," + "'1ª ed'" + ","
                    + "'654 p. ; 24 cm'" + "," + "'Barcelona : Planeta, 2019'" + "," + "'LA SOSPECHA DE SOFIA \u00a0PALOMA SANCHEZ GARNICA'" + ","
                    + "1" + ","
                    + "'La anodina vida de Sofía y Daniel cambia radicalmente cuando él recibe una carta anónima en la que se le dice que Sagrario, a la que venera, no es su verdadera madre y que si quiere conocer la verdad de su origen debe ir a París esa misma noche. Intrigado, pregunta a su padre por esta cuestión y él le recomienda que lo deje pasar, que no remueva el pasado. Sin embargo, hay preguntas que necesitan una respuesta y esta búsqueda desencadenará una sucesión de terribles acontecimientos y encuentros inesperados de infortunado desenlace que trastocará su vida y la de su mujer, Sofía, para siempre. Madrid, París y su mayo del 68, el muro de Berlín, la Stasi y la KGB, los servicios de contraespionaje en la España tardofranquista y tres personajes en busca de su identidad son las claves de esta fantástica novela con el inconfundible sello de Paloma Sánchez-Garnica.'"
                    + "," + "'Novelas de intriga Novelas históricas'"
                    + ");");

            // AUTOR has no '(year-)' suffix here, nor in rows 1789 and 1805. Code that reads a
            // birth year from AUTOR has to handle its absence.
            database.execSQL("INSERT INTO libro (ID,TITULO,"
                    + "AUTOR,ISBN,EDICION,DESC_FISICA,"
                    + "LUGAR_EDITOR_ANIO,INFO_COMPLETA,NOVEDAD,"
                    + "SINOPSIS,MATERIA) VALUES ("
                    + "1784" + "," + "'La Red Púrpura'" + "," + "'Mola, Carmen'" + "," + "'978-84-204-3557-2'" + "," + "'1ª ed.'" + ","
                    + "'423 p. ; 24 cm'" + "," + "'Barcelona : Alfaguara, 2019'" + "," + "'LA RED PURPURA \u00a0CARMENMOLA'" + ","
                    + "1" + ","
                    + "'Un día tórrido de verano la inspectora Elena Blanco, al frente de la Brigada de Análisis de Casos, allana la vivienda de una familia y llega hasta la habitación del hijo adolescente. En la pantalla de su ordenador se confirman sus sospecha: el chico está viendo en directo cómo dos encapuchados torturan a una joven. Impotente, presencia el sádico espectáculo hasta la muerte de la víctima. ¿Cuántas antes habrán caído en manos de la Red Púrpura? La BAC ha estado investigando durante meses a esta organización que trafica con vídeos de violencia extrema en la Deep Web. Y a lo largo de todo este tiempo, Elena ha mantenido en secreto, incluso para su compañero el subinspector Zárate, su mayor temor: que la desaparición de su hijo cuando no era más que un niño, pueda estar relacionada con esa trama macabra. ¿Dónde está Lucas? ¿Quién es ahora? ¿Y qué límites está dispuesta a transgredir?'"
                    + "," + "'Novelas policiacas'"
                    + ");");

            // The '&' in 'Plaza & Janés' needs no escaping inside an SQL string literal; only the
            // single quote does.
            database.execSQL("INSERT INTO libro (ID,TITULO,"
                    + "AUTOR,ISBN,EDICION,DESC_FISICA,"
                    + "LUGAR_EDITOR_ANIO,INFO_COMPLETA,NOVEDAD,"
                    + "SINOPSIS,MATERIA) VALUES ("
                    + "1785" + "," + "'Largo pétalo de mar'" + "," + "'Allende, Isabel (1942-)'" + "," + "'978-84-01-02241-8'" + "," + "'1ª ed.'" + ","
                    + "'382 p. ; 24 cm'" + "," + "'Barcelona : Plaza & Janés, 2019'" + "," + "'LARGO PETALO DE MAR \u00a0ISABEL ALLENDE'" + ","
                    + "1" + ","
                    + "'En plena Guerra Civil española, el joven médico Víctor Dalmau, junto a su amiga pianista Roser Bruguera, se ven obligados a abandonar Barcelona, exiliarse y cruzar los Pirineos rumbo a Francia. A bordo del Winnipeg, un navío fletado por el poeta Pablo Neruda que llevó a más de dos mil españoles rumbo a Valparaíso, embarcarán en busca de la paz y la libertad que no tuvieron en su país. Recibidos como héroes en Chile, se integrarán en la vida social del país durante varias décadas hasta el golpe de Estado que derrocó al doctor Salvador Allende, amigo de Victor por su común afición al ajedrez. Víctor y Roser se encontrarán nuevamente desarraigados, pero como dice la autora: si uno vive lo suficiente, todos los círculos se cierran'"
                    + "," + "'Novelas históricas'"
                    + ");");

            database.execSQL("INSERT INTO libro (ID,TITULO,"
                    + "AUTOR,ISBN,EDICION,DESC_FISICA,"
                    + "LUGAR_EDITOR_ANIO,INFO_COMPLETA,NOVEDAD,"
                    + "SINOPSIS,MATERIA) VALUES ("
                    + "1786" + "," + "'Sakura'" + "," + "'Asensi, Matilde (1962-)'" + "," + "'978-84-9164-516-0'" + "," + "'1ª ed.'" + ","
                    + "'414 p. ; 24 cm'" + "," + "'Madrid : La Esfera de los Libros, 2019'" + "," + "'SAKURA \u00a0MATILDE ASENSI'" + ","
                    + "1" + ","
                    + "'Matilde Asensi nos sorprende de nuevo resolviendo uno de los enigmas más asombrosos del siglo XX. En 1990 el retrato del doctor Gachet de Van Gogh fue subastado en Christies por la cifra récord de ochenta y dos millones y medio de dólares. Lo compró el millonario japonés Ryoei Saito. Enfadado con el gobierno de su país por los impuestos que le reclamaban por el cuadro, Sayto anunció en una rueda de prensa mundial que el lienzo de Van Gogh desaparecería con él. Desde su muerte, en 1996, nada se ha vuelto a saber de la obra en el mundo del arte. Un misterio que ha hecho correr ríos de tinta y ha dado pie a todo tipo de especulaciones. Matilde Asensi novela su búsqueda y da respuesta a muchas de las incógnitas del enigma de su desaparición. Desde la galería Père Tanguy en París y con la dirección del japonés Ichiro Koga, un grupo heterogéneo de cinco personas desconocidas entre sí emprenderá una aventura que cambiará sus vidas. La enfermera Odette, el galerista Hubert, el artista urbano Oliver, la pintora y galerista on line Gabriella y el manitas John viajarán por Japón sorteando peligros y descifrando enigmas que les guiarán en la búsqueda del cuadro. Por el camino tejerán entre ellos unos lazos invisibles que les llevarán al éxito o al fracaso'"
                    + "," + "'Novelas de detectives y misterio '"
                    + ");");

            // EDICION is free text, and its spelling varies: '1ª ed' here, '1ª ed.' in most rows,
            // '1ª ed. en Impedimenta' in row 1806, and '' in rows 1777, 1790, 1802 and 1807. Any
            // comparison on it has to tolerate these forms.
            database.execSQL("INSERT INTO libro (ID,TITULO,"
                    + "AUTOR,ISBN,EDICION,DESC_FISICA,"
                    + "LUGAR_EDITOR_ANIO,INFO_COMPLETA,NOVEDAD,"
                    + "SINOPSIS,MATERIA) VALUES ("
                    + "1787" + "," + "'Los testamentos'" + "," + "'Atwood, Margaret (1939-)'" + "," + "'978-84-9838-949-4'" + "," + "'1ª ed'" + ","
                    + "'506 p. ; 22 cm'" + "," + "'Barcelona : Salamandra, 2019'" + "," + "'LOS TESTAMENTOS \u00a0MARGARET ATWOOD'" + ","
                    + "1" + ","
                    + "'Quince años después de los acontecimientos narrados en El cuento de la criada, el régimen teocrático de la República de Gilead se mantiene en pie, pero está empezando a mostrar signos de descomposición. En este momento crucial, las vidas de tres mujeres radicalmente diferentes convergen, con resultados explosivos. Dos de ellas han crecido en lados opuestos de la frontera: una en Gilead, como la hija privilegiada de un importante Comandante, y otra en Canadá, donde se manifiesta en contra del régimen mientras sigue por televisión las noticias de los horrores que allí acontecen. Ambas pertenecen a la primera generación que va a alcanzar la mayoría de edad desde que existe el nuevo orden, y sus testimonios están trenzados con una tercera voz: la de una de las mujeres más influyentes del sistema, que mueve los hilos del poder de manera despiadada. Sus caminos acabarán por encontrarse, forzando a cada una de ellas a colaborar, a enfrentarse consigo mismas y a decidir dónde pondrán los límites en la lucha por sus ideales'"
                    + "," + "'Novelas distópicas'"
                    + ");");

            database.execSQL("INSERT INTO libro (ID,TITULO,"
                    + "AUTOR,ISBN,EDICION,DESC_FISICA,"
                    + "LUGAR_EDITOR_ANIO,INFO_COMPLETA,NOVEDAD,"
                    + "SINOPSIS,MATERIA) VALUES ("
                    + "1788" + "," + "'Todo lo que sucedió con Miranda Huff'" + "," + "'Castillo, Javier (1987-)'" + "," + "'978-84-9129-218-0'" + "," + "'1ª ed.'" + ","
                    + "'440 p. ; 23 cm'" + "," + "'Barcelona : Suma de Letras, 2019'" + "," + "'TODO LO QUE SUCEDIO CON MIRANDA HUFF \u00a0JAVIER CASTILLO'" + ","
                    + "1" + ","
                    + "'Un fin de semana en una cabaña en el bosque. Un matrimonio en crisis. Una misteriosa desaparición.¿Qué ha sucedido con Miranda Huff? Una pareja en crisis decide pasar un fin de semana de retiro en una cabaña en el bosque en Hidden Springs, pero cuando Ryan Huff llega para encontrarse con Miranda la puerta está abierta, hay dos copas de vino sobre la mesa, nadie en el interior y el cuarto de baño se encuentra lleno de sangre. Thriller psicológico de ritmo vertiginoso donde parece imposible encontrar a Miranda con vida. Lo que Ryan desconoce es que la desaparición de su mujer conecta su historia con la de su mentor, el gran James Black, y con el descubrimiento del cadáver de una mujer desaparecida treinta años atrás en la misma zona'"
                    + "," + "'Novelas de intriga Novelas policiacas'"
                    + ");");

            // LUGAR_EDITOR_ANIO opens with a bracketed place. Splitting on ' : ' yields
            // '[Barcelona]' with the brackets still on it.
            database.execSQL("INSERT INTO libro (ID,TITULO,"
                    + "AUTOR,ISBN,EDICION,DESC_FISICA,"
                    + "LUGAR_EDITOR_ANIO,INFO_COMPLETA,NOVEDAD,"
                    + "SINOPSIS,MATERIA) VALUES ("
                    + "1789" + "," + "'El doble secreto de la familia Lessage'" + "," + "'Destombes, Sandrine'" + "," + "'978-84-17511-49-4'" + "," + "'1ª ed'" + ","
                    + "'329 p. ; 23 cm'" + "," + "'[Barcelona] : Roja y Negra, 2019'" + "," + "'EL DOBLE SECRETO DE LA FAMILIA LESSAGE \u00a0SANDRINEDESTOMBES'" + ","
                    + "1" + ","
                    + "'Verano de1989. En Piolenc, un tranquilo pueblo del sur de Francia, desaparecen Solène y Raphaël Lessage, dos hermanos mellizos. Casi tres meses después se encuentra el cadáver de la niña, vestida de blanco y con una corona de flores... Verano de 2018. Están desapareciendo niños de nuevo, en el mismo pueblo, y un clima insano se ha instalado entre los vecinos... Si hay alguna esperanza de encontrar a los niños con vida, hay que descubrir de una vez qué les pasó a los mellizos treinta años atrás'"
                    + "," + "'Novelas policiacas'"
                    + ");");

            // EDICION and MATERIA are both empty strings, not NULL. A subject search never returns
            // this row, and an IS NULL test on either column does not match it.
            database.execSQL("INSERT INTO libro (ID,TITULO,"
                    + "AUTOR,ISBN,EDICION,DESC_FISICA,"
                    + "LUGAR_EDITOR_ANIO,INFO_COMPLETA,NOVEDAD,"
                    + "SINOPSIS,MATERIA) VALUES ("
                    + "1790" + "," + "'Manhattan Beach'" + "," + "'Egan, Jennifer (1962-)'" + "," + "'978-84-9838-932-6'" + "," + "''" + ","
                    + "'477 p. ; 23 cm'" + "," + "'Barcelona : Salamandra, 2019'" + "," + "'MANHATTAN BEACH \u00a0JENNIFER EGAN'" + ","
                    + "1" + ","
                    + "'La escasez de mano de obra causada por la segunda guerra mundial generó un vacío que propició que las mujeres norteamericanas dieran un paso adelante y ocuparan los puestos reservados a los hombres. Aquella transformación social sin precedentes es el núcleo de esta inconmensurable novela de Jennifer Egan...'"
                    + "," + "''"
                    + ");");

            // The synopsis has a semicolon after 'obrera'. Inside the quoted literal it is part of
            // the value, not the end of a statement, so execSQL still receives a single statement.
            database.execSQL("INSERT INTO libro (ID,TITULO,"
                    + "AUTOR,ISBN,EDICION,DESC_FISICA,"
                    + "LUGAR_EDITOR_ANIO,INFO_COMPLETA,NOVEDAD,"
                    + "SINOPSIS,MATERIA) VALUES ("
                    + "1791" + "," + "'El pintor de almas'" + "," + "'Falcones, Ildefonso (1959-)'" + "," + "'978-84-253-5724-4'" + "," + "'1ª ed.'" + ","
                    + "'683 p. ; 24 cm'" + "," + "'Barcelona : Grijalbo, 2019'" + "," + "'EL PINTOR DE ALMAS \u00a0ILDEFONSO FALCONES'" + ","
                    + "1" + ","
                    + "'Barcelona, 1901. La ciudad vive días de gran agitación social. La oscura miseria de los más desfavorecidos contrasta con la elegante opulencia de las grandes avenidas, donde ya destacan algunos edificios singulares, símbolo de la llegada del Modernismo. Dalmau Sala, hijo de un anarquista ajusticiado, es un joven pintor que vive atrapado entre dos mundos. Por un lado, su familia y Emma, la mujer que ama, son firmes defensores de la lucha obrera; hombres y mujeres que no conocen el miedo a la hora de exigir los derechos de los trabajadores. Por otro, su trabajo en el taller de cerámica de don Manuel Bello, su mentor y un conservador burgués de férreas creencias católicas, lo acerca a un ambiente donde imperan la riqueza y la innovación creativa. De este modo, seducido por las tentadoras ofertas de una burguesía dispuesta a comprar su obra y su conciencia, Dalmau tendrá que encontrar su auténtico camino, como hombre y como artista, y alejarse de las noches de vino y drogas para descubrir lo que de verdad le importa: sus valores, su esencia, el amor de una mujer valiente y luchadora y, sobre todo, esos cuadros que brotan de su imaginación y capturan en un lienzo las almas más miserables que deambulan por las calles de una ciudad agitada por el germen de la rebeldía'"
                    + "," + "'Novelas históricas'"
                    + ");");

            // ISBN is '9788408214281' here, with no hyphens, while the other rows use the
            // hyphenated form. An exact ISBN lookup must strip hyphens on both sides to find every
            // row. For example, '978-84-08-19444-6' and '9788408194446' compare unequal as
            // strings.
            database.execSQL("INSERT INTO libro (ID,TITULO,"
                    + "AUTOR,ISBN,EDICION,DESC_FISICA,"
                    + "LUGAR_EDITOR_ANIO,INFO_COMPLETA,NOVEDAD,"
                    + "SINOPSIS,MATERIA) VALUES ("
                    + "1792" + "," + "'El latido de la tierra'" + "," + "'Gabás, Luz (1968-)'" + "," + "'9788408214281'" + "," + "'1ª ed.'" + ","
                    + "'448 p. ; 24 cm'" + "," + "'Barcelona : Planeta, 2019'" + "," + "'EL LATIDO DE LA TIERRA \u00a0LUZ GABAS'" + ","
                    + "1" + ","
                    + "'Alira, heredera de la mansión y las tierras que su familia conserva desde hace generaciones, se debate entre mantenerse fiel a sus orígenes o adaptarse a los nuevos tiempos. Cuando cree encontrar la respuesta a sus dudas, una misteriosa desaparición perturba la aparente calma que reinaba en la casa, la única habitada en un pequeño pueblo abandonado. Un guiño del destino la obligará a enfrentarse a su pasado y a cuestionarse cuanto para ella había sido inmutable. A partir de ese momento comenzará a sentir algo para lo que nunca pensó estar preparada: el amor'"
                    + "," + "'Novelas románticas Novelas de intriga'"
                    + ");");

            // AUTOR is identical, character for character, to row 1779, 'Gómez-Jurado, Juan
            // (1977-)'. Grouping or filtering by AUTOR puts the two rows together only while they
            // stay identical, so edit both at once.
            database.execSQL("INSERT INTO libro (ID,TITULO,"
                    + "AUTOR,ISBN,EDICION,DESC_FISICA,"
                    + "LUGAR_EDITOR_ANIO,INFO_COMPLETA,NOVEDAD,"
                    + "SINOPSIS,MATERIA) VALUES ("
                    + "1793" + "," + "'Loba Negra'" + "," + "'Gómez-Jurado, Juan (1977-)'" + "," + "'978-84-666-6649-7'" + "," + "'1ª ed.'" + ","
                    + "'544 p. : il. ; 24 cm'" + "," + "'Barcelona : Ediciones B, 2019'" + "," + "'LOBA NEGRA \u00a0JUAN GOMEZ JURADO'" + ","
                    + "1" + ","
                    + "'Seguir viva nunca fue tan difícil. Antonia Scott no tiene miedo a nada. Solo a sí misma. Pero hay alguien más peligroso que ella. Alguien que podría vencerla. La Loba negra está cada vez más cerca. Y Antonia, por primera vez, está asustada'"
                    + "," + "'Novelas de intriga Novelas policiacas'"
                    + ");");

            database.execSQL("INSERT INTO libro (ID,TITULO,"
                    + "AUTOR,ISBN,EDICION,DESC_FISICA,"
                    + "LUGAR_EDITOR_ANIO,INFO_COMPLETA,NOVEDAD,"
                    + "SINOPSIS,MATERIA) VALUES ("
                    + "1794" + "," + "'El idioma de los recuerdos'" + "," + "'Gómez Rufo, Antonio (1954-)'" + "," + "'978-84-666-6350-2'" + "," + "'1ª ed.'" + ","
                    + "'377 p. ; 24 cm'" + "," + "'Barcelona : Ediciones B, 2019'" + "," + "'EL IDIOMA DE LOS RECUERDOS \u00a0ANTONIO GOMEZ RUFO'" + ","
                    + "1" + ","
                    + "'Un hombre en el ocaso de su vida pasa un último verano frente al mar. Durante esos días de soledad, recuerda aquel otro verano en que su vida cambió para siempre: el de 1939.-'"
                    + "," + "'Novelas sociales'"
                    + ");");

            database.execSQL("INSERT INTO libro (ID,TITULO,"
                    + "AUTOR,ISBN,EDICION,DESC_FISICA,"
                    + "LUGAR_EDITOR_ANIO,INFO_COMPLETA,NOVEDAD,"
                    + "SINOPSIS,MATERIA) VALUES ("
                    + "1795" + "," + "'Malaherba'" + "," + "'Jabois, Manuel (1978-)'" + "," + "'978-84-204-3836-8'" + "," + "'1ª ed'" + ","
                    + "'186 p. ; 24 cm'" + "," + "'Barcelona : Alfaguara, 2019'" + "," + "'MALAHERBA \u00a0MANUEL JABOIS'" + ","
                    + "1" + ","
                    + "'Un día Mr Tamburino, Tambu, un niño de diez años, se encuentra a su padre tirado en la habitación y conoce a Elvis, un nuevo compañero de su clase. Descubrirá por primera vez el amor y la muerte, pero no de la forma que él cree. Y los dos, Tambu y Elvis, vivirán juntos los últimos días de la niñez, esos en los que aún pasan cosas que no se pueden explicar y sentimientos a los que todavía no se sabe poner nombre. Esta es una historia de dos niños que viven una extraña y solitaria historia de amor. Un libro sobre las cosas terribles que se hacen con cariño, escrito con humor y una prosa rápida que avanza llevando a Tambu y su hermana Rebe, a Claudia y su hermano Elvis, a la frontera de un mundo nuevo'"
                    + "," + "'Novelas sociales'"
                    + ");");

            database.execSQL("INSERT INTO libro (ID,TITULO,"
                    + "AUTOR,ISBN,EDICION,DESC_FISICA,"
                    + "LUGAR_EDITOR_ANIO,INFO_COMPLETA,NOVEDAD,"
                    + "SINOPSIS,MATERIA) VALUES ("
                    + "1796" + "," + "'El legado de la villa de las telas'" + "," + "'Jacobs, Anne (1950-)'" + "," + "'978-84-01-02193-0'" + "," + "'1ª ed.'" + ","
                    + "'555 p. ; 23 cm'" + "," + "'Barcelona : Plaza & Janés, 2019'" + "," + "'EL LEGADO DE LA VILLA DE LAS TELAS \u00a0ANNE JACOBS'" + ","
                    + "1" + ","
                    + "'Augsburgo, 1920. El estado de ánimo en la villa es optimista respecto al futuro. Paul Melzer ha regresado del frente y toma las riendas de la fábrica decidido a que el negocio familiar recupere su antiguo esplendor. Las cosas van bien incluso para su hermana Elizabeth, que regresa a casa ilusionada con un nuevo amor. Pero el felices para siempre puede estar aún lejos para los Melzer. Marie, la joven esposa de Paul, quiere cumplir un viejo sueño: tener su propio taller de moda. A pesar de que sus modelos y sus diseños gozan de éxito, su alegría se ve empañada por las constantes discusiones con su marido. Incapaz de soportarlo más, Marie, la mujer que mantuvo a flote la fábrica, la villa y a toda la familia cuando más la necesitaron, toma una dura decisión y abandona la mansión junto a sus hijos'"
                    + "," + "'Novelas románticas Novelas históricas'"
                    + ");");

            database.execSQL("INSERT INTO libro (ID,TITULO,"
                    + "AUTOR,ISBN,EDICION,DESC_FISICA,"
                    + "LUGAR_EDITOR_ANIO,INFO_COMPLETA,NOVEDAD,"
                    + "SINOPSIS,MATERIA) VALUES ("
                    + "1797" + "," + "'El instituto'" + "," + "'King, Stephen (1947-)'" + "," + "'978-84-01-02235-7'" + "," + "'1ª ed.'" + ","
                    + "'618 p. ; 24 cm'" + "," + "'Barcelona : Plaza & Janés, 2019'" + "," + "'EL INSTITUTO \u00a0STEPHEN KING'" + ","
                    + "1" + ","
                    + "'En mitad de la noche en un barrio tranquilo de Minneapolis raptan a Luke Ellis, de doce años, tras haber asesinado a sus padres. Una operación que dura menos de dos minutos. Luke se despierta en la siniestra institución conocida como El Instituto, en una habitación que se asemeja a la suya pero sin ventanas. En habitaciones parecidas hay otros niños: Kalisha, Nick, George, Iris y Avery Dixon, entre otros, que comparten capacidades especiales como la telequinesia o la telepatía. Todos ellos se alojan en la Mitad Delantera de la institución. Los mayores, en cambio, se encuentran en la Mitad Trasera. Como dice Kalisha: El que entra no sale. La señora Sigsby, la directora, y el resto del personal se dedican a aprovecharse sin compasión del talento paranormal de los chicos. Si te portas bien te premian. Si no, el castigo es brutal. Luke se da cuenta de que las víctimas van desapareciendo y son trasladadas a la Mitad Trasera, así que se obsesiona con escapar y pedir ayuda. Pero nunca nadie ha escapado de El Instituto'"
                    + "," + "'Novelas de intriga Novelas de terror'"
                    + ");");

            database.execSQL("INSERT INTO libro (ID,TITULO,"
                    + "AUTOR,ISBN,EDICION,DESC_FISICA,"
                    + "LUGAR_EDITOR_ANIO,INFO_COMPLETA,NOVEDAD,"
                    + "SINOPSIS,MATERIA) VALUES ("
                    + "1798" + "," + "'Lluvia fina'" + "," + "'Landero, Luis (1948-)'" + "," + "'978-84-9066-656-2'" + "," + "'1ª ed'" + ","
                    + "'268 p. ; 23 cm'" + "," + "'Barcelona : Tusquets, 2019'" + "," + "'LLUVIA FINA \u00a0LUIS LANDERO'" + ","
                    + "1" + ","
                    + "'Tras mucho tiempo sin apenas verse, Gabriel decide llamar a sus hermanas y reunir a toda la familia para celebrar el ochenta cumpleaños de la madre y tratar así de reparar los viejos rencores que cada cual guarda y que los han distanciado durante tantos años. Aurora, dulce y ecuánime, la confidente de todos y la única que sabe hasta qué punto los demonios del pasado siguen vivos, trata de disuadirlo porque teme que el intento de reconciliación agrave los conflictos hasta ahora reprimidos. Y, en efecto. la primera llamada de teléfono desata otras llamadas y conversaciones, inocentes al principio y cada vez más enconadas. Así iremos conociendo las vidas de Sonia, de Andrea, de Horacio, de Aurora, del propio Gabriel y de la madre, y con ellas la historia familiar, desde la infancia de los hijos hasta la actualidad. Tal como temía Aurora, las antiguas querellas van reapareciendo como una lluvia fina que amenaza con formar un poderoso cauce a punto de desbordarse'"
                    + "," + "'Novelas sociales'"
                    + ");");

            database.execSQL("INSERT INTO libro (ID,TITULO,"
                    + "AUTOR,ISBN,EDICION,DESC_FISICA,"
                    + "LUGAR_EDITOR_ANIO,INFO_COMPLETA,NOVEDAD,"
                    + "SINOPSIS,MATERIA) VALUES ("
                    + "1799" + "," + "'En el nombre del hijo'" + "," + "'Leon, Donna (1942-)'" + "," + "'978-84-322-3481-1'" + "," + "'1ª ed.'" + ","
                    + "'310 p. ; 23 cm'" + "," + "'Barcelona : Seix Barral, 2019'" + "," + "'EN EL NOMBRE DEL HIJO \u00a0DONNA LEON'" + ","
                    + "1" + ","
                    + "'Venecia: ciudad de riqueza... y de codicia. Gonzalo Rodríguez de Tejeda, originario de España, ha hecho una fortuna como comerciante de arte. Ya retirado, goza de una vida tranquila en Venecia en compañía de su joven amante, al que ha decidido nombrar su heredero. Pero su familia conservadora, que nunca aprobó su estilo de vida permisivo, y sus amigos más cercanos creen que está cometiendo un error. ¿Quién es su heredero elegido? El suegro del comisario Brunetti tiene un fuerte presentimiento y le pide ayuda, lo que llevará al comisario a investigar en lo más profundo del corazón humano'"
                    + "," + "'Novelas policiacas '"
                    + ");");

            database.execSQL("INSERT INTO libro (ID,TITULO,"
                    + "AUTOR,ISBN,EDICION,DESC_FISICA,"
                    + "LUGAR_EDITOR_ANIO,INFO_COMPLETA,NOVEDAD,"
                    + "SINOPSIS,MATERIA) VALUES ("
                    + "1800" + "," + "'La vida a ratos'" + "," + "'Millás, Juan José (1946-)'" + "," + "'978-84-204-3467-4'" + "," + "'1ª ed.'" + ","
                    + "'477 p. ; 24 cm'" + "," + "'Barcelona : Alfaguara, 2019'" + "," + "'LA VIDA A RATOS \u00a0JUAN JOSE MILLAS'" + ","
                    + "1" + ","
                    + "'En La vida a ratos el lector es tan protagonista como el narrador, porque descubre en secreto un relato que, en la ficción, no ha sido creado para ser conocido por nadie más que aquel que lo escribe. Es el diario de más de tres años de vida de un personaje, curiosamente también llamado Juan José Millás, que se muestra tan libre, tan neurótico, y divertido, e irónico e hipocondriaco como solo nos mostramos cuando nadie nos ve. Las visitas a la psicoanalista, el taller de escritura, los paseos por una ciudad que no deja de colocarle ante situaciones sorpresivas, la familia, los amigos. Todo es normal, todo parece anodino hasta que, al volver una esquina de la realidad, aparece lo extraordinario, lo surrealista. Y nos deslumbra'"
                    + "," + "'Novelas psicológicas '"
                    + ");");

            // DESC_FISICA and LUGAR_EDITOR_ANIO both end with a period here, as in row 1805.
            // Taking the last four characters as the year gives '019.' instead of '2019'.
            database.execSQL("INSERT INTO libro (ID,TITULO,"
                    + "AUTOR,ISBN,EDICION,DESC_FISICA,"
                    + "LUGAR_EDITOR_ANIO,INFO_COMPLETA,NOVEDAD,"
                    + "SINOPSIS,MATERIA) VALUES ("
                    + "1801" + "," + "'La última carta de amor'" + "," + "'Moyes, Jojo (1969-)'" + "," + "'978-84-9129-299-9'" + "," + "'1ª ed.'" + ","
                    + "'558 p. ; 23 cm.'" + "," + "'Madrid : Suma de Letras, 2019.'" + "," + "'LA ULTIMA CARTA DE AMOR \u00a0JOJO MOYES'" + ","
                    + "1" + ","
                    + "'En 1960, Jennifer se despierta en un hospital de Londres. No recuerda nada. Ni el accidente de coche que la ha llevado allí, ni a su marido, ni su propio nombre. Hasta que regresa a casa y por azar encuentra una carta escondida. Así comienza a recordar al amante por el que estaba dispuesta a arriesgarlo todo. En 2003, Ellie busca entre los archivos del periódico para el que trabaja inspiración para una nueva historia. Pero lo que descubre es una carta escrita cuarenta años antes en la que un hombre le pide a su amante que abandone a su marido. Ellie no puede evitar sentirse atrapada por la intriga de este romance del pasado.'"
                    + "," + "'Novelas románticas '"
                    + ");");

            database.execSQL("INSERT INTO libro (ID,TITULO,"
                    + "AUTOR,ISBN,EDICION,DESC_FISICA,"
                    + "LUGAR_EDITOR_ANIO,INFO_COMPLETA,NOVEDAD,"
                    + "SINOPSIS,MATERIA) VALUES ("
                    + "1802" + "," + "'Luz de guerra'" + "," + "'Ondaatje, Michael (1943-)'" + "," + "'978-84-204-3590-9'" + "," + "''" + ","
                    + "'274 p. ; 24 cm'" + "," + "'Barcelona : Alfaguara, 2019'" + "," + "'LUZ DE GUERRA \u00a0MICHAEL ONDAATJE'" + ","
                    + "1" + ","
                    + "'La nueva novela de Michael Ondaatje, galardonado en 2018 con el Booker de Oro al mejor libro de la historia de este premio, es un relato hipnótico y profundo sobre los lúgubres años que siguieron al final de la Segunda Guerra Mundial.'"
                    + "," + "'Novelas de guerra'"
                    + ");");

            database.execSQL("INSERT INTO libro (ID,TITULO,"
                    + "AUTOR,ISBN,EDICION,DESC_FISICA,"
                    + "LUGAR_EDITOR_ANIO,INFO_COMPLETA,NOVEDAD,"
                    + "SINOPSIS,MATERIA) VALUES ("
                    + "1803" + "," + "'Sidi'" + "," + "'Pérez-Reverte, Arturo (1951-)'" + "," + "'978-84-204-3547-3'" + "," + "'1ª ed.'" + ","
                    + "'371 p. ; 25 cm'" + "," + "'Barcelona : Alfaguara, 2019'" + "," + "'SIDI \u00a0ARTURO PEREZ REVERTE'" + ","
                    + "1" + ","
                    + "'El arte del mando era tratar con la naturaleza humana, y él había dedicado su vida a aprenderlo. Colgó la espada del arzón, palmeó el cuello cálido del animal y echó un vistazo alrededor: sonidos metálicos, resollar de monturas, conversaciones en voz baja. Aquellos hombres olían a estiércol de caballo, cuero, aceite de armas, sudor y humo de leña. Rudos en las formas, extraordinariamente complejos en instintos e intuiciones, eran guerreros y nunca habían pretendido ser otra cosa. Resignados ante el azar, fatalistas sobre la vida y la muerte, obedecían de modo natural sin que la imaginación les jugara malas pasadas. Rostros curtidos de viento, frío y sol, arrugas en torno a los ojos incluso entre los más jóvenes, manos encallecidas de empuñar armas y pelear. Jinetes que se persignaban antes de entrar en combate y vendían su vida o muerte por ganarse el pan. Profesionales de la frontera, sabían luchar con crueldad y morir con sencillez. No eran malos hombres, concluyó. Ni tampoco ajenos a la compasión. Sólo gente dura en un mundo duro'"
                    + "," + "'Novelas históricas'"
                    + ");");

            database.execSQL("INSERT INTO libro (ID,TITULO,"
                    + "AUTOR,ISBN,EDICION,DESC_FISICA,"
                    + "LUGAR_EDITOR_ANIO,INFO_COMPLETA,NOVEDAD,"
                    + "SINOPSIS,MATERIA) VALUES ("
                    + "1804" + "," + "'El vendedor de tabaco'" + "," + "'Seethaler, Robert (1966-)'" + "," + "'978-84-9838-897-8'" + "," + "'1ª ed.'" + ","
                    + "'222 p. ; 23 cm'" + "," + "'Barcelona : Salamandra, 2018'" + "," + "'EL VENDEDOR DE TABACO \u00a0ROBERT SEETHALER'" + ","
                    + "1" + ","
                    + "'A finales del verano de 1937, el joven Franz Huchel abandona el agujero lluvioso de su Attersee natal para buscarse la vida en Viena, donde encuentra trabajo en un puesto de venta de diarios y tabaco en el que confluyen las clases populares y la burguesía judía, un lugar idóneo para satisfacer su deseo de comprender una realidad subyugante.'"
                    + "," + "'Novelas históricas '"
                    + ");");

            database.execSQL("INSERT INTO libro (ID,TITULO,"
                    + "AUTOR,ISBN,EDICION,DESC_FISICA,"
                    + "LUGAR_EDITOR_ANIO,INFO_COMPLETA,NOVEDAD,"
                    + "SINOPSIS,MATERIA) VALUES ("
                    + "1805" + "," + "'Peregrinos'" + "," + "'Segovia, Sofía'" + "," + "'978-84-264-0578-4'" + "," + "'1ª ed.'" + ","
                    + "'656 p. ; 23 cm.'" + "," + "'Barcelona : Lumen, 2019.'" + "," + "'PEREGRINOS \u00a0SOFIASEGOVIA'" + ","
                    + "1" + ","
                    + "'Desde una patria a punto de esfumarse, dos familias de distintas regiones de Prusia, los Schipper y los Hahlbrock, huyen, junto con su pueblo, en un éxodo suscitado por los horrores de la Segunda Guerra Mundial. Prusia existía separada de Alemania aunque no de su fervor nacionalista ni de las bombas que extinguen una vida y perdonan otra. Las vidas de Arno Schipper e Ilse Hahlbrock, dos niños que sin siquiera conocerse ni saber lo que les deparará el destino en otras tierras, van junto a los suyos en un peregrinaje sin descanso. Buscan escapar de la destrucción, del hambre y de la muerte, pero es la esperanza de paz y del reencuentro, es el deseo de hallar un lugar donde echar nuevas raíces, lo que se les arraiga en el corazón.'"
                    + "," + "'Novelas sociales'"
                    + ");");

            database.execSQL("INSERT INTO libro (ID,TITULO,"
                    + "AUTOR,ISBN,EDICION,DESC_FISICA,"
                    + "LUGAR_EDITOR_ANIO,INFO_COMPLETA,NOVEDAD,"
                    + "SINOPSIS,MATERIA) VALUES ("
                    + "1806" + "," + "'El verano en que mi madre tuvo los ojos verdes'" + "," + "'Tibuleac, Tatiana (1978-)'" + "," + "'978-84-17553-03-6'" + "," + "'1ª ed. en Impedimenta'" + ","
                    + "'247 p. ; 20 cm'" + "," + "'Madrid : Impedimenta, 2019'" + "," + "'EL VERANO EN QUE MI MADRE TUVO LOS OJOS VERDES \u00a0TATIANA TIBULEAC'" + ","
                    + "1" + ","
                    + "'Aleksy aún recuerda el último verano que pasó con su madre. Han transcurrido muchos años desde entonces, pero, cuando su psiquiatra le recomienda revivir esa época como posible remedio al bloqueo artístico que está sufriendo como pintor, Aleksy no tarda en sumergirse en su memoria y vuelve a verse sacudido por las emociones que lo asediaron cuando llegaron a aquel pueblecito vacacional francés: el rencor, la tristeza, la rabia. ¿Cómo superar la desaparición de su hermana? ¿Cómo perdonar a la madre que lo rechazó? ¿Cómo enfrentarse a la enfermedad que la está consumiendo? Este es el relato de un verano de reconciliación, de tres meses en los que madre e hijo por fin bajan las armas, espoleados por la llegada de lo inevitable y por la necesidad de hacer las paces entre sí y consigo mismos.'"
                    + "," + "'Novelas psicológicas'"
                    + ");");

            // LUGAR_EDITOR_ANIO puts 'D.L.' before the year, as row 1777 does. The year is still
            // the last token, '2019'.
            database.execSQL("INSERT INTO libro (ID,TITULO,"
                    + "AUTOR,ISBN,EDICION,DESC_FISICA,"
                    + "LUGAR_EDITOR_ANIO,INFO_COMPLETA,NOVEDAD,"
                    + "SINOPSIS,MATERIA) VALUES ("
                    + "1807" + "," + "'Candela'" + "," + "'Val, Juan del (1970-)'" + "," + "'978-84-670-5423-1'" + "," + "''" + ","
                    + "'253 p. ; 24 cm'" + "," + "'Barcelona : Espasa, D.L. 2019'" + "," + "'CANDELA \u00a0JUAN DEL VAL'" + ","
                    + "1" + ","
                    + "'Candela es una mujer de cuarenta y pocos años con una vida normal, acostumbrada a la soledad, enormemente observadora y con un ácido sentido del humor. Sus días transcurren sin grandes sobresaltos mientras trabaja de camarera en el bar que regenta junto a su abuela y a su madre tuerta. Un bar de barrio por el que, a través de sus clientes, pasa la vida entera. Candela deberá alumbrar cualquier penumbra, incluso esa que vuelve desde el pasado que creía olvidado'"
                    + "," + "'Novelas autobiográficas'"
                    + ");");

            database.execSQL("INSERT INTO libro (ID,TITULO,"
                    + "AUTOR,ISBN,EDICION,DESC_FISICA,"
                    + "LUGAR_EDITOR_ANIO,INFO_COMPLETA,NOVEDAD,"
                    + "SINOPSIS,MATERIA) VALUES ("
                    + "1808" + "," + "'Tiempos recios'" + "," + "'Vargas Llosa, Mario (1936-)'" + "," + "'978-84-204-3571-8'" + "," + "'1ª ed.'" + ","
                    + "'353 p. ; 24 cm'" + "," + "'Barcelona : Alfaguara, 2019'" + "," + "'TIEMPOS RECIOS \u00a0MARIO VARGAS LLOSA'" + ","
                    + "1" + ","
                    + "'Guatemala, 1954. El golpe militar perpetrado por Carlos Castillo Armas y auspiciado por Estados Unidos a través de la CIA derroca el gobierno de Jacobo Árbenz. Detrás de este acto violento se encuentra una mentira que pasó por verdad y que cambió el devenir de América Latina: la acusación por parte del gobierno de Eisenhower de que Árbenz alentaba la entrada del comunismo soviético en el continente. Tiempos recios es una historia de conspiraciones internacionales e intereses encontrados, en los años de la Guerra Fría, cuyos ecos resuenan hasta la actualidad. Una historia que involucró a varios países y en la que algunos verdugos acabaron convirtiéndose en víctimas de la misma trama que habían ayudado a construir'"
                    + "," + "'Novelas históricas'"
                    + ");");

            database.execSQL("INSERT INTO libro (ID,TITULO,"
                    + "AUTOR,ISBN,EDICION,DESC_FISICA,"
                    + "LUGAR_EDITOR_ANIO,INFO_COMPLETA,NOVEDAD,"
                    + "SINOPSIS,MATERIA) VALUES ("
                    + "1809" + "," + "'El último barco'" + "," + "'Villar, Domingo (1971-)'" + "," + "'978-84-17624-27-9'" + "," + "'1ª ed.'" + ","
                    + "'707 p. ; 23 cm'" + "," + "'Madrid : Siruela, 2019'" + "," + "'EL ULTIMO BARCO \u00a0DOMINGO VILLAR'" + ","
                    + "1" + ","
                    + "'La hija del doctor Andrade vive en una casa pintada de azul, en un lugar donde las playas de olas mansas contrastan con el bullicio de la otra orilla. Allí las mariscadoras rastrillan la arena, los marineros lanzan sus aparejos al agua y quienes van a trabajar a la ciudad esperan en el muelle la llegada del barco que cruza cada media hora la ría de Vigo. Una mañana de otoño, mientras la costa gallega se recupera de los estragos de un temporal, el inspector Caldas recibe la visita de un hombre alarmado por la ausencia de su hija, que no se presentó a una comida familiar el fin de semana ni acudió el lunes a impartir su clase de cerámica en la Escuela de Artes y Oficios. Y aunque nada parezca haber alterado la casa ni la vida de Mónica Andrade, Leo Caldas pronto comprobará que, en la vida como en el mar, la más apacible de las superficies puede ocultar un fondo oscuro de devastadoras corrientes'"
                    + "," + "'Novelas policiacas '"
                    + ");");

            // 1810 is the highest ID written here. A later batch that assigns IDs by hand must
            // start above it, or its first INSERT collides with this row if ID is unique.
            database.execSQL("INSERT INTO libro (ID,TITULO,"
                    + "AUTOR,ISBN,EDICION,DESC_FISICA,"
                    + "LUGAR_EDITOR_ANIO,INFO_COMPLETA,NOVEDAD,"
                    + "SINOPSIS,MATERIA) VALUES ("
                    + "1810" + "," + "'Si esto es una mujer'" + "," + "'Silva, Lorenzo (1966-)'" + "," + "'978-84-233-5572-3'" + "," + "'1ª ed.'" + ","
                    + "'316 p. ; 23 cm'" + "," + "'Barcelona : Destino, 2019'" + "," + "'SI ESTO ES UNA MUJER \u00a0LORENZO SILVA'" + ","
                    + "1" + ","
                    + "'La inspectora de homicidios Manuela Mauri lleva siete meses de baja médica cuando recibe la visita de la oficial Guadalupe Larbi para pedirle que se reincorpore al trabajo: solo ella, le dice, tiene la autoridad y el empuje necesarios para sacar adelante una complicada investigación en la que la Brigada Provincial de la Policía judicial de Madrid no consigue avanzar. Tres meses atrás aparecieron restos humanos en los vertederos de Pinto y Valdemingómez. Pese a haber dedicado ingentes recursos, no se ha encontrado el cadáver completo y no hay una sola pista de la autoría del crimen. Y lo que es peor: tres meses después sigue sin identificarse a la víctima. Manuela se enfrentará de esta manera al mayor desafío de su carrera como inspectora de homicidios: la Operación Vertedero. La búsqueda de la verdad pondrá de nuevo a Manuela en el punto de mira de sus compañeros y superiores, que han perdido la confianza en ella por los hechos acaecidos en torno al suicidio del inspector jefe Alonso, por los que Manuela quedó injustamente salpicada'"
                    + "," + "'Novelas policiacas'"
                    + ");");
        }
    }
}
