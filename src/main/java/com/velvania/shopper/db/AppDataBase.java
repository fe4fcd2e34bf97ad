/*
 * Opens the Room database of received notifications once per process and hands out its
 * notification DAO.
 */
package com.velvania.shopper.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.velvania.shopper.db.notification.Notification;
import com.velvania.shopper.db.notification.NotificationDao;

@Database(entities = {Notification.class}, version = 1, exportSchema = false)
public abstract class AppDataBase extends RoomDatabase {
    private static AppDataBase instance;

    public abstract NotificationDao notificationDao();

    // Synchronized so two first calls cannot build two databases; the application context keeps no
    // activity alive.
    public static synchronized AppDataBase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDataBase.class, "app_database").build();
        }
        return instance;
    }
}
