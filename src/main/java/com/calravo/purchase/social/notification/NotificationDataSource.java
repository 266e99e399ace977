/*
 * Contract for each notification store: load a page of database rows, and convert one row into the
 * store's model type.
 */
package com.calravo.purchase.social.notification;

import com.calravo.purchase.app.storage.db.autogen.SocialNotification;

import java.util.List;

public interface NotificationDataSource<T> {

    T toModel(SocialNotification entity);

    List<SocialNotification> loadEntities();

}
