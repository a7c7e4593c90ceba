/*
 * Holds one account's name, ID, type, number and active flag. The fields are public, and only
 * three of them have getters.
 */
package app.model;

public class AccountRecord {
    public String accountName;
    public String accountId;
    public String accountType;
    public Boolean active;
    public String accountNumber;

    public AccountRecord() {
    }

    /**
     * Returns the boxed flag as is, so the result is null until active is set.
     */
    public Boolean getActive() {
        return active;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountId() {
        return accountId;
    }
}
