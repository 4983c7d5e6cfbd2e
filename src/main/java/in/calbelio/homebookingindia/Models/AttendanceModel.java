/*
 * Mutable record of one attendance entry tied to an account, holding a check-in and a checkout
 * snapshot side by side: a time, a latitude and longitude, a battery level and a mock-settings
 * value each. Every value, numeric ones included, is kept as a String with no parsing or checks,
 * so callers convert and validate. There is no explicit constructor, and fields left unset stay
 * null.
 */
package in.calbelio.homebookingindia.Models;

public class AttendanceModel {

    /**
     * Identifier of this attendance row; _accountid links the row to its account.
     */
    String _id;
    String _accountid;
    /**
     * Check-in snapshot fields; the _checkout_ fields below mirror them one for one for the
     * checkout side, and each side is set independently.
     */
    String _checkin_mocksettingson;
    String _checkin_latitude;
    String _checkin_longitude;
    String _checkin_batterylevel;
    String _checkout_mocksettingson;
    String _checkout_latitude;
    String _checkout_longitude;
    String _checkout_batterylevel;
    /**
     * Check-in and checkout times as text in whatever format the caller supplies; nothing here
     * compares them or requires checkout to follow check-in.
     */
    String _checkin;
    String _checkout;

    public String getID() {
        return _id;
    }

    public void setID(String _id) {
        this._id = _id;
    }
    public String getAccountID() {
        return _accountid;
    }
    public void setAccountID(String _accountid) {
        this._accountid = _accountid;
    }
    public String getCheckin_Latitude() {
        return _checkin_latitude;
    }

    public void setCheckin_Latitude(String _checkin_latitude) {
        this._checkin_latitude = _checkin_latitude;
    }
    public String getCheckin_Longitude() {
        return _checkin_longitude;
    }

    public void setCheckin_Longitude(String _checkin_longitude){
        this._checkin_longitude= _checkin_longitude;
    }
    public String getCheckin_MockSettingsOn() {
        return _checkin_mocksettingson;
    }

    public void setCheckin_MockSettingsOn(String _checkin_mocksettingson){
        this._checkin_mocksettingson = _checkin_mocksettingson;
    }
    public String getCheckin_BatteryLevel() {
        return _checkin_batterylevel;
    }

    public void setCheckin_BatteryLevel(String _checkin_batterylevel){
        this._checkin_batterylevel = _checkin_batterylevel;
    }
    public String getCheckout_Latitude() {
        return _checkout_latitude;
    }

    public void setCheckout_Latitude(String _checkout_latitude) {
        this._checkout_latitude = _checkout_latitude;
    }
    public String getCheckout_Longitude() {
        return _checkout_longitude;
    }

    public void setCheckout_Longitude(String _checkout_longitude){
        this._checkout_longitude= _checkout_longitude;
    }
    public String getCheckout_MockSettingsOn() {
        return _checkout_mocksettingson;
    }

    public void setCheckout_MockSettingsOn(String _checkout_mocksettingson){
        this._checkout_mocksettingson = _checkout_mocksettingson;
    }
    public String getCheckout_BatteryLevel() {
        return _checkout_batterylevel;
    }

    public void setCheckout_BatteryLevel(String _checkout_batterylevel){
        this._checkout_batterylevel = _checkout_batterylevel;
    }
    /**
     * Accessor names differ in case between groups (CheckIn here, Checkin_ above), so callers must
     * use each name exactly as written.
     */
    public String getCheckIn() {
        return _checkin;
    }

    public void setCheckIn(String _checkin){
        this._checkin = _checkin;
    }
    public String getCheckOut() {
        return _checkout;
    }

    public void setCheckOut(String _checkout){
        this._checkout = _checkout;
    }
}
