package calrovan.englishpratice.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Ships a prebuilt SQLite file in assets and copies it to the app's database path on first use.
 * onCreate is empty because the schema and rows come from that copied file.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
	// The Android's default system path of your application database.
	private static String DB_PATH = "/data/data/sungroup.englishListeningPratice/databases/";

	/**
	 * This is both the asset name and the file name on the device. Renaming it makes checkDataBase
	 * miss the existing copy, so the asset is copied again under the new name.
	 */
	private static final String DATABASE_NAME = "daily_english_v04012020.sqlite";

	// Table name //
	private static final String EnglishPractice = "EnglishPractice";
	private static final String Content = "Content";
	// COLUMN //
	private static final String NAME = "name";

	private static final int DATABASE_VERSION = 1;

	private SQLiteDatabase myDataBase;

	private final Context myContext;

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 */
	public DatabaseHandler(Context context) {

		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.myContext = context;
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * */
	public void createDataBase() throws IOException {
		boolean dbExist = checkDataBase();
		if (dbExist) {
			// do nothing - database already exist
		} else {
			// Opening through the helper creates the databases directory and an empty file, so
			// FileOutputStream can open the path. Closing before the copy means no open handle is
			// left on the file being overwritten.
			this.getReadableDatabase();

			this.close();

			copyDataBase();
		}
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transfering bytestream.
	 * */
	private void copyDataBase() throws IOException {
		// Open your local db as the input stream
		InputStream myInput = myContext.getAssets().open(DATABASE_NAME);
		String outFileName = myContext.getDatabasePath(DATABASE_NAME).getPath();
		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);
		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream. The loop also stops on 0, which cannot happen with a
		// non-empty buffer.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	/**
	 * Check if the database exist to avoid re-copying the file each time you
	 * open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {

		SQLiteDatabase checkDB = null;
		String myPath = myContext.getDatabasePath(DATABASE_NAME).getPath();

		try {
			// Any file that opens read-only counts as existing. When it cannot be opened, the
			// SQLiteException is swallowed and false is returned, which triggers a copy.
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);

		} catch (SQLiteException e) {

		}

		if (checkDB != null) {
			checkDB.close();
		}

		return checkDB != null ? true : false;
	}

	public void openDataBase() throws SQLException {

		String myPath = myContext.getDatabasePath(DATABASE_NAME).getPath();
		// This handle is kept apart from the helper's own. The queries below go through
		// getWritableDatabase, not through myDataBase.
		myDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.CREATE_IF_NECESSARY);

	}

	@Override
	public void onCreate(SQLiteDatabase arg0) {

	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// Runs on every open the helper makes, keeping the database as a single file with no
		// write-ahead log beside it.
		db.disableWriteAheadLogging();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String CREATE = "DROP TABLE IF EXISTS " + DATABASE_NAME;
		db.execSQL(CREATE); 
		onCreate(db);

	}

	@Override
	public synchronized void close() {

		// Closes both the handle from openDataBase and the helper's own connection.
		if (myDataBase != null)
			myDataBase.close();

		super.close();

	}

	// Getting All data English_Practice_Use for list
	public ArrayList<Content> getAll(String type) {

		ArrayList<Content> mc = new ArrayList<Content>();

		// The getString indexes below follow this select list, so both must change together.
		String query = "select ID,NAME,LIKE,RESULT,IMG_NHO,ENABLE from "
				+ Content + " WHERE type = ? ORDER BY ID";

		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.rawQuery(query, new String[] { type });

		if (cursor.moveToFirst()) {

			do {

				Content mContent = new Content();
				mContent.setName(cursor.getString(1));
				mContent.setId(cursor.getString(0));
				mContent.setLike(cursor.getString(2));
				mContent.setResult(cursor.getString(3));
				mContent.setImg_nho(cursor.getString(4));
				mContent.setEnable(cursor.getString(5));

				mc.add(mContent);

			} while (cursor.moveToNext());
		}
		cursor.close();

		return mc;

	}

	// Getting the lowest and highest ID for a type
	public ArrayList<Content> getMinMaxRow(String type) {

		ArrayList<Content> mc = new ArrayList<Content>();

		// An aggregate always yields exactly one row. When no row has the type, MIN and MAX are
		// NULL, so both values come back null. ORDER BY has no effect on that single row.
		String query = "select MIN(ID),MAX(ID) from " + Content
				+ " WHERE type = ? ORDER BY ID";

		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.rawQuery(query, new String[] { type });

		if (cursor.moveToFirst()) {

			do {

				Content mContent = new Content();
				mContent.setMinValueRow(cursor.getString(0));
				mContent.setMaxValueRow(cursor.getString(1));

				mc.add(mContent);

			} while (cursor.moveToNext());
		}
		cursor.close();

		return mc;

	}

	public ArrayList<Content> getContent(String code) {

		ArrayList<Content> mc = new ArrayList<Content>();

		// IDs are expected to be unique, so at most one Content comes back. IMG_NHO is stored
		// through setImg_to here, not setImg_nho.
		String query = "select CONTENT,QUESTION,ANS,AUDIO,VOCA,NAME,IMG_NHO from "
				+ Content + " WHERE ID = ?";

		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.rawQuery(query, new String[] { code });

		if (cursor.moveToFirst()) {

			do {

				Content mContent = new Content();
				mContent.setDialog(cursor.getString(0));
				mContent.setquestion(cursor.getString(1));
				mContent.setanswer(cursor.getString(2));
				mContent.setUrl(cursor.getString(3));
				mContent.setVoca(cursor.getString(4));
				mContent.setName(cursor.getString(5));
				mContent.setImg_to(cursor.getString(6));

				mc.add(mContent);

			} while (cursor.moveToNext());
		}
		cursor.close();

		return mc;

	}

	// Update de like content english practice //
	public void update(int id, String value) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("LIKE", value);

		// The int id is quoted into the clause, for example id 12 gives ID='12'. If nothing
		// matches, no row changes and nothing is reported.
		db.update(Content, values, "ID=" + "'" + id + "'", null);

	}

	// Update the result the number viewed
	public void updateResult(int id, String value) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("RESULT", value);

		db.update(Content, values, "ID=" + "'" + id + "'", null);

	}

	// getLike
	public ArrayList<Content> getLike() {

		ArrayList<Content> mc = new ArrayList<Content>();

		// LIKE here is a column name. Only rows whose LIKE compares equal to 1 are returned, in
		// the table's own order.
		String query = "select ID,NAME,RESULT from " + Content
				+ " WHERE LIKE = 1";

		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.rawQuery(query, null);

		if (cursor.moveToFirst()) {

			do {

				Content mContent = new Content();
				mContent.setId(cursor.getString(0));
				mContent.setName(cursor.getString(1));
				mContent.setResult(cursor.getString(2));

				mc.add(mContent);

			} while (cursor.moveToNext());
		}
		cursor.close();

		return mc;

	}

	// Get type of lesson are being studied by id
	public ArrayList<Content> getTypeFromId(String id) {

		ArrayList<Content> mc = new ArrayList<Content>();

		String query = "select TYPE from " + Content + " WHERE ID = ?";

		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.rawQuery(query, new String[] { id });

		if (cursor.moveToFirst()) {

			do {

				Content mContent = new Content();
				mContent.setType(cursor.getString(0));

				mc.add(mContent);

			} while (cursor.moveToNext());
		}
		cursor.close();

		return mc;

	}

}
