package com.melvelor.leuu.database;

/**
 * Entity mapped to table "USER_TASK_INFO": per user, when the task list was last refreshed and
 * whether it has come from the server.
 */
public class UserTaskInfo {

    private String userInfoId;
    private Long refreshTime;
    private Boolean isGotTaskFromServer;

    public UserTaskInfo(String userInfoId, Long refreshTime, Boolean isGotTaskFromServer) {
        this.userInfoId = userInfoId;
        this.refreshTime = refreshTime;
        this.isGotTaskFromServer = isGotTaskFromServer;
    }

    public Boolean getIsGotTaskFromServer() {
        return isGotTaskFromServer;
    }

    public Long getRefreshTime() {
        return refreshTime;
    }

    public String getUserInfoId() {
        return userInfoId;
    }

    public void setIsGotTaskFromServer(Boolean isGotTaskFromServer) {
        this.isGotTaskFromServer = isGotTaskFromServer;
    }

    public void setRefreshTime(Long refreshTime) {
        this.refreshTime = refreshTime;
    }

    public void setUserInfoId(String userInfoId) {
        this.userInfoId = userInfoId;
    }
}
