/*
 * Data holder for a voucher session record that Jackson reads while skipping unknown properties,
 * with two helpers that derive the remaining time.
 */
package service.DTO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)

public class AuthenticationDto {

    public int idvoucher;
    public String vouchercode;
    public String sub;
    public int user_age;
    public String message;
    public String oidcsession;
    public int dauerlimit;
    public String gueltigbeginn;
    public String gueltigende;
    public String aktivierung;
    public int sitzungsdauer;
    public String letztesupdate;
    public String letzterzugriff;
    public String id_tenant;


    public int getRestzeitInMilliseconds() {
        return dauerlimit - sitzungsdauer;
    }

    /**
     * Rounds up and divides by 1000.0 to keep the fraction, so 3800 gives 4 and -1500 gives -1.
     */
    public int getRestzeitInSeconds() {
       return (int) Math.ceil(getRestzeitInMilliseconds()/1000.0);
    }
}
