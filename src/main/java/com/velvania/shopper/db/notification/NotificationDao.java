/*
 * Reads a notification by id as LiveData, null while no row matches, and updates a row matched by
 * its id.
 */
package com.velvania.shopper.db.notification;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Update;

@Dao
public interface NotificationDao {
    @Query("SELECT * FROM notification WHERE id = :id")
    LiveData<Notification> getById(int id);

    @Update
    void update(Notification notification);
}
