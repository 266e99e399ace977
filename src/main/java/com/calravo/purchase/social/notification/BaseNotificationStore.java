/*
 * Shared paging and saving logic for stored social notifications of one kind. Subclasses supply
 * three steps: loadEntities reads a page of rows after lastId, toModel turns one row into a model,
 * and persist writes models back. readItems converts a page and moves lastId to the last row read,
 * so the next call continues from there. setLastId repositions that cursor.
 */
package com.calravo.purchase.social.notification;

import android.content.Intent;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.storage.db.StorageDbManager;
import com.calravo.purchase.app.storage.db.autogen.SocialNotification;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseNotificationStore<T> implements NotificationDataSource<T> {

    /**
     * Paging cursor holding the id of the last row that fetchNext returned. Subclasses pass it to
     * their database query.
     */
    protected long lastId;

    /**
     * Deletion is not done here: it is handed to ClearNotificationCacheService by sending it an
     * empty Intent.
     */
    public static void clearCacheAsync() {
        new ClearNotificationCacheService("ASYNC_DELETE_SOCIAL_NOTIFICATION")
                .sendMessage(new Intent());
    }

    protected abstract void persist(List<T> items);

    public List<T> readItems() {
        return fetchNext();
    }

    public void saveItems(List<T> items) {
        persist(items);
    }

    protected List<T> fetchNext() {
        List<T> result = new ArrayList<T>();
        List<SocialNotification> entities = loadEntities();
        if (entities != null) {
            for (SocialNotification entity : entities) {
                result.add(toModel(entity));
            }
            // result holds one entry per entity, including nulls from toModel, so size() - 1
            // indexes the last row read. For example, a page of 20 rows sets lastId from
            // entities.get(19). A null or empty page leaves lastId unchanged.
            if (result.size() > 0) {
                SocialNotification entity = entities.get(result.size() - 1);
                if (entity != null) {
                    lastId = entity.getId();
                }
            }
        }
        return result;
    }

    /**
     * Rows are inserted one by one through the shared StorageDbManager.
     */
    protected void insertEntries(List<SocialNotification> entities) {
        for (SocialNotification entity : entities) {
            StorageDbManager.getInstance(CalravoApplication.getAppContext()).insertSocialNotification(entity);
        }
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }
}
