package com.melvelor.leuu.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "TASK".
 */
public class TaskDao extends AbstractDao<Task, Long> {

    public static final String TABLENAME = "TASK";

    /**
     * Properties of entity Task, used for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TaskId = new Property(1, Integer.class, "TaskId", false, "TASK_ID");
        public final static Property UserId = new Property(2, String.class, "UserId", false, "USER_ID");
        public final static Property Progress = new Property(3, Integer.class, "Progress", false, "PROGRESS");
        public final static Property Status = new Property(4, Integer.class, "Status", false, "STATUS");
        public final static Property Name = new Property(5, String.class, "Name", false, "NAME");
        public final static Property Description = new Property(6, String.class, "Description", false, "DESCRIPTION");
        public final static Property Content = new Property(7, String.class, "Content", false, "CONTENT");
        public final static Property ThunbnailUrl = new Property(8, String.class, "ThunbnailUrl", false, "THUNBNAIL_URL");
        public final static Property RewardPoints = new Property(9, String.class, "RewardPoints", false, "REWARD_POINTS");
        public final static Property Type = new Property(10, Integer.class, "Type", false, "TYPE");
        public final static Property ObserverId = new Property(11, Integer.class, "ObserverId", false, "OBSERVER_ID");
        public final static Property Extend = new Property(12, String.class, "extend", false, "EXTEND");
        public final static Property CurrentAmount = new Property(13, Integer.class, "CurrentAmount", false, "CURRENT_AMOUNT");
        public final static Property TotalAmount = new Property(14, Integer.class, "TotalAmount", false, "TOTAL_AMOUNT");
        public final static Property Level = new Property(15, Integer.class, "level", false, "LEVEL");
        public final static Property Classification = new Property(16, Integer.class, "classification", false, "CLASSIFICATION");
        public final static Property Ext1 = new Property(17, String.class, "ext1", false, "EXT1");
    }

    public TaskDao(DaoConfig config) {
        super(config);
    }

    public TaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'TASK' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'TASK_ID' INTEGER," + // 1: TaskId
                "'USER_ID' TEXT," + // 2: UserId
                "'PROGRESS' INTEGER," + // 3: Progress
                "'STATUS' INTEGER," + // 4: Status
                "'NAME' TEXT," + // 5: Name
                "'DESCRIPTION' TEXT," + // 6: Description
                "'CONTENT' TEXT," + // 7: Content
                "'THUNBNAIL_URL' TEXT," + // 8: ThunbnailUrl
                "'REWARD_POINTS' TEXT," + // 9: RewardPoints
                "'TYPE' INTEGER," + // 10: Type
                "'OBSERVER_ID' INTEGER," + // 11: ObserverId
                "'EXTEND' TEXT," + // 12: extend
                "'CURRENT_AMOUNT' INTEGER," + // 13: CurrentAmount
                "'TOTAL_AMOUNT' INTEGER," + // 14: TotalAmount
                "'LEVEL' INTEGER," + // 15: level
                "'CLASSIFICATION' INTEGER," + // 16: classification
                "'EXT1' TEXT);"); // 17: ext1
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TASK'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Task entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer TaskId = entity.getTaskId();
        if (TaskId != null) {
            stmt.bindLong(2, TaskId);
        }

        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(3, UserId);
        }

        Integer Progress = entity.getProgress();
        if (Progress != null) {
            stmt.bindLong(4, Progress);
        }

        Integer Status = entity.getStatus();
        if (Status != null) {
            stmt.bindLong(5, Status);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(6, Name);
        }

        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(7, Description);
        }

        String Content = entity.getContent();
        if (Content != null) {
            stmt.bindString(8, Content);
        }

        String ThunbnailUrl = entity.getThunbnailUrl();
        if (ThunbnailUrl != null) {
            stmt.bindString(9, ThunbnailUrl);
        }

        String RewardPoints = entity.getRewardPoints();
        if (RewardPoints != null) {
            stmt.bindString(10, RewardPoints);
        }

        Integer Type = entity.getType();
        if (Type != null) {
            stmt.bindLong(11, Type);
        }

        Integer ObserverId = entity.getObserverId();
        if (ObserverId != null) {
            stmt.bindLong(12, ObserverId);
        }

        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(13, extend);
        }

        Integer CurrentAmount = entity.getCurrentAmount();
        if (CurrentAmount != null) {
            stmt.bindLong(14, CurrentAmount);
        }

        Integer TotalAmount = entity.getTotalAmount();
        if (TotalAmount != null) {
            stmt.bindLong(15, TotalAmount);
        }

        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(16, level);
        }

        Integer classification = entity.getClassification();
        if (classification != null) {
            stmt.bindLong(17, classification);
        }

        String ext1 = entity.getExt1();
        if (ext1 != null) {
            stmt.bindString(18, ext1);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(Task entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Task readEntity(Cursor cursor, int offset) {
        Task entity = new Task(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // TaskId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // UserId
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // Progress
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // Status
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Name
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Description
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Content
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ThunbnailUrl
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // RewardPoints
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // Type
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // ObserverId
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // extend
                cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // CurrentAmount
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // TotalAmount
                cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // level
                cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // classification
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // ext1
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Task entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProgress(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setThunbnailUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRewardPoints(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setType(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setObserverId(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setExtend(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCurrentAmount(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setTotalAmount(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setLevel(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setClassification(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setExt1(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(Task entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
}
