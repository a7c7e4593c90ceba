/*
 * Holds user session fields, permission flags and a level. All of them are public and start as
 * null, false or zero.
 */
package app.model;

public class UserRecord {
    public String userId,token,userName,fid,loginId,cid,type,email,phone;
    public boolean rememberMe,active,verified,canAdd,canView,isAdmin;
    public int level;

    public UserRecord() {
    }

    public void setUserId(String userId) {
    }

    public String getUserId() {
        return userId;
    }

    public void setEmail(String email) {
    }
}
