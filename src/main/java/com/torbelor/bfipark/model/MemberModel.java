/*
 * Holds the current user's role name and role id and the current park's id and name, through
 * getters and setters.
 */
package com.torbelor.bfipark.model;

/**
 * 当前用户的账号类型
 */
public class MemberModel {
    private String MemberRole;
    private long MemberRoleID;
    private long CurrentParkID;
    private String CurrentParkName;

    public String getMemberRole() {
        return MemberRole;
    }

    public void setMemberRole(String memberRole) {
        MemberRole = memberRole;
    }

    public long getMemberRoleID() {
        return MemberRoleID;
    }

    /**
     * Takes an int widened into the long field, so only int-range values can be set here;
     * setCurrentParkID works the same way.
     */
    public void setMemberRoleID(int memberRoleID) {
        MemberRoleID = memberRoleID;
    }
    public long getCurrentParkID() {
        return CurrentParkID;
    }

    public void setCurrentParkID(int currentParkID) {
        CurrentParkID = currentParkID;
    }

    public String getCurrentParkName() {
        return CurrentParkName;
    }

    public void setCurrentParkName(String currentParkName) {
        CurrentParkName = currentParkName;
    }
}
