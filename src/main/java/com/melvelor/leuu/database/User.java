package com.melvelor.leuu.database;

/**
 * Entity mapped to table "USER". Only DaoMaster, DaoSession and DatabaseUpgradeHelper name it, so it
 * holds just its key.
 */
public class User {

    private Long id;

    public User(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
