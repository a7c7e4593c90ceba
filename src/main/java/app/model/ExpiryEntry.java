/*
 * A mutable holder that is filled one field at a time. Some setter names do not match their
 * fields: setStbNo writes stb, setDate writes endDate, setExpType writes type, setCustNo writes
 * customerNo and setVcno writes vc.
 */
package app.model;

/**
 * One subscription of the upcoming expiry report.
 */
public class ExpiryEntry {
    /**
     * Every field starts as null and is never checked or converted. Only type and mobile have
     * getters, so the other fields are read directly.
     */
    public String name, stb, endDate, packName, type, customerNo, mobile, vc;

    public ExpiryEntry() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStbNo(String stb) {
        this.stb = stb;
    }

    public void setDate(String endDate) {
        this.endDate = endDate;
    }

    public void setPack(String packName) {
        this.packName = packName;
    }

    public void setExpType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setCustNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setVcno(String vc) {
        this.vc = vc;
    }
}
