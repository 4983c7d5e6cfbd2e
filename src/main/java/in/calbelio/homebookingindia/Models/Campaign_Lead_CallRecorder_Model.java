/*
 * Serializable record of one recorded call on a lead: the campaign, project and lead it belongs
 * to, the phone number, when the call happened, the recording's file name and the call direction.
 * Being Serializable, it can be put whole into an Intent extra or a Bundle. All fields are
 * Strings, stored as given and null until set.
 */
package in.calbelio.homebookingindia.Models;

import java.io.Serializable;

public class Campaign_Lead_CallRecorder_Model implements Serializable {
    String _campaignid;
    String _projectid;
    String _leadid;
    String _mobileno;
    String _calldatetime;
    String _filename;
    /**
     * Call direction as free text; no set of allowed values is enforced here.
     */
    String _outgoingincoming;

    public String getCampaignID() {
        return _campaignid;
    }

    public void setCampaignID(String _campaignid) {
        this._campaignid = _campaignid;
    }

    public String getProjectID() {
        return _projectid;
    }

    public void setProjectID(String _projectid) {
        this._projectid = _projectid;
    }

    public String getLeadID() {
        return _leadid;
    }

    public void setLeadID(String _leadid) {
        this._leadid = _leadid;
    }

    public String getMobileNo() {
        return _mobileno;
    }

    public void setMobileNo(String _mobileno) {
        this._mobileno = _mobileno;
    }

    public String getCallDateTime() {
        return _calldatetime;
    }

    public void setCallDateTime(String _calldatetime) {
        this._calldatetime = _calldatetime;
    }

    public String getFileName() {
        return _filename;
    }

    public void setFileName(String _filename) {
        this._filename = _filename;
    }

    public String getOutgoingIncoming() {
        return _outgoingincoming;
    }

    public void setOutgoingIncoming(String _outgoingincoming) {
        this._outgoingincoming = _outgoingincoming;
    }

}
