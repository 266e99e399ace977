/*
 * Creates and drops the SQLite tables for ten DAOs over one database and hands out DaoSessions.
 * The open helpers call createAllTables when Android creates the file, and DevOpenHelper also
 * calls dropAllTables on upgrade. The constructor registers a config for each DAO class in
 * daoConfigMap, and newSession passes that map to every DaoSession. A new entity therefore has to
 * be added to both table methods, to the constructor and to DaoSession together.
 */
package com.calravo.purchase.app.storage.db.autogen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/** 
 * Master of DAO (schema version 35): knows all DAOs.*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Handed to SQLiteOpenHelper as the database version. Raising it makes Android call onUpgrade
     * on a database stored at a lower version, for example a file at 34 opened with 35.
     */
    public static final int SCHEMA_VERSION = 35;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        CustomerAddressDao.createTable(db, ifNotExists);
        UserBehaviorRecordDao.createTable(db, ifNotExists);
        SearchRecordDao.createTable(db, ifNotExists);
        OrderDao.createTable(db, ifNotExists);
        ShopDao.createTable(db, ifNotExists);
        ProductDao.createTable(db, ifNotExists);
        ShopFavoriteDao.createTable(db, ifNotExists);
        NotificationDBInfoDao.createTable(db, ifNotExists);
        DownloadAppDao.createTable(db, ifNotExists);
        SocialNotificationDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        CustomerAddressDao.dropTable(db, ifExists);
        UserBehaviorRecordDao.dropTable(db, ifExists);
        SearchRecordDao.dropTable(db, ifExists);
        OrderDao.dropTable(db, ifExists);
        ShopDao.dropTable(db, ifExists);
        ProductDao.dropTable(db, ifExists);
        ShopFavoriteDao.dropTable(db, ifExists);
        NotificationDBInfoDao.dropTable(db, ifExists);
        DownloadAppDao.dropTable(db, ifExists);
        SocialNotificationDao.dropTable(db, ifExists);
    }
    
    /**
     * Abstract because it implements onCreate but not onUpgrade, which a concrete SQLiteOpenHelper
     * subclass must supply.
     */
    public static abstract class AbstractOpenHelper extends SQLiteOpenHelper {

        public AbstractOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate only runs when the database has no stored version yet, so every table is
            // built from scratch.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends AbstractOpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every row in every table is lost here. Passing true lets the drop skip tables that
            // are missing, and onCreate then rebuilds the schema at the new version.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Each registerDaoClass call adds that DAO's config to daoConfigMap. DaoSession reads that
     * map, so a DAO left out here cannot be used in any session.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CustomerAddressDao.class);
        registerDaoClass(UserBehaviorRecordDao.class);
        registerDaoClass(SearchRecordDao.class);
        registerDaoClass(OrderDao.class);
        registerDaoClass(ShopDao.class);
        registerDaoClass(ProductDao.class);
        registerDaoClass(ShopFavoriteDao.class);
        registerDaoClass(NotificationDBInfoDao.class);
        registerDaoClass(DownloadAppDao.class);
        registerDaoClass(SocialNotificationDao.class);
    }
    
    /**
     * Uses the Session scope by default. Within one session, loading the same row twice returns
     * the same cached object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
