package app.devicedb

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.device.DeviceInfo

/** The local table of device market names, looked up by codename and model. */
class DeviceDatabase(context: Context) : SQLiteOpenHelper(context, "device_names.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE devices (manufacturer TEXT, market_name TEXT, codename TEXT, model TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /** The device with this codename and model, or null when the table has none. */
    fun query(codename: String?, model: String?): DeviceInfo? {
        if (codename == null || model == null) return null
        readableDatabase.query(
            "devices",
            arrayOf("manufacturer", "market_name", "codename", "model"),
            "codename = ? AND model = ?",
            arrayOf(codename, model),
            null, null, null, "1"
        ).use { cursor ->
            if (!cursor.moveToFirst()) return null
            return DeviceInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3))
        }
    }
}
