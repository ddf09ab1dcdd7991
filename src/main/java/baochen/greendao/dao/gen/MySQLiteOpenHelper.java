package baochen.greendao.dao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens the app database. DaoMaster.OpenHelper creates the tables; the schema is still at its
 * first version, so there is nothing to upgrade.
 */
public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
}
