/*
 * Creates the phonebook SQLite database: one table whose rows have an auto-numbered _id.
 */
package Interface;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The phonebook database: table Phonebook with the columns EntryName, DNSaddress and _id.
 */
public class PhonebookDatabaseHelper extends SQLiteOpenHelper
{
    public PhonebookDatabaseHelper(Context context)
    {
        // Version 1. A higher number would call onUpgrade, which leaves the table unchanged.
        super(context, "phonebook.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE Phonebook (_id INTEGER PRIMARY KEY AUTOINCREMENT, EntryName TEXT, DNSaddress TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }
}
