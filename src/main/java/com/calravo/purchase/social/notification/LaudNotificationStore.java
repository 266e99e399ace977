/*
 * Stores like notifications as type-2 rows in the shared notification table, with each model
 * serialized to JSON as the row content. persist inserts only models flagged save == 1 and
 * timestamps them with the item's own time. loadEntities pages up to 20 type-2 rows from lastId,
 * and parseLaud restores each row and attaches its id. markSynced later uses that id to rewrite
 * stored rows with save cleared and status set.
 */
package com.calravo.purchase.social.notification;

import android.text.TextUtils;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.storage.db.StorageDbManager;
import com.calravo.purchase.app.storage.db.autogen.SocialNotification;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.social.bean.NewLaudListModel;

import java.util.ArrayList;
import java.util.List;

public class LaudNotificationStore extends BaseNotificationStore {
    @Override
    public Object toModel(SocialNotification entity) {
        return parseLaud(entity);
    }

    @Override
    protected void persist(List items) {
        if (items != null) {
            List<SocialNotification> entities = new ArrayList<SocialNotification>();
            List<NewLaudListModel> dataList = (List<NewLaudListModel>) items;
            for (NewLaudListModel data : dataList) {
                // Only items whose save flag is 1 are written; null items and any other save value
                // are skipped. An empty result makes insertEntries a no-op.
                if (data != null && data.getSave() == 1) {
                    SocialNotification entity = new SocialNotification();
                    entity.setType(2);
                    entity.setContent(toJson(data));
                    // The timestamp is the item's own time field.
                    entity.setTimestamp(data.getTime());
                    entities.add(entity);
                }
            }
            insertEntries(entities);
        }
    }

    /**
     * 标记增量消息为已同步状态
     */
    public void markSynced(List<NewLaudListModel> dataList) {
        if (dataList == null) {
            return;
        }
        for (NewLaudListModel data : dataList) {
            if (data == null) {
                continue;
            }
            // Items already at save 0 and status 1 need no update. Others are set to save 0 and
            // status 1 in memory first, so the passed models change even if the database row is
            // missing.
            if (data.getSave() == 0 && data.getStatus() == 1) {
                continue;
            }
            data.setSave(0);
            data.setStatus(1);
            String content = toJson(data);
            // An empty serialization or a missing row for getDbId skips this item and moves on to
            // the next.
            if (TextUtils.isEmpty(content)) {
                continue;
            }
            SocialNotification entity = StorageDbManager.getInstance(CalravoApplication.getAppContext())
                    .getSocialNotification(data.getDbId());
            if (entity == null) {
                continue;
            }
            entity.setContent(content);
            StorageDbManager.getInstance(CalravoApplication.getAppContext()).updateSocialNotification(entity);
        }
    }

    @Override
    public List<SocialNotification> loadEntities() {
        // The query selects type 2, starts from the lastId cursor and returns at most 20 rows.
        return StorageDbManager.getInstance(CalravoApplication.getAppContext())
                .querySocialNotifications(2, lastId, 20);
    }

    public NewLaudListModel parseLaud(SocialNotification entity) {
        NewLaudListModel model = AppUtils.fromJson(entity.getContent(), NewLaudListModel.class);
        // Unparseable content returns null, and fetchNext adds that null to its list.
        if (model == null) {
            return null;
        }
        model.setDbId(entity.getId());
        return model;
    }

    public String toJson(NewLaudListModel data) {
        return AppUtils.toJson(data);
    }
}
