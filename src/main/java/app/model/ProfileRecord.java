/*
 * Holds a person's name, mobile number and postal address fields.
 */
package app.model;

public class ProfileRecord {
    public String firstName;
    public String lastName;
    public String mobile;
    public String address;
    public String city;
    public String zip;

    public ProfileRecord() {
    }
}
