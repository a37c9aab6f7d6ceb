/*
 * Gives the app one shared connection to a SQLite database that ships in the assets folder. On
 * first use, getInstance builds the instance and records the database path. It then opens the
 * existing file, or copies the asset over it when the file is missing or the version saved in
 * default shared preferences is below 8. Every later read and write goes through the database
 * field, via query, execute and the typed readers that map cursor rows to model objects. Query and
 * execute failures are logged and swallowed, so callers see null cursors, empty lists or null
 * objects rather than exceptions.
 */
package com.galtenex.pricedekho.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.preference.PreferenceManager;
import android.util.Log;

import com.galtenex.pricedekho.PriceDekho;
import com.galtenex.pricedekho.constants.Marker;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.CountryConfig;
import com.galtenex.pricedekho.json.objects.FilterTag;
import com.galtenex.pricedekho.json.objects.Language;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.utils.Utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class DatabaseHandler implements Marker {
    private static DatabaseHandler instance;
    /**
     * Static so the private helpers can reach it. checkDatabaseExists and copyDatabase cast it to
     * PriceDekho, so the context passed to getInstance must be the application object.
     */
    private static Context context;
    private String databasePath = "";
    private DatabaseHelper helper;
    /**
     * Read-write connection opened by openDatabase on databasePath. It stays null if opening never
     * succeeds, in which case query and execute log the resulting error instead of throwing.
     */
    private SQLiteDatabase database;

    private DatabaseHandler(Context context) {
        DatabaseHandler.context = context;
        this.helper = new DatabaseHelper(this, context,
                "pricedekho.db", null,
                8);
    }

    // Returns the static Singleton instance of the DatabaseHandler class
    // This is the only way to access this class from outside
    // Open the database if not, so that no other class has to worry about it
    public static DatabaseHandler getInstance(Context context) {
        // Only the first call builds the instance; later calls ignore their context argument.
        if (instance == null) {
            instance = new DatabaseHandler(context);
            // The path must be set before checkDatabaseExists and copyDatabase, which both read
            // it.
            instance.databasePath = context.getDatabasePath(
                    "pricedekho.db").toString();
            // A cast failure inside this check is not caught. Any error thrown in the
            // copy-and-open branch is logged, and the instance is still returned.
            if (instance.checkDatabaseExists()) {
                instance.openDatabase();
            } else {
                try {
                    instance.copyDatabase();
                } catch (Exception e) {
                    Log.e("DatabaseHandler", e + "");
                }
            }
        }
        return instance;
    }

    private void copyDatabase() {
        // Opening through the helper first makes SQLiteOpenHelper create the database file and its
        // directory, so the FileOutputStream below has somewhere to write. The asset bytes then
        // replace that file.
        helper.getReadableDatabase();
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // Copy the bundled database from the assets folder to the app's database path
            inputStream = context.getAssets().open(
                    "pricedekho.db");
            outputStream = new FileOutputStream(databasePath);

            // byte buffer for writing data
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, which ends the loop. A 2500-byte asset is written
            // as chunks of 1024, 1024 and 452 bytes.
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }

            // close the streams
            outputStream.flush();
            outputStream.close();
            inputStream.close();
        } catch (Exception e) {
            Log.e("DatabaseHandler", e + "");
            // Clear the stored version so the copy runs again on the next start.
            PreferenceManager.getDefaultSharedPreferences(((PriceDekho) context).getBaseContext())
                    .edit().putInt("currentDBVersion", 0).commit();
        } finally {
            // Covers the paths where an exception skipped the explicit close calls above.
            closeQuietly(outputStream);
            closeQuietly(inputStream);
        }
        // Runs even after a failed copy; if opening then throws, the error reaches the catch in
        // getInstance.
        openDatabase();
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                Log.e("DatabaseHandler", e + "");
            }
        }
    }

    private void openDatabase() {
        // The helper's own connection is opened first and kept until close. The separate
        // read-write connection opened next is the one every query and execute uses.
        helper.getReadableDatabase();
        database = SQLiteDatabase.openDatabase(databasePath, null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    // Returns true if the database file exists at the database path and the
    // stored database version is up to date, otherwise returns false
    private boolean checkDatabaseExists() {
        boolean dbFileExist = false;
        try {
            File dbFile = new File(databasePath);
            dbFileExist = dbFile.exists();
        } catch (SQLiteException e) {
            Log.e("DatabaseHandler", "Database doesn't exist, exception=" + e);
        }

        PriceDekho priceDekhoApp = (PriceDekho) context;
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(priceDekhoApp.getBaseContext());
        // The version is recorded as 8 before the copy happens, and copyDatabase resets it to 0 on
        // failure. Example: a stored 0 on a fresh install gives 8 > 0, so the preference becomes 8
        // and false triggers a copy. A stored 8 skips the write and returns whether the file
        // exists.
        if (8 > prefs.getInt(
                "currentDBVersion", 0)) {
            prefs.edit()
                    .putInt("currentDBVersion",
                            8).commit();
        } else {
            return dbFileExist;
        }
        return false;
    }

    /**
     * Closes only the helper's connection and ignores any error. The instance stays cached and the
     * database field is left as it is.
     */
    public final void close() {
        try {
            helper.close();
        } catch (Throwable t) {
        }
    }

    /**
     * Executes queries and such on the database
     *
     * @param query String query to be run on the database
     */
    public final Cursor query(String query, String... params) {
        // Returns null for a null or empty query or when rawQuery throws; otherwise the caller
        // owns the cursor and must close it. Calling with no params passes an empty bind array.
        Cursor cursor = null;
        if (query != null && !query.isEmpty()) {
            Log.d("DatabaseHandler", query);
            try {
                cursor = database.rawQuery(query, params);
            } catch (Throwable ex) {
                Log.e("DatabaseHandler", "Query execution failed: "
                        + ex.getMessage());
            }
        }
        return cursor;
    }

    /**
     * Executes queries and such on the database
     *
     * @param query String query to be run on the database
     */
    public final void execute(String query) {
        // Runs a statement that returns no rows. A null or empty query does nothing, and a failure
        // is only logged, so callers cannot tell it failed.
        if (query != null && !query.isEmpty()) {
            Log.d("DatabaseHandler", query);
            try {
                database.execSQL(query);
            } catch (Throwable ex) {
                Log.e("DatabaseHandler", "Query execution failed: "
                        + ex.getMessage());
            }
        }
    }

    /**
     * Same as execute(String), but binds params to the ? placeholders in order.
     */
    public final void execute(String query, Object[] params) {
        if (query != null && !query.isEmpty()) {
            Log.d("DatabaseHandler", query);
            try {
                database.execSQL(query, params);
            } catch (Throwable ex) {
                Log.e("DatabaseHandler", "Query execution failed: "
                        + ex.getMessage());
            }
        }
    }

    /**
     * Inserts an auto-suggest text
     *
     * @param text Text to be stored
     */
    public final void insertAutoText(String text) {
        try {
            // The text is bound as a parameter; any failure is dropped without logging.
            database.execSQL("INSERT INTO AUTO_TEXT (suggest_text_1) VALUES (?)", new Object[]{text});
        } catch (Throwable throwable) {
        }
    }

    /**
     * Maps every row with Utils.categoryFromCursor. Returns an empty list, not null, when the
     * query fails or has no rows, and closes any open cursor in finally.
     */
    public final List<VCategory> getCategories(String query){
		Cursor cursor = null;
		List<VCategory> categories = new ArrayList<VCategory>();
		try {
			cursor = query(query);
			if (cursor != null && cursor.moveToFirst()) {
				while (true) {
					categories.add(Utils.categoryFromCursor(cursor));
					if (cursor.moveToNext() == false) {
						break;
					}
				}
			} else {
				Log.e("DatabaseHandler", "No Result found: " + query);
			}
		} catch (Throwable t) {
			Log.e("DatabaseHandler", t.getMessage());
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return categories;
	}
    
    /**
     * Same pattern as getCategories, mapping rows with Utils.filterTagFromCursor.
     */
    public final List<FilterTag> getFilterTags(String query){
		Cursor cursor = null;
		List<FilterTag> filterTags = new ArrayList<FilterTag>();
		try {
			cursor = query(query);
			if (cursor != null && cursor.moveToFirst()) {
				while (true) {
					filterTags.add(Utils.filterTagFromCursor(cursor));
					if (cursor.moveToNext() == false) {
						break;
					}
				}
			} else {
				Log.e("DatabaseHandler", "No Result found: " + query);
			}
		} catch (Throwable t) {
			Log.e("DatabaseHandler", t.getMessage());
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return filterTags;
	}
    
    /**
     * Same pattern as getCategories, mapping rows with Utils.languageFromCursor.
     */
    public final List<Language> getLanguages(String query){
		Cursor cursor = null;
		List<Language> languages = new ArrayList<Language>();
		try {
			cursor = query(query);
			if (cursor != null && cursor.moveToFirst()) {
				while (true) {
					languages.add(Utils.languageFromCursor(cursor));
					if (cursor.moveToNext() == false) {
						break;
					}
				}
			} else {
				Log.e("DatabaseHandler", "No Result found: " + query);
			}
		} catch (Throwable t) {
			Log.e("DatabaseHandler", t.getMessage());
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return languages;
	}
    
    /**
     * Same pattern as getCategories, mapping rows with Utils.countryConfigFromCursor.
     */
    public final List<CountryConfig> getCountryConfigs(String query){
		Cursor cursor = null;
		List<CountryConfig> countryConfigs = new ArrayList<CountryConfig>();
		try {
			cursor = query(query);
			if (cursor != null && cursor.moveToFirst()) {
				while (true) {
					countryConfigs.add(Utils.countryConfigFromCursor(cursor));
					if (cursor.moveToNext() == false) {
						break;
					}
				}
			} else {
				Log.e("DatabaseHandler", "No Result found: " + query);
			}
		} catch (Throwable t) {
			Log.e("DatabaseHandler", t.getMessage());
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return countryConfigs;
	}
    
 // AppConfig related methods
 	// Read AppConfig from the database
 	public final AppConfig readAppConfig() {
 		// Reads only the row with ID 1 into the object AppConfig.getInstance returns, and returns
 		// null when that row is absent. With no catch here, errors while reading columns reach the
 		// caller, though the cursor is still closed.
 		Cursor cursor = null;
 		AppConfig appConfig = null;
 		try {
 			cursor = query("SELECT * FROM APP_CONFIG WHERE ID = 1");
 			if (cursor != null) {
 				if (cursor.moveToFirst()) {
 					appConfig = AppConfig.getInstance();
 					appConfig.setCountryCode(cursor.getString(cursor.getColumnIndex("countryCode")));
 					appConfig.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
 					appConfig.setEmail(cursor.getString(cursor.getColumnIndex("email")));
 					appConfig.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
 					appConfig.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
 					appConfig.setPassword(cursor.getString(cursor.getColumnIndex("password")));
 					appConfig.setRegistrationId(cursor.getString(cursor.getColumnIndex("registrationId")));
 					appConfig.setThemeVersion(cursor.getString(cursor.getColumnIndex("themeVersion")));
 					appConfig.setToken(cursor.getString(cursor.getColumnIndex("token")));
 					appConfig.setUsername(cursor.getString(cursor.getColumnIndex("username")));
 					appConfig.setVcVersion(cursor.getString(cursor.getColumnIndex("vcVersion")));
 					appConfig.setLangVersion(cursor.getString(cursor.getColumnIndex("langVersion")));
 					appConfig.setFcVersion(cursor.getString(cursor.getColumnIndex("fcVersion")));
 					appConfig.setTopBannerVersion(cursor.getString(cursor.getColumnIndex("topBannerVersion")));
 				}
 			}
 		} finally {
 			if (cursor != null && !cursor.isClosed()) {
 				cursor.close();
 			}
 		}
 		return appConfig;
 	}

 /**
  * Returns the first active COUNTRY row whose ISO_CODE matches, with the code bound as a
  * parameter. Returns null when none matches or the query fails. Errors while reading columns
  * reach the caller.
  */
 public final CountryConfig readCountryConfig(
			String isoCOde) {
		CountryConfig countryConfig = null;
		Cursor cursor = null;
		String countrySql = "SELECT * FROM COUNTRY WHERE ACTIVE=1 AND ISO_CODE= ?";
		try {
			cursor = query(countrySql, isoCOde);
			if (cursor != null && cursor.moveToFirst()) {
				countryConfig = CountryConfig.getInstance();
				countryConfig
						.setId(cursor
								.getLong(cursor
										.getColumnIndex("ID_COUNTRY")));
				countryConfig
						.setName((cursor
								.getString(cursor
										.getColumnIndex("NAME"))));
				countryConfig
						.setIsoCode((cursor
								.getString(cursor
										.getColumnIndex("ISO_CODE"))));
				countryConfig
						.setContinent((cursor
								.getString(cursor
										.getColumnIndex("CONTINENT"))));
				countryConfig
						.setCurrency((cursor
								.getString(cursor
										.getColumnIndex("CURRENCY"))));
				countryConfig
						.setCallPrefix((cursor
								.getInt(cursor
										.getColumnIndex("CALL_PREFIX"))));
				countryConfig
						.setActive((cursor
								.getInt(cursor
										.getColumnIndex("ACTIVE"))));
				countryConfig
						.setVcVersion(cursor.getString(cursor
								.getColumnIndex("VC_VERSION")));
				countryConfig
				.setLangVersion(cursor.getString(cursor
						.getColumnIndex("LANG_VERSION")));
				countryConfig.setApiBaseUrl(cursor.getString(cursor
						.getColumnIndex("API_BASE_URL")));
				countryConfig.setImageBaseUrl(cursor.getString(cursor
						.getColumnIndex("IMAGE_BASE_URL")));
				countryConfig.setBaseWebViewURL(cursor.getString(cursor
						.getColumnIndex("BASE_WEBVIEW_URL")));
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return countryConfig;
	}

	// Save App Configuration to the database
 	public final void saveAppConfig(AppConfig appConfig) {
 		// Parameters must stay in the same order as the 14 placeholders. The statement only
 		// updates row 1 and never inserts, so nothing is saved if that row is missing.
 		String query = "UPDATE APP_CONFIG SET countryCode = ?, deviceId = ?, email = ?, language = ?, mobile = ?, password = ?, registrationId = ?, themeVersion = ?, token = ?, username = ?, vcVersion = ?, langVersion = ?, fcVersion = ?, topBannerVersion = ? WHERE ID = 1";
 		execute(query,
 				new Object[]{appConfig.getCountryCode(),appConfig.getDeviceId(),appConfig.getEmail(),
 				appConfig.getLanguage(),appConfig.getMobile(), appConfig.getPassword(),appConfig.getRegistrationId(),
 				appConfig.getThemeVersion(),appConfig.getToken(),appConfig.getUsername(),
 				appConfig.getVcVersion(),appConfig.getLangVersion(), appConfig.getFcVersion(),appConfig.getTopBannerVersion()});
 	}
 	
 	public final void updateVcVersion(String version, String countryCode) {
		// Updates every COUNTRY row with that ISO code, whether active or not.
		String query = "UPDATE COUNTRY SET VC_VERSION = ? WHERE ISO_CODE = ? ";
		execute(query, new Object[]{version, countryCode});
	}
 
 	public final void updateLangVersion(String version, String countryCode) {
		// Same rule as updateVcVersion, applied to LANG_VERSION.
		String query = "UPDATE COUNTRY SET LANG_VERSION = ? WHERE ISO_CODE = ? ";
		execute(query, new Object[]{version, countryCode});
	}
 	
}
