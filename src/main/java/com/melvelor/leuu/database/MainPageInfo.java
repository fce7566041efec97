package com.melvelor.leuu.database;

/**
 * Entity mapped to table "MAIN_PAGE_INFO". Only DaoMaster, DaoSession and DatabaseUpgradeHelper name it, so it
 * holds just its key.
 */
public class MainPageInfo {

    private Long id;

    public MainPageInfo(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
