package com.velvania.shopper.db.notification;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A push notification the app has received.
 */
@Entity(tableName = "notification")
public class Notification {
    @PrimaryKey
    public int id;
    public String title;
    public String text;
    public boolean read;
}
